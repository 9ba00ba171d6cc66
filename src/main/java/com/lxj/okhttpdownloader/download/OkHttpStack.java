/*
 * Wraps OkHttp as the HttpStack for one download. download() runs the request synchronously on the
 * caller's thread and keeps the Response, getContentLength() reads from it, and close() must be
 * called afterwards to release the connection, even when download() returned null.
 */
package com.lxj.okhttpdownloader.download;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpStack over OkHttp, one instance per download: it holds the open response until close().
 */
public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;
    private Response response;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Returns null when the request fails or the server answers with an error status.
     */
    @Override
    public InputStream download(String url) {
        try {
            // Blocking call; the response is stored even when its status is an error, so close()
            // can release it.
            response = client.newCall(new Request.Builder().url(url).build()).execute();
        } catch (IOException e) {
            L.e("download failed: " + url + " " + e);
            return null;
        }
        if (!response.isSuccessful() || response.body() == null) {
            L.e("download failed: " + url + " HTTP " + response.code());
            return null;
        }
        return response.body().byteStream();
    }

    /**
     * -1 when unknown (no response yet, or no Content-Length).
     */
    @Override
    public long getContentLength() {
        // OkHttp itself reports -1 when the body has no Content-Length.
        return response == null || response.body() == null ? -1 : response.body().contentLength();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }
}
