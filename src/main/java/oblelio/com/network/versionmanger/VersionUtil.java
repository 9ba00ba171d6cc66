/*
 * Static string: default base URL with port 7003, then the GetLastVersion endpoint path.
 */
package oblelio.com.network.versionmanger;

import com.zendevex.wsbaselib.netconnect.MyHttpURL;

public class VersionUtil {
    private final static int port = 7003;
    public static final String host = MyHttpURL.getDefaultUrl().port(port) + "api/services/app/VersionInfo/GetLastVersion";

}
