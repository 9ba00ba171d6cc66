/*
 * Work runs on a worker thread with the service's own OkHttp client (15 s connect and 30 s read
 * timeouts), not the app's ApiClient. download streams the body to the file, emitting running
 * updates throttled by PROGRESS_INTERVAL and then one terminal state. The worker thread calls
 * stopSelf once download returns, whatever the outcome. The downloading flag is what rejects
 * overlapping starts.
 */
package oblelio.com.util.donloadapk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update APK to LoadUtil.getApkPath(versionNum) on a background thread and reports
 * through the local broadcast "apk_download_upDate" (extra "infoItem"), then stops itself.
 */
public class DownloadService extends Service {
    public static final String TAG = "DownloadService";
    private static final String ACTION_UPDATE = "apk_download_upDate";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_VERSION = "versionNum";
    /**
     * Milliseconds between progress broadcasts; at 300 ms a download sends at most about three
     * updates per second.
     */
    private static final long PROGRESS_INTERVAL = 300;

    /**
     * state is a DownloadManager status: 2 running, 8 done, 16 failed. Sizes are in bytes.
     */
    public static class ApkDownLoadInfo implements Serializable {
        public int state;
        public long currentSize;
        public long totalSize;
        public String apkPath;
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Set on the first accepted start and read only in onStartCommand, which runs on the main
     * thread.
     */
    private boolean downloading;

    /**
     * Entry point for callers: packs url and versionNum into the start intent.
     */
    public static void startService(Context context, String url, String versionNum) {
        context.startService(new Intent(context, DownloadService.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_VERSION, versionNum));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One download at a time: a request that comes while one runs is dropped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!downloading && intent != null) {
            downloading = true;
            String url = intent.getStringExtra(EXTRA_URL);
            // The target path is resolved on the main thread before the worker starts.
            String path = LoadUtil.getApkPath(intent.getStringExtra(EXTRA_VERSION));
            new Thread(() -> {
                download(url, path);
                stopSelf();
            }, TAG).start();
        }
        // If the process dies mid-download, the system will not restart the service.
        return START_NOT_STICKY;
    }

    private void download(String url, String path) {
        File apk = new File(path);
        long current = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is turned into an IOException, so it takes the
            // same failure path as network errors.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; in that case only the final
            // broadcast goes out.
            long total = body.contentLength();
            apk.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                // Starts the throttle clock now, so the first progress broadcast goes out only
                // after 300 ms of downloading.
                long lastReport = System.nanoTime() / 1000000;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.nanoTime() / 1000000;
                    // receivers divide by totalSize, so progress is sent only for a known length
                    if (total > 0 && now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        send(DownloadManager.STATUS_RUNNING, current, total, path);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "apk download failed: " + url, e);
            // The partial file is removed so a truncated APK is not left at the path; currentSize
            // still reports how far the download got.
            apk.delete();
            send(DownloadManager.STATUS_FAILED, current, 0, path);
            return;
        }
        // On success totalSize equals currentSize, so a receiver computing currentSize / totalSize
        // sees exactly 100%.
        send(DownloadManager.STATUS_SUCCESSFUL, current, current, path);
    }

    // a new info per intent: the receiver gets the object itself, not a copy
    private void send(int state, long currentSize, long totalSize, String path) {
        ApkDownLoadInfo info = new ApkDownLoadInfo();
        info.state = state;
        info.currentSize = currentSize;
        info.totalSize = totalSize;
        info.apkPath = path;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_UPDATE).putExtra("infoItem", info));
    }
}
