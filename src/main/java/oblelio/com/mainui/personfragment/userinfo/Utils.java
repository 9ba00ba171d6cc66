/*
 * Static image and storage helpers: choose a writable root directory, turn a Bitmap into PNG
 * bytes, decode an image file into a Bitmap, and shrink a Bitmap by quality and by sample size.
 * The methods keep no state and can be called in any order.
 */
package oblelio.com.mainui.personfragment.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Utils {
    /**
     * 获取外部存储
     */
    public static File getAppRootPath(Context context) {
        if (sdCardIsAvailable()) {
            return Environment.getExternalStorageDirectory();
        } else return context.getFilesDir();
    }

    //判断是否有外部存储设备sdcard
    public static boolean sdCardIsAvailable() {
        String sd = Environment.getExternalStorageState();
        if (sd.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();//获取外部存储跟目录
            // Being mounted is not enough: a mounted but unwritable card also gives false here.
            return sdDir.canWrite();
        } else return false;

    }


    /**
     * 将bitmap转成bytes
     */
    public static byte[] bitmap2bytes(Bitmap bm) {
        // The byte count only sizes the buffer up front; PNG is lossless, so the quality value 100
        // has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bm.getByteCount());
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 文件路径转bitmap
     */
    public static Bitmap imagePath2Bitmap(String imagePath) {
        Bitmap bmp = null;
        try (FileInputStream fis = new FileInputStream(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution; on an IOException the trace is
            // printed and null is returned.
            options.inSampleSize = 1;
            BufferedInputStream bis = new BufferedInputStream(fis);
            bmp = BitmapFactory.decodeStream(bis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 比例压缩+质量压缩
     */
    public static Bitmap compressScale(Bitmap bitmap, float heightPx, float widthPx) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size in KB of a full-quality JPEG; above 1024 KB the buffer is refilled at quality 80,
        // and both decodes below read that smaller data.
        int pictureSize = baos.toByteArray().length / 1024;
        if (pictureSize > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the flag is
        // then cleared so the second decode builds the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;

        int be = 1;
        // The longer side picks the factor, e.g. 4000x3000 with widthPx 1000 gives be 4 and a
        // result near 1000x750; square or in-bounds images keep 1.
        if (w > h && w > widthPx) {
            be = (int) (options.outWidth / widthPx);
        } else if (w < h && h > heightPx) {
            be = (int) (options.outHeight / heightPx);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        ByteArrayInputStream isBm1 = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm1, null, options);
    }
}
