/*
 * Fetches a PDF through Retrofit on an IO thread and streams it into a temporary file beside the
 * target. It then renames that file into place and calls the success or error callback on the main
 * thread. getPDF starts the work, save does the blocking part, and finish decides whether the
 * callback still runs. All fields are fixed at construction, so one instance describes one
 * download.
 */
package oblelio.com.mainui.detail.pdf;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import oblelio.com.zipmanager.LocalFileManager;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one PDF into the pdf dir as pdfName, then runs onOk or onErr on the main thread.
 */
public class PDFHelper {
    private final Activity activity;
    private final String pdfName;
    private final Callable<Void> onOk;
    private final Callable<Void> onErr;
    private final String host;
    private final String url;
    private final String productID;

    public PDFHelper(Activity activity, String pdfName, Callable<Void> onOk, Callable<Void> onErr,
                     String host, String url, String productID) {
        this.activity = activity;
        this.pdfName = pdfName;
        this.onOk = onOk;
        this.onErr = onErr;
        this.host = host;
        this.url = url;
        this.productID = productID;
    }

    public void getPDF() {
        // fromCallable runs save only on subscription. Any exception save throws (an HTTP status,
        // a disk error or a failed rename) goes to the error consumer, so onErr covers all of
        // them.
        Observable.fromCallable(this::save)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> finish(onOk), e -> finish(onErr));
    }

    /**
     * Writes through a temporary file, so a broken download never appears as the PDF.
     */
    private File save() throws IOException {
        Response<ResponseBody> response = RetrofitSettings.createRetrofitService(PDFServices.class, host)
                .downloadPDF(url).execute();
        // A non-2xx status or a null body becomes an IOException carrying the status code, so a
        // 404 reply yields the message HTTP 404.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        // The target goes into the parent directory of the path LocalFileManager returns for this
        // product, under the name pdfName.
        File pdf = new File(new File(LocalFileManager.getPdfPath(productID)).getParentFile(), pdfName);
        File tmp = new File(pdf.getPath() + ".tmp");
        pdf.getParentFile().mkdirs();
        try (ResponseBody body = response.body(); InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(tmp)) {
            // Copies in 8 KB chunks until read returns -1. All three resources are closed before
            // the rename below.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Deletes the partial file before rethrowing, so no .tmp file is left behind.
            tmp.delete();
            throw e;
        }
        // renameTo reports failure by returning false rather than throwing, so the result is
        // checked here.
        if (!tmp.renameTo(pdf)) {
            throw new IOException("cannot move " + tmp + " to " + pdf);
        }
        return pdf;
    }

    // a closing screen has no views left to update
    private void finish(Callable<Void> callback) throws Exception {
        if (!activity.isFinishing()) {
            callback.call();
        }
    }
}
