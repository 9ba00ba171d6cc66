/*
 * Scans a QR code from the camera preview. The camera is opened in onResume and released in
 * onPause. The preview surface is attached by whichever comes second, the camera or
 * surfaceCreated. Each preview frame is copied and decoded on one background thread while further
 * frames are dropped, and the first decoded text is returned on the UI thread as the result before
 * the activity finishes.
 */
package oblelio.com;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import oblelio.com.mywidget.infotoast.ToastManager;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫描二维码：相机预览帧(NV21)在后台线程用zxing解码，第一次成功后返回
 * resultCode 200，extras resultType=200、scanData=扫描内容。
 */
public class ScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int RESULT_SCAN = 200;

    private SurfaceHolder holder = null;
    private boolean surfaceReady = false;
    private Camera camera = null;
    private int previewWidth, previewHeight;
    /**
     * Used only on the single decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single thread means decodes never overlap, so the shared reader needs no lock.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    /** 正在解码时丢弃新的帧 */
    private final AtomicBoolean decoding = new AtomicBoolean(false);
    /**
     * Set by the decode thread and read by the preview callback, so later frames stop once a
     * result is found.
     */
    private volatile boolean done = false;

    public static void startScanActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting the formats to QR codes and trying harder trades speed for more reliable
        // reads.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        SurfaceView sv_preview = findViewById(R.id.sv_preview);
        holder = sv_preview.getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    private void openCamera() {
        if (camera != null) return;
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera is unavailable; both cases end the activity.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("scan", "打开相机失败", e);
        }
        if (camera == null) {
            ToastManager.showToast("无法打开相机");
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after the parameters are applied; frames arrive at this size, and decode needs it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Rotates only the on-screen preview; frames still arrive in sensor orientation, which is
        // what decode reads.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            attachSurface();
        }
        // 没有surface时预览在setPreviewDisplay之后才真正开始
        camera.startPreview();
    }

    private void attachSurface() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("scan", "预览失败", e);
        }
    }

    private void releaseCamera() {
        if (camera == null) return;
        // The callback is cleared first so that no frame is delivered to a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // compareAndSet lets exactly one frame at a time reach the decoder; frames arriving while
        // it is busy are dropped.
        if (done || data == null || !decoding.compareAndSet(false, true)) return;
        // The decode thread gets its own copy, apart from the array the camera passed in.
        final byte[] frame = data.clone();
        // The sizes are captured now, so a later camera reopen cannot change how this frame is
        // read.
        final int width = previewWidth, height = previewHeight;
        decodeExecutor.execute(() -> {
            String text = decode(frame, width, height);
            // Cleared before the result is checked, so the next frame can be taken while the
            // result is being posted.
            decoding.set(false);
            if (text != null && !done) {
                done = true;
                runOnUiThread(() -> onScanned(text));
            }
        });
    }

    /**
     * 从NV21帧的亮度平面解码二维码，没有找到返回null
     */
    private String decode(byte[] frame, int width, int height) {
        // An NV21 frame begins with a width*height luminance plane; a shorter buffer cannot hold
        // one.
        if (frame.length < width * height) return null;
        // Uses the whole frame, without horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt, whether it succeeded or not, since decodeWithState keeps
            // state between calls.
            reader.reset();
        }
    }

    private void onScanned(String text) {
        // Ignores a result that arrives after the activity has already begun finishing.
        if (isFinishing()) return;
        Intent data = new Intent();
        data.putExtra("resultType", RESULT_SCAN);
        data.putExtra("scanData", text);
        // 200 is used both as the result code and as the resultType extra.
        setResult(RESULT_SCAN, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface and the camera can become ready in either order; whichever comes second
        // attaches the display.
        surfaceReady = true;
        if (camera != null) {
            attachSurface();
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }
}
