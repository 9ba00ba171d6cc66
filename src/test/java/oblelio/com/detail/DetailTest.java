/*
 * Robolectric tests drive the product detail screen and the viewers it opens against the local
 * test server from ServerTest. Each test stores a session, opens a product and clicks views, then
 * checks what the screen shows, what the server store records and what files land on disk. The
 * static helpers are shared with ShareTest, and started() builds each screen from the intent the
 * app itself fired, so every screen is entered through the app's own starter. Loads and downloads
 * finish asynchronously, so tests poll with waitFor instead of idling once.
 */
package oblelio.com.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.detail.h6.H6showActivity;
import oblelio.com.mainui.detail.pdf.PdfVectorActivity;
import oblelio.com.mainui.detail.pdf.PdfViewerActivity;
import oblelio.com.network.util.NetStateUtil;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.zipmanager.LocalFileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DetailTest extends ServerTest {

    /**
     * Phone number of the session user; viewers append it as the mobile query parameter, as the
     * URL assertions below show.
     */
    static final String USER = "13800000001";
    /**
     * Address that the first card of product p1 encodes in its QR code.
     */
    static final String H6_P1 = "http://127.0.0.1:81/files/h6/p1.html";
    /**
     * The product id is appended directly, so p4's page is VECTOR + "p4"; viewers then add
     * "&mobile=" because a query already exists.
     */
    static final String VECTOR = "http://127.0.0.1:81/files/vector/index.html?productId=";

    /**
     * Pops the next intent started anywhere in the application, or null when none is queued; each
     * call consumes one.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app started last, set up from the app's own intent. */
    static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        // If nothing was started, intent is null and the test fails here rather than building a
        // blank screen.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the captured intent means the screen sees exactly the extras the app put
        // in.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Activity host() {
        // A bare Activity to start screens from, since the app's starters need a Context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static DetailActivity shown(DetailActivity detail) {
        // Card views are added only after the product data arrives, so one pager child means the
        // detail has loaded.
        waitFor(() -> pager(detail).getChildCount() > 0);
        return detail;
    }

    static DetailActivity openDetail(String productId) {
        // Goes through the app's own starter so its extras are covered; started() then picks up
        // the intent it fired.
        DetailActivity.startActivity(host(), productId);
        return shown(started(DetailActivity.class).get());
    }

    static ViewPager pager(Activity detail) {
        return detail.findViewById(R.id.vp);
    }

    static View card(Activity detail, int i) {
        return pager(detail).getChildAt(i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String loadedUrl(Activity a, int id) {
        // The layout's WebView is a wrapper; getView() returns the platform
        // android.webkit.WebView, whose shadow records the last URL loaded.
        return shadowOf((android.webkit.WebView) ((WebView) a.findViewById(id)).getView()).getLastLoadedUrl();
    }

    static PopupWindow popup() {
        // The latest popup the application showed, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the QR code an image view shows. */
    static String qr(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies every pixel row by row (stride equal to width) into one ARGB array, the layout
        // RGBLuminanceSource reads.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing reduces the pixels to black and white and decodes them; if no QR code is found,
        // decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    static void grantStorage() {
        // Saving images and downloading write to external storage, so both read and write
        // permissions are granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps download on the detail screen and waits for "已下载"; returns every text tv_down showed. */
    static List<String> download(DetailActivity detail) {
        grantStorage();
        TextView down = detail.findViewById(R.id.tv_down);
        List<String> shown = new ArrayList<>();
        // Attached before the click so that no label is missed; it records every text the view is
        // given, in order.
        down.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        down.performClick();
        // every card's task (zip for 3D, PDF for PDF) finished, and the label says so
        waitFor(() -> text(detail, R.id.tv_down).equals("已下载") && DownloadEngine.create(detail)
                .getAllDownLoadInfo().values().stream().filter(i -> i.state == 3).count() == pager(detail).getAdapter().getCount());
        return shown;
    }

    @Test
    public void openingAProductCountsAViewAndShowsItsCardsWithQrCodes() throws Exception {
        storeSession(USER);
        DetailActivity detail = openDetail("p1");
        // Opening records a visit on the server; polling the store avoids racing that request
        // until p1's browse count reaches 13.
        waitFor(() -> server.store().product("p1").browse == 13);

        // Index 0 of the user's history is the product just opened.
        assertEquals("p1", server.store().userByPhone(USER).history.get(0));
        assertEquals("三人布艺沙发", text(detail, R.id.tv_head_title));
        // The label may come from data fetched before or after this visit was counted, so both 12
        // and 13 are accepted.
        assertTrue(text(detail, R.id.tv_eye).matches("1[23]"));
        assertEquals(2, pager(detail).getAdapter().getCount());
        // Card 0 of p1 is its 3D card, whose QR code holds the H6_P1 address.
        assertEquals(H6_P1, qr(card(detail, 0).findViewById(R.id.v_code)));
        // Moves to the second page and waits until both card views are attached before reading the
        // second card's code.
        pager(detail).setCurrentItem(1);
        waitFor(() -> pager(detail).getChildCount() == 2);
        assertEquals(VECTOR + "p1", qr(card(detail, 1).findViewById(R.id.v_code)));
        // The page indicator keeps its index in a private field "selected", read reflectively; it
        // must follow the pager to 1.
        assertEquals(1, (int) ReflectionHelpers.getField(detail.findViewById(R.id.indicator), "selected"));
    }

    @Test
    public void enlargedQrCodeOfEachCardIsShownAndSavedToTheGalleryAsPng() throws Exception {
        storeSession(USER);
        grantStorage();
        DetailActivity detail = openDetail("p1");

        // Tapping a card's small QR code opens an enlarged copy in a popup.
        card(detail, 0).findViewById(R.id.v_code).performClick();
        View pop = popup().getContentView();
        assertTrue(popup().isShowing());
        // The popup title is the product name followed by "二维码".
        assertEquals("三人布艺沙发二维码", ((TextView) pop.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(H6_P1, qr(pop.findViewById(R.id.iv_pop_qr)));
        pop.findViewById(R.id.qr_close).performClick();
        assertFalse(popup().isShowing());
        // The same popup content view is reused, so pop still points at it and now shows card 1's
        // address.
        card(detail, 1).findViewById(R.id.v_code).performClick();
        assertEquals(VECTOR + "p1", qr(pop.findViewById(R.id.iv_pop_qr)));
        pop.findViewById(R.id.tv_save_qr).performClick();

        // Exactly one file is expected, since only the save on card 1 was tapped; card 0's popup
        // was closed without saving.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("三人布艺沙发\\d+\\.png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // Bytes 1 to 3 of a PNG signature are the ASCII letters "PNG", which checks the format and
        // not just the file extension.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        // Decoding the saved file and reading its QR code again proves it holds card 1's code, not
        // card 0's.
        ImageView back = new ImageView(detail);
        back.setImageBitmap(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals(VECTOR + "p1", qr(back));
    }

    @Test
    public void grantingTheSaveRequestDownloadsNothingAndTheNextTapSaves() {
        storeSession(USER);
        DetailActivity detail = openDetail("p1");
        card(detail, 0).findViewById(R.id.v_code).performClick();
        View save = popup().getContentView().findViewById(R.id.tv_save_qr);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Without storage permission the first tap only requests it; grantRequested answers that
        // request.
        save.performClick();
        grantRequested(detail);
        // Granting must neither queue a download task nor save the image.
        assertTrue(DownloadEngine.create(detail).getAllDownLoadInfo().isEmpty());
        assertFalse(pictures.exists() && pictures.list().length > 0);

        // The second tap, with permission held, saves once and toasts "保存成功".
        save.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.list().length);
        // Half a second later the engine still has no tasks, so saving never queues a download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(DownloadEngine.create(detail).getAllDownLoadInfo().isEmpty());
    }

    @Test
    public void fromAScanBackAsksToSaveAndCollectsIntoTheChosenFolder() {
        storeSession(USER);
        List<Object> changes = new ArrayList<>();
        // Collects every event posted on the "collchange" bus topic during the test.
        RxBusUtils.receive("collchange", (RxBusReceiver<Object>) changes::add);
        // TAG_FROM_SCAN marks a detail opened from a scan, which changes what back does.
        DetailActivity.startActivity(host(), "p2", DetailActivity.TAG_FROM_SCAN);
        DetailActivity detail = shown(started(DetailActivity.class).get());

        // Back after a scan does not finish the screen; it shows a dialog asking whether to save.
        detail.findViewById(R.id.back).performClick();
        assertFalse(detail.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive answer adds a folder-picker DialogFragment whose list comes from the
        // server, so the test waits until "卧室" appears before clicking it.
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        View folders = ((DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .getWindow().getDecorView();
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            folders.findViewsWithText(found, "卧室", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        clickText(folders, "卧室");

        // Choosing the folder collects the product on the server and then finishes the screen.
        waitFor(detail::isFinishing);
        // Folder 2 in the store is the one shown as "卧室"; exactly one collection-change event must
        // be posted.
        assertTrue(server.store().folder(2).productIds.contains("p2"));
        assertEquals(1, changes.size());
    }

    @Test
    public void downloadShowsProgressThenDoneAndOpensOfflineFromTheStoredRows() {
        storeSession(USER);
        List<String> shown = download(openDetail("p1"));

        // Passing shown as the message lists every label on failure; at least one progress label
        // must end in "%".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("%")));
        assertEquals("已下载", shown.get(shown.size() - 1));
        // The 3D card yields a zip file and the PDF card a PDF file, at the paths LocalFileManager
        // gives.
        assertTrue(new File(LocalFileManager.getZipPath("p1")).isFile());
        assertTrue(new File(LocalFileManager.getPdfPath("p1")).isFile());

        // With the server stopped and no active network, the detail can only be rebuilt from what
        // the download stored.
        server.stop();
        // the app's network-state singleton keeps the first Application it saw; a test has a new one
        ReflectionHelpers.setStaticField(NetStateUtil.class, "netStateUtil", null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null active network info makes the platform report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // startActivityFromDown is the entry point for downloaded products; the title and both
        // cards must come back offline.
        DetailActivity.startActivityFromDown(host(), "p1");
        DetailActivity offline = shown(started(DetailActivity.class).get());
        assertEquals("三人布艺沙发", text(offline, R.id.tv_head_title));
        assertEquals(2, pager(offline).getAdapter().getCount());
    }

    @Test
    public void threeDViewerLoadsOnlineThenTheUnzippedPackageAndClearsItOnClose() throws Exception {
        storeSession(USER);
        DetailActivity detail = openDetail("p5");
        // Before any download, the 3D card opens the online page with the session phone appended.
        card(detail, 0).performClick();
        ActivityController<H6showActivity> online = started(H6showActivity.class);
        assertEquals("http://127.0.0.1:81/files/h6/p5.html?mobile=" + USER, loadedUrl(online.get(), R.id.wb));
        online.destroy();

        download(detail);
        // After the download, the same click loads the local index page; that load happens later,
        // hence the wait.
        card(detail, 0).performClick();
        ActivityController<H6showActivity> local = started(H6showActivity.class);
        String index = LocalFileManager.getUpZipIndextPath("p5");
        waitFor(() -> index.equals(loadedUrl(local.get(), R.id.wb)));
        File page = new File(index.substring("file://".length()));
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("落地灯"));
        // Running the full close lifecycle must delete the folder that held the unpacked page.
        local.pause().stop().destroy();
        assertFalse(page.getParentFile().exists());
    }

    @Test
    public void threeDViewerOpenedByAddressAndProductIdLoadsTheAddress() {
        storeSession(USER);
        // Opening the viewer directly with an address and a product id loads that address, again
        // with the phone appended.
        H6showActivity.startActivity(host(), H6_P1, "p1");
        assertEquals(H6_P1 + "?mobile=" + USER, loadedUrl(started(H6showActivity.class).get(), R.id.wb));
    }

    @Test
    public void pdfViewerOfAProductWithNeitherLocalPdfNorVectorPageOpensEmpty() {
        storeSession(USER);
        // With no vector address and nothing downloaded, the viewer still sets the title and
        // leaves the web view visible.
        server.store().product("p4").vectorUrl = null;
        card(openDetail("p4"), 0).performClick();
        PdfViewerActivity viewer = started(PdfViewerActivity.class).get();
        assertEquals("办公转椅", text(viewer, R.id.tv_head_title));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.wb).getVisibility());
    }

    @Test
    public void pdfViewerShowsTheVectorPageOnlineAndTheDownloadedPdfInThePdfView() {
        storeSession(USER);
        DetailActivity detail = openDetail("p4");
        card(detail, 0).performClick();
        PdfViewerActivity online = started(PdfViewerActivity.class).get();
        // The vector address already carries a query, so the phone is joined with "&".
        assertEquals(VECTOR + "p4&mobile=" + USER, loadedUrl(online, R.id.wb));

        // After the download, the same card shows the PDF view and hides the web view.
        download(detail);
        card(detail, 0).performClick();
        PdfViewerActivity local = started(PdfViewerActivity.class).get();
        PDFView pdf = local.findViewById(R.id.pdf_view);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertEquals(View.GONE, local.findViewById(R.id.wb).getVisibility());
        ArrayList<View> shows = new ArrayList<>();
        // Exactly one view inside the PDF view must carry the text "p4.pdf", which ties the shown
        // file to this product.
        pdf.findViewsWithText(shows, "p4.pdf", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shows.size());
    }

    @Test
    public void pdfVectorScreenAsksForTheVectorUrlAndLoadsIt() {
        storeSession(USER);
        // This screen gets only a product id and a PDF path and fetches the vector address itself,
        // so the test waits until some URL is loaded.
        PdfVectorActivity.startActivity(host(), "p2", "pdf/p2.pdf");
        PdfVectorActivity vector = started(PdfVectorActivity.class).get();
        waitFor(() -> loadedUrl(vector, R.id.wv) != null);
        assertEquals(VECTOR + "p2&mobile=" + USER, loadedUrl(vector, R.id.wv));
    }
}
