/*
 * Extracts a product's password-protected zip with zip4j into the unzip dir that LocalFileManager
 * names, and emits that dir's path; nothing runs until subscription.
 */
package oblelio.com.zipmanager;

import java.io.File;

import io.reactivex.Observable;
import net.lingala.zip4j.ZipFile;

/**
 * Unpacks a downloaded product package for the WebView.
 */
public class ZipManger {

    /**
     * Unzips the product's package into the dir getUpZipIndextPath points at and emits that dir.
     * Runs on the subscribing thread.
     */
    public static Observable<String> unZipWithPwd(String projectId, String clientID, String productID) {
        return Observable.fromCallable(() -> {
            File out = LocalFileManager.getUnZipDir(productID);
            // try-with-resources closes the ZipFile even when extraction throws, and fromCallable
            // then delivers the exception to the subscriber as onError.
            try (ZipFile zip = new ZipFile(LocalFileManager.getZipPath(productID), password(projectId, clientID).toCharArray())) {
                zip.extractAll(out.getAbsolutePath());
            }
            return out.getAbsolutePath();
        });
    }

    // the server encrypts each package with "<projectId>-<clientId>"
    private static String password(String projectId, String clientID) {
        return projectId + "-" + clientID;
    }
}
