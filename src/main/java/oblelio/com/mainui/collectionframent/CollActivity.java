/*
 * Shows the products of one favorites folder as a three-column grid paged from the server, with an
 * edit mode where the user selects items to remove from the folder or to download. The folder id
 * and title arrive as Intent extras set by start. Pull-to-refresh and load-more set skipCount and
 * call loadData, whose result either replaces or extends the PerCollAdapter list, and maxCount
 * from each response decides whether more pages remain. changeToEdit and changeToNormal switch the
 * adapter's delete view, the bottom bar and paging together. update keeps the select-all box and
 * the selected count in step with the adapter's selection.
 */
package oblelio.com.mainui.collectionframent;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.BrowsingHistoryDto;
import oblelio.com.entrygen.CollectProductDto;
import oblelio.com.entrygen.PackageUrlResponse;
import oblelio.com.entrygen.PagedResultDtoBrowsingHistoryDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.myview.ItemClickListener;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.AliyunStsApi;
import oblelio.com.network.data.api.FavoritesApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.SpaceItemDecoration;
import oblelio.com.zipmanager.LocalFileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own pull listener, as the click listener for the header and bottom bar, and as the
 * adapter's item listener.
 */
public class CollActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener, View.OnClickListener, ItemClickListener {

    /**
     * Bit flags combined by checkLocalDownState: 1 marks a finished PDF task and 2 a finished zip
     * task, so 3 means both are local.
     */
    public static final int ALREADY_DOWN_PDF = 0x00001;
    public static final int ALREADY_DOWN_ZIP = 0x00002;
    private PullLoadMoreRecyclerView recyclerView = null;
    /**
     * Stays -1 when the extra is absent, and is sent as the folder id in both the listing and the
     * cancel request.
     */
    private int favoritesID = -1;
    private String favoriteName = "收藏夹";
    private View bottom_bar = null;
    private TextView delete;
    private TextView head_right;
    private TextView bt_down;
    private PerCollAdapter perCollAdapter = null;
    /**
     * Offset of the page being requested; 0 means the first page, which replaces the list instead
     * of appending to it.
     */
    private int skipCount = 0;
    /**
     * Page size; skipCount moves up and down in steps of this value.
     */
    private int perCount = 20;

    private TextView tv_msg;
    /**
     * Total number of products the server reports with each page; onLoadMore compares it with the
     * rows already shown.
     */
    private int maxCount = 0;

    private CheckBox checkAllBox = null;

    private TextView tv_head_title;

    private TextView tv_count;


