/*
 * Lays out children left to right and wraps to a new row when the next child's margin box would
 * pass the right padding edge. onMeasure measures every child, then compute gives each child a
 * Rect stored in its tag and returns the content size; onLayout only reads those tags back. So
 * layout relies on a measure pass since the children last changed, and child tags are owned by
 * this layout.
 */
package oblelio.com.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {


    public FlowLayout(Context context) {
        super(context);

    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //通知子view计算宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //父view的宽
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        //父view宽的模式
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        //父view高的模式
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        //父view的高
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        //计算每一个childView的位置及所有childView占用的宽高
        Map<String,Integer> map =compute(parentWidth-getPaddingRight());
        // An UNSPECIFIED width matches neither case and stays 0. An UNSPECIFIED height, as in a
        // vertical scroll container, takes the children's height like AT_MOST.
        int w=0,h=0;
        switch (widthMode)
        {
            case MeasureSpec.AT_MOST:
                // Content width is the single row's right edge, or the limit passed to compute
                // once any row has wrapped.
                w=map.get("allChildWidth");
                break;
            case MeasureSpec.EXACTLY:
                w=parentWidth;
                break;

        }
        switch (heightMode)
        {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                h= map.get("allChildHeight");
                break;
            case MeasureSpec.EXACTLY:
                h=parentHeight;
                break;
        }
        setMeasuredDimension(w, h);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are not used; each Rect already holds coordinates relative to this view.
        for (int i=0;i<getChildCount();i++)
        {
            View childView=getChildAt(i);
            Rect rect=(Rect)getChildAt(i).getTag();
            childView.layout(rect.left,rect.top,rect.right,rect.bottom);
        }

    }

    /**
     * Walks children in index order with a cursor and the tallest margin box of the current row.
     * With no padding or margins, a limit of 300 and three 120-wide children, two land at x 0 and
     * 120; the third gives 240+120=360>300, so it wraps to x 0 one row lower.
     */
    private Map<String,Integer> compute(int parentWidth) {
        //每一行最高的View的高
        int rowMaxHigher = 0;
        //每一个childVie的累计宽
        int childViewAllWidth = getPaddingLeft();

        //每一个childVie的累计高
        int childViewAllHigher = getPaddingTop();
        //是否只有一行
        boolean isOneLine=true;
        //处理每一个childVie 给位置
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHigher = childView.getMeasuredHeight();
            // Children added from XML or without params get MarginLayoutParams from the overrides
            // below; params of another type passed to addView make this cast throw.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            int rowTotalWidth = params.leftMargin + params.rightMargin + childViewWidth;
            int rowTotalHigh = params.topMargin + params.bottomMargin + childViewHigher;
            //判断是否换行
            if (childViewAllWidth+rowTotalWidth>parentWidth)//换行
            {
                // A child wider than the limit still wraps and is placed, overflowing; as the
                // first child it wraps with rowMaxHigher 0, adding no height.
                childViewAllWidth = getPaddingLeft();
                childViewAllHigher+=rowMaxHigher;
                rowMaxHigher=rowTotalHigh;//新一行的初值是换行的childView的高
                isOneLine=false;
            }
            rowMaxHigher = Math.max(rowMaxHigher, rowTotalHigh);


            // The cursor moves past the box first, so the Rect below subtracts rowTotalWidth for
            // its left edge.
            childViewAllWidth += rowTotalWidth;//childView的累加宽


            //把位置存在每一个childView的tag
            Rect rect = new Rect(childViewAllWidth - rowTotalWidth + params.leftMargin,
                    childViewAllHigher + params.topMargin,
                    childViewAllWidth - params.rightMargin,
                    childViewAllHigher + rowTotalHigh - params.bottomMargin
            );
            childView.setTag(rect);

        }
        Map<String,Integer> map=new HashMap<>();

        if (isOneLine)
        {
            map.put("allChildWidth", childViewAllWidth);
        }else {
            map.put("allChildWidth", parentWidth);
        }
        // The last row's height is added here because it is only added at a wrap.
        map.put("allChildHeight",childViewAllHigher+rowMaxHigher+getPaddingBottom());
        return map;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams, so layout_margin attributes are read and the cast
        // in compute holds.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
