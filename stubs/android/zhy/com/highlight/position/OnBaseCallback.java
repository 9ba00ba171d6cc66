// Stand-in for the zhy.com.highlight library (not served by any registry): base of the callbacks that place a tip layout next to its anchor.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(rightMargin, bottomMargin, rectF, marginInfo);
    }

    /**
     * rightMargin and bottomMargin: distances from the anchor's right and bottom edges to the
     * overlay's; rectF: the anchor in overlay coordinates. Set the tip's margins on marginInfo.
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
