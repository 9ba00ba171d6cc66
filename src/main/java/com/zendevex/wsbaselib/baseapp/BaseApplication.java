/*
 * Startup hook that passes the Application to Util.init when loaded.
 */
package com.zendevex.wsbaselib.baseapp;

import android.app.Application;

import com.zendevex.wsbaselib.util.Util;

public class BaseApplication implements BaseInit {

    @Override
    public void onLoad(Application app) {
        // 初始化utl
        Util.init(app);
    }
}
