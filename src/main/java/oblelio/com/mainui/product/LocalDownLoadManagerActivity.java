/*
 * Lists the download tasks held by DownloadEngine in a pull-to-refresh list. From the list the
 * user can delete a task or open its product detail, and the rows show progress text. initData
 * reads the engine's task map, drops each "pdf_" task whose base task is also present, and rebinds
 * the adapter. Pulling to refresh or deleting a task runs initData again. Each row holder
 * registers with the engine as an observer of its task and rewrites its state text when updates
 * arrive. The adapter and the holders are inner classes that read the activity's downloadInfoList
 * directly, so list order and row positions must stay in step.
 */
package oblelio.com.mainui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.zendevex.wsbaselib.imageload.GlideCatchUtil;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wscustomview.SwipeItemLayout;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.base.BaseActivity;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.util.RecycleViewDivider;
import oblelio.com.zipmanager.LocalFileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also a DownloadObserver, and its onDownloadUpdate writes a single summary line
 * into tv_info rather than into any row.
 */
public class LocalDownLoadManagerActivity extends BaseActivity implements DownloadEngine.DownloadObserver, View.OnClickListener {
    private PullLoadMoreRecyclerView recyclerView = null;
    private DownloadAdapter downloadAdapter = null;

    /**
     * These are the rows shown by DownloadAdapter. initData rebuilds the list from scratch, and
     * holders index into it by their layout position.
     */
    private List<DownloadInfo> downloadInfoList = new ArrayList<>();
    private TextView tv_info;
    private TextView tv_download_msg;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LocalDownLoadManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_down_load_manager);
        // The order matters because initRecyclerView creates the adapter and initView finds
        // tv_download_msg, and initData uses both.
        initRecyclerView();
        initView();
        initData();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv);
        downloadAdapter = new DownloadAdapter(this);
        recyclerView.setAdapter(downloadAdapter);
        recyclerView.setLinearLayout();
        // There is no paging, because the whole task list comes from one engine call, so load-more
        // stays off and onLoadMore is empty.
        recyclerView.setHasMore(false);

        recyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData() {
        downloadInfoList.clear();
        // The map is keyed by task id, which is what lets the containsKey check below find a pdf
        // task's base task.
        HashMap<String, DownloadInfo> allDownLoadInfo = DownloadEngine.create(getApplication()).getAllDownLoadInfo();
        Collection<DownloadInfo> values = allDownLoadInfo.values();
        for (DownloadInfo downloadInfo : values) {
            String taskId = downloadInfo.taskId;
            // The replace strips every "pdf_" occurrence, so "pdf_A12" becomes "A12". The result
            // is only used for ids that start with the prefix.
            String pdfSourceTaskId = taskId.replace("pdf_", "");
            // a pdf task is hidden when the task it belongs to is listed too
            if (taskId.startsWith("pdf_")) {
                if (allDownLoadInfo.containsKey(pdfSourceTaskId)) {
                } else {
                    downloadInfoList.add(downloadInfo);
                }
            } else {
                downloadInfoList.add(downloadInfo);
            }
        }
        downloadAdapter.notifyDataSetChanged();
        // Detaching and reattaching the same adapter forces every visible row to be bound again
        // from the rebuilt list.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(downloadAdapter);
        // Stops the pull-to-refresh spinner that onRefresh or the delete handler started.
        recyclerView.setPullLoadMoreCompleted();


        // Checks the engine map rather than downloadInfoList. The two are empty together, since a
        // hidden pdf task always has its base task in the list.
        if (allDownLoadInfo.size() == 0) {
            tv_download_msg.setVisibility(View.VISIBLE);
        } else {
            tv_download_msg.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_info = findViewById(R.id.tv_info);
        tv_download_msg = findViewById(R.id.tv_download_msg);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void onDownloadUpdate(DownloadInfo downloadInfo) {
        // Only state 1 shows progress. States 2 to 5 show fixed text, and any other value leaves
        // tv_info unchanged.
        if (downloadInfo.state == 1) {
            // Guards the division below, because a zero size would print Infinity or NaN as the
            // percentage.
            if (downloadInfo.size == 0) {
                return;
            }
            // The percentage is a float that is not rounded, so 512 of 2048 bytes prints "25.0%"
            // and uneven sizes print long decimals.
            tv_info.setText(downloadInfo.currentLength * 1.0f / downloadInfo.size * 100 + "%");
        } else if (downloadInfo.state == 5) {
            tv_info.setText("等待下载");
        } else if (downloadInfo.state == 4) {
            tv_info.setText("下载失败");
        } else if (downloadInfo.state == 3) {
            tv_info.setText("下载成功");
        } else if (downloadInfo.state == 2) {
            tv_info.setText("暫停下載");
        }
    }

    /**
     * Binds downloadInfoList entries to rv_item_donload_manager rows and keeps no list of its own.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<DownloadHolder> {
        private Context context = null;
        private LayoutInflater layoutInflater = null;

        DownloadAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public DownloadHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = layoutInflater.inflate(R.layout.rv_item_donload_manager, viewGroup, false);
            return new DownloadHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadHolder downloadHolder, int i) {
            // bindData runs first, so the holder is subscribed to this task's updates before its
            // text is filled in.
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            downloadHolder.bindData(downloadInfo);
            // The text is drawn from the engine's current info for the task rather than from the
            // list snapshot taken in initData.
            downloadHolder.upDateUI(DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(downloadInfo.taskId));
            downloadHolder.tv_module.setText(downloadInfo.module + "");
            downloadHolder.tv_name.setText(downloadInfo.name + "");
            ImageLoad.get().loadFileImg(downloadHolder.iv, downloadInfo.coverImg);
            downloadHolder.state.setText(getStateMsg(downloadInfo));
            DownloadEngine.create(MyApp.getInstance()).getDownloadInfo("");
        }

        @Override
        public int getItemCount() {
            return downloadInfoList.size();
        }
    }

    /**
     * Shared by the adapter and the holders. State 3 shows the formatted file size instead of a
     * word, and unlisted states such as 5 fall through to the default text.
     */
    public String getStateMsg(DownloadInfo downloadInfo) {
        switch (downloadInfo.state) {
            case 0:
                return "没有状态";
            case 1:
                return "下载中";
            case 2:
                return "暂停中";
            case 3:
                return "" + GlideCatchUtil.getFormatSize(downloadInfo.size);
            case 4:
                return "下载失败";
            default:
                return "未知状态";
        }
    }


    /**
     * There is one holder per visible row. It is both the engine observer for that row's task and
     * the click handler for the row body and the delete button.
     */
    class DownloadHolder extends RecyclerView.ViewHolder implements DownloadEngine.DownloadObserver, View.OnClickListener {
        View main;
        ImageView iv;
        TextView tv_name;
        TextView tv_module;
        TextView state;
        Button bt_delete = null;

        public DownloadHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_module = itemView.findViewById(R.id.tv_module);
            state = itemView.findViewById(R.id.tv_state);
            main = itemView.findViewById(R.id.main);
            iv = itemView.findViewById(R.id.iv);
            bt_delete = itemView.findViewById(R.id.delete);
            bt_delete.setOnClickListener(this);
            main.setOnClickListener(this);
        }

        public void bindData(DownloadInfo downloadInfo) {
            // Subscribes this holder to updates for the task id, so onDownloadUpdate can refresh
            // the row's state text.
            DownloadEngine.create(MyApp.getInstance()).addDownloadObserver(this, downloadInfo.taskId);
        }


        @Override
        public void onDownloadUpdate(DownloadInfo downloadInfo) {
            upDateUI(downloadInfo);
        }

        public void upDateUI(DownloadInfo downloadInfo) {
            // Only states 1 and 3 change the text here, and any other state leaves whatever the
            // row last showed.
            if (downloadInfo.state == 1) {
                // The percent is a truncated whole number, so 300 of 1200 bytes gives 25 and the
                // row shows the state text followed by ":25%".
                int percent = (int) ((downloadInfo.currentLength * 100.0f) / downloadInfo.size);
                state.setText(getStateMsg(downloadInfo) + ":" + percent + "%");
            } else if (downloadInfo.state == 3) {
                state.setText("完成");
            }
        }

        @Override
        public void onClick(View v) {


            int id = v.getId();
            if (id == R.id.delete) {
                // The layout position indexes downloadInfoList, which matches the rows because
                // initData resets the adapter after every rebuild.
                DownloadInfo downloadInfo = downloadInfoList.get(getLayoutPosition());
                // Removes the task and then its PDF companion, whose id
                // LocalFileManager.getPdfTaskID derives from the same task id.
                DownloadEngine.create(MyApp.getInstance()).deleteDownloadInfo(downloadInfo.taskId);
                String pdfTaskID = LocalFileManager.getPdfTaskID(downloadInfo.taskId);
                DownloadEngine.create(MyApp.getInstance()).deleteDownloadInfo(pdfTaskID);
                recyclerView.setRefreshing(true);
                // refresh() drives onRefresh, which calls initData to rebuild the list without the
                // deleted task.
                recyclerView.refresh();
                ToastManager.showToast("删除成功");
            } else if (id == R.id.main) {
                // Opens the product detail by the task's productID, not by its task id.
                DownloadInfo downloadInfo = downloadInfoList.get(getLayoutPosition());
                Log.d("catalog_dev", "downloadInfo" + downloadInfo);
                DetailActivity.startActivityFromDown(LocalDownLoadManagerActivity.this, downloadInfo.productID);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
