/*
 * Returns an OkHttp URL builder for plain http to hostUrl on port 81, for callers to extend with
 * paths.
 */
package com.zendevex.wsbaselib.netconnect;

import okhttp3.HttpUrl;

public class MyHttpURL {

    public static String hostUrl = "api-staging.example";
    int port = 81;

    public static HttpUrl.Builder getDefaultUrl() {
        return new HttpUrl.Builder()
                .scheme("http")
                .host(hostUrl)
                .port(81);
    }

}
