package com.zendevex.wscustomview.photoview;

import android.graphics.RectF;

/**
 * 图片在矩阵中的变化监听器（位移，缩放）
 */
public interface OnMatrixChangedListener {
    /**
     * 图片变换监听器
     *
     * @param rect 缩放对象
     */
    void onMatrixChanged(RectF rect);
}
