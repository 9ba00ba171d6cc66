package com.zendevex.wscustomview.photoview;

import android.widget.ImageView;

/**
 * 点击图片区域
 */
public interface OnPhotoTapListener {
    /**
     * 点击图片区域
     *
     * @param view ImageView
     * @param x    x值
     * @param y    y值
     */
    void onPhotoTap(ImageView view, float x, float y);
}
