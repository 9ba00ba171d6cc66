package com.zendevex.wscustomview.photoview;

import android.view.View;

/**
 * 视图点击监听器
 */
public interface OnViewTapListener {
	/**
	 * 点击位置
	 * 
	 * @param view
	 *            View
	 * @param x
	 *            x位置
	 * @param y
	 *            y位置
	 */
	void onViewTap(View view, float x, float y);
}
