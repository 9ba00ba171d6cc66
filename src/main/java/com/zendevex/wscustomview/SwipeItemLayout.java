/*
 * A list row whose first child is the content and whose other children sit side by side past its
 * right edge as a menu. Opening the menu means scrolling the row right by the total menu width.
 * The nested OnSwipeItemTouchListener, added to the RecyclerView, finds the touched row and
 * decides between a drag and a tap. It moves the row with dragTo while the finger is down and
 * animates it open or closed over 200ms on release, keeping at most one row open.
 */
package com.zendevex.wscustomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单的列表项：第一个子view是内容，其余依次排在右侧作为菜单，左滑露出。
 * 滑动由RecyclerView上的OnSwipeItemTouchListener处理。
 */
public class SwipeItemLayout extends ViewGroup {

    private ValueAnimator animator;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row takes the content's size; menus never widen it.
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // 菜单和内容一样高
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu gets its own layout width, resolved against the row's width spec.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        // Menus start at the row's right edge, so they are only visible once the row is scrolled.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 被回收时收起，复用时不带着打开状态
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Uses laid-out widths, so it returns 0 before the first layout pass.
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    private void dragTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Clamps the scroll to [0, menu width]; for example, with a 300px menu, 350 becomes 300
        // and -20 becomes 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a release halfway through moves only the remaining
        // distance.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    private void close() {
        smoothScrollTo(0);
    }

    /**
     * 处理列表项的左滑：水平拖动打开/收起菜单，同时只打开一行；
     * 有打开的行时点别处只收起它，点它的菜单则正常点击后收起。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * opened is the row whose menu is shown; target is the row under the current gesture's
         * down event.
         */
        private SwipeItemLayout opened;
        private SwipeItemLayout target;
        private float downX;
        private float downY;
        /**
         * The row's scroll when the finger went down; the drag offset is measured from it.
         */
        private int startScroll;
        private boolean dragging;
        // 本次手势只用来收起打开的行
        private boolean consumed;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    consumed = false;
                    // Touch x measured from the row's left edge is compared with where the menu
                    // begins. For example, with width 1080 and scroll 300 the menu starts at 780:
                    // a tap at 500, or on another row, closes the open row and swallows the
                    // gesture, while a tap at 900 goes through to the menu.
                    if (opened != null && (opened != target || e.getX() - opened.getLeft() < opened.getWidth() - opened.getScrollX())) {
                        opened.close();
                        opened = null;
                        consumed = true;
                    }
                    if (target != null) {
                        startScroll = target.getScrollX();
                    }
                    // Returning true on down takes the whole gesture away from the row's children;
                    // onTouchEvent then ignores it because dragging is false.
                    return consumed;
                case MotionEvent.ACTION_MOVE:
                    if (!consumed && !dragging && target != null && target.getMenuWidth() > 0) {
                        float dx = e.getX() - downX;
                        // A drag starts only when horizontal movement passes the touch slop and is
                        // larger than the vertical movement, so vertical scrolling of the list
                        // still works.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                            dragging = true;
                            // Keeps outer parents from taking the gesture once the row is being
                            // dragged.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Once this returns true, the RecyclerView sends the rest of the gesture to
                    // onTouchEvent.
                    return consumed || dragging;
                case MotionEvent.ACTION_UP:
                    // 点了打开行的菜单：点击照常生效，然后收起
                    if (!consumed && opened != null) {
                        opened.close();
                        opened = null;
                    }
                    return consumed;
                default:
                    return consumed;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left increases the scroll; for example, starting at 0 and
                    // moving 120px left gives 120.
                    target.dragTo((int) (startScroll - (e.getX() - downX)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // 拉出超过一半就打开，否则收起
                    if (target.getScrollX() > target.getMenuWidth() / 2) {
                        target.open();
                        opened = target;
                    } else {
                        target.close();
                        opened = null;
                    }
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
