/*
 * Lazily creates one shared instance that keeps the application context from MyApp, then reports
 * whether the device has an available active network, using the ConnectivityManager system
 * service.
 */
package oblelio.com.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import oblelio.com.app.MyApp;

public class NetStateUtil {
    /**
     * 上下文
     */
    private Context context = null;

    private NetStateUtil() {
        context = MyApp.getInstance();
    }

    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile NetStateUtil netStateUtil;

    public static NetStateUtil getInstance() {
        if (netStateUtil == null) {
            synchronized (NetStateUtil.class) {
                if (netStateUtil == null) {
                    netStateUtil = new NetStateUtil();
                }
            }
        }
        return netStateUtil;
    }

    /**
     * Returns false when the service or the active network info is missing.
     */
    public boolean isConnetting() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
