package com.zendevex.wscustomview.photoview;

/**
 * 视图拖动
 */
public interface OnViewDragListener {
	/**
	 * 令图片移动监听器
	 * 
	 * @param dx
	 *            x轴的偏移量
	 * @param dy
	 *            y轴的偏移量
	 */
	void onDrag(float dx, float dy);
}
