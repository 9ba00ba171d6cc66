/*
 * Shows a product page in a WebView, preferring a locally downloaded package over the online
 * address, and offers a share popup for the product. onCreate takes url and productID either from
 * a JSON ProductDto or from two plain extras, configures the WebView, then calls loadLocalCache;
 * only when that returns false does it load the online url, with the user's phone appended. When a
 * download record exists, upZipToCache unzips it off the main thread and loads the extracted index
 * page, or falls back to the online url on error. The share popup is built lazily and closed by
 * its cancel button, by a "share_sucess" bus event, or by a share attempt without a url. onDestroy
 * wipes web storage, the extraction directory and the WebView itself.
 */
package oblelio.com.mainui.detail.h6;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zendevex.wsbaselib.util.ScreenUtil;

import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.wxapi.ShareDestination;
import oblelio.com.wxapi.WeiCharShareUtil;
import oblelio.com.zipmanager.LocalFileManager;
import oblelio.com.zipmanager.ZipManger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Also the click listener for the popup's buttons, so onClick sees both header ids and popup ids.
 */
public class H6showActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_head_title;
    private WebView webView = null;
    private String url;
    private String productID;
    /**
     * Replaced only when productJson parses; on the url/productID path it stays this empty
     * instance, and share() still reads its fields from it.
     */
    private ProductDto productDto = new ProductDto();
    private LoadingDialogUtil loadingDialogUtil = null;
    private PopupWindow shareWindow = null;//分享操作页

    /**
     * Plain entry point: no title is set and productDto stays empty, so share() has no product
     * fields to send.
     */
    public static void startActivity(Activity activity, String url, String productID){
        Intent intent = new Intent(activity, H6showActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("productID",productID);
        activity.startActivity(intent);
    }

    //产品明细+分享功能
    public static void startActivity(Activity activity, String productJson){
        Intent intent = new Intent(activity, H6showActivity.class);
        intent.putExtra("productJson",productJson);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h6show);
        initLoading();
        webView = findViewById(R.id.wb);
        tv_head_title = findViewById(R.id.tv_head_title);
        String productJson = getIntent().getStringExtra("productJson");
        // The JSON extra takes precedence; when it is non-empty the url and productID extras are
        // ignored.
        if(!TextUtils.isEmpty(productJson)){
            productDto = GsonUtil.getInstance().fromJson(productJson,ProductDto.class);
            if(productDto != null){
                this.url = productDto.getUrl();
                this.productID = productDto.getId();
                tv_head_title.setText(""+productDto.getName());
            }
        }else{
            this.url = getIntent().getStringExtra("url");
            this.productID = getIntent().getStringExtra("productID");
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes the online page refetch every time instead of reusing the WebView's
        // HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgent = webView.getSettings().getUserAgentString();
        // The contains check keeps the marker from being appended twice; it is added with no
        // separator, so an agent ending in "Mobile" becomes "Mobileoblelio".
        if(!userAgent.contains("oblelio")) settings.setUserAgentString(userAgent + "oblelio");
        else settings.setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Every navigation is loaded into this same view and reported as handled (true), so links
        // never hand off to an outside browser.
        webView.setWebViewClient(new WebViewClient() {//在该界面做网页跳转；
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //本地没有可用缓存时加载线上地址；
        if(!loadLocalCache(productID)) {
            // File-URL universal access stays off for online pages; onNext switches it on only
            // before loading the extracted local index.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            String onlineUrl = url;
            // With a logged-in user who has a phone, "?mobile=" plus that phone is appended to
            // url; otherwise url loads unchanged.
            if(LocalFlagManager.getUserInfo() != null && !TextUtils.isEmpty(LocalFlagManager.getUserInfo().getPhone()))
                onlineUrl = url + "?mobile=" + LocalFlagManager.getUserInfo().getPhone();
            Log.d("devlog", "loadUrl"+onlineUrl);
            webView.loadUrl(onlineUrl);
        }

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.head_right).setOnClickListener(this);
        // Registered after the views exist so a share-success event can close the popup that
        // showPopupWindow creates.
        initShareOberserver();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears all web storage and the extracted package directory, so the next product starts
        // from a fresh extraction.
        WebStorage.getInstance().deleteAllData();
        LocalFileManager.removeCacheDir();//当退出h6模块时，清除当前产品缓存；
        destory();
    }

    /**
     * Clears caches, form data, history and the rest, blanks the page and removes child views
     * before destroy(), which must come last because the WebView cannot be used after it.
     */
    private void destory(){
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearHistory();
        webView.clearAnimation();

        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.freeMemory();
        webView.destroy();
    }

    /**
     * Returns true once an unzip has been started, not once it has succeeded; later extraction
     * failures are handled in onError, and only a missing record or a synchronous exception makes
     * the caller load the online url.
     */
    private boolean loadLocalCache(String productId){
        DownloadInfo info = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productId);
        if(info == null) {
            Log.d("devlog", "本地并没有找到缓存" + productId);
            return false;
        }
        try{
            upZipToCache(info.projectId, info.clientID, productId);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private void initLoading(){
        loadingDialogUtil = new LoadingDialogUtil(this);
    }

    /**
     * Removes the previous extraction first so files from another product do not remain, then
     * throws if the recorded zip path no longer exists, which loadLocalCache turns into false.
     */
    private void upZipToCache(String projectId, String clientID, String productID)throws Exception{
        LocalFileManager.removeCacheDir();
        DownloadInfo info = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productID);
        if(info != null){
            File file = new File(info.path);
            if(!file.exists()) throw new Exception("本地文件不存在");
            // Extraction runs on the io scheduler and the callbacks run on the main thread, since
            // they touch the dialog and the WebView.
            ZipManger.unZipWithPwd(projectId, clientID, productID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Shown here and hidden in onNext, onError and onComplete, so the
                            // dialog closes whichever way the stream ends.
                            loadingDialogUtil.showDialogLoading();
                        }

                        @Override
                        public void onNext(String s) {
                            Log.d("devlog", "解压成功" + s);
                            Log.d("devlog", "加载地址：" + LocalFileManager.getUpZipIndextPath(productID));
                            loadingDialogUtil.hideLoading();
                            // Enabled just before loading the extracted index from local storage,
                            // the only place this activity turns it on.
                            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                            webView.loadUrl(LocalFileManager.getUpZipIndextPath(productID));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("devlog", "解压失败" + e.getMessage());
                            loadingDialogUtil.hideLoading();
                            // Falls back to the bare url, without the mobile parameter that the
                            // onCreate path adds.
                            webView.loadUrl(url);//当传入下载的数据有问题的时候，调线上地址；
                        }

                        @Override
                        public void onComplete() {
                            loadingDialogUtil.hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.head_right){
            showPopupWindow();
        }else if(view.getId() == R.id.back){
            finish();
        }else if(view.getId() == R.id.tv_circle){
            share(ShareDestination.Moment);
        }else if(view.getId() == R.id.tv_wechat){
            share(ShareDestination.WeChat);
        }else if(view.getId() == R.id.bt_cancel && (shareWindow != null && shareWindow.isShowing())){
            shareWindow.dismiss();
        }
    }

    /**
     * An empty url shows a toast and closes the popup without sharing. The guard checks the url
     * field, while both share calls read every value, including the link, from productDto.
     */
    private void share(ShareDestination destination){
        if(TextUtils.isEmpty(url)){
            ToastManager.showToast("当前卡片不能分享");
            if(shareWindow != null && shareWindow.isShowing()){
                shareWindow.dismiss();
            }
            return;
        }

        // The WeChat destination sends a mini-program share with the fixed type "3d"; any other
        // destination sends a webpage share using destination.getScene().
        if(destination.equals(ShareDestination.WeChat)){//分享小程序
            WeiCharShareUtil.shareToWeChatWithLittleProgram(productDto.getHomeImg(),productDto.getId(),
                    ""+productDto.getLibraryId(), productDto.getShareName(), productDto.getDescription(), "3d", productDto.getUrl());
        }else{
            WeiCharShareUtil.shareToWeChatWithWebpage(productDto.getName(), productDto.getHomeImg(), productDto.getUrl(), productDto.getDescription(), destination.getScene());
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Forwards the activity's pause to the WebView so page activity pauses with it; onResume
        // below mirrors this.
        webView.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        webView.onResume();
    }

    /**
     * The popup is created once and reused; every call dims the window to alpha 0.4, and the
     * dismiss listener restores 1, whichever path dismissed it.
     */
    private void showPopupWindow() {
        if(shareWindow == null) {
            shareWindow = new PopupWindow(this);
            View contentView = getLayoutInflater().inflate(R.layout.popupwindow_share_product, null, false);
            TextView tv_wechat = contentView.findViewById(R.id.tv_wechat);
            TextView tv_circle = contentView.findViewById(R.id.tv_circle);
            View bt_cancel = contentView.findViewById(R.id.bt_cancel);
            tv_circle.setOnClickListener(this);
            tv_wechat.setOnClickListener(this);
            bt_cancel.setOnClickListener(this);

            // A background drawable plus outside-touchable and focusable lets a touch outside the
            // popup dismiss it.
            shareWindow.setBackgroundDrawable(new PaintDrawable());
            shareWindow.setOutsideTouchable(true);
            shareWindow.setTouchable(true);
            shareWindow.setFocusable(true);
            shareWindow.setContentView(contentView);
            shareWindow.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_169));
            // Width is the first element of ScreenUtil.getScreenSize(), so the popup spans the
            // full screen width.
            shareWindow.setWidth((int) ScreenUtil.getScreenSize()[0]);
            shareWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
            });
        }
        //窗口背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // Anchored below the decor view, which fills the window, and shifted up by the same dp_169
        // used for its height, so it lines up with the window's bottom edge.
        shareWindow.showAsDropDown(getWindow().getDecorView(), 0,-ScreenUtil.getResourceDimen(R.dimen.dp_169));
    }

    /**
     * The receiver closes the popup only if it exists and is showing, so an event before the first
     * share attempt does nothing.
     */
    private void initShareOberserver(){//分享成功时关闭分享窗口
        RxBusUtils.receive("share_sucess", new RxBusReceiver<Object>() {
            @Override
            public void receive(Object o) {
                if(shareWindow != null && shareWindow.isShowing()) shareWindow.dismiss(); }
        });
    }
}
