/*
 * Drives the Me tab screens end to end under Robolectric against the stub server. Native graphics
 * mode gives bitmaps real pixels, so a cover image or QR code can be checked by its content. The
 * helpers sign in through WelcomeActivity into MainActivity and follow each started intent from
 * the shadow application's queue. Waits let the main looper's clock run so that frames and image
 * loads happen. Dialogs are confirmed, and drawn results are read as pixels or decoded QR text.
 * The tests click through the screens and assert on both the views and the server's store, which
 * is the only link between the client's calls and the checks.
 */
package oblelio.com.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lxj.okhttpdownloader.download.*;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zendevex.wsbaselib.imageload.GlideCatchUtil;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import oblelio.com.*;
import oblelio.com.app.MyApp;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.index.IndexFragment;
import oblelio.com.mainui.personfragment.*;
import oblelio.com.mainui.personfragment.login.LoginActivity;
import oblelio.com.mainui.personfragment.userinfo.*;
import oblelio.com.mainui.personfragment.welcome.WelcomeActivity;
import oblelio.com.mainui.product.LocalDownLoadManagerActivity;
import oblelio.com.mainui.productlibray.*;
import oblelio.com.network.alioss.OssClient;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.zipmanager.LocalFileManager;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stubserver.*;

/** The Me tab and the screens it opens: libraries, QR card, downloads, settings, profile, avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest extends ServerTest {

    private static final String USER = "13800000001";
    /**
     * These are the top-left pixels of the two covers the stub server serves. A test tells which
     * library's cover is showing by comparing pixel(…) with them, never by file names.
     */
    private static final int BLUE = served("img/lib1-cover.png"), GREEN = served("img/lib2-cover.png");

    private static int served(String file) {
        // The image comes from StubServer's class resources under files/, the same bytes the
        // server sends, so the colours match what the app decodes.
        return BitmapFactory.decodeStream(StubServer.class.getResourceAsStream("files/" + file)).getPixel(0, 0);
    }

    /** Signs in through the welcome screen (full profile, current library) and opens the Me tab. */
    private MainActivity openMeTab() {
        return openMeTab(USER, new Intent());
    }

    private MainActivity openMeTab(String phone, Intent start) {
        storeSession(phone);
        // finishAndNext waits for the welcome screen to finish and takes the intent it started;
        // MainActivity is built from that intent, as the real launch would do.
        Intent next = finishAndNext(Robolectric.buildActivity(WelcomeActivity.class, start).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        clickText(main.findViewById(R.id.bottom_view), "我的");
        // Once the tab's view exists, the loop that follows takes every queued started intent.
        // After that, nextStarted returns only what the test's own clicks start.
        waitFor(() -> meTab(main).getView() != null);
        while (nextStarted() != null) ;
        return main;
    }

    private static Fragment meTab(MainActivity main) {
        // The tab is found by fragment type, not by tag. get() throws if no PersonFragment has
        // been added.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get();
    }

    private static Intent finishAndNext(Activity activity) {
        // The activity starts its next screen before it finishes, so once isFinishing is true the
        // intent is already queued; nextStarted returns null if nothing was started.
        waitFor(activity::isFinishing);
        return nextStarted();
    }

    private static Intent nextStarted() {
        // Each call removes and returns the oldest started intent not yet taken, or returns null
        // when none is left. Calling it twice in a row therefore gives different intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class is compared. Extras are checked separately where they matter.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** waitFor that lets the clock run, so that frames (layout, image loads) happen. */
    private static void waitDrawn(BooleanSupplier condition) {
        waitFor(() -> {
            // The main looper is paused in these tests. Advancing it 20 ms before each check lets
            // posted frames, delayed work and finished image loads run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static void confirm() {
        // Idling first runs the work that shows the dialog. The latest dialog must be an
        // AlertDialog; its negative button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private static int pixel(View image) {
        Object d = ((ImageView) image).getDrawable();
        // A placeholder or a still-missing drawable gives 0, which equals neither cover colour, so
        // the waits keep going until the real cover has been decoded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void meTabShowsTheCoverReloadsOnEventsAndOpensItsScreens() {
        MainActivity main = openMeTab();
        View tab = meTab(main).getView();
        waitDrawn(() -> pixel(tab.findViewById(R.id.iv_main)) == BLUE);
        // Changing the store alone does nothing on screen; the tab reloads only when one of the
        // two bus events is posted. Each event is then followed by a wait for the matching cover
        // colour.
        server.store().userByPhone(USER).currentLibrary = 2;
        RxBusUtils.post("load_new_libaray", "");
        waitDrawn(() -> pixel(tab.findViewById(R.id.iv_main)) == GREEN);
        server.store().userByPhone(USER).currentLibrary = 1;
        RxBusUtils.post("user_profile_change", "");
        waitDrawn(() -> pixel(tab.findViewById(R.id.iv_main)) == BLUE);

        // Buttons and screens are paired by index, and each click's intent is taken before the
        // next click.
        int[] buttons = {R.id.v_manager, R.id.load, R.id.setting, R.id.persoon_info};
        Class<?>[] screens = {NewProductLibraryManagerActivity.class, LocalDownLoadManagerActivity.class,
                SettingActivity.class, UserInfoEditActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tab.findViewById(buttons[i]).performClick();
            assertOpens(screens[i], nextStarted());
        }
    }

    @Test
    public void meTabOfAUserWithoutLibraryOpensNoQrCard() {
        // a share link that has expired: nothing is linked and Main opens without a library
        MainActivity main = openMeTab("13800000002", new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://static.catalog.example/weblib/index.html?libraryId=999999")));
        // The second user has no library, so neither the QR icon nor the cover may open the card.
        // Idling runs any pending fragment transaction before the check.
        View tab = meTab(main).getView();
        tab.findViewById(R.id.iv_code).performClick();
        tab.findViewById(R.id.iv_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LinkQcodeDialogFragment));
    }

    /** Queues a download as the detail screen does. */
    private static DownloadInfo queue(String taskId, String file, String path, String name, String model) {
        // The zip and PDF tasks of one product get the same productID, because the "pdf_" prefix
        // is stripped, and this lets the downloads screen fold them into one row. The download is
        // started through the same engine the app uses.
        DownloadInfo info = DownloadInfo.create(taskId, StubServer.FILE_HOST + file, path);
        info.productID = taskId.replace("pdf_", "");
        info.name = name;
        info.module = model;
        info.coverImg = "img/" + info.productID + ".png";
        DownloadEngine.create(MyApp.getInstance()).download(info);
        return info;
    }

    private static View row(RecyclerView list, String name) {
        // Only rows currently laid out are searched; a missing name fails the test with
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void downloadsListFoldsThePdfRowDeletesBothTasksAndOpensTheProductOffline() {
        storeSession(USER);
        DownloadInfo zip = queue("p1", "pkg/p1.zip", LocalFileManager.getZipPath("p1"), "三人布艺沙发", "SF-301");
        DownloadInfo pdf = queue("pdf_p1", "pdf/p1.pdf", LocalFileManager.getPdfPath("p1"), "三人布艺沙发", "SF-301");
        queue("pdf_p4", "pdf/p4.pdf", LocalFileManager.getPdfPath("p4"), "办公转椅", "CH-305");
        DownloadEngine engine = DownloadEngine.create(MyApp.getInstance());
        // All three tasks must reach state 3 before the downloads screen is opened.
        waitFor(() -> engine.getAllDownLoadInfo().values().stream().allMatch(i -> i.state == 3));

        LocalDownLoadManagerActivity screen = Robolectric.buildActivity(LocalDownLoadManagerActivity.class).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.rv)).getRecyclerView();
        // Three tasks give two rows, because p1's zip and PDF share one row.
        waitFor(() -> list.getChildCount() == 2);
        View p1 = row(list, "三人布艺沙发");
        assertEquals("SF-301", ((TextView) p1.findViewById(R.id.tv_module)).getText().toString());
        // The size shown is the zip file's length, formatted as the app formats cache sizes.
        assertEquals(GlideCatchUtil.getFormatSize(new File(zip.path).length()),
                ((TextView) p1.findViewById(R.id.tv_state)).getText().toString());
        waitFor(() -> ((ImageView) p1.findViewById(R.id.iv)).getDrawable() != null);

        p1.findViewById(R.id.delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // One delete removes both of p1's tasks from the engine and both of its files from disk.
        assertTrue(engine.getDownloadInfo("p1") == null && engine.getDownloadInfo("pdf_p1") == null);
        assertFalse(new File(zip.path).exists() || new File(pdf.path).exists());

        row(list, "办公转椅").findViewById(R.id.main).performClick();
        Intent detail = nextStarted();
        assertOpens(DetailActivity.class, detail);
        assertEquals("p4", detail.getStringExtra("productID"));
        // The detail screen gets the product id without the prefix and flagfrome 2.
        assertEquals(2, detail.getIntExtra("flagfrome", -1));
    }

    @Test
    public void settingsClearTheImageCacheSendFeedbackOpenAgreementsAndLogOut() {
        MainActivity main = openMeTab();
        File cache = new File(main.getCacheDir(), "image_catch");
        // Glide writes the cover into image_catch, and more than one entry there shows the cache
        // holds data before it is cleared.
        waitDrawn(() -> cache.list() != null && cache.list().length > 1);   // the cover, cached by Glide
        meTab(main).getView().findViewById(R.id.setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        TextView total = settings.findViewById(R.id.tv_total);
        // The size is computed after the screen opens, so the test waits for text before checking
        // that it is not "0B".
        waitFor(() -> total.getText().length() > 0);
        assertNotEquals("0B", total.getText().toString());
        settings.findViewById(R.id.v_manager).performClick();
        confirm();
        // The success toast marks the end of the clearing, and only then can the total be expected
        // to read "0B".
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", total.getText().toString());

        settings.findViewById(R.id.v_sugess).performClick();
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, nextStarted()).setup().get();
        ((EditText) suggest.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        suggest.findViewById(R.id.bt_submit).performClick();
        waitFor(suggest::isFinishing);
        // The feedback text must arrive in the server's store unchanged.
        assertEquals("希望增加夜间模式", server.store().feedbacks.get(0).content);

        int[] rows = {R.id.user_contact, R.id.user_private, R.id.about_us};
        String[] pages = {"/eula.html", "/privacy.html", "/aboutus.html"};
        for (int i = 0; i < 3; i++) {
            // Each row opens its own UserContractActivity; the WebView's last loaded URL names the
            // page.
            settings.findViewById(rows[i]).performClick();
            UserContractActivity page = Robolectric.buildActivity(UserContractActivity.class, nextStarted()).setup().get();
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(pages[i]));
        }

        settings.findViewById(R.id.logout).performClick();
        confirm();
        // Logout needs confirming. It then finishes settings, opens login, also finishes Main, and
        // removes both the stored profile and the tokens.
        assertOpens(LoginActivity.class, finishAndNext(settings));
        waitFor(main::isFinishing);
        assertNull(LocalFlagManager.getUserInfo());
        assertNull(LocalFlagManager.getAccessTokenObject());
    }

    private static String name(RecyclerView list, int row) {
        // Reads the name of the row's child view at this index, which is a laid-out position in
        // the list, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void managerSwitchesToAnotherLibraryUnlinksOneAndLinksOneByCode() {
        MainActivity main = openMeTab();
        meTab(main).getView().findViewById(R.id.v_manager).performClick();
        NewProductLibraryManagerActivity manager = Robolectric.buildActivity(NewProductLibraryManagerActivity.class, nextStarted()).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv);
        waitDrawn(() -> list.getChildCount() == 2);
        // The current library comes first in the list.
        assertEquals("家居样品库产品库", name(list, 0));
        // the cards stack inside the list, the first one's name strip showing above the second
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Both cards must be inside the list's bounds. The gap between their tops must be at least
        // the height of the first card's name strip, so that strip stays visible above the second
        // card.
        for (View card : List.of(first, second)) assertTrue(card.getTop() >= 0 && card.getTop() < list.getHeight());
        assertTrue(second.getTop() - first.getTop() >= ((View) first.findViewById(R.id.tv_name).getParent()).getHeight());

        // A real touch 10px below the second card's top goes through the list's own hit testing,
        // so it reaches whatever is drawn at that height.
        tap(list, second.getTop() + 10);
        confirm();
        waitFor(manager::isFinishing);
        // Confirming the switch sets the server's current library to 2. The local copy then
        // follows, and Main shows the index page.
        assertEquals(2, server.store().userByPhone(USER).currentLibrary.intValue());
        waitFor(() -> "厨卫样品库".equals(LocalFlagManager.getCurrentLibray().getName()));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible)
                .findFirst().get() instanceof IndexFragment);

        // This manager is built without an intent. With library 2 now current, its row comes
        // first.
        manager = Robolectric.buildActivity(NewProductLibraryManagerActivity.class).setup().get();
        RecyclerView rows = manager.findViewById(R.id.rv);
        waitDrawn(() -> rows.getChildCount() == 2 && name(rows, 0).equals("厨卫样品库产品库"));
        rows.getChildAt(1).findViewById(R.id.delete).performClick();
        confirm();
        waitDrawn(() -> rows.getChildCount() == 1);
        // Deleting the second row unlinks library 1, which leaves only library 2 on the server.
        assertEquals(List.of(2), server.store().userByPhone(USER).libraries);

        manager.findViewById(R.id.head_right).performClick();
        ProductLinkCodeActivity link = Robolectric.buildActivity(ProductLinkCodeActivity.class, nextStarted()).setup().get();
        EditText code = link.findViewById(R.id.et_link_code);
        code.setText("100001");
        // Pressing Enter, both down and up, submits the code; there is no button click.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertOpens(MainActivity.class, finishAndNext(link));
        // Linking by code appends library 1 after library 2.
        assertEquals(List.of(2, 1), server.store().userByPhone(USER).libraries);

        ProductLibraryManagerActivity.startActivity(main);
        ProductLibraryManagerActivity older = Robolectric.buildActivity(ProductLibraryManagerActivity.class, nextStarted()).setup().get();
        RecyclerView olderRows = ((PullLoadMoreRecyclerView) older.findViewById(R.id.rv)).getRecyclerView();
        waitDrawn(() -> olderRows.getChildCount() == 2);
        // The older manager screen puts the other library second as well.
        assertEquals("家居样品库产品库", name(olderRows, 1));
    }

    @Test
    public void aSwitchTheServerRefusesKeepsTheCurrentLibraryAndTheScreen() {
        // The session already has library 1 as the current library.
        storeSessionWithLibrary1(USER);
        // the server answers the switch request with a false result
        StubServer.Router routes = ReflectionHelpers.getField(server, "apiRoutes");
        routes.user("POST", "api/services/app/UserOfProductLibrary/SwitchoverLibrary", c -> Map.of("result", false));

        Activity manager = Robolectric.buildActivity(NewProductLibraryManagerActivity.class).setup().get();
        Activity older = Robolectric.buildActivity(ProductLibraryManagerActivity.class).setup().get();
        Map<Activity, RecyclerView> lists = Map.of(manager, manager.findViewById(R.id.rv),
                older, ((PullLoadMoreRecyclerView) older.findViewById(R.id.rv)).getRecyclerView());
        // Both manager screens face the same refused switch; each must stay open and keep library
        // 1.
        for (Activity screen : List.of(manager, older)) {
            RecyclerView rows = lists.get(screen);
            waitDrawn(() -> rows.getChildCount() == 2);
            tap(rows, rows.getChildAt(1).getTop() + 10);
            confirm();
            // A screen that finishes or a failure toast ends the wait, so the test does not hang
            // if the screen wrongly closes.
            waitFor(() -> screen.isFinishing() || "切换失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
            assertEquals(1, LocalFlagManager.getCurrentLibray().getId().intValue());
            // Resetting the toasts keeps the next screen's wait from matching the toast this one
            // showed.
            ShadowToast.reset();
        }
    }

    /** A finger's tap on the view at this height, in its middle. */
    private static void tap(View view, float y) {
        // Down and up land on the same point 50 ms apart, halfway across the view, so it is read
        // as a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The ARGB pixels are read row by row with a stride of w, as RGBLuminanceSource expects.
        // decode throws if no QR code is found.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCardShowsTheShareCodeCopiesSavesSharesAndTheAppReadsItsLink() throws Exception {
        MainActivity main = openMeTab();
        meTab(main).getView().findViewById(R.id.iv_code).performClick();
        // Idling runs the transaction that adds the dialog fragment, so it can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        LinkQcodeDialogFragment qr = (LinkQcodeDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LinkQcodeDialogFragment).findFirst().get();
        View card = qr.getView();
        TextView code = card.findViewById(R.id.tv_code);
        waitDrawn(() -> code.getText().length() > 0);
        // The card shows the first share code the server created, and the QR link carries that
        // same code as its libraryId parameter.
        Store.ShareCode share = server.store().shareCodes.get(0);
        assertEquals(share.code, code.getText().toString());
        assertEquals("家居样品库", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("有效期7天", ((TextView) card.findViewById(R.id.validity_period)).getText().toString());
        String link = decodeQr(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv)).getDrawable()).getBitmap());
        assertEquals(share.code, HttpUrl.parse(link).queryParameter("libraryId"));

        card.findViewById(R.id.tv_copy).performClick();
        // Copy puts the bare code on the clipboard, not the link.
        assertEquals(share.code, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // as on a device, the public picture folder lies inside external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Granting the permissions beforehand lets saving go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        card.findViewById(R.id.bt_share).performClick();
        Dialog shareDialog = ShadowDialog.getLatestDialog();
        shareDialog.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved PNG is the first file in the public Pictures folder, and it must decode to the
        // same link as the card.
        File saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(link, decodeQr(BitmapFactory.decodeFile(saved.getPath())));
        // the system share sheet, which nothing on the card opens yet, gets the saved picture
        qr.nativeShare(saved);
        // nativeShare starts a chooser. The send intent sits in its EXTRA_INTENT, and the image
        // URI is that intent's EXTRA_STREAM.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(link, decodeQr(BitmapFactory.decodeStream(main.getContentResolver().openInputStream(stream))));
        shareDialog.findViewById(R.id.tv_friend).performClick();
        Intent[] toWeChat = new Intent[1];
        // This share starts its activity later. The array cell lets the lambda keep the intent it
        // took from the queue.
        waitFor(() -> (toWeChat[0] = nextStarted()) != null);
        // The target is the messaging app's package. Its image bytes extra must hold the same QR
        // picture.
        assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
        byte[] image = toWeChat[0].getByteArrayExtra("_wximageobject_imageData");
        assertEquals(link, decodeQr(BitmapFactory.decodeByteArray(image, 0, image.length)));

        // another user scans the card with Main's scanner and gets the library
        storeSession("13800000002");
        ((ViewGroup) main.findViewById(R.id.bottom_view)).getChildAt(2).performClick();
        // The scanner is opened through a bottom-bar button that reacts after a delay, so 400 ms
        // of clock are run. The next loop drops the plain started intents this left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        while (nextStarted() != null) ;
        // The scanner's answer is faked with result code 200 and the link as scanData. Main then
        // starts the link screen, which links library 1 to the second user.
        shadowOf(main).receiveResult(scan, 200, new Intent().putExtra("resultType", 200).putExtra("scanData", link));
        ProductLinkCodeActivity linkScreen = Robolectric.buildActivity(ProductLinkCodeActivity.class, nextStarted()).setup().get();
        waitFor(linkScreen::isFinishing);
        assertTrue(server.store().userByPhone("13800000002").libraries.contains(1));
    }

    private UserInfoEditActivity openEditor() {
        MainActivity main = openMeTab();
        meTab(main).getView().findViewById(R.id.persoon_info).performClick();
        // The editor is built from the intent that the Me tab's profile button started.
        return Robolectric.buildActivity(UserInfoEditActivity.class, nextStarted()).setup().get();
    }

    private static NumberPicker wheel(View view, int index) {
        // The search is breadth first, so index counts NumberPickers in the order their levels are
        // reached. get throws if fewer are found.
        List<View> found = new ArrayList<>();
        List<View> queue = new ArrayList<>(List.of(view));
        while (!queue.isEmpty()) {
            View v = queue.remove(0);
            if (v instanceof NumberPicker) found.add(v);
            else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return (NumberPicker) found.get(index);
    }

    /** Turns a wheel on by one item, as a finger does. */
    private static void turn(NumberPicker wheel) {
        // The wheel shows three items, so a third of its height is one item, in the direction a
        // downward finger moves it.
        wheel.scrollBy(0, -wheel.getHeight() / 3);
    }

    @Test
    public void profileChangesNameSexAndAreaAndSavesThem() {
        // The area list is fetched from the stub file host instead of the app's own address.
        UserInfoEditActivity.areaUrl = StubServer.FILE_HOST + "Area.json";
        UserInfoEditActivity edit = openEditor();
        TextView name = edit.findViewById(R.id.et_name);
        TextView area = edit.findViewById(R.id.tv_area);
        assertEquals("张三", name.getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_gilre)).isChecked());
        assertEquals("北京 北京", area.getText().toString());

        name.performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("王五");
        nameDialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("王五", name.getText().toString());
        edit.findViewById(R.id.rb_boy).performClick();

        area.performClick();
        // The wait lasts until a dialog other than the name dialog is showing and its first wheel
        // has been laid out, because turn needs a height above zero.
        waitDrawn(() -> ShadowDialog.getLatestDialog() != nameDialog
                && wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).getHeight() > 0);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(wheel(picker, 0));
        // One frame runs between the two turns, so the first wheel's change is handled before the
        // second is turned.
        waitDrawn(() -> true);
        turn(wheel(picker, 1));
        clickText(picker, "确定");
        // The chosen area joins its two parts with two spaces, while the stored one shown at first
        // uses one space.
        assertEquals("广东  深圳", area.getText().toString());

        edit.findViewById(R.id.bt_sure).performClick();
        waitFor(edit::isFinishing);
        Store.User user = server.store().userByPhone(USER);
        // The store holds sex 0 after rb_boy was checked, and the area is kept with the same two
        // spaces.
        assertEquals("王五 0 广东  深圳", user.name + " " + user.sex + " " + user.area);
        assertEquals("王五", LocalFlagManager.getUserInfo().getName());
    }

    private static void write(int color, Bitmap.CompressFormat format, OutputStream out) throws Exception {
        // The bitmap is a solid 64×64 colour, so any pixel can be compared after encoding. The
        // stream is closed here.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(format, 90, out);
        out.close();
    }

    /** Android's numeric-address check parses literals only; Robolectric's resolves names too. */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
    public static class LiteralAddresses {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                // Only strings of digits and dots, or strings containing a colon, are resolved.
                // Names such as "localhost" give null, which makes the caller treat them as host
                // names.
                return address.matches("[\\d.]+|.*:.*") ? InetAddress.getByName(address) : null;
            } catch (UnknownHostException e) {
                return null;
            }
        }
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void avatarIsPickedCroppedUploadedToTheObjectStoreAndSetOnTheProfile() throws Exception {
        // for an IP endpoint the OSS SDK 2.9.5 sends a Host header from a setting the app never makes;
        // for a host name it sends the key as the whole path to that host
        OssClient.endpoint = "http://localhost:81";
        UserInfoEditActivity edit = openEditor();

        edit.findViewById(R.id.iv_head).performClick();
        // Clicking the avatar first requests permissions. Once they are granted, the gallery pick
        // is started for a result.
        grantRequested(edit);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery holds a red photo
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // A MediaStore row whose stream receives a red PNG plays the gallery photo that is
        // returned to the editor.
        Uri picked = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        write(Color.RED, Bitmap.CompressFormat.PNG, edit.getContentResolver().openOutputStream(picked));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // Durban's crop screen gets the photo and returns the path of the cropped JPEG
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        String photo = crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY").get(0);
        // The path given to the crop screen must hold the picked photo, which is red at its
        // centre.
        assertEquals(Color.RED, BitmapFactory.decodeFile(photo).getPixel(32, 32));
        File cropped = new File(crop.getStringExtra("AlbumCrop.KEY_INPUT_DIRECTORY"), "crop.jpg");
        // The crop result is a blue JPEG written into the directory the crop intent names. Its
        // path is returned in the output list.
        write(Color.BLUE, Bitmap.CompressFormat.JPEG, new FileOutputStream(cropped));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", new ArrayList<>(List.of(cropped.getPath()))));

        waitFor(() -> server.store().userByPhone(USER).imageUrl.startsWith("User/"));
        String key = server.store().userByPhone(USER).imageUrl;
        // The object key follows User/<hex>/0.png.
        assertTrue(key, key.matches("User/[0-9a-f]+/0\\.png"));
        byte[] stored = server.store().objectByKey(key);
        // JPEG is lossy, so the stored object is compared with the cropped file's decoded centre
        // pixel, not with Color.BLUE.
        assertEquals(BitmapFactory.decodeFile(cropped.getPath()).getPixel(32, 32),
                BitmapFactory.decodeByteArray(stored, 0, stored.length).getPixel(32, 32));
        // Once uploaded, the key also reaches the locally stored profile.
        waitFor(() -> key.equals(LocalFlagManager.getUserInfo().getImageUrl()));
    }
}
