/*
 * Positions a highlight tip relative to its target by adjusting the margins that the library
 * passes in.
 */
package oblelio.com.util;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class MyOnBaseCallback extends OnBaseCallback {

    /**
     * An extra gap, in pixels, added below the target.
     */
    int offset;
    public MyOnBaseCallback(int offset) {
        this.offset = offset;
    }
    @Override
    public void getPosition(float rightMargin, float bottomMargin,
                            RectF rectF, HighLight.MarginInfo marginInfo) {
        //right是右边离目标右边的坐标
        marginInfo.rightMargin = rightMargin - 200;
        //bottom是底部到目标高度
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
    }
}
