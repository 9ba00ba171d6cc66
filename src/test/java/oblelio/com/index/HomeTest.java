/*
 * Robolectric tests drive the Home tab of MainActivity against the local test server, covering the
 * library logo and description, the history grid, the banner, pull-to-refresh, the image cache and
 * the error toasts. openMain stores a session, or none for the logged-out case, and then builds
 * Main, whose first tab is Home. The private helpers then find views inside that tab. Loading is
 * asynchronous, so tests poll with waitFor, and one test holds the server store's lock to delay
 * replies until Main is gone.
 */
package oblelio.com.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zendevex.wsbaselib.imageload.GlideCatchUtil;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wscustomview.AutoSwipeRefreshLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.entrygen.ProductCountDto;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.index.GeneralWebViewActivityActivity;
import oblelio.com.mainui.index.LibraryInfoFragment;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.util.LocalFlagManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTest {

    static final String USER = "13800000001";
    static final String DESCRIBE = "客厅与餐厅的沙发、椅子和灯具样品。";

    /**
     * Kept so that tests can run Main's close lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Opens Main as a start with a stored session (or none) does; Home is its first tab. */
    private void openMain(String phone) {
        if (phone != null) {
            // Stores a session together with library 1 as the current library.
            storeSessionWithLibrary1(phone);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private GridLayout history() {
        return main.findViewById(R.id.gl);
    }

    private TextView text(int index, int id) {
        return history().getChildAt(index).findViewById(id);
    }

    private ViewPager pager() {
        // The banner's first child is its ViewPager, with one child per image.
        return (ViewPager) ((Banner) main.findViewById(R.id.bannerContainer)).getChildAt(0);
    }

    private static boolean loaded(View view) {
        // An image counts as loaded once it has a drawable.
        return ((ImageView) view).getDrawable() != null;
    }

    /** A finger drags the list down and lets go. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // DOWN at y 10, MOVE to 60 and then 400, UP at 400, spaced 20 ms apart at x 100: a
        // 390-pixel drag.
        int[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // Robolectric runs no view animation to its end: end the spinner's own, as drawing would.
        ViewGroup group = (ViewGroup) layout;
        // The spinner is the first child when that child is an ImageView, otherwise the second.
        View spinner = group.getChildAt(group.getChildAt(0) instanceof ImageView ? 0 : 1);
        try {
            // onAnimationEnd is protected, so it is reached by reflection; failing to find or call
            // it fails the test.
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedInHomeShowsLibraryAndHistoryAndRefreshesOnPull() {
        openMain(USER);
        waitFor(() -> history().getChildCount() == 1 && loaded(history().getChildAt(0).findViewById(R.id.iv_main))
                && loaded(main.findViewById(R.id.iv_logo)));
        assertEquals("SF-102", text(0, R.id.tv_name).getText().toString());
        assertEquals("单人皮沙发", text(0, R.id.tv_module).getText().toString());
        // The library description is also kept locally as the current library.
        assertEquals(DESCRIBE, LocalFlagManager.getCurrentLibray().getDescribe());

        // Records a view of p1 through the app's own API client, blocking until the server
        // answers, so the next refresh returns a second history entry.
        ProductCountDto view = new ProductCountDto();
        view.setType(1);
        view.setProductId("p1");
        BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class).productCount(view).blockingFirst();
        pullDown(main.findViewById(R.id.auto));
        waitFor(() -> history().getChildCount() == 2);
        // After the pull, the newly viewed product is listed first.
        assertEquals("SF-301", text(0, R.id.tv_name).getText().toString());

        history().getChildAt(0).performClick();
        // A tile opens the detail screen with its product id as the FLAG_PRODUCT_ID extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));

        // Both the logo and the info text open LibraryInfoFragment showing the description.
        main.findViewById(R.id.iv_logo).performClick();
        assertEquals(DESCRIBE, infoText());
        main.findViewById(R.id.tv_info).performClick();
        assertEquals(DESCRIBE, infoText());
    }

    private String infoText() {
        // Idling lets the fragment transaction commit before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryInfoFragment && f.isAdded()) {
                String s = ((TextView) f.getView().findViewById(R.id.tv_info)).getText().toString();
                ((LibraryInfoFragment) f).dismiss();
                // Dismissing and idling again removes the dialog, so the next open is found fresh;
                // null means no dialog was added.
                shadowOf(Looper.getMainLooper()).idle();
                return s;
            }
        }
        return null;
    }

    @Test
    public void bannerShowsEveryImageTurnsByItselfAndOpensItsLink() {
        openMain(USER);
        ViewPager pager = pager();
        waitFor(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));
        assertEquals(0, pager.getCurrentItem());
        // Three seconds of looper time turn the banner once by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());

        pager.getChildAt(1).performClick();
        // Image 1 has no link, so nothing starts; image 0 opens the web screen with its link.
        assertNull(shadowOf(main).getNextStartedActivity());
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralWebViewActivityActivity.class.getName(), web.getComponent().getClassName());
        GeneralWebViewActivityActivity page = Robolectric.buildActivity(GeneralWebViewActivityActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1:81/files/web/promo1.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        controller.pause().stop().destroy();
        // Ten more seconds after Main is destroyed leave the page at 1, so the turning stops with
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void imageCacheHelpersClearTheCacheWhenCalledOnTheMainThread() {
        openMain(USER);
        File cache = new File(main.getCacheDir(), "image_catch");
        // Waiting for more than one entry in "image_catch" makes sure something is cached before
        // clearing.
        waitFor(() -> loaded(main.findViewById(R.id.iv_logo)) && cache.list() != null && cache.list().length > 1);
        ImageLoad.cleanCache(main);
        // Clearing finishes asynchronously; the size reads "0B" once the cache is empty.
        waitFor(() -> "0B".equals(GlideCatchUtil.getInstance().getCacheSize(main)));
        assertEquals(0, ImageLoad.get().clearDiskCache(main), 0);
        ImageLoad.get().test();
    }

    @Test
    public void mainClosedWhileHomeLoadsTakesNoLateReply() throws Exception {
        server.store().versions.removeIf(v -> v.orderNum > 13);
        openMain(USER);
        waitFor(() -> history().getChildCount() == 1);
        controller.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        // Errors that no subscriber can receive go to RxJava's global handler; it is swapped for
        // one that collects them and restored in finally for later tests.
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            synchronized (server.store()) {   // the server answers once Main is closed
                // Main is built and closed while the lock is held, so its requests can be answered
                // only afterwards.
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                controller.pause().stop().destroy();
            }
            // Idles the main looper for up to ten seconds, stopping early at the first collected
            // error.
            for (long end = System.currentTimeMillis() + 10_000; crashes.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
        // Comparing with an empty list makes a failure print the collected errors.
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void loggedOutHomeShowsThePublicLibraryAndStoresIt() {
        openMain(null);
        // Logged out, Home shows the public library: five history tiles and two banner images.
        waitFor(() -> history().getChildCount() == 5 && pager().getChildCount() == 2
                && loaded(main.findViewById(R.id.iv_logo)));
        assertEquals("SF-301", text(0, R.id.tv_name).getText().toString());
        // The public library is stored as the current one, with its id, name, logo path and
        // description.
        UserProductLibraryDto stored = LocalFlagManager.getCurrentLibray();
        assertEquals(1, stored.getId().intValue());
        assertEquals("家居样品库", stored.getName());
        assertEquals("img/lib1-logo.png", stored.getLogo());
        assertEquals(DESCRIBE, stored.getDescribe());
    }

    @Test
    public void failingLoadStopsTheSpinnerAndShowsTheServerMessage() {
        // This phone number has no library on the server; the load fails, the spinner stops and
        // the server's message is toasted.
        openMain("13800000002");
        AutoSwipeRefreshLayout auto = main.findViewById(R.id.auto);
        waitFor(() -> !auto.isRefreshing());
        assertEquals("您还没有关联产品库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingPublicLibraryLoadStopsTheSpinnerAndShowsTheServerMessage() {
        // Pointing the public library at id 99, which the store lacks, makes the load fail with
        // the server's message.
        server.store().publicLibraryId = 99;
        openMain(null);
        AutoSwipeRefreshLayout auto = main.findViewById(R.id.auto);
        waitFor(() -> !auto.isRefreshing());
        assertEquals("产品库不存在", ShadowToast.getTextOfLatestToast());
    }
}
