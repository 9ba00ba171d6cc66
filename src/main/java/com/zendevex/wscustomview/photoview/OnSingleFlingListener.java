package com.zendevex.wscustomview.photoview;

import android.view.MotionEvent;

/**
 * 单一轻扫手势监听器
 */
public interface OnSingleFlingListener {
	/**
	 * 轻扫监听器
	 * 
	 * @param e1
	 *            MotionEvent
	 * @param e2
	 *            MotionEvent
	 * @param velocityX
	 *            x方向的速度
	 * @param velocityY
	 *            y方向的速度
	 * @return boolean
	 */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
