/*
 * Maps a product id to the local paths of its offline copies: the zip and the PDF under a download
 * base dir, and the unzipped package under the cache dir's "unzip" folder. Every path is built
 * from MyApp.getInstance(), so the application must exist before any call. ZipManger extracts into
 * getUnZipDir, and getUpZipIndextPath points into that same dir.
 */
package oblelio.com.zipmanager;

import java.io.File;

import oblelio.com.app.MyApp;

/**
 * Where offline products live: zips and PDFs under the app's external files dir (the internal
 * files dir when there is no external storage), unzipped packages under the cache dir.
 */
public class LocalFileManager {

    // LocalDownLoadManagerActivity strips and tests this prefix
    public static String getPdfTaskID(String productId) {
        // The zip download task uses the bare product id, so this prefix keeps the PDF task's id
        // distinct, e.g. "p1" gives "pdf_p1".
        return "pdf_" + productId;
    }

    public static String getZipPath(String productId) {
        // Only builds the path <base>/zip/<id>.zip; no directory is created here.
        return new File(downloadDir("zip"), productId + ".zip").getAbsolutePath();
    }

    public static String getPdfName(String productId) {
        return productId + ".pdf";
    }

    public static String getPdfPath(String productId) {
        return new File(downloadDir("pdf"), getPdfName(productId)).getAbsolutePath();
    }

    /**
     * The package's start page, as a URL for the WebView.
     */
    public static String getUpZipIndextPath(String productId) {
        return "file://" + new File(getUnZipDir(productId), "index.html").getAbsolutePath();
    }

    /**
     * Deletes every unzipped package.
     */
    public static void removeCacheDir() {
        delete(unZipRoot());
    }

    static File getUnZipDir(String productId) {
        return new File(unZipRoot(), productId);
    }

    private static File unZipRoot() {
        return new File(MyApp.getInstance().getCacheDir(), "unzip");
    }

    private static File downloadDir(String name) {
        File base = MyApp.getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used instead.
        if (base == null) {
            base = MyApp.getInstance().getFilesDir();
        }
        return new File(base, name);
    }

    private static void delete(File file) {
        // Depth first: children go before their dir, because File.delete fails on a non-empty dir;
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
