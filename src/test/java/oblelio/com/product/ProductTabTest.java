/*
 * Drives the product tab of MainActivity under Robolectric against the stub server that ServerTest
 * provides. openTab stores a session, builds Main, switches to the tab and waits until the
 * categories, the first grid page and the reload triggered from Home have all settled; every test
 * starts from there. The static helpers (waitShown, grid, shownTexts, clickItem, pullToRefresh,
 * hasText) are also imported by SearchTest. Tests change server.store() between UI actions to
 * check paging, pull-to-refresh, a failed page, an expired token, the category popup, and batch
 * collection and download.
 */
package oblelio.com.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.app.MyApp;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.product.ProductAdapter;
import oblelio.com.mainui.product.ProductFragment;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.zipmanager.LocalFileManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The Products tab of Main, reached with a stored session and the current library 1. */
public class ProductTabTest extends ServerTest {

    /**
     * Phone number used to store the session; SearchTest reads it through ProductTabTest.USER.
     */
    static final String USER = "13800000001";

    /**
     * Both fields are set only by openTab, so a test must call it before using main or tab.
     */
    private MainActivity main;
    private ProductFragment tab;

    /** Stores a session with library 1 as the current one, starts Main and opens the "产品" tab. */
    private View openTab() {
        storeSessionWithLibrary1(USER);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(main.findViewById(R.id.bottom_view), "产品");
        // The tab is found among the fragment manager's fragments; if no ProductFragment is there,
        // tab keeps its old value (null on a fresh instance) and tab.getView() throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductFragment) tab = (ProductFragment) f;
        }
        View root = tab.getView();
        // Four radio buttons match the four categories the test later asserts, "全部" included; a
        // non-empty grid shows the first page has arrived.
        waitShown(() -> ((RadioGroup) root.findViewById(R.id.rg)).getChildCount() == 4 && !shownTexts(grid(root)).isEmpty());
        // Home's first load ends with the history and posts load_new_libaray on its way, which
        // reloads this tab: let that reload finish before the test picks anything.
        waitShown(() -> ((ViewGroup) main.findViewById(R.id.gl)).getChildCount() > 0);
        // The 500 ms is wall-clock time, while each waitShown round advances the paused main
        // looper by 50 ms, so work posted late during the reload still runs before the test acts.
        long settled = System.currentTimeMillis() + 500;
        waitShown(() -> System.currentTimeMillis() > settled);
        return root;
    }

    /** Runs the main looper, letting time pass for layout and animations, until the condition holds. */
    static void waitShown(BooleanSupplier condition) {
        // Each check first advances the main looper's clock by 50 ms, so delayed posts, layout and
        // animations get to run between checks.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * PullLoadMoreRecyclerView wraps a RecyclerView; the tests scroll and read that inner view.
     */
    static RecyclerView grid(View root) {
        return ((PullLoadMoreRecyclerView) root.findViewById(R.id.rv)).getRecyclerView();
    }

    /** The product names the grid holds, in order. */
    static List<String> shownTexts(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items, not from laid-out views, so rows scrolled off
        // screen still count; the cast means this only works on grids fed by a ProductAdapter.
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((ProductAdapter) adapter).getItem(i).getName());
        }
        return names;
    }

    static void clickItem(RecyclerView grid, int position) {
        // Scrolling and idling first makes the row's view holder bound; for an off-screen position
        // findViewHolderForAdapterPosition would otherwise return null and the click would throw.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * What the list's SwipeRefreshLayout does when a pull ends: it calls its refresh listener
     * (the widget's spinner animation, which makes that call, is not drawn here).
     */
    static void pullToRefresh(View list) throws Exception {
        // The list's first child is taken to be its SwipeRefreshLayout; its private mListener is
        // read by reflection so the same listener the widget would call is invoked directly.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) list).getChildAt(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Adds products lamp0, lamp1… named 台灯0, 台灯1… to library 1, category 13. With 21 of them the
     * lamp category shows 20 rows on its first page and 22 once the next page arrives, so it also
     * holds one product already in the store.
     */
    private void addLampProducts(int count) {
        for (int i = 0; i < count; i++) {
            Store.Product p = new Store.Product();
            p.id = "lamp" + i;
            p.libraryId = 1;
            p.categoryId = 13;
            p.name = "台灯" + i;
            p.model = "TL-" + i;
            server.store().products.add(p);
        }
    }

    @Test
    public void browseByCategoryPagesRefreshesAndOpensAProduct() throws Exception {
        addLampProducts(21);
        View root = openTab();
        RadioGroup rg = root.findViewById(R.id.rg);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < rg.getChildCount(); i++) categories.add(((RadioButton) rg.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("全部", "沙发", "椅子", "灯具"), categories);
        RecyclerView grid = grid(root);

        // The chair category holds exactly two products, shown with their name and model text.
        clickText(rg, "椅子");
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("实木餐椅", "办公转椅")));
        assertTrue(hasText(grid, "实木餐椅") && hasText(grid, "CH-305"));

        clickText(rg, "灯具");
        // First page: 20 rows. Scrolling to the end loads the rest, giving 22. A second scroll to
        // the end must add nothing, checked after 300 ms of idling.
        waitShown(() -> shownTexts(grid).size() == 20);
        grid.scrollBy(0, 100_000);
        waitShown(() -> shownTexts(grid).size() == 22);
        grid.scrollBy(0, 100_000);
        long settled = System.currentTimeMillis() + 300;
        waitShown(() -> System.currentTimeMillis() > settled);
        assertEquals(22, shownTexts(grid).size());

        // p5 is the 落地灯 row; after it is removed on the server, a pull-to-refresh reloads from the
        // first page, so the grid is back to 20 rows and no longer contains it.
        server.store().products.removeIf(p -> p.id.equals("p5"));
        grid.scrollToPosition(0);
        pullToRefresh(root.findViewById(R.id.rv));
        waitShown(() -> shownTexts(grid).size() == 20 && !shownTexts(grid).contains("落地灯"));

        // After that refresh, row 1 holds lamp1, so the Detail intent carries that id.
        clickItem(grid, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lamp1", detail.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoadMore() {
        addLampProducts(21);
        View root = openTab();
        RecyclerView grid = grid(root);
        clickText(root.findViewById(R.id.rg), "灯具");
        waitShown(() -> shownTexts(grid).size() == 20 && shownTexts(grid).contains("台灯18"));

        // With the server stopped, the next load-more fails and the tab shows NetWorkObserver's
        // network-error toast.
        server.stop();
        grid.scrollBy(0, 100_000);
        waitShown(() -> NetWorkObserver.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The restarted server is given the lamps and the session again before the retry.
        server = StubServer.start();
        addLampProducts(21);
        storeSession(USER);
        // Scrolling up and back to the end triggers load-more again; the page that failed is the
        // one loaded, so rows 20 and 21 are 台灯19 and 台灯20, with no gap or repeat.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100_000);
        waitShown(() -> shownTexts(grid).size() == 22);
        assertEquals(Arrays.asList("台灯19", "台灯20"), shownTexts(grid).subList(20, 22));
    }

    @Test
    public void productOpensInDetailAfterTheAccessTokenExpired() throws Exception {
        RecyclerView grid = grid(openTab());
        Store.Product product = server.store().product(((ProductAdapter) grid.getAdapter()).getItem(0).getId());
        // Opening Detail should raise this count by one through a second request sent alongside
        // the product request.
        int views = product.browse;
        // the stored session's access token expires, as after a long pause
        StubServer.accessTokenLifetimeMillis = 1;
        storeSession(USER);
        StubServer.accessTokenLifetimeMillis = 10 * 60 * 1000L;
        Thread.sleep(5);

        clickItem(grid, 0);
        // Robolectric only records the started intent, so Detail is built from it by hand.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager cards = detail.findViewById(R.id.vp);
        // both requests Detail sends at once get through: the product and its view count
        waitShown(() -> cards.getChildCount() > 0 && product.browse == views + 1);
        assertEquals(product.name, ((TextView) detail.findViewById(R.id.tv_head_title)).getText().toString());
    }
    @Test
    public void categoryPopupSelectsTheTappedCategoryAloneReloadsAndCloses() {
        View root = openTab();
        RecyclerView grid = grid(root);
        clickText(root.findViewById(R.id.rg), "沙发");
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("三人布艺沙发", "单人皮沙发")));
        // The popup's four tags mirror the radio group, with index 1 (沙发) selected as in the
        // group.
        root.findViewById(R.id.bt_open_cate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tags = popup.getContentView().findViewById(R.id.tag);
        assertTrue(popup.isShowing());
        assertEquals(4, tags.getChildCount());
        assertTrue(tags.getChildAt(1).isSelected());
        // A set of lists collects what the grid held after each onChanged; repeated reloads of the
        // same category collapse into one entry, so a single entry at the end shows no reload
        // brought back 沙发.
        Set<List<String>> reloads = new HashSet<>();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads.add(shownTexts(grid));
            }
        });

        clickText(tags, "灯具");

        // Tapping the tag at index 3 selects it alone, closes the popup and checks the matching
        // radio button.
        assertTrue(tags.getChildAt(3).isSelected());
        assertFalse(tags.getChildAt(1).isSelected());
        assertFalse(popup.isShowing());
        RadioGroup rg = root.findViewById(R.id.rg);
        assertEquals("灯具", ((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId())).getText().toString());
        long settled = System.currentTimeMillis() + 500;
        waitShown(() -> System.currentTimeMillis() > settled);
        // every reload showed the picked category: none brought back the previous one
        assertEquals(Collections.singleton(Arrays.asList("落地灯")), reloads);
    }

    @Test
    public void batchPickAndAddToANewFolder() {
        View root = openTab();
        RecyclerView grid = grid(root);
        TextView count = root.findViewById(R.id.tv_count);
        boolean[] collChanged = {false};
        // The flag flips when RxBus delivers "collchange", which the tab sends once the products
        // are added to a folder.
        RxBusUtils.receive(main, "collchange", msg -> collChanged[0] = true);

        // Batch mode hides Main's bottom navigation.
        clickText(root, "批量");
        assertEquals(View.GONE, main.findViewById(R.id.bottom_view).getVisibility());
        // Counts traced: one tap picks 1; check-all picks all five products in the grid, giving 5;
        // tapping row 0 again unpicks it, giving 4 (p2 to p5).
        clickItem(grid, 0);
        assertEquals("1", count.getText().toString());
        root.findViewById(R.id.cb_check_all).performClick();
        assertEquals("5", count.getText().toString());
        clickItem(grid, 0);
        assertEquals("4", count.getText().toString());

        root.findViewById(R.id.bt_coll).performClick();
        // The dialog loads the existing folders from the server, hence the wait for 卧室.
        waitShown(() -> tab.collectionDialog.getView() != null && hasText(tab.collectionDialog.getView(), "卧室"));
        View dialog = tab.collectionDialog.getView();
        assertTrue(hasText(dialog, "客厅"));
        clickText(dialog, "新建收藏夹");
        // An empty name is rejected with a toast and the edit dialog stays open.
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("收藏夹名字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.et_name)).setText("书房");
        edit.findViewById(R.id.tv_sure).performClick();
        waitShown(() -> hasText(dialog, "书房"));
        // The new folder is stored on the server as the third entry of foldersOf(1).
        assertEquals(3, server.store().foldersOf(1).size());

        clickText(dialog, "书房");
        waitShown(() -> collChanged[0]);
        // Index 2 is the folder just created; it holds the four picked ids, and batch mode has
        // ended with the bottom navigation shown again.
        Store.Folder study = server.store().foldersOf(1).get(2);
        assertEquals(new HashSet<>(Arrays.asList("p2", "p3", "p4", "p5")), new HashSet<>(study.productIds));
        assertEquals("批量", ((TextView) root.findViewById(R.id.cb_coll)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_view).getVisibility());
    }

    static boolean hasText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // partial matches count.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void batchDownloadWithStoragePermissionFetchesPackageAndPdf() {
        // With storage permissions granted, the batch download goes ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View root = openTab();
        DownloadEngine engine = DownloadEngine.create(MyApp.getInstance());
        Set<String> finished = new HashSet<>();
        // Task ids that reach state 3 are collected; the test waits until both the package task p1
        // and its pdf task have done so.
        engine.addDownloadObserver(info -> {
            if (info.state == 3) finished.add(info.taskId);
        }, "p1", "pdf_p1");

        clickText(root, "批量");
        clickItem(grid(root), 0);
        root.findViewById(R.id.bt_download).performClick();

        waitShown(() -> finished.size() == 2);
        // The package task carries projectId and clientID from the server, and its recorded size
        // equals the length of the file written at getZipPath.
        DownloadInfo zip = engine.getDownloadInfo("p1");
        assertEquals("5001", zip.projectId);
        assertEquals("88", zip.clientID);
        assertEquals(zip.size, new File(LocalFileManager.getZipPath("p1")).length());
        DownloadInfo pdf = engine.getDownloadInfo(LocalFileManager.getPdfTaskID("p1"));
        assertTrue(pdf.size > 0);
        assertEquals(pdf.size, new File(LocalFileManager.getPdfPath("p1")).length());
        // Queuing the download ends batch mode.
        assertEquals("批量", ((TextView) root.findViewById(R.id.cb_coll)).getText().toString());
    }

    @Test
    public void batchDownloadWithoutPermissionAsksForItAndQueuesNothing() {
        View root = openTab();
        clickText(root, "批量");
        clickItem(grid(root), 0);

        root.findViewById(R.id.bt_download).performClick();
        // Idling 500 ms lets the click's handling run through before the requested permissions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // An empty download list shows the click queued nothing while permission was missing.
        assertTrue(DownloadEngine.create(MyApp.getInstance()).getAllDownLoadInfo().isEmpty());
    }
}
