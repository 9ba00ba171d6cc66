/*
 * Reserves one pixel after every item in getItemOffsets and paints it in onDraw with the
 * divider_line color. Any orientation value other than LinearLayoutManager.VERTICAL is treated as
 * horizontal.
 */
package oblelio.com.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import oblelio.com.R;

/**
 * 列表分割线，1px。orientation与LinearLayoutManager一致：VERTICAL时画在每项下方，HORIZONTAL时画在右侧。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int SIZE = 1;

    private final Paint paint = new Paint();
    private final int orientation;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.divider_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the gap too, so a divider also shows after it.
            outRect.set(0, 0, 0, SIZE);
        } else {
            outRect.set(0, 0, SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are drawn, so off-screen items cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the line attached to an item while it animates.
                int top = child.getBottom() + (int) child.getTranslationY();
                // Spans the width between the parent's padding; for example, width 1080 with 16 px
                // padding on each side draws from x 16 to 1064.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + SIZE, paint);
            } else {
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop(), left + SIZE, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
