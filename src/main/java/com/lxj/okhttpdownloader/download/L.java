/*
 * Logging wrapper: e and d forward to Android's Log under one fixed tag, only while isDebug is
 * true.
 */
package com.lxj.okhttpdownloader.download;

import android.util.Log;

public class L {

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    private static boolean isDebug = true;
    private final static String TAG = "OkhttpDownloader";
}
