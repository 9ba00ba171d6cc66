/*
 * Draws a custom rounded-rectangle highlight for the highlight-guide library, at a fixed offset
 * from the target view and with a size based on the screen width.
 */
package oblelio.com.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zendevex.wsbaselib.util.ScreenUtil;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.BaseLightShape;

public class MyCardShape extends BaseLightShape {



    @Override
    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
        // Shrinks the highlight rectangle by dx on the left and right, and by dy on the top and
        // bottom.
        rectF.inset(dx, dy);
    }

    private float rx = 6;
    private float ry = 6;

    @Override
    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // When the base class's blur radius is positive, a SOLID blur mask softens the outer edge
        // and leaves the inside opaque.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        RectF rectF = new RectF();
        rectF.left = viewPosInfo.rectF.left ;
        // The width is half of the screen width minus 60dp. For example, on a 1080px screen at 3x
        // density, (1080 - 180) / 2 = 450px.
        rectF.right = rectF.left + (ScreenUtil.getScreenSize()[0] - ScreenUtil.dip2px(60)) / 2.0F;
        // Only the target's left and top positions are used. The shape starts 113dp below the
        // target's top and is 225dp tall, which is 675px at 3x density.
        rectF.top = viewPosInfo.rectF.top + ScreenUtil.dip2px(113);
        rectF.bottom = rectF.top + ScreenUtil.dip2px(225);
        // Corners are rounded with a 10dp radius on both axes.
        canvas.drawRoundRect(rectF, ScreenUtil.dip2px(10), ScreenUtil.dip2px(10), paint);
    }
}
