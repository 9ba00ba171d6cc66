// Stand-in for the zhy.com.highlight library (not served by any registry): base of the shapes cut out of the dimmed layer around an anchor.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class BaseLightShape implements HighLight.LightShape {
    protected float dx;
    protected float dy;
    protected float blurRadius;

    public BaseLightShape() {
    }

    public BaseLightShape(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public BaseLightShape(float dx, float dy, float blurRadius) {
        this(dx, dy);
        this.blurRadius = blurRadius;
    }

    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        resetRectF4Shape(viewPosInfo.rectF, dx, dy);
        drawShape(bitmap, viewPosInfo);
    }

    /** Adjusts the anchor rectangle before drawing. */
    protected abstract void resetRectF4Shape(RectF viewPosInfoRectF, float dx, float dy);

    /** Draws the lit area on bitmap; whatever is drawn there is cut out of the dimmed layer. */
    protected abstract void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);
}
