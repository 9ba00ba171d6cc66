/*
 * Spreads the horizontal spacing across grid columns, using each item's layout position modulo
 * spanCount.
 */
package oblelio.com.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列之间hSpacing，每行下方vSpacing，两侧不留边。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int hSpacing;
    private final int vSpacing;

    public SpaceItemDecoration(int spanCount, int hSpacing, int vSpacing) {
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildLayoutPosition(view) % spanCount;
        // 每列分到的间距相同，各列宽度一致
        outRect.left = column * hSpacing / spanCount;
        // With spanCount 3 and hSpacing 30, columns get left/right 0/20, 10/10 and 20/0, so every
        // gap between columns is 30.
        outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
        // Every row, including the last, gets vSpacing below it.
        outRect.bottom = vSpacing;
    }
}
