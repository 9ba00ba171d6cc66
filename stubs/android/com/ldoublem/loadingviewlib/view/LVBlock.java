// Stand-in for the com.ldoublem loadingviewlib library (not served by any registry): a loading indicator of four blocks lit in turn.
package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVBlock extends View {
    private static final int BLOCKS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private boolean started;
    private float progress;

    public LVBlock(Context context) {
        this(context, null);
    }

    public LVBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts the animation; it pauses while the view is detached. */
    public void startAnim() {
        started = true;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, BLOCKS);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** A 2x2 grid of blocks, walked clockwise; the current block is full, the others faded. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 2f;
        float gap = cell / 8f;
        float left = (getWidth() - 2 * cell) / 2f, top = (getHeight() - 2 * cell) / 2f;
        int alpha = paint.getAlpha();
        int[][] order = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int i = 0; i < BLOCKS; i++) {
            float d = Math.abs(progress - i);
            d = Math.min(d, BLOCKS - d);
            paint.setAlpha((int) (alpha * Math.max(0.3f, 1f - d)));
            float x = left + order[i][0] * cell, y = top + order[i][1] * cell;
            canvas.drawRect(x + gap, y + gap, x + cell - gap, y + cell - gap, paint);
        }
        paint.setAlpha(alpha);
    }
}
