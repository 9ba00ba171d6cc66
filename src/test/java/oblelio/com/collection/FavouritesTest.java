/*
 * Exercises the favourites tab of Main and the CollActivity folder screen against the stub store
 * of user 1 with library 1. The tests cover listing and reloading folders; creating, renaming and
 * deleting them; paging a folder's products twenty at a time; removing products; and downloading
 * packages and PDFs. Each test seeds or edits server.store() directly, builds screens through
 * openTab and openFolder, acts through views, and polls with waitShown, which also advances the
 * looper's clock. The two seeded folders and their products come from the store's initial data.
 */
package oblelio.com.collection;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;


import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.app.MyApp;
import oblelio.com.mainui.collectionframent.CollActivity;
import oblelio.com.mainui.collectionframent.CollAdapter;
import oblelio.com.mainui.collectionframent.CollectionFragment;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.zipmanager.LocalFileManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;

/** The "收藏" tab of Main (the user's folders) and the folder screen it opens. */
@SuppressWarnings("unchecked")
public class FavouritesTest extends ServerTest {

    static final String USER = "13800000001";

    /**
     * Set by openTab and read afterwards. tab is the CollectionFragment's root view and stays null
     * until the tab is opened.
     */
    private MainActivity main;
    private View tab;

    /** Stores a session with library 1 current, starts Main, opens "收藏" and waits for the folders. */
    private RecyclerView openTab() {
        storeSessionWithLibrary1(USER);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(main.findViewById(R.id.bottom_view), "收藏");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Main holds several tab fragments; only the CollectionFragment supplies the view.
            if (f instanceof CollectionFragment) tab = f.getView();
        }
        RecyclerView grid = grid(tab.findViewById(R.id.pmr));
        // The count is read from the server, so folders a test added before openTab are waited for
        // too. Requiring a laid-out child makes sure rows exist before they are read.
        int folders = server.store().foldersOf(1).size();
        waitShown(() -> grid.getAdapter().getItemCount() == folders && grid.getChildCount() > 0);
        return grid;
    }

    /** Taps the folder in the tab and starts the screen it asks for. */
    private CollActivity openFolder(RecyclerView folders, int position) {
        row(folders, position).performClick();
        // The tap must start CollActivity. The activity is built from that very intent, so the
        // extras it carries reach the screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CollActivity.class, open).setup().get();
    }

    static void waitShown(BooleanSupplier condition) {
        waitFor(() -> {
            // Unlike plain waitFor, each round also moves the main looper's clock ahead by 50 ms,
            // so posts delayed by animations and timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static RecyclerView grid(View list) {
        return ((PullLoadMoreRecyclerView) list).getRecyclerView();
    }

    static View row(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, hence
        // the scroll and the idle first.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the rows laid out on screen show, in order. */
    static List<String> shown(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only attached rows are read, so for a long list this is the window on screen, not the
        // whole adapter.
        for (int i = 0; i < grid.getChildCount(); i++) names.add(text(grid.getChildAt(i), R.id.tv_name));
        return names;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses "确认" (the negative button) of the confirmation just shown, after checking its question. */
    static void confirm(String question) {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    static void pullDown(View list) {
        // The PullLoadMoreRecyclerView's first child is taken as its swipe layout.
        View swipe = ((ViewGroup) list).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // The finger moves 600 px down in ten steps of 60 px, from y=10 to y=610, over 100 ms,
            // and is lifted at 120 ms.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // The layout reports the pull when its spinner view hears that its animation ended, which a
        // drawn frame tells it; Robolectric runs the animation without drawing, so tell the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This relies on the swipe layout's private field mCircleView.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
    }

    private void addFolder(String name) {
        Store.Folder folder = new Store.Folder();
        // The store hands out the id. The folder is owned by user 1, so foldersOf(1) returns it
        // last.
        folder.id = server.store().nextFolderId();
        folder.userId = 1;
        folder.favoritesName = name;
        server.store().folders.add(folder);
    }

    private List<String> serverFolders() {
        List<String> names = new ArrayList<>();
        // Kept in the store's list order, which the tests compare with the order on screen.
        for (Store.Folder f : server.store().foldersOf(1)) names.add(f.favoritesName);
        return names;
    }

    @Test
    public void tabListsFoldersAndReloadsOnPullAndOnBusEvents() {
        RecyclerView grid = openTab();
        // From the seed data: 客厅 holds two products with p1 first, so its cover is p1's image; 卧室
        // is empty.
        assertEquals(asList("客厅", "卧室"), shown(grid));
        assertEquals("2", text(row(grid, 0), R.id.tv_number));
        assertEquals("0", text(row(grid, 1), R.id.tv_number));
        assertEquals("img/p1.png", ((CollAdapter) grid.getAdapter()).getItem(0).getImg());

        // Removing p1 on the server changes nothing on screen until a reload. After the pull, the
        // count is 1 and the cover becomes p3's image.
        server.store().folder(1).productIds.remove("p1");
        pullDown(tab.findViewById(R.id.pmr));
        waitShown(() -> text(row(grid, 0), R.id.tv_number).equals("1"));
        assertEquals("img/p3.png", ((CollAdapter) grid.getAdapter()).getItem(0).getImg());

        server.store().folders.clear();
        // The bus event reloads without a pull. With no folders, the list empties and the empty
        // message shows.
        RxBusUtils.post("collchange", "");
        waitShown(() -> grid.getAdapter().getItemCount() == 0 && tab.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);

        addFolder("书房");
        // The other bus event reloads as well, and one folder is enough to hide the empty message
        // again.
        RxBusUtils.post("load_new_libaray", "");
        waitShown(() -> shown(grid).equals(asList("书房")) && tab.findViewById(R.id.tv_msg).getVisibility() == View.GONE);
    }

    @Test
    public void addCreatesANamedFolderAndRefusesEmptyOrSpacedNames() {
        RecyclerView grid = openTab();
        tab.findViewById(R.id.iv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        View sure = dialog.findViewById(R.id.tv_sure);

        // Names are checked before any request: an empty name, or one with a leading or trailing
        // space, is refused with a toast and the dialog stays open.
        sure.performClick();
        assertEquals("收藏夹名字不能为空", ShadowToast.getTextOfLatestToast());
        for (String spaced : asList(" 书房", "书房 ")) {
            name.setText(spaced);
            sure.performClick();
            assertEquals("首个字母或尾部字母不能为空", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());

        name.setText("书房");
        sure.performClick();
        // The new folder is appended at the end, both on screen and in the store.
        waitShown(() -> shown(grid).equals(asList("客厅", "卧室", "书房")));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("客厅", "卧室", "书房"), serverFolders());
    }

    @Test
    public void editModeDeletesTappedFoldersAfterAskingAndRenamesOne() {
        // Seven folders in all, so the last one is reached later by scrolling the list.
        for (String name : asList("书房", "厨房", "阳台", "客房", "儿童房")) addFolder(name);
        RecyclerView grid = openTab();
        tab.findViewById(R.id.head_right).performClick();
        assertEquals("取消", text(tab, R.id.head_right));

        // In edit mode, a tap on a row asks to delete the folder instead of opening it.
        row(grid, 0).performClick();
        confirm("删除文件夹？");
        // Only the first two rows are compared, because how many rows fit on screen varies.
        waitShown(() -> shown(grid).subList(0, 2).equals(asList("卧室", "书房")));
        assertEquals(asList("卧室", "书房", "厨房", "阳台", "客房", "儿童房"), serverFolders());

        // Renaming keeps the folder's place: 卧室 becomes 主卧, still first on screen and in the
        // store.
        row(grid, 0).findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("输入收藏夹新名", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) dialog.findViewById(R.id.et_name)).setText("主卧");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitShown(() -> shown(grid).get(0).equals("主卧"));
        assertEquals(asList("主卧", "书房", "厨房", "阳台", "客房", "儿童房"), serverFolders());

        // the last one, from the bottom of the list: the rows around it stay in view
        row(grid, 5).performClick();
        confirm("删除文件夹？");
        // Two waits: first for the server to drop the folder, then for the reloaded list to show
        // its neighbour 客房 without 儿童房.
        waitShown(() -> serverFolders().size() == 5);
        waitShown(() -> shown(grid).contains("客房") && !shown(grid).contains("儿童房"));
    }

    @Test
    public void aFailedFolderDeleteClosesTheLoadingDialogAndSaysWhy() {
        RecyclerView grid = openTab();
        tab.findViewById(R.id.head_right).performClick();
        // another device has deleted the folder meanwhile
        server.store().folders.remove(server.store().folder(1));
        // The delete request now fails on the server, and its message is expected as the toast.
        row(grid, 0).performClick();
        confirm("删除文件夹？");
        waitShown(() -> "收藏夹不存在".equals(ShadowToast.getTextOfLatestToast()));
        // the loading dialog that the request showed is closed again
        Dialog loading = ShadowDialog.getLatestDialog();
        // An exact class check: the loading dialog is a plain Dialog, not the AlertDialog that
        // asked for confirmation.
        assertEquals(Dialog.class, loading.getClass());
        assertFalse(loading.isShowing());
    }

    /** Puts 21 more products into "客厅", after its own two. */
    private void addLamps() {
        Store.Folder livingRoom = server.store().folder(1);
        // The 21 lamps plus the two seeded products make 23. The first page therefore holds 20 and
        // the second the last 3, ending with 台灯20 at position 22.
        for (int i = 0; i < 21; i++) {
            Store.Product p = new Store.Product();
            p.id = "lamp" + i;
            p.libraryId = 1;
            p.name = "台灯" + i;
            server.store().products.add(p);
            livingRoom.productIds.add(p.id);
        }
    }

    @Test
    public void folderOpensItsProductsTwentyAPageAndAProductOpensDetail() {
        addLamps();
        CollActivity folder = openFolder(openTab(), 0);
        assertEquals("客厅", text(folder.findViewById(android.R.id.content), R.id.tv_head_title));
        RecyclerView products = grid(folder.findViewById(R.id.rv));
        waitShown(() -> products.getAdapter().getItemCount() == 20);

        // Scrolling far past the end asks for the next page.
        products.scrollBy(0, 100_000);
        waitShown(() -> products.getAdapter().getItemCount() == 23);
        assertEquals("台灯20", text(row(products, 22), R.id.tv_name));

        // Position 1 is the second seeded product, p3. Outside edit mode, a tap on its image opens
        // DetailActivity for that id.
        row(products, 1).findViewById(R.id.iv_main).performClick();
        Intent detail = shadowOf(folder).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainOnTheNextLoadMore() {
        addLamps();
        CollActivity folder = openFolder(openTab(), 0);
        RecyclerView products = grid(folder.findViewById(R.id.rv));
        waitShown(() -> products.getAdapter().getItemCount() == 20);

        // the network is lost while the next page is asked for; then a fresh server answers
        // (the session and the products are given to it again)
        server.stop();
        products.scrollBy(0, 100_000);
        // A page that fails to load shows the message view and adds no rows.
        waitShown(() -> folder.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        // A fresh server starts from seed data only, so the session tokens and the lamps are
        // stored again before the retry.
        server = StubServer.start();
        storeSession(USER);
        addLamps();
        // Scrolling back a little and then down again reaches the end anew. The list must then ask
        // for the failed page again, not for the one after it.
        products.scrollBy(0, -300);
        products.scrollBy(0, 100_000);
        waitShown(() -> products.getAdapter().getItemCount() == 23);
        assertEquals("台灯20", text(row(products, 22), R.id.tv_name));
    }

    @Test
    public void editModeRemovesPickedProductsThenAllFromTheFolder() {
        // The folder now holds p1, p3 and p2, shown by name in that order.
        server.store().folder(1).productIds.add("p2");
        CollActivity folder = openFolder(openTab(), 0);
        View screen = folder.findViewById(android.R.id.content);
        RecyclerView products = grid(folder.findViewById(R.id.rv));
        waitShown(() -> shown(products).equals(asList("三人布艺沙发", "实木餐椅", "单人皮沙发")));

        folder.findViewById(R.id.head_right).performClick();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.bottom_bar).getVisibility());
        // In edit mode, an image tap picks the product instead of opening detail, and the counter
        // shows how many are picked.
        row(products, 0).findViewById(R.id.iv_main).performClick();
        assertEquals("1", text(screen, R.id.tv_count));
        folder.findViewById(R.id.delete).performClick();
        confirm("确认要取消收藏？");
        waitShown(() -> shown(products).equals(asList("实木餐椅", "单人皮沙发")));
        // Only the picked product, p1, is removed on the server; the rest keep their order.
        assertEquals(asList("p3", "p2"), server.store().folder(1).productIds);

        folder.findViewById(R.id.head_right).performClick();
        folder.findViewById(R.id.cb_check_all).performClick();
        assertEquals("2", text(screen, R.id.tv_count));
        folder.findViewById(R.id.delete).performClick();
        confirm("确认要取消收藏？");
        waitShown(() -> products.getAdapter().getItemCount() == 0
                && folder.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        assertTrue(server.store().folder(1).productIds.isEmpty());
    }

    @Test
    public void editModeDownloadsThePickedProductsPackagesAndPdfs() {
        // The permissions are granted up front, so the download starts with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CollActivity folder = openFolder(openTab(), 0);
        RecyclerView products = grid(folder.findViewById(R.id.rv));
        waitShown(() -> products.getAdapter().getItemCount() == 2);

        folder.findViewById(R.id.head_right).performClick();
        folder.findViewById(R.id.cb_check_all).performClick();
        // Each picked product gets two tasks: its zip, keyed by the product id, and its PDF, keyed
        // by getPdfTaskID.
        folder.findViewById(R.id.bt_down_load).performClick();

        DownloadEngine engine = DownloadEngine.create(MyApp.getInstance());
        List<String> tasks = asList("p1", LocalFileManager.getPdfTaskID("p1"), "p3", LocalFileManager.getPdfTaskID("p3"));
        // Waits until all four tasks are known to the engine and are in state 3; getDownloadInfo
        // is null for a task it does not know.
        waitShown(() -> tasks.stream().allMatch(id -> engine.getDownloadInfo(id) != null && engine.getDownloadInfo(id).state == 3));
        for (String id : asList("p1", "p3")) {
            assertTrue(new File(LocalFileManager.getZipPath(id)).length() > 0);
            assertTrue(new File(LocalFileManager.getPdfPath(id)).length() > 0);
        }
        DownloadInfo zip = engine.getDownloadInfo("p1");
        assertEquals("5001", zip.projectId);
        assertEquals("88", zip.clientID);
        assertEquals("编辑", text(folder.findViewById(android.R.id.content), R.id.head_right));
    }

    @Test
    public void aProductOpenedWhileItsFolderDownloadEndsShowsItDownloaded() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // p5 is put first so that it is row 0; it is the only product picked, so only its
        // downloads start.
        server.store().folder(1).productIds.add(0, "p5");
        CollActivity folder = openFolder(openTab(), 0);
        RecyclerView products = grid(folder.findViewById(R.id.rv));
        waitShown(() -> products.getAdapter().getItemCount() == 3);
        folder.findViewById(R.id.head_right).performClick();
        row(products, 0).findViewById(R.id.iv_main).performClick();
        folder.findViewById(R.id.bt_down_load).performClick();

        // the lamp is opened while its 3D package downloads, which ends before the page has loaded
        DownloadEngine engine = DownloadEngine.create(MyApp.getInstance());
        waitFor(() -> engine.getDownloadInfo("p5") != null);
        // Busy-waits without idling the main looper, so the download ends while the main thread
        // has not yet run anything queued for its end.
        for (long end = System.currentTimeMillis() + 30_000; engine.getDownloadInfo("p5").state != 3; Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // The holder is read directly, not through row(), which would idle the looper and run the
        // queued callbacks before DetailActivity is built.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_main).performClick();
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals("p5", open.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        // Once the looper runs, detail must label the product as downloaded.
        waitShown(() -> text(detail.findViewById(android.R.id.content), R.id.tv_down).equals("已经下载"));
    }
}
