/*
 * Turns a View into an ARGB bitmap and saves a bitmap as a PNG in the shared public Pictures
 * folder, then asks the media scanner to index the file. The two methods are independent, but
 * getViewBp's result is a natural input for saveBmp2Gallery.
 */
package oblelio.com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oblelio.com.app.MyApp;

/**
 * 相机工具类
 */
public class CameraPhotoUtil {

    /** 把view画成bitmap；还没有尺寸的view先测量布局 */
    public static Bitmap getViewBp(View v) {
        // A view that has not been laid out yet reports a size of 0. It is measured with
        // UNSPECIFIED so that it takes its content size, then laid out at the origin; if the size
        // is still 0, createBitmap throws.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(spec, spec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap bp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bp));
        return bp;
    }

    /** 保存为PNG到公共图片目录并通知媒体库，失败返回null */
    public static File saveBmp2Gallery(Bitmap bmp, String fileName) {
        // The extension is appended only when it is missing, so "shot" becomes "shot.png" and
        // "shot.jpg" becomes "shot.jpg.png".
        if (!fileName.endsWith(".png")) {
            fileName += ".png";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // throws IOException and the method returns null.
        dir.mkdirs();
        File file = new File(dir, fileName);
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        if (!saved) {
            // Removes any partly written file, so a failure leaves nothing behind in the gallery
            // folder.
            file.delete();
            return null;
        }
        // Scanning runs asynchronously with no callback, so the image may appear in gallery apps
        // only after this method returns.
        MediaScannerConnection.scanFile(MyApp.getInstance(), new String[]{file.getAbsolutePath()},
                new String[]{"image/png"}, null);
        return file;
    }
}
