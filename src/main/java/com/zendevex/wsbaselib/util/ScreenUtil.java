/*
 * Converts dimensions to pixels using the application context saved by Util, so every method fails
 * if Util.init has not run.
 */
package com.zendevex.wsbaselib.util;

import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具，需先调用Util.init。
 */
public class ScreenUtil {

    /** dimen资源对应的像素值 */
    public static int getResourceDimen(int dimenRes) {
        return Util.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** 屏幕宽高(px)：[0]宽，[1]高 */
    public static float[] getScreenSize() {
        DisplayMetrics dm = Util.getContext().getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(float dp) {
        // The added 0.5 rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5
        // + 0.5, truncated to 28.
        return (int) (dp * Util.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
