package com.zendevex.wscustomview.photoview;

/**
 * 缩放比例改变
 */
public interface OnScaleChangedListener {
    /**
     * 缩放监听器
     *
     * @param scaleFactor 缩放因子
     * @param focusX      枢纽中点X轴
     * @param focusY      枢纽中点Y轴
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
