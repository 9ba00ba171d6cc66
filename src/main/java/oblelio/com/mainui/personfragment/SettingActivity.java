/*
 * Settings screen: shows the image cache size and can clear the cache, log out, check for a newer
 * app version, and open the feedback, contract, privacy and about pages. Cache work runs through
 * GlideCatchUtil on the io scheduler, and its result is written to tv_total on the main thread.
 * The version check reads the Walle channel, queries VersionInfoApi and compares the returned
 * order number with BuildConfig.VERSION_CODE. A higher number shows an update dialog whose button
 * starts DownloadService; otherwise a toast appears. Logout posts an RxBus event, clears stored
 * user info and token, and restarts at LoginActivity in a fresh task.
 */
package oblelio.com.mainui.personfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.zendevex.wsbaselib.imageload.GlideCatchUtil;

import oblelio.com.BuildConfig;
import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.base.BaseActivity;
import oblelio.com.mainui.personfragment.login.LoginActivity;
import oblelio.com.mainui.personfragment.userinfo.UserContractActivity;
import oblelio.com.mywidget.AlertDialog.ProgressDialog;
import oblelio.com.mywidget.AlertDialog.VersionAlterDialog;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.network.versionmanger.VersionUtil;
import oblelio.com.network.versionmanger.versionapi.VersionInfoApi;
import oblelio.com.network.versionmanger.versionentry.GetLastVersionResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.donloadapk.DownloadService;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_total = null;
    private TextView tv_version_info = null;

    /**
     * Static starter so callers need not build the Intent themselves.
     */
    public static  void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity,SettingActivity.class));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back).setOnClickListener(this);
        tv_version_info = (TextView)findViewById(R.id.tv_version_info);
        tv_total =(TextView)findViewById(R.id.tv_total);
        findViewById(R.id.v_manager).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.v_sugess).setOnClickListener(this);
        findViewById(R.id.user_contact).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.user_contact).setOnClickListener(this);
        findViewById(R.id.user_private).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        // The cache size loads asynchronously, so tv_total keeps its layout text until the io work
        // finishes.
        loadFileLength();
        initProgress();
        loadVersionInfo();

    }

    private void loadVersionInfo() {

        // The version label is set from a constant string, not from BuildConfig.
        tv_version_info.setText("v1.1.3");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; v_manager clears the cache here, and the three contract entries
        // open the same activity with different page constants.
        int id  =  v.getId();
        if(id==R.id.back) {
            finish();
        }

        else if(id==R.id.v_manager) {
            cleanDir();
        }
        else if (id==R.id.logout)  logout();
        else if(id==R.id.v_sugess) {
            SuggestActivity.startActivity(this);
        }
        else if(id==R.id.update) {
            getLastVersion();

        }
        else if (id==R.id.user_contact) {
            UserContractActivity.startActivity(this,UserContractActivity.CONTRATC);
        }
        else if(id==R.id.user_private) {
            UserContractActivity.startActivity(this,UserContractActivity.PRIVATE);
        }
        else if (id==R.id.about_us) {
            UserContractActivity.startActivity(this,UserContractActivity.ABOUT);
        }

    }

    private void loadFileLength() {

        // Emits a single size string computed on the io scheduler; the observer then sets it on
        // the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(GlideCatchUtil.getInstance().getCacheSize(MyApp.getInstance()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        tv_total.setText(""+s);
                    }

                    // Errors are dropped, leaving tv_total unchanged.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void  logout() {
        // Confirmation dialog: the confirm action is set as the negative button and cancel as the
        // neutral button, which only dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("退出登录？").setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The event goes out first so screens subscribed to it can close, and the stored
                // credentials are cleared before the login screen starts.
                RxBusUtils.post("finishActivity","");
                LocalFlagManager.cleanUserInfo();
                LocalFlagManager.cleanAccessToken();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing task, so Back from the
                // login screen cannot return to screens opened while logged in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                Log.d("appdebug","settingFinish");
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();


    }

    private void cleanDir() {
        // On confirm, the disk cache is cleared on the io scheduler and the result is reported on
        // the main thread.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("是否要清除缓存？").setNegativeButton("确认", (dialog, which) -> {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> emitter)  {
                    // Emits an empty string on success and a failure message otherwise; accept
                    // turns the empty string into the success toast. For example, a true return
                    // gives "", and TextUtils.isEmpty selects the success text.
                    if(GlideCatchUtil.getInstance().clearCacheDiskSelf(MyApp.getInstance()))
                        emitter.onNext("");
                    else emitter.onNext("清除失败");
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // Reads the size again after clearing so the label shows what is left.
                            tv_total.setText(""+GlideCatchUtil.getInstance().getCacheSize(MyApp.getInstance()));
                            ToastManager.showToast(TextUtils.isEmpty(s) ? "清除成功" : s);
                        }
                    });

        }).setNeutralButton("取消", (dialog, which) -> {

        }).show();

    }
    /**
     * Rebuilt by initVersioAlertDialog on each reply that reports a newer version.
     */
    private VersionAlterDialog versionAlterDialog = null;
    private void getLastVersion() {
        ChannelInfo data = WalleChannelReader.getChannelInfo(getApplicationContext());
        // Uses the channel that Walle reads from the APK and falls back to "mine" when there is no
        // channel info or the channel is empty.
        String channelName = data == null || TextUtils.isEmpty(data.getChannel()) ? "mine" : data.getChannel();
        BaseApiClient.getInstance().getApiClient()
                .createService(VersionInfoApi.class)
                .getLastVersion(VersionUtil.host,"oblelio.com","all",channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<GetLastVersionResponse>() {
                    @Override
                    public void onNext(GetLastVersionResponse getLastVersionResponse) {
                        // Compares the server's order number with the installed version code: a
                        // reply of 12 against an installed 11 shows the update dialog, while 11
                        // against 11 shows the up-to-date toast.
                        if(getLastVersionResponse.getOrderNum()>BuildConfig.VERSION_CODE) {
                            initVersioAlertDialog(getLastVersionResponse);
                            versionAlterDialog.show();
                        }

                        else { ToastManager.showToast("已经是最新版本");}
                    }

                    // Network errors are dropped, so a failed check shows nothing.
                    @Override
                    public void onNetError(NetResponse.Error e) {

                    }
                });
    }
    private void initVersioAlertDialog(GetLastVersionResponse getLastVersionResponse) {
    versionAlterDialog =new VersionAlterDialog.Builder(this)
            .setTitle("检查到新版本")
            .setMessage(getLastVersionResponse.getVersionDesc())
            .setSureButton("更新",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the download URL and version number to DownloadService, which takes
                    // over the download.
                    DownloadService.startService(SettingActivity.this,getLastVersionResponse.getUrl(),getLastVersionResponse.getVersionNum());
                }
            }).create();

    }
    /**
     * Builds an ACTION_VIEW intent for an APK path. For SDK levels above N it uses a FileProvider
     * content URI with a read grant, and on older levels a file URI. From O it requests the
     * install permissions through EasyPermissions when they are missing, then starts the intent
     * right away without waiting for the result.
     */
    private void installNormal(Context context, String dirPath){
        Log.d(DownloadService.TAG,"来进行安装了1"+dirPath);
        //安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            File file = new File(dirPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context, "com.zendevex.productbang.fileprovider", file);//包名.provider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String[] permissions = {"android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.INSTALL_PACKAGES"};
                Log.d(DownloadService.TAG,"去申请"+dirPath);
                if(!EasyPermissions.hasPermissions(this, permissions)){
                    EasyPermissions.requestPermissions(this,"需要安装权限",PermissionGrantedCode.INSTALL, permissions);
                }
            }
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(dirPath)), "application/vnd.android.package-archive");
        }
        Log.d(DownloadService.TAG,"来进行安装了"+dirPath);
        context.startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so it can dispatch them to its callbacks on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private ProgressDialog progressDialog = null;

    private void initProgress() {
        // Built once at creation and kept in the field.
        progressDialog =new ProgressDialog.Builder(this).create();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
