/*
 * Draws one dot per page of a bound ViewPager and colors the current page's dot. setViewPager
 * attaches a page listener that calls setIndicatorState on each page change. resetBp reads the
 * page count from the adapter, and onMeasure and onDraw size and center the row of dots from that
 * count.
 */
package com.zendevex.wscustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的页码圆点，随翻页切换选中的点。
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int normalColor = Color.parseColor("#CCCCCC");
    private int selectColor = Color.parseColor("#009999");
    private int count;
    private int selected;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setIndicatorState(position);
        }
    };

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3dp radius and 8dp gap; for example, at density 2 that is 6px and 16px.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setSelectColor(int color) {
        selectColor = color;
        invalidate();
    }

    /** 绑定ViewPager（需已设置adapter），从startPos开始 */
    public void setViewPager(ViewPager pager, int startPos) {
        if (viewPager != null) {
            // Detaches from the previous pager so an old pager no longer moves the dots.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        resetBp();
        setIndicatorState(startPos);
    }

    /** 按adapter的页数重新生成圆点 */
    public void resetBp() {
        // Needs a pager with an adapter; call it again whenever the page count changes, because
        // the width depends on it.
        count = viewPager.getAdapter().getCount();
        requestLayout();
        invalidate();
    }

    /** 选中第position个点 */
    public void setIndicatorState(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 dots at density 2 are 5*12 + 4*16 = 124px wide plus padding; with no dots
        // the width is only the padding.
        int w = (int) (count * radius * 2 + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * radius * 2 + Math.max(count - 1, 0) * gap;
        // Centers the row in the actual width, so a wider layout than measured still looks
        // balanced.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
