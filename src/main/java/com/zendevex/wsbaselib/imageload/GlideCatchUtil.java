/*
 * Reports and clears the Glide disk cache. The size is summed recursively over
 * cacheDir/GLIDE_CATCH_DIR and formatted with binary units, and clearing goes through Glide
 * itself.
 */
package com.zendevex.wsbaselib.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide磁盘缓存的大小统计和清理，缓存目录见CatchGlideModule。
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /** 缓存大小，已格式化 */
    public String getCacheSize(Context context) {
        // If the folder does not exist yet, the size is 0, which formats as "0B".
        return getFormatSize(getFolderSize(new File(context.getCacheDir(), GlideCatchConfig.GLIDE_CATCH_DIR)));
    }

    /** 清除磁盘缓存，必须在子线程调用 */
    public boolean clearCacheDiskSelf(Context context) {
        try {
            Glide.get(context).clearDiskCache();
            return true;
        } catch (Exception e) {
            // Any failure, such as being called on the main thread, is reported as false instead
            // of thrown.
            return false;
        }
    }

    /** 字节数格式化，如 512B、1.50KB、20.00MB */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // For example, 1536 is divided once to give 1.5 and prints as "1.50KB". Values stop at TB
        // however large they are.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Plain bytes are truncated to a whole number; Locale.US keeps the decimal point
        // independent of the device language.
        return i == 0 ? (long) size + "B" : String.format(Locale.US, "%.2f%s", size, units[i]);
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing or unreadable path, which counts as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
