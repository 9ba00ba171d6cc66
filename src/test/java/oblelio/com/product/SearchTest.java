/*
 * Drives SearchActivity against the stub server, reusing ProductTabTest's static helpers for the
 * result grid. openSearch stores a session with library 1 and, when given one, a prior search
 * history before building the activity, because the history list is filled as the activity is
 * created. Tests submit queries through SearchView.setQuery with submit set to true and check the
 * results, the no-result message, the history's order and cap, and how a failed search is
 * reported.
 */
package oblelio.com.product;

import static oblelio.com.product.ProductTabTest.clickItem;
import static oblelio.com.product.ProductTabTest.grid;
import static oblelio.com.product.ProductTabTest.shownTexts;
import static oblelio.com.product.ProductTabTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.product.SearchActivity;
import oblelio.com.util.LocalFlagManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity over the current library 1, with a stored session. */
public class SearchTest extends ServerTest {

    /**
     * Passing null stores no history, so the history keeps whatever LocalFlagManager already
     * holds.
     */
    private SearchActivity openSearch(List<String> storedHistory) {
        storeSessionWithLibrary1(ProductTabTest.USER);
        if (storedHistory != null) LocalFlagManager.saveSearchHistory(storedHistory);
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void searchByNameModelOrCodeShowsResultsOrNoResultOpensOneAndCleansHistory() {
        SearchActivity search = openSearch(null);
        SearchView sv = search.findViewById(R.id.sv);
        RecyclerView grid = grid(search.getWindow().getDecorView());
        View noResult = search.findViewById(R.id.tv_msg);

        // Submitting through setQuery runs the search as a typed-and-submitted query; the queries
        // cover a model prefix, a code, a name and one that matches nothing.
        sv.setQuery("CH-2", true);
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("实木餐椅")));
        sv.setQuery("100105", true);
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("落地灯")));
        sv.setQuery("没有的产品", true);
        waitShown(() -> shownTexts(grid).isEmpty());
        // tv_msg shows only while the result list is empty and hides again once results arrive.
        assertEquals(View.VISIBLE, noResult.getVisibility());
        sv.setQuery("沙发", true);
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("三人布艺沙发", "单人皮沙发")));
        assertEquals(View.GONE, noResult.getVisibility());
        // Every submitted query is kept, including the one with no result, newest first.
        assertEquals(Arrays.asList("沙发", "没有的产品", "100105", "CH-2"), LocalFlagManager.getSearchHistory());

        // Row 1 of the sofa results is p2, so that id goes to Detail.
        clickItem(grid, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra(DetailActivity.FLAG_PRODUCT_ID));

        search.findViewById(R.id.clean).performClick();
        assertTrue(LocalFlagManager.getSearchHistory().isEmpty());
    }

    @Test
    public void aFailedSearchStopsTheSpinnerAndSaysWhy() {
        SearchActivity search = openSearch(null);
        // As in pullToRefresh, the list's first child is its SwipeRefreshLayout.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) ((ViewGroup) search.findViewById(R.id.rv)).getChildAt(0);
        // the library was removed on the server
        server.store().libraries.remove(server.store().library(1));

        ((SearchView) search.findViewById(R.id.sv)).setQuery("沙发", true);
        // The server's error message reaches the toast; one more idle round follows so the spinner
        // has stopped before it is checked.
        waitShown(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("产品库不存在", ShadowToast.getTextOfLatestToast());
        waitShown(() -> true);
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void storedHistoryIsListedAnItemSearchesAgainAndTenAreKept() {
        // Ten stored entries: 椅 first, then 旧1 to 旧9.
        List<String> stored = new ArrayList<>(Arrays.asList("椅"));
        for (int i = 1; i <= 9; i++) stored.add("旧" + i);
        SearchActivity search = openSearch(stored);
        ListView history = search.findViewById(R.id.lv_history);
        RecyclerView grid = grid(search.getWindow().getDecorView());
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("椅", history.getAdapter().getItem(0));

        // Tapping the first history row runs that search again.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("实木餐椅", "办公转椅")));

        ((SearchView) search.findViewById(R.id.sv)).setQuery("灯", true);
        waitShown(() -> shownTexts(grid).equals(Arrays.asList("落地灯")));
        // Traced: re-searching 椅 keeps it first without adding a duplicate; 灯 then goes in front,
        // and the cap of ten drops 旧9, so 旧8 is last.
        List<String> kept = LocalFlagManager.getSearchHistory();
        assertEquals(10, kept.size());
        assertEquals(Arrays.asList("灯", "椅"), kept.subList(0, 2));
        assertEquals("旧8", kept.get(9));
    }
}
