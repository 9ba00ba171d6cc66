/*
 * Checks the server for a newer app build and drives the update. A version request compares the
 * returned order number with this build's version code, a dialog offers the update, and its sure
 * button either hands a cached APK to the install observer or starts DownloadService. Download
 * progress comes back as local broadcasts, registered for at construction, which update a progress
 * dialog and on success call the observer. The activity, dialogs and observer are fields shared by
 * these callbacks.
 */
package oblelio.com.mainui.personfragment.welcome;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import oblelio.com.BuildConfig;
import oblelio.com.app.MyApp;
import oblelio.com.mywidget.AlertDialog.ProgressDialog;
import oblelio.com.mywidget.AlertDialog.VersionAlterDialog;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.network.versionmanger.VersionUtil;
import oblelio.com.network.versionmanger.versionapi.VersionInfoApi;
import oblelio.com.network.versionmanger.versionentry.GetLastVersionResponse;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.donloadapk.DownloadService;
import oblelio.com.util.donloadapk.LoadUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 下载更新APK的Uitls
 */

public class InstallApkUtil {
    private Activity activity = null;
    private LoadUtil loadUtil = null;
    private LoadingDialogUtil loadingDialogUtil = null;
    private VersionAlterDialog versionAlterDialog = null;
    private InstallOberver installOberver = null;
    private ProgressDialog progressDialog = null;


    /**
     * Registering here on the application-wide LocalBroadcastManager means broadcasts reach this
     * object as soon as it exists; initProgress gives the receiver a dialog to update.
     */
    public InstallApkUtil(Activity activity) {
        this.activity = activity;
        loadUtil = new LoadUtil();
        loadingDialogUtil = new LoadingDialogUtil(activity);
        initProgress();
        registeBr();
    }

    /**
     * 获取最新的版本
     */
    public void getLastVersion() {
        // The channel is read from the Walle channel info of the installed package; a missing
        // record or an empty channel both fall back to "mine", which is sent with the request.
        ChannelInfo data = WalleChannelReader.getChannelInfo(this.activity.getApplicationContext());
        String channelName;
        if (data != null) {
            channelName = data.getChannel();
        } else {
            channelName = "mine";
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = "mine";
        }
        //请求
        BaseApiClient.getInstance().getApiClient().createService(VersionInfoApi.class).getLastVersion(VersionUtil.host, "oblelio.com", "all", channelName)
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<GetLastVersionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
               Log.d("devtrace","开始检测了");
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                switchLoading(false);
                Log.d("devtrace","检查更新失败"+e.getMessage());
                loadingDialogUtil.hideLoading();
                ToastManager.showToast("检查更新失败");
            }


            @Override
            public void onNext(GetLastVersionResponse response) {
                loadingDialogUtil.hideLoading();
                //判断是否更新
                if (response.getOrderNum().intValue() > BuildConfig.VERSION_CODE) {
                    initVersioAlertDialog(response);
                    //添加到界面导航,显示出来(界面已关闭时没有对话框)
                    if (versionAlterDialog != null) versionAlterDialog.show();
                }

            }
        });
    }


    /**
     * 初始化出警告对话框
     *
     */
    private void initVersioAlertDialog(GetLastVersionResponse response) {
        // When the activity is finishing or destroyed, no dialog is built and versionAlterDialog
        // keeps its earlier value, which the caller checks for null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //创建对话框
        versionAlterDialog = new VersionAlterDialog.Builder(activity).
                setTitle("检查到新版本").setMessage(response.getVersionDesc()).
                setSureButton("更新",view -> {
                    //判断是否已经下载,有就直接安装
                    if (LoadUtil.checkValid(response.getMd5(), new File(LoadUtil.getApkPath(response.getVersionNum())))) {
                        //直接安装
                        installNormal(LoadUtil.getApkPath(response.getVersionNum()));
                    } else//没有安装的先开始下载
                    {
                        //删除先存在的文件
                        File file = new File(LoadUtil.getApkPath(response.getVersionNum()));
                        file.delete();
                        //启动服务
                        initProgress();
                        // initProgress has just replaced the field, so the dialog shown here is
                        // the same one the receiver updates.
                        progressDialog.show();
                        // The service gets the download URL and version number; its progress
                        // returns through broadcastReceiver.
                        DownloadService.startService(activity, response.getUrl(), response.getVersionNum());
                    }
                }
        ).setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
            }
        }).create();
    }


    /**
     * 设置loading界面
     */
    public void switchLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialogUtil.showDialogLoading();
        } else {
            /*隐藏loading界面*/
            loadingDialogUtil.hideLoading();
        }
    }


    /**
     * 设置安装监听
     */
    public void setInstallOberver(InstallOberver installOberver) {
        this.installOberver = installOberver;
    }


    public interface InstallOberver {
        public void onInstall(String apkPath);
    }

    public void installNormal(String apkPath) {
        // Installing is left to the observer; with none set, a cached or finished APK is not
        // installed.
        if (this.installOberver != null) {
            //监听器调用
            this.installOberver.onInstall(apkPath);
        }
    }


    private void initProgress() {
        // Replaces the dialog in the field that both the sure button and broadcastReceiver use.
        progressDialog = new ProgressDialog.Builder(activity).create();
    }


    /**
     * 下载进度广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast carries an ApkDownLoadInfo under "infoItem"; broadcasts without it
            // are ignored.
            DownloadService.ApkDownLoadInfo info = (DownloadService.ApkDownLoadInfo) intent.getSerializableExtra("infoItem");
            if (info == null) {
                return;
            }
            //2:下载中 8:完成 16:失败
            if (info.state == DownloadManager.STATUS_RUNNING) {
                Log.d("devtrace", "接受到了" + (info.currentSize * 100L / info.totalSize));
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // The 100L keeps the product in long arithmetic, e.g. 512 of 2048 bytes gives 25;
                // a hidden dialog is shown again before the value is set.
                int percent = (int) (info.currentSize * 100L / info.totalSize);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.builder.setValue(percent);
                }
            } else if (info.state == DownloadManager.STATUS_SUCCESSFUL) {
                Log.d("devtrace", "接受到完成了,去安裝");
                // On success the dialog is hidden and the saved path goes to installNormal, so
                // installing again depends on the observer.
                progressDialog.hide();
                //安装
                installNormal(info.apkPath);
            } else if (info.state == DownloadManager.STATUS_FAILED) {
                progressDialog.hide();
                //提示错误
                ToastManager.showToast("下载失败");
            }
        }
    };


    /**
     * 注册广播接收器
     */
    private void registeBr() {
        // Only broadcasts sent with exactly this action string reach the receiver.
        IntentFilter intentFilter = new IntentFilter("apk_download_upDate");
        LocalBroadcastManager.getInstance(MyApp.getInstance()).registerReceiver(broadcastReceiver, intentFilter);
    }

}
