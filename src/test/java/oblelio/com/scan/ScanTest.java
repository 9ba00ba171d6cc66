/*
 * Tests the QR scan path. A caller (Main's centre button or the link-code screen's scan button)
 * starts ScanActivity; scan builds that scanner, draws a QR code into a preview frame, feeds it to
 * the fake camera, waits for the scanner to finish and hands its result back with receiveResult,
 * since Robolectric does not deliver results on its own. Camera permission is granted before every
 * test. A scanned web-library link links that library and returns Main to its home fragment, other
 * text opens a product's Detail, and the link-code screen fills the code or rejects the link with
 * a toast.
 */
package oblelio.com.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Arrays;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ScanActivity;
import oblelio.com.ServerTest;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.index.IndexFragment;
import oblelio.com.mainui.personfragment.welcome.WelcomeActivity;
import oblelio.com.mainui.productlibray.ProductLinkCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends ServerTest {

    private static final String USER = "13800000001";
    /**
     * Scanned texts are built as this prefix followed by a library code.
     */
    private static final String WEB_LIBRARY = "http://static.catalog.example/weblib/index.html?libraryId=";

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A single tap: DoubleClick reports it once no second tap came within 300 ms. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The scanner the caller started sees a QR code of this text; its result goes back to the caller. */
    private static void scan(Activity caller, String text) throws Exception {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        // The scanner's private camera field is read by reflection; its preview size sets the size
        // of the frame.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width × height luma bytes followed by half as many chroma bytes,
        // hence × 3 / 2; a 640 × 480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 0xFF everywhere makes a white luma plane; the dark modules of the code are then written
        // as 0.
        Arrays.fill(nv21, (byte) 0xFF);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // The 400 × 400 code is drawn 120 pixels from the left and 40 from the top of the
                // luma plane, which assumes a preview at least 520 wide and 440 high so each row
                // stays in its own line.
                if (qr.get(x, y)) nv21[(y + 40) * size.width + x + 120] = 0;
            }
        }
        // Delivers the frame to the scanner's preview callback; the scanner finishes once it has
        // decoded it.
        shadowOf(camera).invokePreviewCallback(nv21);
        waitFor(scanner::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Main as the welcome screen opens it for the stored session. */
    private MainActivity startMain() {
        // Main is reached through WelcomeActivity, so it gets the intent the welcome screen
        // builds; that intent is read from the application after the welcome screen finishes.
        storeSession(USER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    @Test
    public void webLibraryCodeScannedFromMainLinksThatLibraryAndReturnsHome() throws Exception {
        // Unlinking library 2 first means the later check that the user has 2 again shows the scan
        // linked it.
        server.store().userByPhone(USER).libraries.remove(Integer.valueOf(2));
        MainActivity main = startMain();
        clickText(main.findViewById(R.id.bottom_view), "产品");
        // centerView is private in Main, so it is read by reflection.
        tap(ReflectionHelpers.getField(main, "centerView"));

        scan(main, WEB_LIBRARY + "200002");
        // A web-library result opens ProductLinkCodeActivity, which links the library and finishes
        // itself.
        Intent toLink = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductLinkCodeActivity.class.getName(), toLink.getComponent().getClassName());
        ProductLinkCodeActivity link = Robolectric.buildActivity(ProductLinkCodeActivity.class, toLink).setup().get();
        waitFor(link::isFinishing);

        assertTrue(server.store().userByPhone(USER).libraries.contains(2));
        // Idling after the link screen closes lets Main switch fragments; the visible one must be
        // IndexFragment even though the scan started from the product tab.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        assertTrue(shown instanceof IndexFragment);
    }

    @Test
    public void otherTextScannedFromMainOpensThatProductsDetail() throws Exception {
        MainActivity main = startMain();
        tap(ReflectionHelpers.getField(main, "centerView"));

        scan(main, "http://127.0.0.1:81/files/h6/p1.html");
        // Detail is started some time after the result comes back, so the test waits for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));
        // FLAG_FROM is expected to be 1 for a product opened by scanning from Main.
        assertEquals(1, detail.getIntExtra(DetailActivity.FLAG_FROM, 0));
    }

    @Test
    public void loggedOutCentreButtonDoesNothing() {
        // No session is stored here, so tapping the centre button starts nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(ReflectionHelpers.getField(main, "centerView"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void linkCodeScreenFillsTheCodeOfAWebLibraryAndRejectsOtherLinks() throws Exception {
        storeSession("13800000002");
        // The static from field is read when the screen is built, so it is set beforehand.
        ProductLinkCodeActivity.from = ProductLinkCodeActivity.FROM_START;
        ProductLinkCodeActivity link = Robolectric.buildActivity(ProductLinkCodeActivity.class).setup().get();

        tap(link.findViewById(R.id.bt_scan));
        scan(link, WEB_LIBRARY + "200002");
        // The code part of the web-library link is put into the code field; any other link is
        // rejected with a toast.
        assertEquals("200002", ((EditText) link.findViewById(R.id.et_link_code)).getText().toString());

        tap(link.findViewById(R.id.bt_scan));
        scan(link, "http://127.0.0.1:81/files/h6/p1.html");
        assertEquals("关联码不合法", ShadowToast.getTextOfLatestToast());
    }
}
