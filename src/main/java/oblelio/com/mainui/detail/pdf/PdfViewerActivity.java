/*
 * Shows a product's document either as a local PDF file in a PDFView or, when no file exists for
 * the product id, as the product's vector URL in a tweaked WebView, and offers a popup to share
 * the product. onCreate fills url, productID and productDto from the intent, then picks which of
 * the two views is visible and loaded. The share popup, the share handler and the back button all
 * route through onClick. Sharing reads url and productDto as onCreate left them. onDestroy tears
 * down both views.
 */
package oblelio.com.mainui.detail.pdf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;

import oblelio.com.R;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.entrygen.VectoResDto;
import oblelio.com.wxapi.ShareDestination;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.wxapi.WeiCharShareUtil;
import oblelio.com.zipmanager.LocalFileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PdfViewerActivity extends BaseActivity implements View.OnClickListener {
    private TbsReaderView tbsReaderView;//外部文档方案
    private PDFView pdf_view;//pdf方案
    private TextView tv_title;
    /**
     * Opens the viewer by PDF link and product id. onCreate reads both when no "productJson" is
     * given, and shows the product's downloaded PDF.
     */
    public static void startActivity(Activity activity, String pdfUrl,String productId) {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("url", pdfUrl);
        intent.putExtra("productID",productId);
        activity.startActivity(intent);
    }

    //字符串的MD5十六进制摘要，空串或失败时返回""
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Worked example of the hex loop: byte 0x0a gives "a" and is padded to "0a", while
            // byte -1 is masked with 0xff to 255 and gives "ff". A 16-byte digest therefore always
            // yields 32 characters. getBytes uses the platform default charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                result = result + hex;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the viewer with the whole product serialized as JSON; onCreate then takes the title,
     * url and productID from it.
     */
    public static void startActivity(Activity activity, String productJson) {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("productJson", productJson);
        activity.startActivity(intent);
    }

    /**
     * Stays "" unless a PDF link is derived in onCreate; share refuses to run while it is empty.
     */
    private String url = "";//pdf 的连接
    private String productID="";//产品id
    private WebView webView = null;
    private LoadingDialogUtil loadingDialogUtil=null;
    /**
     * Replaced in onCreate only when JSON is passed; otherwise it remains a default-constructed
     * product.
     */
    private ProductDto productDto =new ProductDto();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        pdf_view = (PDFView) findViewById(R.id.pdf_view);

        // The header's right button opens the share popup through onClick.
        findViewById(R.id.head_right).setOnClickListener(this);
        tv_title=(TextView) findViewById(R.id.tv_head_title);
        loadingDialogUtil=new LoadingDialogUtil(this);
        String productJson=getIntent().getStringExtra("productJson");
        // Must run before the branch below, because the file check and showVector both use
        // webView.
        initWebView();
        // With no JSON, productDto stays a fresh default, and url and productID come from the
        // link-and-id entry.
        if(productJson!=null){
            productDto=GsonUtil.getInstance().fromJson(productJson,ProductDto.class);
           if(productDto!=null){
               // url is filled only when the product has a vector URL, and is then built from the
               // image host plus the pdf path. Example: host "H/" and pdf "a.pdf" give "H/a.pdf".
               // With no vector URL, url stays "" and sharing is refused.
               if(TextUtils.isEmpty(productDto.getVectorUrl())){
                   url="";
               }else {
                   url = ImageLoad.getHost() + productDto.getPdf();
               }
               productID = productDto.getId();

               tv_title.setText(productDto.getName());
           }

        }else {
            url=getIntent().getStringExtra("url");
            productID=getIntent().getStringExtra("productID");
        }
        //判断pdf 是否存在
        if (!TextUtils.isEmpty(productID)) {
            File pdf=new File(LocalFileManager.getPdfPath(productID));
            // A stored file takes priority: the PDF view is shown and the web view hidden.
            // Otherwise the vector page is loaded.
            if(pdf.exists()){
                webView.setVisibility(View.GONE);
                pdf_view.setVisibility(View.VISIBLE);
                showPDF(LocalFileManager.getPdfPath(productID));
            }else {
                showVector(productDto);

            }

        }


        findViewById(R.id.back).setOnClickListener(this);
    }

    private void showVector(ProductDto productDto){
        webView.setVisibility(View.VISIBLE);
        pdf_view.setVisibility(View.GONE);
        String urlStr=productDto.getVectorUrl();
        // Appends with "&", so the vector URL is expected to already carry a query string. A
        // product without a vector URL gets nothing appended and loads nothing.
        if(!TextUtils.isEmpty(urlStr)&&LocalFlagManager.getUserInfo()!=null&&!TextUtils.isEmpty(LocalFlagManager.getUserInfo().getPhone()))
        {
            urlStr=new StringBuilder(urlStr)
                    .append("&mobile=")
                    .append(LocalFlagManager.getUserInfo().getPhone()).toString();
        }

        webView.loadUrl(urlStr);
    }
    //初始化webView
    private void initWebView() {
        webView = (WebView) findViewById(R.id.wb);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
        String ua = webView.getSettings().getUserAgentString();
        // The "oblelio" marker is appended only when it is absent, so the agent string never grows
        // twice. Example: "Mozilla/5.0 X" becomes "Mozilla/5.0 Xoblelio".
        settings.setUserAgentString(ua.contains("oblelio")?ua: ua + "oblelio");
    }

    /**
     * The same request code is passed to requestPermissions below.
     */
    @AfterPermissionGranted(PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE)
    private void loadPdf(String url,String productID) {
        Log.d("drummor", ""+url);
        // An empty link toasts and returns before any permission check or request.
        if(TextUtils.isEmpty(url)){
            ToastManager.showToast("找不到pdf文件");
            return;
        }
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Storage permissions are checked first. If they are missing, the request is made with the
        // request code above, and the result reaches EasyPermissions through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            String pdfName = LocalFileManager.getPdfName(productID);
            loadingDialogUtil.showDialogLoading();
            // The loading dialog is shown before PDFHelper starts. Both callbacks hide it first,
            // then either display the PDF stored for productID or show the error toast.
            new PDFHelper(this,pdfName, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    loadingDialogUtil.hideLoading();
                    showPDF(LocalFileManager.getPdfPath(productID));
                    return null;
                }
            }, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    loadingDialogUtil.hideLoading();
                    showError();
                    return null;
                }
            }, ImageLoad.getHost(), url,productID).getPDF();
        }else {
            EasyPermissions.requestPermissions(this,"需要访问权限",PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE,permissions);
        }
    }

    //加载PDF
    public void showPDF(String filePath){
        File file=new File(filePath);
        // A missing file returns silently, leaving the PDF view empty.
        if(!file.exists()){
            return;
        }

        // Opens at the first page with annotations rendered, no password and no page spacing.
        pdf_view.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(false)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }
    public void showError(){
        ToastManager.showToast("错误");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //pdf 释放
        pdf_view.removeAllViews();
        //webView 释放
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearHistory();
        webView.clearAnimation();
        // Loading a blank page before removeAllViews and destroy drops the current page. destroy
        // is last, and the web view must not be touched after it.
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.freeMemory();
        webView.destroy();

    }

    @Override
    public void onClick(View v) {
        // One listener serves the header buttons and the popup's three items, which are bound in
        // showPopupWindow.
        int id=v.getId();
        if(id==R.id.back){//退出
            finish();
        }else if(R.id.head_right==id){//分享
            showPopupWindow();
        }else if(id==R.id.tv_circle){//分享朋友圈
            share(ShareDestination.Moment);
        }else if(id==R.id.tv_wechat){//分享微信
            share(ShareDestination.WeChat);
        }else if(id==R.id.bt_cancel){//取消
            // Cancel only dismisses a popup that exists and is showing, so a press before the
            // popup was built does nothing.
            if(shareWindow!=null&&shareWindow.isShowing()){
                shareWindow.dismiss();
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the request code and handle
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * 分享类型
     */
    private void share(ShareDestination shareDestination) {
        // Fires when url is empty, such as for a product without a vector URL. The popup is closed
        // so it does not stay open after the refusal.
        if (TextUtils.isEmpty(url)) {
            ToastManager.showToast("当前卡片不能分享");
            if(shareWindow!=null&&shareWindow.isShowing()){
                shareWindow.dismiss();
            }
            return;
        }

        // ShareDestination.WeChat sends a mini-program card with product id, library id, the "pdf"
        // type and the vector URL. Every other destination shares url as a webpage with the
        // destination's scene. Appending "" turns a null value into the text "null".
        if(shareDestination.equals(ShareDestination.WeChat)){

            WeiCharShareUtil.shareToWeChatWithLittleProgram(productDto.getShareImg(), productDto.getId(),
                    productDto.getLibraryId() + "", productDto.getShareTitle(), productDto.getDescription(), "pdf",
                    productDto.getVectorUrl() + "");
        }else {
            WeiCharShareUtil.shareToWeChatWithWebpage( productDto.getName(),productDto.getShareImg(),  url,
                    productDto.getDescription(), shareDestination.getScene());
        }
    }
    /**
     * 分享选择弹出框
     */
    private PopupWindow shareWindow = null;

    private void showPopupWindow() {
        // The popup is built once and reused, so listeners and sizes are set only on the first
        // call.
        if (shareWindow == null) {
            shareWindow = new PopupWindow(this);
            View contentView = getLayoutInflater().inflate(R.layout.popupwindow_share_product, null, false);
            TextView tv_wechat = (TextView) contentView.findViewById(R.id.tv_wechat);
            TextView tv_circle = (TextView) contentView.findViewById(R.id.tv_circle);
            View bt_cancel = contentView.findViewById(R.id.bt_cancel);
            tv_circle.setOnClickListener(this);
            tv_wechat.setOnClickListener(this);
            bt_cancel.setOnClickListener(this);
            shareWindow.setBackgroundDrawable(new PaintDrawable());
            shareWindow.setOutsideTouchable(true);
            shareWindow.setTouchable(true);
            shareWindow.setFocusable(true);
            shareWindow.setContentView(contentView);
            // The height is dp_169, matching the negative y offset in showAsDropDown. Anchoring at
            // the decor view and shifting up by the same height places the popup along the bottom
            // edge of the window.
            shareWindow.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_169));
            shareWindow.setWidth((int) ScreenUtil.getScreenSize()[0]);
            // Restores full alpha when the popup closes by cancel, by an outside touch or after a
            // share refusal.
            shareWindow.setOnDismissListener(() -> {
                //在popupwindow消失的时候同时让包含该活动的window回到之前的状态
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            });
        }
        //在显示popupwindow的时候，如果想将作为popupwindow的view获取焦点，与用户进行交互，
        //那么就要改变包含该活动的window的状态
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity by setting window alpha to 0.4 rather than using FLAG_DIM_BEHIND,
        // which is cleared. The dismiss listener undoes this.
        lp.alpha = 0.4f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        shareWindow.showAsDropDown(getWindow().getDecorView(), 0, -ScreenUtil.getResourceDimen(R.dimen.dp_169));
    }

    /**
     * 获取矢量图的URL并在webView中加载
     * @param productId 产品id
     */
    private void getVectorUrl(String productId){

        Log.d("drummor",""+"productId"+productId);
        EntityDtoString entityDtoString=new EntityDtoString();
        entityDtoString.setId(productId);
        // The request runs on the io scheduler and delivers on the main thread, so onNext can
        // change view visibility and load the page.
        BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class)
                .vectorUrl(entityDtoString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<VectoResDto>() {
                    @Override
                    public void onNetError(NetResponse.Error error) {
                        ToastManager.showToast("error:"+error);
                    }

                    @Override
                    public void onNext(VectoResDto vectoResDto) {
                        // On success the web view is shown and the PDF view hidden, then the
                        // returned URL is loaded.
                        webView.setVisibility(View.VISIBLE);
                        pdf_view.setVisibility(View.GONE);
                        String urlStr=vectoResDto.getUrl();
                        webView.loadUrl(urlStr);
                        Log.d("drummor",""+urlStr);
                    }
                });
    }
}
