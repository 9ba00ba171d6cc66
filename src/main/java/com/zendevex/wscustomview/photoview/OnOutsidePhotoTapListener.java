package com.zendevex.wscustomview.photoview;

import android.widget.ImageView;

/**
 * 点击非图片区域
 */
public interface OnOutsidePhotoTapListener {
    /**
     * 点击图片以外的区域
     *
     * @param imageView ImageView
     */
    void onOutsidePhotoTap(ImageView imageView);
}
