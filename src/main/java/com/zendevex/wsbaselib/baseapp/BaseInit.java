/*
 * Contract for a hook that receives the Application to run setup.
 */
package com.zendevex.wsbaselib.baseapp;

import android.app.Application;

public interface BaseInit {
    void onLoad(Application application);
}
