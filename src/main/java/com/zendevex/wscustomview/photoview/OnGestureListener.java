package com.zendevex.wscustomview.photoview;

/**
 * 手势触碰监听器
 */
interface OnGestureListener {

    // 手势拖动监听器（4个方位）

    /**
     * 令图片移动
     *
     * @param dx
     * @param dy
     */
    public void onDrag(float dx, float dy);

    /**
     * 轻扫手势监听器
     *
     * @param startX
     * @param startY
     * @param velocityX
     * @param velocityY
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    // 缩放接口

    /**
     * 缩放
     *
     * @param scaleFactor 缩放倍数
     * @param focusX      x缩放中心
     * @param focusY      y缩放中心
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}
