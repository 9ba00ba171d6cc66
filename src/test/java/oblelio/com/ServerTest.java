/*
 * Base for the Robolectric UI tests. Before each test it resets static state that outlives a
 * test's Application: the Picasso provider, the image host, the bus subscribers, the FileProvider
 * cache and LocalBroadcastManager. It then starts a StubServer and points the HTTP host at it.
 * After each test it tears Glide down, clears the bus again, restores the token lifetime and stops
 * the server. storeSession asks the running server for tokens, so it only works between the two
 * hooks.
 */
package oblelio.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.netconnect.MyHttpURL;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Starts the replacement server around each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * The running server. A test may stop it and assign a new one; stopServer stops whichever
     * instance is set at the end.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Android starts the providers that library manifests declare; Robolectric does not.
        Robolectric.setupContentProvider(Class.forName("com.squareup.picasso.PicassoProvider")
                .asSubclass(android.content.ContentProvider.class), "oblelio.com.com.squareup.picasso");
        // These hosts are set before any screen is built, so every request the test makes goes to
        // the local stub.
        MyHttpURL.hostUrl = "127.0.0.1";
        ImageLoad.stagingHost = StubServer.FILE_HOST;
        // changeStaging runs after stagingHost is assigned, so image URLs are built against the
        // stub's file host.
        ImageLoad.changeStaging();
        server = StubServer.start();
        dropBusReceivers();
        // FileProvider keeps the roots of the first Application it saw; each test has a new one.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Dropping the singleton makes the next getInstance bind to this test's Application
        // instead of the previous one.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Drops the receivers that screens of earlier tests leave on the app-wide bus, as a new process
     * would: else they reload with Glide requests of a stopped engine.
     */
    @SuppressWarnings("unchecked")
    private static void dropBusReceivers() {
        // Reaches through the bus to the PublishSubject it wraps and swaps that subject's
        // subscriber array for the shared empty one, as if every receiver had unsubscribed. This
        // depends on the private field names bus, actual, subscribers and EMPTY.
        Object subject = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RxBusUtils.class, "bus"), "actual");
        ((AtomicReference<Object>) ReflectionHelpers.getField(subject, "subscribers"))
                .set(ReflectionHelpers.getStaticField(PublishSubject.class, "EMPTY"));
    }

    @After
    public void stopServer() {
        // Each test has a new Application whose start initialises Glide again: let the old one
        // finish its callbacks now, not in the next test.
        Glide.tearDown();
        dropBusReceivers();
        // Ten minutes again, so a lifetime that one test changed does not carry into the next.
        StubServer.accessTokenLifetimeMillis = 10 * 60 * 1000L;
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round checks the condition, runs the main looper's queued tasks, then sleeps 10 ms
        // so background threads can progress. A condition that is already true returns at once,
        // without idling the looper.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each idle, so a run can overshoot thirty seconds by
            // one idle and one sleep.
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the nearest clickable view around the first view showing this text. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) fail("no view shows " + text);
        View view = found.get(0);
        // Climbs from, for example, a tab's label to its clickable container. If nothing on the
        // way up is clickable, it stops at the topmost View parent.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Answers the permission request that the screen made last as a user would: grants it. */
    protected static void grantRequested(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Grants on the application shadow first, so later permission checks agree with the result
        // delivered next.
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivers the result straight to the screen's handler, synchronously, in place of the
        // framework's dialog round trip.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Stores tokens and a profile for this user, as a finished login leaves them. */
    protected void storeSession(String phone) {
        // Index 0 is the access token and index 1 the refresh token, as stored below.
        String[] tokens = server.issueTokens(phone);
        SmsAuthenticateResultModel model = new SmsAuthenticateResultModel();
        model.setAccessToken(tokens[0]);
        model.setRefreshToken(tokens[1]);
        LocalFlagManager.saveAccessTokenObject(model);
        UserProfileDto profile = new UserProfileDto();
        profile.setPhone(phone);
        LocalFlagManager.saveUserInfo(profile);
    }

    /** Stores a session for this user, as storeSession does, with library 1 as the current one. */
    protected void storeSessionWithLibrary1(String phone) {
        storeSession(phone);
        UserProductLibraryDto library = new UserProductLibraryDto();
        library.setId(1);
        LocalFlagManager.saveCurrentUserProductLibrau(library);
    }
}
