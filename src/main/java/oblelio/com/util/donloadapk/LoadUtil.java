/*
 * Derives per-version APK paths and verifies a file by hashing it in 8 KB chunks.
 */
package oblelio.com.util.donloadapk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oblelio.com.app.MyApp;

/**
 * Where update APKs are saved and whether a saved one is intact.
 */
public class LoadUtil {

    /**
     * True when the file exists and its MD5 equals md5 (hex, any case).
     */
    public static boolean checkValid(String md5, File apk) {
        if (md5 == null || apk == null || !apk.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, for example 0x0a becomes 0a, giving a
                // 32-character string.
                hex.append(String.format("%02x", b));
            }
            // The expected value is trimmed, so stray whitespace around it does not fail the
            // check.
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read errors count as invalid rather than propagating.
            return false;
        }
    }

    /**
     * In the external files dir "apk", which the FileProvider paths cover.
     */
    public static String getApkPath(String versionNum) {
        File dir = MyApp.getInstance().getExternalFilesDir("apk");
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is the
        // internal files dir.
        if (dir == null) {
            dir = new File(MyApp.getInstance().getFilesDir(), "apk");
        }
        // Version 1.2.0 maps to oblelio_1.2.0.apk; a null versionNum yields oblelio_null.apk.
        return new File(dir, "oblelio_" + versionNum + ".apk").getAbsolutePath();
    }
}