    /**
     * Puts the extras that onCreate reads back under the keys favoriteID and name.
     */
    public static void start(Activity activity, int favoriteId, String favoritesName) {
        Intent intent = new Intent(activity, CollActivity.class);
        intent.putExtra("favoriteID", favoriteId);
        intent.putExtra("name", favoritesName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll);
        checkAllBox = findViewById(R.id.cb_check_all);
        // Checking or unchecking the box selects or clears every product through the adapter;
        // update detaches this listener whenever it sets the box itself.
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                perCollAdapter.switchProductsSelectState(b);
            }
        });
        tv_count = findViewById(R.id.tv_count);

        favoritesID = getIntent().getIntExtra("favoriteID", -1);
        favoriteName = getIntent().getStringExtra("name");

        recyclerView = findViewById(R.id.rv);
        recyclerView = findViewById(R.id.rv);

        tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText(favoriteName + "");

        // The adapter and listeners must be in place before refresh, which reaches onRefresh and
        // so loadData; tv_msg is assigned later, but loadData's callbacks run on the main thread
        // after onCreate returns.
        initRecyclerView();
        recyclerView.refresh();
        recyclerView.setRefreshing(true);

        tv_msg = findViewById(R.id.tv_msg);

        bt_down = findViewById(R.id.bt_down_load);
        bt_down.setOnClickListener(this);
    }

    /**
     * Sets up a three-column grid with a spacing decoration for the same span count, and registers
     * this activity for paging, item taps and the back, header, delete and download buttons.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv);
        perCollAdapter = new PerCollAdapter(this);
        perCollAdapter.setItemClickListener(this);
        recyclerView.setGridLayout(3);
        recyclerView.setAdapter(perCollAdapter);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, ScreenUtil.getResourceDimen(R.dimen.dp_10), ScreenUtil.getResourceDimen(R.dimen.dp_20)));

        findViewById(R.id.back).setOnClickListener(this);
        head_right = findViewById(R.id.head_right);
        head_right.setOnClickListener(this);

        bottom_bar = findViewById(R.id.bottom_bar);
        delete = findViewById(R.id.delete);
        bt_down = findViewById(R.id.bt_down_load);
        delete.setOnClickListener(this);
        bt_down.setOnClickListener(this);

    }

    /**
     * Requests one page of the folder's products, perCount items from skipCount on, and sends
     * nothing when no user is stored. Results are observed on the main thread so the callbacks can
     * update views.
     */
    private void loadData() {
        if (LocalFlagManager.getUserInfo() == null) return;
        //这里需要进行数据的更新
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).getFavoritesProduct(favoritesID, "", skipCount, perCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<PagedResultDtoBrowsingHistoryDto>() {
                    @Override
                    public void onNetError(NetResponse.Error e) {
                        // On failure, the message view is shown and the pull indicator is stopped,
                        // whichever page was requested. A failed later page is asked for again on
                        // the next load-more.
                        if (skipCount > 0) skipCount -= perCount;
                        tv_msg.setVisibility(View.VISIBLE);
                        recyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onNext(PagedResultDtoBrowsingHistoryDto value) {
                        // A first page replaces the adapter contents and shows the empty message
                        // only when it has no items; a later page is appended.
                        if (skipCount == 0) {
                            maxCount = value.getTotalCount();
                            recyclerView.setPullLoadMoreCompleted();
                            perCollAdapter.upData(value.getItems());
                            if (value.getItems().size() == 0)
                                tv_msg.setVisibility(View.VISIBLE);
                            else
                                tv_msg.setVisibility(View.GONE);

                        } else {
                            // maxCount is refreshed with every page, so the next onLoadMore uses
                            // the latest total.
                            maxCount = value.getTotalCount();
                            recyclerView.setPullLoadMoreCompleted();
                            perCollAdapter.addMore(value.getItems());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Removes the given products from this folder on the server and, on success, reloads from the
     * first page so the grid matches the server. Null or empty input sends no request.
     */
    public void cancelCollection(List<String> productIds) {
        if (productIds == null || productIds.size() == 0)
            return;

        CollectProductDto collectProductDto = new CollectProductDto();
        collectProductDto.setId(favoritesID);
        collectProductDto.setProductId(productIds);
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).cancelProduct(collectProductDto).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
                    @Override
                    public void onNetError(NetResponse.Error e) {
                        ToastManager.showToast("取消失敗");
                    }

                    @Override
                    public void onNext(SimpleResponseBoolean value) {
                        recyclerView.refresh();
                        recyclerView.setRefreshing(true);
                        ToastManager.showToast("取消成功");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onRefresh() {
        skipCount = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (LocalFlagManager.getUserInfo() == null) return;
        if (maxCount > perCollAdapter.getItemCount()) {
            skipCount += perCount;
            loadData();
        } else {
            Log.d("h6log", "停止加載更多");
            // Stopping the indicator is posted, so it runs after the current load-more callback
            // has returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setPullLoadMoreCompleted();
                }
            });
        }
    }

    /**
     * Shows the selection views and bottom bar, relabels the header button, and turns off both
     * pulls so the list is not reloaded or extended while items are selected.
     */
    private void changeToEdit() {
        perCollAdapter.setShowDeleteView(true);
        bottom_bar.setVisibility(View.VISIBLE);
        head_right.setText("取消");
        setRecyclerViewCanFresh(false);
        update();

    }

    /**
     * Undoes changeToEdit: hides the selection views and bottom bar and turns paging back on.
     */
    private void changeToNormal() {
        perCollAdapter.setShowDeleteView(false);
        bottom_bar.setVisibility(View.GONE);
        head_right.setText("编辑");
        setRecyclerViewCanFresh(true);
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_right:
                // Leaves edit mode when already editing, and also when the list is empty, so an
                // empty folder never enters edit mode.
                if (perCollAdapter.isShowDeleteView() || perCollAdapter.getItemCount() <= 0)
                    changeToNormal();
                else
                    changeToEdit();
                break;
            case R.id.delete:
                // Product ids are collected before the dialog opens; this final list is what the
                // confirm button sends.
                List<BrowsingHistoryDto> selectedItems = perCollAdapter.getSelectedItems();
                final List<String> list = new ArrayList<>();
                for (BrowsingHistoryDto browsingHistoryDto : selectedItems) {
                    list.add(browsingHistoryDto.getProductId());
                }
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("确认要取消收藏？")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Leaves edit mode at once without waiting for the server; the
                                // reload comes from cancelCollection's success callback.
                                cancelCollection(list);
                                changeToNormal();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
            case R.id.bt_down_load:

                // Each selected product goes to downProduct, after which the selection is cleared
                // and edit mode ends.
                List<BrowsingHistoryDto> downloadItems = perCollAdapter.getSelectedItems();
                for (BrowsingHistoryDto item : downloadItems) {
                    downProduct(item);
                }
                perCollAdapter.switchProductsSelectStateQuietly(false);
                ToastManager.showToast("下载中...");
                changeToNormal();
                break;


        }
    }


    /**
     * Turns pull-down refresh and push-up load-more on or off together.
     */
    public void setRecyclerViewCanFresh(boolean canFresh) {

        recyclerView.setPullRefreshEnable(canFresh);
        recyclerView.setPushRefreshEnable(canFresh);
    }


    @Override
    public void onItemClick(int position) {
        if (!perCollAdapter.isShowDeleteView()) {
            BrowsingHistoryDto product = perCollAdapter.getItem(position);
            DetailActivity.startActivity(this, product.getProductId());
        } else {
            update();
        }
    }


    /**
     * In edit mode, unchecks the select-all box when fewer than all rows are selected and checks
     * it when all are. With 20 rows, 19 selected and the box checked unchecks it, and 20 selected
     * with the box unchecked checks it. The count label is set in either mode.
     */
    private void update() {
        int selectItemCount = perCollAdapter.getSelectedItems().size();

        if (perCollAdapter.isShowDeleteView() && selectItemCount < perCollAdapter.getItemCount() && checkAllBox.isChecked()) {
            // The listener is removed around setChecked. Otherwise the change would call
            // switchProductsSelectState and select or clear every item.
            checkAllBox.setOnCheckedChangeListener(null);
            checkAllBox.setChecked(false);
            checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    perCollAdapter.switchProductsSelectState(b);
                }
            });
        } else if (perCollAdapter.isShowDeleteView() && selectItemCount == perCollAdapter.getItemCount() && !checkAllBox.isChecked()) {
            checkAllBox.setOnCheckedChangeListener(null);
            checkAllBox.setChecked(true);
            checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    perCollAdapter.switchProductsSelectState(b);
                }
            });

        }
        tv_count.setText(selectItemCount + "");
    }


    /**
     * Asks the server for a temporary package URL, then queues a zip download unless the engine
     * already has a task under this product id. It calls downPDF in either case, and a failed
     * request only shows a toast.
     */
    private void downZip(BrowsingHistoryDto product) {
        String productID = product.getProductId();
        Log.d("h6log", "要下载的id----" + productID);
        BaseApiClient.getInstance().getApiClient().createService(AliyunStsApi.class).getTmpPackageUrl(productID).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribeWith(new NetWorkObserver<PackageUrlResponse>() {
                    @Override
                    public void onNetError(NetResponse.Error e) {

                        ToastManager.showToast("下载失败" + e.toString());

                    }

                    @Override
                    public void onNext(PackageUrlResponse value) {
                        String url = value.getUrl();
                        // The product id also serves as the zip task id, so a task the engine
                        // already knows, in any state, is not queued again.
                        DownloadInfo zipInfo = DownloadEngine
                                .create(MyApp.getInstance())
                                .getDownloadInfo(productID);
                        if (zipInfo == null) {
                            DownloadInfo downloadInfo = DownloadInfo.
                                    create(productID, value.getUrl(),
                                            LocalFileManager.getZipPath(productID));
                            downloadInfo.taskId = productID;
                            downloadInfo.productID = productID;
                            downloadInfo.name = product.getName() + "";
                            downloadInfo.downloadUrl = url;
                            downloadInfo.module = product.getModel();
                            downloadInfo.h6url = product.getUrl();
                            downloadInfo.pdfUrl = product.getPdf();
                            // projectId and clientID come from the URL response; the other fields
                            // are copied from the favorites item.
                            downloadInfo.projectId = value.getProjectId() + "";
                            downloadInfo.clientID = value.getClientId() + "";
                            downloadInfo.coverImg = product.getCoverImg();
                            downloadInfo.homeImg = product.getHomeImg();
                            DownloadEngine.create(MyApp.getInstance()).download(downloadInfo);
                        }

                        downPDF(product);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Queues the product's PDF under the task id from getPdfTaskID, fetching the host-prefixed
     * path into getPdfPath. Nothing is queued when the product has no PDF path or the engine
     * already knows that task.
     */
    private void downPDF(BrowsingHistoryDto product) {
        if (TextUtils.isEmpty(product.getPdf()))
            return;
        DownloadInfo pdfInfo = DownloadEngine.create(MyApp.getInstance())
                .getDownloadInfo(LocalFileManager.getPdfTaskID(product.getProductId()));
        if (pdfInfo == null) {
            DownloadInfo downloadInfoPDF = DownloadInfo.
                    create(LocalFileManager.getPdfTaskID(product
                                    .getProductId()), ImageLoad.getHost() + product.getPdf(), LocalFileManager.getPdfPath(product
                            .getProductId()));
            downloadInfoPDF.productID = product.getProductId();
            downloadInfoPDF.name = product.getName() + "";
            downloadInfoPDF.module = product.getModel();
            downloadInfoPDF.h6url = product.getUrl();
            downloadInfoPDF.pdfUrl = product.getPdf();
            downloadInfoPDF.coverImg = product.getCoverImg();
            downloadInfoPDF.homeImg = product.getHomeImg();
            ToastManager.showToast("开始下载");
            DownloadEngine.create(MyApp.getInstance()).download(downloadInfoPDF);
        }
    }

    /**
     * Reads which parts are already finished. With storage read and write permission, it queues
     * the zip when the product has a URL and the zip bit is clear, and the PDF when it has a PDF
     * path and the PDF bit is clear. Without permission it only requests them, and nothing is
     * queued for this product.
     */
    private void downProduct(BrowsingHistoryDto product) {
        int flag = checkLocalDownState(product.getProductId());


        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // (flag & 2) != 2 holds for flags 0 and 1, so a finished zip (flag 2 or 3) is never
            // fetched again.
            if (!TextUtils.isEmpty(product.getUrl()) && (flag & ALREADY_DOWN_ZIP) != ALREADY_DOWN_ZIP)
                downZip(product);
            if (!TextUtils.isEmpty(product.getPdf()) && (flag & ALREADY_DOWN_PDF) != ALREADY_DOWN_PDF)
                downPDF(product);

        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限", PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE, perms);
        }
    }


    // Bit flags of the parts already downloaded; state 3 marks a finished task.
    private int checkLocalDownState(String productID) {
        // The PDF task is looked up under its derived id and the zip task under the product id. A
        // finished PDF and zip give 1 | 2 = 3; a finished PDF with the zip still running gives 1.
        DownloadInfo pdfDownloadInfo = DownloadEngine.create(MyApp.getInstance())
                .getDownloadInfo(LocalFileManager.getPdfTaskID(productID));
        DownloadInfo downloadInfo = DownloadEngine
                .create(MyApp.getInstance())
                .getDownloadInfo(productID);
        int flag = 0;
        if (pdfDownloadInfo != null && pdfDownloadInfo.state == 3) {
            flag = flag | ALREADY_DOWN_PDF;
        }
        if (downloadInfo != null && downloadInfo.state == 3) {
            flag = flag | ALREADY_DOWN_ZIP;
        }
        return flag;
    }

}
