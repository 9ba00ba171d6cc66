/*
 * Tests the in-app update flow against the stub server's version list. Building Main, or tapping
 * Settings' update row, asks for versions; acceptUpdate waits for VersionAlterDialog, checks its
 * text and taps 更新. The app then either starts DownloadService, which runDownload builds and runs
 * by hand because Robolectric only records the start, or, when a valid APK for that version is
 * already kept, starts the installer at once. assertInstalls checks that the installer intent
 * points at the kept APK through the FileProvider, and served fetches the same file straight from
 * the stub server for byte comparison.
 */
package oblelio.com.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.mainui.personfragment.SettingActivity;
import oblelio.com.mywidget.AlertDialog.ProgressDialog;
import oblelio.com.mywidget.AlertDialog.VersionAlterDialog;
import oblelio.com.util.donloadapk.DownloadService;
import oblelio.com.util.donloadapk.LoadUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class UpdateTest extends ServerTest {

    /**
     * The description the server sends for the newer version, expected word for word in the
     * dialog.
     */
    private static final String NEWS = "1. 修复已知问题\n2. 提升浏览速度";

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the update dialog, checks the text it shows and taps "更新". */
    private static void acceptUpdate(String description) {
        // The dialog only appears after the version reply arrives, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionAlterDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(description, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        clickText(dialog.getWindow().getDecorView(), "更新");
        assertFalse(dialog.isShowing());
    }

    /** Runs the download the app asked for, as the system would start the service. */
    private static DownloadService runDownload() {
        Intent download = app().getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The service is created and given one start command with flags 0 and start id 1, as the
        // system would do after startService.
        return Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
    }

    private static byte[] served(String file) throws Exception {
        // Fetching the file straight from the stub server gives the reference bytes without going
        // through the app.
        try (InputStream in = new URL(StubServer.FILE_HOST + file).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void assertInstalls(Intent installer, String versionNum) {
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI must come from the app's FileProvider authority and name the APK file kept for
        // that version.
        assertEquals("oblelio.com.fileprovider", installer.getData().getAuthority());
        assertEquals(new File(LoadUtil.getApkPath(versionNum)).getName(), installer.getData().getLastPathSegment());
    }

    @Test
    public void newerVersionAtStartIsDownloadedThenInstalledAndAKeptValidApkInstallsAtOnce() throws Exception {
        // No APK is kept yet, so accepting the update starts a download and shows a progress
        // dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        acceptUpdate(NEWS);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        runDownload();
        // The installer is started once the download completes, and the progress dialog is closed.
        waitFor(() -> app().peekNextStartedActivity() != null);

        Intent installer = app().getNextStartedActivity();
        assertInstalls(installer, "1.1.4");
        assertFalse(progress.isShowing());
        // Android attaches the provider as the manifest declares it; the installer reads through it.
        Robolectric.buildContentProvider(FileProvider.class).create();
        // Reading through the content resolver shows the URI resolves to exactly the bytes the
        // server serves.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(served("apk/oblelio.com-1.1.4.apk"), in.readAllBytes());
        }

        // On the second start the kept APK is valid, so the installer starts at once and no
        // download service is started.
        Robolectric.buildActivity(MainActivity.class).setup();
        acceptUpdate(NEWS);
        assertInstalls(app().getNextStartedActivity(), "1.1.4");
        assertNull(app().getNextStartedService());
    }

    @Test
    public void damagedKeptApkIsDownloadedAgainAndAFailedDownloadSaysSo() throws Exception {
        // A 3-byte file at the APK path fails the check, so accepting deletes it and downloads
        // again.
        File kept = new File(LoadUtil.getApkPath("1.1.4"));
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        Robolectric.buildActivity(MainActivity.class).setup();
        acceptUpdate(NEWS);
        assertFalse(kept.exists());

        // With the server stopped, the download fails: the toast says so, the progress dialog
        // closes and no installer starts.
        server.stop();
        runDownload();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        // With versions of orderNum above 13 removed, no dialog or toast may appear during the
        // wait.
        server.store().versions.removeIf(v -> v.orderNum > 13);
        Robolectric.buildActivity(MainActivity.class).setup();

        // The reply comes from a background request, so the looper is idled repeatedly for 1.5 s
        // of wall-clock time.
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionArrivingAfterMainIsClosedShowsNoDialog() {
        // an uncaught error on Android's main thread ends the app
        List<Throwable> crashes = new ArrayList<>();
        // A crash on the main thread would not fail the test by itself, so the handler collects
        // such errors; it is restored in finally so later tests keep the usual behaviour.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Two back presses are needed before Main finishes, which the assertion confirms while
            // the reply is still held back.
            synchronized (server.store()) {     // the version reply waits until Main is closed
                MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
                screen.onBackPressed();
                screen.onBackPressed();
                assertTrue(screen.isFinishing());
            }
            long until = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // After Main is gone, the late version reply must neither crash nor show a dialog.
        assertEquals(List.of(), crashes);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsUpdateRowDownloadsThisAppsNewerVersionOrSaysItIsTheLatest() throws Exception {
        storeSession("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.update).performClick();
        acceptUpdate(NEWS);
        DownloadService service = runDownload();
        // Once the service stops itself, the file on disk must equal the served APK byte for byte.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertArrayEquals(served("apk/oblelio.com-1.1.4.apk"), Files.readAllBytes(new File(LoadUtil.getApkPath("1.1.4")).toPath()));

        // With no newer version left, a second tap gives the "already latest" toast instead of a
        // dialog.
        server.store().versions.removeIf(v -> v.orderNum > 13);
        settings.findViewById(R.id.update).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
