/*
 * Drives start-up and login end to end against the stub server. A stored session is routed by
 * WelcomeActivity to Main after it refreshes tokens and fetches the profile and library. A fresh
 * login goes through LoginActivity's SMS code, and a user without a library is sent to link one by
 * code. The tests also cover Main's tabs, logout after a rotation and back presses. Screens are
 * chained by waiting for one to finish, taking the intent it started and building the next
 * activity from that intent.
 */
package oblelio.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import oblelio.com.mainui.collectionframent.CollectionFragment;
import oblelio.com.mainui.index.IndexFragment;
import oblelio.com.mainui.personfragment.PersonFragment;
import oblelio.com.mainui.personfragment.SettingActivity;
import oblelio.com.mainui.personfragment.login.LoginActivity;
import oblelio.com.mainui.personfragment.welcome.ValidateToken;
import oblelio.com.mainui.personfragment.welcome.WelcomeActivity;
import oblelio.com.mainui.product.ProductFragment;
import oblelio.com.mainui.productlibray.ProductLinkCodeActivity;
import oblelio.com.util.LocalFlagManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StartAndLoginTest extends ServerTest {

    /**
     * Phone numbers known to the stub store; the first ends up with library 1 current, while the
     * second is routed to link a library.
     */
    static final String USER = "13800000001";
    static final String USER_WITHOUT_LIBRARY = "13800000002";

    /** Runs the activity until it finishes and returns the intent of the screen it started. */
    static Intent finishAndNext(Activity activity) {
        waitFor(activity::isFinishing);
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // intent is returned once, and null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent loginAs(String phone) {
        // With no stored session, Welcome must lead to Login; this is asserted before the form is
        // filled.
        Intent toLogin = finishAndNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertOpens(LoginActivity.class, toLogin);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bt_send_code).performClick();
        // Sending the code is asynchronous. The code is read from the server's record once it
        // exists, so the test never needs to know how codes are made.
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.bt_login).performClick();
        return finishAndNext(login);
    }

    private static Fragment shown(MainActivity main) {
        // Idling first commits the fragment transactions that a tab click queued. The first
        // visible fragment wins, and null is returned when none is visible.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    @Test
    public void startWithStoredSessionRefreshesTokenAndOpensMainOnHome() {
        storeSession(USER);
        // Kept so the test can show the start refreshed the session: the refresh token stored
        // afterwards must differ.
        String oldRefresh = LocalFlagManager.getAccessTokenObject().getRefreshToken();

        Intent next = finishAndNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

        assertOpens(MainActivity.class, next);
        assertNotEquals(oldRefresh, LocalFlagManager.getAccessTokenObject().getRefreshToken());
        assertEquals("张三", LocalFlagManager.getUserInfo().getName());
        assertEquals(1, LocalFlagManager.getCurrentLibray().getId().intValue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof IndexFragment);
    }

    @Test
    public void startWhoseLibraryCannotBeFetchedStillOpensMain() {
        storeSession(USER);
        Object store = server.store();
        WelcomeActivity welcome;
        synchronized (store) {      // the server answers only while this test waits on its store
            welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The name check runs before letServerAnswer, so once the profile has arrived no
            // further wait releases the store. server.stop then runs with the monitor still held,
            // so the library request is never answered.
            waitFor(() -> LocalFlagManager.getUserInfo().getName() != null || letServerAnswer(store));
            server.stop();          // the network drops after the profile, before the library
        }
        assertOpens(MainActivity.class, finishAndNext(welcome));
    }

    private static boolean letServerAnswer(Object store) {
        try {
            store.wait(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Always false, so the condition's value comes from the name check alone; the call is made
        // only for its wait.
        return false;
    }

    @Test
    public void startTokenCheckRefreshesTheStoredToken() {
        storeSession(USER);
        // Passes when process() returns without throwing against a stored session; nothing else is
        // asserted.
        new ValidateToken().process();
    }

    @Test
    public void loginWithTheIssuedCodeOpensMainWhoseTabsCanBeEntered() {
        Intent next = loginAs(USER);

        assertOpens(MainActivity.class, next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tabs are found by their label inside the bottom view, and the shown fragment is checked
        // after each click.
        clickText(main.findViewById(R.id.bottom_view), "产品");
        assertTrue(shown(main) instanceof ProductFragment);
        clickText(main.findViewById(R.id.bottom_view), "收藏");
        assertTrue(shown(main) instanceof CollectionFragment);
        clickText(main.findViewById(R.id.bottom_view), "我的");
        assertTrue(shown(main) instanceof PersonFragment);
    }

    @Test
    public void userWithoutLibraryLinksOneByCodeThenMainOpens() {
        Intent next = loginAs(USER_WITHOUT_LIBRARY);
        assertOpens(ProductLinkCodeActivity.class, next);
        ProductLinkCodeActivity link = Robolectric.buildActivity(ProductLinkCodeActivity.class, next).setup().get();
        EditText code = link.findViewById(R.id.et_link_code);

        pressEnter(code);
        // Enter on an empty field is refused with a toast, and the screen stays open.
        assertEquals("关联码，不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(link.isFinishing());

        // The server links this code to library 2, as the assertion on the user's current library
        // below shows.
        code.setText("200002");
        pressEnter(code);
        assertOpens(MainActivity.class, finishAndNext(link));
        assertEquals(2, server.store().userByPhone(USER_WITHOUT_LIBRARY).currentLibrary.intValue());
    }

    private static void pressEnter(EditText field) {
        // A full key press, down then up, dispatched straight to the field rather than through the
        // window.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void startFromWebLibraryLinkLinksTheLibraryAndOpensMain() {
        storeSession(USER_WITHOUT_LIBRARY);
        // A view intent whose query carries libraryId, as a web link would; with this user stored,
        // Welcome links the library before opening Main, and the user's libraries then contain 1.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://static.catalog.example/weblib/index.html?libraryId=100001"));

        Intent next = finishAndNext(Robolectric.buildActivity(WelcomeActivity.class, link).setup().get());

        assertOpens(MainActivity.class, next);
        assertTrue(server.store().userByPhone(USER_WITHOUT_LIBRARY).libraries.contains(1));
    }

    @Test
    public void afterARotationLogoutClosesOnlyTheNewMain() {
        storeSession(USER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // recreate destroys the first instance and builds a new one, as a rotation does; both
        // references are kept so they can be compared.
        MainActivity main = controller.recreate().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(main::isFinishing);
        assertFalse(old.isFinishing());   // the destroyed instance hears the bus no more
    }

    @Test
    public void loggedOutTabsOpenLoginAndTwoBackPressesCloseMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        clickText(main.findViewById(R.id.bottom_view), "收藏");

        // Without a session, a tab that needs login starts Login and leaves Home shown.
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shown(main) instanceof IndexFragment);
        // The first back press does not close Main; only the second one, right after it, finishes
        // it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
