/*
 * Reads the packaging channel information embedded in the installed APK through the Walle reader,
 * using the application context.
 */
package oblelio.com.util;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import oblelio.com.app.MyApp;

public class ChannelUtil {

    /**
     * 获取渠道相关信息
     */
    public static ChannelInfo getChannelInfo() {
        return WalleChannelReader.getChannelInfo(MyApp.getInstance().getApplicationContext());
    }
}
