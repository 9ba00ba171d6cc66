/*
 * Keeps at most one live toast: each showToast cancels the previous one before showing a short
 * toast built on the application context.
 */
package oblelio.com.mywidget.infotoast;

import android.widget.Toast;

import oblelio.com.app.MyApp;

/**
 * 全局复用一个Toast，新的提示替换旧的。
 */
public class ToastManager {

    private static Toast toast;

    public static void showToast(String msg) {
        hideToast();
        toast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
