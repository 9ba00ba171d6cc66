/*
 * Product search screen, where the user types a query or picks a past one. Results from the
 * product API for the current library fill a two-column grid. Submitting a query stores it in
 * currentString and triggers the list refresh, whose onRefresh calls loadData. loadData records
 * the query in the history, saves the history through LocalFlagManager and makes the network call.
 * The history is loaded at start into historyList, which backs the ArrayAdapter, so list changes
 * appear after notifyDataSetChanged. Tapping a result opens its detail screen.
 */
package oblelio.com.mainui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevex.wsbaselib.util.doubleclick.DoubleClick;
import com.zendevex.wsbaselib.util.doubleclick.DoubleClickListener;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import oblelio.com.R;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.FindProductDto;
import oblelio.com.entrygen.ProductWebDto;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private TextView tv_msg;
    private List<String> historyList = new ArrayList<String>();
    private ArrayAdapter simpleAdapter;
    private ListView lv_history;
    private View search_history_label;
    private View tv_cancel = null;
    private PullLoadMoreRecyclerView recyclerView = null;
    private ProductAdapter productAdapter = null;
    private View clean;

    public static void startSearchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * Every refresh searches with this query. It stays empty until the first submit, and loadData
     * does nothing for an empty query.
     */
    private String currentString = "";
    private SearchView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sv = findViewById(R.id.sv);
        search_history_label = findViewById(R.id.search_history_label);
        tv_msg = findViewById(R.id.tv_msg);
        clean = findViewById(R.id.clean);

        // Clears the SearchView's built-in plate background.
        sv.findViewById(R.id.search_plate).setBackgroundResource(R.color.transparent);
        // Expands the view at once so the text field shows without tapping an icon.
        sv.onActionViewExpanded();
        sv.setQueryHint("请输入产品名称 | 关键词 | 编号");
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                currentString = query;
                // refresh() leads to onRefresh and loadData(currentString). Returning false lets
                // SearchView also run its default submit handling.
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Only the single-click callback closes the screen, and the double-click callback is
        // empty.
        findViewById(R.id.tv_cancel).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                supportFinishAfterTransition();
            }

            @Override
            public void onDoubleClick(View v) {

            }
        }));
        // Posted so that the focus request runs after the view is attached and laid out.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.setFocusable(true);
                sv.requestFocus();
            }
        });
        initRecyclerView();
        initLvHistory();
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared history list, redraws it and saves the empty list.
                historyList.clear();
                simpleAdapter.notifyDataSetChanged();
                LocalFlagManager.saveSearchHistory(historyList);
            }
        });
    }


    private void initLvHistory() {
        lv_history = findViewById(R.id.lv_history);
        List<String> mList = LocalFlagManager.getSearchHistory();
        historyList.clear();
        if (mList != null) historyList.addAll(mList);
        simpleAdapter = new ArrayAdapter(this, R.layout.lv_history_item, R.id.tv_history, historyList);
        lv_history.setAdapter(simpleAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = historyList.get(position);
                // With submit set to true, SearchView calls onQueryTextSubmit, which sets
                // currentString to this entry before the refresh below.
                sv.setQuery(s, true);
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                search_history_label.setVisibility(View.GONE);
            }
        });
    }


    private void loadData(String s) {
        // An empty query still has to stop the spinner that refresh started, or it would keep
        // spinning.
        if (TextUtils.isEmpty(s)) {
            recyclerView.setPullLoadMoreCompleted();
            recyclerView.setRefreshing(false);
            return;
        }
        // New queries go to the top, and a repeated query keeps its old place. With ten entries,
        // an eleventh query lands at index 0 and the check below drops the oldest entry at index
        // 10.
        if (!historyList.contains(s)) {
            historyList.add(0, s);
        }

        // keep at most ten history entries
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        search_history_label.setVisibility(View.GONE);
        // The history is saved before the request, so it includes queries whose search later
        // fails.
        LocalFlagManager.saveSearchHistory(historyList);
        FindProductDto findProductDto = new FindProductDto();
        findProductDto.setFilter(s);
        // Results are limited to the library that LocalFlagManager marks as current.
        findProductDto.setProductLibraryId(LocalFlagManager.getCurrentLibray().getId());
        // The request runs on an IO thread and its results arrive on the main thread, where the
        // views below are updated.
        BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class).findProduct(findProductDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<List<ProductWebDto>>() {

                    @Override
                    public void onNext(List<ProductWebDto> productInfoDtos) {

                        // An empty result shows the no-results message and also clears the grid
                        // through upData.
                        if (productInfoDtos.size() == 0) {
                            tv_msg.setVisibility(View.VISIBLE);
                        } else {
                            tv_msg.setVisibility(View.GONE);
                        }
                        sv.clearFocus();
                        productAdapter.upData(productInfoDtos);
                        recyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                        // An error stops the spinner but leaves the previous results in the grid.
                        recyclerView.setPullLoadMoreCompleted();
                        ToastManager.showToast(error.getMessage());
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv);
        // Load-more is off, so only pull-to-refresh runs the search again.
        recyclerView.setIsLoadMore(false);
        recyclerView.setGridLayout(2);
        productAdapter = new ProductAdapter(this);
        // Maps the clicked position to its product id through the adapter.
        productAdapter.setItemClickListener(position -> DetailActivity.startActivity(this, productAdapter.getItem(position).getId()));
        recyclerView.setAdapter(productAdapter);

        recyclerView.addItemDecoration(new ProductFragment.SpaceItemDecoration());
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(currentString);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.supportFinishAfterTransition();
    }
}
