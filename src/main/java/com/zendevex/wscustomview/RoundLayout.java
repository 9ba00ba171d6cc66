/*
 * A FrameLayout that clips itself to a 10dp rounded rectangle. onSizeChanged rebuilds the clip
 * path for the new size, and draw() applies it before the background and children are painted.
 */
package com.zendevex.wscustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角FrameLayout：背景和子view都裁剪成圆角（截图时同样有效）。
 */
public class RoundLayout extends FrameLayout {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        // 没有背景时也要走draw()，才能裁剪
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        path.reset();
        // The path is rebuilt only when the size changes, so draw() does no allocation.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // draw() is overridden rather than dispatchDraw, so the background is clipped too. The
        // clip applies to any canvas the view is drawn into, bitmaps included.
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
