/*
 * Holds the Application's context in a static field for the library's helpers. getContext returns
 * null until init has run.
 */
package com.zendevex.wsbaselib.util;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用的Context，供基础库的工具类使用。
 */
public class Util {

    private static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
