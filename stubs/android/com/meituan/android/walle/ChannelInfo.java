// Stand-in for the com.meituan.android.walle library (not served by any registry): the channel written into an APK.
package com.meituan.android.walle;

/**
 * Holds only the channel; the library's class also carries extra info.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
