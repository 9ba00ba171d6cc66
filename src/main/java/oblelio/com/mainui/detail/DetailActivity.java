/*
 * Shows one product's details and lets the user browse its 3D and PDF cards, download them, add
 * the product to a collection and share it. onCreate reads the product id and entry source from
 * the intent and wires the views and download observers. It then loads the product from the
 * server, falling back to locally stored download metadata when offline, and upDateUI rebuilds the
 * card pager from the result. The productDto field is the shared state: clicks, sharing, downloads
 * and QR popups all read it. Download progress of the zip and PDF tasks reaches updateProgress
 * through two observers keyed by the product id.
 */
package oblelio.com.mainui.detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wscustomview.IndicatorView;

import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.CollecResult;
import oblelio.com.entrygen.CollectProductDto;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.PackageUrlResponse;
import oblelio.com.entrygen.ProductCountDto;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.VectoResDto;
import oblelio.com.mainui.detail.h6.H6showActivity;
import oblelio.com.mainui.detail.pdf.PdfViewerActivity;
import oblelio.com.mainui.product.SelectCollFragmentDialog;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.AliyunStsApi;
import oblelio.com.network.data.api.FavoritesApi;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.network.util.NetStateUtil;
import oblelio.com.util.CameraPhotoUtil;
import oblelio.com.util.ColorUtil;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.wxapi.ShareDestination;
import oblelio.com.wxapi.WeiCharShareUtil;
import oblelio.com.zipmanager.LocalFileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * 产品详情界面
 */

public class DetailActivity extends BaseActivity implements View.OnClickListener, SelectCollFragmentDialog.OnSelectListener {
    /**
     * Intent extra key for the product id that every start helper sets and getProductIDfromIntent
     * reads back.
     */
    public static final String FLAG_PRODUCT_ID = "productID";
    /**
     * Intent extra key for the entry source, holding one of the TAG_FROM* values below.
     */
    public static final String FLAG_FROM = "flagfrome";
    public static final int TAG_FROM_NORMAL = 0;
    /**
     * Entry from a scan: leaving the screen by the back button or back key asks to collect the
     * product before closing.
     */
    public static final int TAG_FROM_SCAN = 1;
    /**
     * Entry from the downloads list: only this source lets a failed product request fall back to
     * locally stored download metadata.
     */
    public static final int TAG_FROME_DOWN = 2;
    /**
     * Page type values stored in ViewPageModule.type; the pager, the page click handler and
     * share() compare against them.
     */
    static int FLAG_3D = 1;
    static int FLAG_PDF = 0;
    private IndicatorView indicator;
    private TextView tv_down, tv_coll, tv_share, tv_eye, tv_head_title;
    private ViewPager viewPager;
    /**
     * Set once in onCreate and never reassigned, so the download observer keys used at
     * registration and removal always match.
     */
    private String productID = "";
    /**
     * Starts as an empty DTO so click handlers that read it before the first load have an object
     * to call getters on.
     */
    private ProductDto productDto = new ProductDto();
    private PagerAdapter pagerAdapter = null;
    private LoadingDialogUtil loadingDialogUtil = null;
    private SelectCollFragmentDialog collectionDialog;
    /**
     * Cards shown in the pager, 3D first then PDF; getCurrentShareModule indexes it with the
     * pager's current item.
     */
    private List<ViewPageModule> viewPageModuleList = new ArrayList<>();
    /**
     * Set true only by the scan-entry save prompt, so a successful collect then closes the screen;
     * a normal collect click sets it false.
     */
    private boolean shouldFinish = false;
    private DownloadEngine.DownloadObserver zipObserver;
    private DownloadEngine.DownloadObserver pdfObserver;
    /**
     * Latest snapshots pushed by the two download observers; updateProgress combines both, so each
     * keeps the other task's last state.
     */
    private DownloadInfo zipDownloadInfo = null;
    private DownloadInfo pdfDownLoadInfo = null;
    private PopupWindow shareWindow = null;
    private PopupWindow qrShowCodePop = null;
    /**
     * Entry source read from the intent; it decides the back behaviour and whether the offline
     * cache is tried.
     */
    public int from = TAG_FROM_NORMAL;

    /**
     * Omits the FLAG_FROM extra, so the screen opens as a normal entry; CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance at the top of the stack.
     */
    public static void startActivity(Activity activity, String productID) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FLAG_PRODUCT_ID, productID);
        activity.startActivity(intent);
    }

    /**
     * Overlay for the one-time guide; it is created in showKnownTipView before remove and add use
     * it.
     */
    private HighLight mHightLight;
    /**
     * Same as the first helper but also passes the entry source, which must be one of the
     * TAG_FROM* values.
     */
    public static void startActivity(Activity activity, String productID, int from) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FLAG_PRODUCT_ID, productID);
        intent.putExtra(FLAG_FROM, from);
        activity.startActivity(intent);
    }

    /**
     * Marks the entry as coming from downloads, which enables the offline fallback in
     * getProductDtoFromCache.
     */
    public static void startActivityFromDown(Activity activity, String productID) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FLAG_PRODUCT_ID, productID);
        intent.putExtra(FLAG_FROM, TAG_FROME_DOWN);
        activity.startActivity(intent);
    }

    /**
     * Order matters: productID must be read before initView registers download observers keyed by
     * it, the loading dialog must exist before loadProductInfo shows it in onSubscribe, and the
     * views must be found before any network callback calls upDateUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("drummor", "DetailActivity taskID:" + getTaskId());
        setContentView(R.layout.activity_detail);
        getProductIDfromIntent();
        loadingDialogUtil = new LoadingDialogUtil(this);
        initDialogFragment();
        initView();
        loadProductInfo();
        addBroeCount();
        initShareOberserver();
    }

    private void initView() {
        baseInitView();
        initDownLoad();
    }

    private void initViewpager(final List<ViewPageModule> pageModuleList) {
        // A new adapter is built on every call, so each product update replaces the pager content
        // instead of refreshing it in place.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageModuleList.size();
            }

            // With two cards each takes 90% of the width so the next card peeks in; a single card
            // fills the page.
            @Override
            public float getPageWidth(int position) {
                return pageModuleList.size() == 1 ? 1 : 0.9f;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            // Each page gets a small QR code of module.url (the 3D url or the vector url) and a
            // badge image chosen by page type.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ViewPageModule module = pageModuleList.get(position);
                View view = LayoutInflater.from(DetailActivity.this).inflate(R.layout.ll_detail_pager_item_3d, container, false);
                container.addView(view);
                ImageView code = view.findViewById(R.id.v_code);
                if (module.type == FLAG_3D) {
                    code.setVisibility(View.VISIBLE);
                    code.setImageBitmap(createQRcode(module.url, ScreenUtil.getResourceDimen(R.dimen.dp_90), ScreenUtil.getResourceDimen(R.dimen.dp_90)));
                    code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showQrCode(module.url);
                        }
                    });
                } else {
                    code.setVisibility(View.VISIBLE);
                    code.setImageBitmap(createQRcode(module.url, ScreenUtil.getResourceDimen(R.dimen.dp_90), ScreenUtil.getResourceDimen(R.dimen.dp_90)));
                    code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showQrCode(module.url);
                        }
                    });
                }
                View flag = view.findViewById(R.id.v_flag);
                flag.setBackgroundResource(module.type == FLAG_3D ? R.drawable.img_3d : R.drawable.img_pdf);
                // Tapping the card opens the 3D viewer or the PDF viewer, passing the whole
                // current product serialized to JSON.
                view.setOnClickListener(v -> {
                    if (module.type == FLAG_3D) {//进入3D产品
                        H6showActivity.startActivity(DetailActivity.this, GsonUtil.getInstance().toJson(productDto));
                    } else if (module.type == FLAG_PDF) {//进入PDF
                        PdfViewerActivity.startActivity(DetailActivity.this, GsonUtil.getInstance().toJson(productDto));
                    }
                });
                // Name, model and home image come from the activity's productDto, so every card
                // shows the same product header.
                pagerBind(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }

        };

        // The indicator is hidden when there are no cards, for example when the product has
        // neither a 3D url nor a PDF.
        if (pageModuleList == null || pageModuleList.size() == 0) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(pagerAdapter);
        // The indicator is re-bound to the pager and reset to the first page, matching the new
        // adapter that starts at position 0.
        indicator.setViewPager(viewPager, 0);
        indicator.resetBp();
        indicator.setIndicatorState(0);
        indicator.requestLayout();
    }

    private void pagerBind(View view) {
        TextView name = view.findViewById(R.id.tv_name);
        TextView module = view.findViewById(R.id.tv_module);
        ImageView main = view.findViewById(R.id.main);
        // String concatenation lets a null name or model be passed to setText without calling a
        // method on it.
        name.setText("" + productDto.getName());
        module.setText("" + productDto.getModel());
        if (!TextUtils.isEmpty(productDto.getHomeImg())) {
            ImageLoad.get().loadFileImg(main, productDto.getHomeImg());
        }
    }

    /**
     * 生成二维码图片
     */
    public Bitmap createQRcode(String content, int widthPix, int heightPix) {
        // Empty or null content yields a null bitmap; callers pass it to setImageBitmap, which
        // then shows no image.
        if (TextUtils.isEmpty(content)) {
            return null;
        }


        Map<EncodeHintType, Object> hints = new HashMap<>();
        //指定字符编码为“utf-8”
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //指定二维码的纠错等级为中级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        //设置图片的外边框（二维码距四边的边距）
        hints.put(EncodeHintType.MARGIN, 2);
        try {
            // The BitMatrix is requested at exactly widthPix by heightPix, so every (x, y) read
            // below is inside the matrix.
            BitMatrix encode = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major pixel buffer: with widthPix 90, the module at x 3, y 2 lands at index 2 *
            // 90 + 3 = 183.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * widthPix + x] = Color.BLACK;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    private void baseInitView() {
        indicator = findViewById(R.id.indicator);
        indicator.setSelectColor(ColorUtil.getMainColor());
        tv_down = findViewById(R.id.tv_down);
        tv_coll = findViewById(R.id.tv_coll);
        tv_share = findViewById(R.id.tv_share);
        tv_eye = findViewById(R.id.tv_eye);
        tv_head_title = findViewById(R.id.tv_head_title);
        tv_eye.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_coll.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        viewPager = findViewById(R.id.vp);
        // The page margin works with the 0.9 page width so neighbouring cards are separated by a
        // gap.
        viewPager.setPageMargin(ScreenUtil.getResourceDimen(R.dimen.dp_20));
    }

    private void getProductIDfromIntent() {
        productID = getIntent().getStringExtra(FLAG_PRODUCT_ID);
        // A missing extra gives TAG_FROM_NORMAL.
        from = getIntent().getIntExtra(FLAG_FROM, TAG_FROM_NORMAL);
        Log.d("drummor", "获取到了id" + productID);
    }

    /**
     * The result replaces productDto through upDateUI; on error only the offline cache path can
     * still fill the screen.
     */
    private void loadProductInfo() {
        BaseApiClient.getInstance().
                getApiClient().createService(ProductInfoApi.class).getProductById(productID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new NetWorkObserver<ProductDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading dialog opens when the request is subscribed and is hidden on
                        // both the success and error paths.
                        loadingDialogUtil.showDialogLoading();
                    }

                    @Override
                    public void onNext(ProductDto productDto) {
                        loadingDialogUtil.hideLoading();
                        upDateUI(productDto);
                        // Runs after upDateUI because upDateUI resets the download label to its
                        // default text, which this then overrides when a task has finished.
                        checkLocalDownState();
                    }

                    @Override
                    public void onNetError(NetResponse.Error responseThrowable) {
                        loadingDialogUtil.hideLoading();
                        // A null cache result means no local data was usable, so the server's
                        // error message is shown instead.
                        ProductDto productDto = getProductDtoFromCache();
                        if (productDto != null) {
                            upDateUI(productDto);
                        } else {
                            ToastManager.showToast(responseThrowable.getMessage());
                        }
                    }


                });
    }

    /**
     * Rebuilds a product from stored download records only when the screen was opened from
     * downloads and the device is offline; in every other case it returns null. The 3D zip record
     * supplies the shared name and images when present, otherwise the PDF record does. A PDF
     * record also supplies the pdf and vector urls, and a zip record supplies the 3D url.
     */
    private ProductDto getProductDtoFromCache() {
        ProductDto cachedProductDto;
        if (from == TAG_FROME_DOWN) {
            //如果没有网络并且是下载页跳转过来的
            if (NetStateUtil.getInstance().isConnetting()) {
                return null;
            } else {
                DownloadInfo h6Info = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productID);
                DownloadInfo pdf = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(LocalFileManager.getPdfTaskID(productID));
                DownloadInfo showInfo = null;
                if (h6Info != null) {
                    showInfo = h6Info;
                } else {
                    showInfo = pdf;
                }

                if (showInfo != null) {
                    cachedProductDto = new ProductDto();
                    cachedProductDto.setId(showInfo.productID);
                    cachedProductDto.setCoverImg(showInfo.coverImg);
                    cachedProductDto.setHomeImg(showInfo.homeImg);
                    cachedProductDto.setName(showInfo.name);
                    cachedProductDto.setModel(showInfo.module);
                    cachedProductDto.setDescription("");
                    if (h6Info != null) {
                        cachedProductDto.setUrl(h6Info.h6url);
                    }
                    if (pdf != null) {
                        cachedProductDto.setPdf(pdf.pdfUrl);
                        cachedProductDto.setVectorUrl(pdf.vectorUrl);
                    }
                    // The rebuilt product is stored and shown here, and the caller in onNetError
                    // passes it to upDateUI once more, so the pager is rebuilt twice.
                    productDto = cachedProductDto;
                    upDateUI(cachedProductDto);
                    return cachedProductDto;
                }
            }
        }
        return null;
    }

    /**
     * Each call clears and refills the card list and builds a fresh pager adapter, so the last
     * product passed in fully defines the cards.
     */
    private void upDateUI(ProductDto productDto) {
        viewPageModuleList.clear();
        this.productDto = productDto;
        tv_down.setText("下载");
        // A null browse count shows an ellipsis rather than a number.
        tv_eye.setText(productDto.getBrowse() == null ? "..." : "" + productDto.getBrowse());
        // Line breaks are removed so the title stays on one line; a null name is concatenated to
        // text first.
        tv_head_title.setText((productDto.getName() + "").replace("\n", ""));
        if (!TextUtils.isEmpty(productDto.getUrl())) {
            ViewPageModule module3d = new ViewPageModule();
            module3d.type = FLAG_3D;
            module3d.url = productDto.getUrl();
            viewPageModuleList.add(module3d);
        }

        // The PDF card appears when a pdf path exists, but its url is the vector url, which is
        // what its QR code and sharing use.
        if (!TextUtils.isEmpty(productDto.getPdf())) {
            ViewPageModule modulePDF = new ViewPageModule();
            modulePDF.type = FLAG_PDF;
            modulePDF.url = productDto.getVectorUrl();
            viewPageModuleList.add(modulePDF);
        }
        initViewpager(viewPageModuleList);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the url of the card currently shown, or an empty string when there are no cards.
     */
    private String getCurrentShareUrl() {
        if (viewPageModuleList.size() == 0) {
            return "";
        } else {
            return viewPageModuleList.get(viewPager.getCurrentItem()).url;
        }
    }

    private ViewPageModule getCurrentShareModule() {
        if (viewPageModuleList.size() == 0) {
            return null;
        } else {
            return viewPageModuleList.get(viewPager.getCurrentItem());
        }
    }

    /**
     * The share popup and QR popup reuse this listener, which is why their button ids appear here
     * alongside the toolbar buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_eye:

                break;
            case R.id.tv_down:
                //下载
                //如果用户没登录
                if (LocalFlagManager.getUserInfo() == null) {
                    return;
                }
                downProduct();
                break;
            case R.id.tv_coll:
                //如果用户没登录
                if (LocalFlagManager.getUserInfo() == null) {
                    return;
                }
                shouldFinish = false;
                // Collecting reports back through onSelected, which sends the request and may
                // close the screen depending on shouldFinish.
                collectionDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.back:
                if (from == TAG_FROM_SCAN) {//扫码跳转过来的
                    showColleAlert();
                } else {
                    finish();
                }
                break;
            case R.id.tv_share:
                if (LocalFlagManager.getUserInfo() == null) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.tv_circle:
                share(ShareDestination.Moment);
                break;
            case R.id.tv_wechat:
                share(ShareDestination.WeChat);
                break;
            case R.id.bt_cancel:
                if (shareWindow != null && shareWindow.isShowing()) {
                    shareWindow.dismiss();
                }
                break;
            case R.id.v_code:
                // Uses the product's 3D url, unlike the card QR codes, which use each card's own
                // url.
                showQrCode(productDto.getUrl());
                break;
            case R.id.qr_close:
                if (qrShowCodePop != null && qrShowCodePop.isShowing()) {
                    qrShowCodePop.dismiss();
                }
                break;

        }
    }

    /**
     * The WeChat destination sends a mini program card labelled 3d or pdf by the current card
     * type; any other destination shares a web page and requires a non-empty url for the current
     * card.
     */
    private void share(ShareDestination destination) {
        ViewPageModule currentShareModeule = getCurrentShareModule();
        if (currentShareModeule == null) {
            Log.d("durmmor", "currentShareModeule为空");
            return;
        }
        // A card whose type is not FLAG_3D is treated as pdf here.
        String modelType = currentShareModeule.type == FLAG_3D ? "3d" : "pdf";
        if (destination.equals(ShareDestination.WeChat)) {
            WeiCharShareUtil.shareToWeChatWithLittleProgram(productDto.getCoverImg(), productDto.getId(), productDto.getLibraryId() + "", productDto.getShareName(), productDto.getDescription(), modelType, getCurrentShareUrl());
        } else {
            if (TextUtils.isEmpty(getCurrentShareUrl())) {
                ToastManager.showToast("当前卡片不能分享");
                if (shareWindow != null && shareWindow.isShowing()) {
                    shareWindow.dismiss();
                }
                return;
            } else {
                WeiCharShareUtil.shareToWeChatWithWebpage(productDto.getName(), productDto.getHomeImg(), getCurrentShareUrl(), productDto.getDescription(), destination.getScene());
            }

        }
    }


    /**
     * Shown only for scan entries: saving marks the screen to close after a successful collect,
     * while cancelling closes it at once.
     */
    private void showColleAlert() {
        new AlertDialog.Builder(this).setMessage("要将本产品收藏到文件夹").setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shouldFinish = true;
                collectionDialog.show(getSupportFragmentManager(), "");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * 初始化弹窗
     */
    private void initDialogFragment() {
        collectionDialog = SelectCollFragmentDialog.newInstance("", ""); //创建dialog
        collectionDialog.setOnSelectListener(this); //设置监听
    }

    /**
     * EasyPermissions calls this method again once request code 300 is granted, which is why it
     * takes no arguments. saveBmp2Gallery requests with its own code 301, so a grant from that
     * path does not run this method.
     */
    @AfterPermissionGranted(PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE)
    private void downProduct() {
        // Refreshes the label from stored task states before any new download starts.
        checkLocalDownState();
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Each file type is fetched only when the product has it, so a product with both
            // starts two independent tasks.
            if (!TextUtils.isEmpty(productDto.getUrl())) {
                download3dZip();
            }
            if (!TextUtils.isEmpty(productDto.getPdf())) {
                downPDF();
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限",
                    PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * Asks the server for a temporary package url and starts the zip task keyed by productID
     * unless one already exists. The metadata stored on the task lets getProductDtoFromCache
     * rebuild the product when offline.
     */
    private void download3dZip() {
        BaseApiClient.getInstance().getApiClient().createService(AliyunStsApi.class)
                .getTmpPackageUrl(productID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<PackageUrlResponse>() {
                    @Override
                    public void onNetError(NetResponse.Error responseThrowable) {
                        ToastManager.showToast("下载失败" + responseThrowable.toString());
                    }

                    @Override
                    public void onNext(PackageUrlResponse response) {

                        String url = response.getUrl();
                        DownloadInfo zipInfo = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productID);
                        // Only a missing record starts a download; for an existing record the
                        // label reflects its state and nothing is queued again.
                        if (zipInfo == null) {
                            DownloadInfo downloadInfo = DownloadInfo.create(productID, response.getUrl(), LocalFileManager.getZipPath(productID));
                            downloadInfo.taskId = productID;
                            downloadInfo.productID = productID;
                            downloadInfo.name = productDto.getName() + "";
                            downloadInfo.downloadUrl = url;
                            downloadInfo.module = productDto.getModel();
                            downloadInfo.h6url = productDto.getUrl();
                            downloadInfo.pdfUrl = productDto.getPdf();
                            downloadInfo.projectId = response.getProjectId() + "";
                            downloadInfo.clientID = response.getClientId() + "";
                            downloadInfo.coverImg = productDto.getCoverImg();
                            downloadInfo.homeImg = productDto.getHomeImg();
                            ToastManager.showToast("开始下载");
                            DownloadEngine.create(MyApp.getInstance()).download(downloadInfo);
                        } else if (zipInfo.state == 3) {//下载成功
                            tv_down.setText("已经下载");
                        } else if (zipInfo.state == 4) {//下载失败
                            tv_down.setText("失败");
                        } else if (zipInfo.state == 1) {//下载中
                            tv_down.setText("下载中");
                        }


                    }
                });
    }

    /**
     * Queues the PDF under its own task id, downloading from the image host joined with the
     * product's pdf path; an existing PDF record means nothing is queued.
     */
    private void downPDF() {
        if (TextUtils.isEmpty(productDto.getPdf())) {
            return;
        } else {
            DownloadInfo pdf = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(LocalFileManager.getPdfTaskID(productID));
            if (pdf == null) {
                DownloadInfo downloadInfoPDF = DownloadInfo.create(LocalFileManager.getPdfTaskID(productID), ImageLoad.getHost() + productDto.getPdf(), LocalFileManager.getPdfPath(productID));
                downloadInfoPDF.productID = productID;
                downloadInfoPDF.name = productDto.getName() + "";
                downloadInfoPDF.module = productDto.getModel();
                downloadInfoPDF.h6url = productDto.getUrl();
                downloadInfoPDF.pdfUrl = productDto.getPdf();
                // The vector url is kept on the PDF record because the offline cache restores it
                // from there.
                downloadInfoPDF.vectorUrl = productDto.getVectorUrl();
                downloadInfoPDF.coverImg = productDto.getCoverImg();
                downloadInfoPDF.homeImg = productDto.getHomeImg();
                ToastManager.showToast("开始下载");
                DownloadEngine.create(MyApp.getInstance()).download(downloadInfoPDF);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the method annotated for the granted request code,
        // here downProduct.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Each observer stores its own task's latest snapshot and recomputes the combined label, so
     * progress from either task updates the same text.
     */
    private void initDownLoad() {
        zipObserver = downloadInfo -> {
            Log.d("oberservable", downloadInfo.toString());
            zipDownloadInfo = downloadInfo;
            updateProgress(zipDownloadInfo, pdfDownLoadInfo);
        };
        pdfObserver = downloadInfo -> {
            Log.d("oberservable", downloadInfo.toString());
            pdfDownLoadInfo = downloadInfo;
            updateProgress(zipDownloadInfo, pdfDownLoadInfo);
        };

        // Registered with productID and the PDF task id; onDestroy must remove them with the same
        // keys.
        DownloadEngine.create(MyApp.getInstance()).addDownloadObserver(zipObserver, productID);
        DownloadEngine.create(MyApp.getInstance()).addDownloadObserver(pdfObserver, LocalFileManager.getPdfTaskID(productID));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadEngine.create(MyApp.getInstance()).removeDownloadObserver(zipObserver, productID);
        DownloadEngine.create(MyApp.getInstance()).removeDownloadObserver(pdfObserver, LocalFileManager.getPdfTaskID(productID));
    }

    /**
     * Combines both tasks into one percentage, treating a missing snapshot as zero. Example: zip
     * 200 of 800 bytes and pdf 200 of 200 gives 400 * 100 / 1000 = 40, shown as 40%. When both
     * sizes are zero the division gives NaN, which is shown as 0%.
     */
    private void updateProgress(DownloadInfo zipDownloadInfo, DownloadInfo pdfDownLoadInfo) {
        long zipViewSize = zipDownloadInfo == null ? 0 : zipDownloadInfo.size;
        long pdfViewSize = pdfDownLoadInfo == null ? 0 : pdfDownLoadInfo.size;
        long zipCuSize = zipDownloadInfo == null ? 0 : zipDownloadInfo.currentLength;
        long pdfCuSize = pdfDownLoadInfo == null ? 0 : pdfDownLoadInfo.currentLength;
        long size = zipViewSize + pdfViewSize;
        long currentSize = zipCuSize + pdfCuSize;
        float progress = currentSize * 100f / size;

        String pgText = (Float.isNaN(progress) ? "0" : (int) progress + "") + "%";
        tv_down.setText(pgText);
        //判断各种情况
        if (TextUtils.isEmpty(productDto.getUrl()) && !TextUtils.isEmpty(productDto.getPdf())) {
            //只有PDF
            if (pdfDownLoadInfo == null) {
                return;
            }
            if (pdfDownLoadInfo.state == 3) {
                tv_down.setText("已下载");
            }
        }
        //只有zip
        if (!TextUtils.isEmpty(productDto.getUrl()) && TextUtils.isEmpty(productDto.getPdf())) {
            if (zipDownloadInfo == null) return;
            if (zipDownloadInfo.state == 3) {
                tv_down.setText("已下载");
            }
        }

        if (!TextUtils.isEmpty(productDto.getUrl()) && !TextUtils.isEmpty(productDto.getPdf())) {
            if (zipDownloadInfo == null || pdfDownLoadInfo == null) return;
            if (zipDownloadInfo.state == 3 && pdfDownLoadInfo.state == 3) {
                tv_down.setText("已下载");
            }
        }

        // Any case in which the summed current length equals a non-zero total also shows the
        // finished text.
        if (size != 0 && size == currentSize) {
            tv_down.setText("已下载");
        }
    }

    /**
     * Reports the product to the server with type 1; all results and errors are ignored.
     */
    private void addBroeCount() {
        ProductCountDto dto = new ProductCountDto();
        dto.setType(1);
        dto.setProductId(productID);
        BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class).productCount(dto)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .
                        subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
                            @Override
                            public void onNext(SimpleResponseBoolean simpleResponseBoolean) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNetError(NetResponse.Error responseThrowable) {

                            }
                        });
    }

    @Override
    public void onCancel() {

    }

    /**
     * The dialog hands back one collection id, and the single product is wrapped in a list as the
     * request expects.
     */
    @Override
    public void onSelected(String collId) {
        List<String> idlist = new ArrayList<>();
        idlist.add(productID);
        collectProduct(collId, idlist);
    }

    private void collectProduct(String id, List<String> productIdList) {
        CollectProductDto dto = new CollectProductDto();
        // The collection id must be numeric; parseInt throws NumberFormatException for any other
        // text.
        dto.setId(Integer.parseInt(id));
        dto.setProductId(productIdList);
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).collectProduct(dto)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new NetWorkObserver<CollecResult>() {
                    @Override
                    public void onNetError(NetResponse.Error responseThrowable) {
                        ToastManager.showToast("收藏失敗！");
                    }

                    @Override
                    public void onNext(CollecResult collProducts) {
                        ToastManager.showToast("收藏成功！");
                        // Posts a collchange event so other screens listening on the bus can
                        // refresh their collection data.
                        RxBusUtils.post("collchange", "");
                        // Closes only when the collect came from the scan-entry save prompt.
                        if (shouldFinish) {
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Either task in state 3 sets the finished label; otherwise the label is left as it is.
     */
    private void checkLocalDownState() {
        DownloadInfo pdf = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(LocalFileManager.getPdfTaskID(productID));
        DownloadInfo zip = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productID);
        if (pdf != null) {
            if (pdf.state == 3) {
                tv_down.setText("已经下载");
            }
        }
        if (zip != null) {
            if (zip.state == 3) {
                tv_down.setText("已经下载");
            }
        }
    }

    /**
     * type defaults to 0, which equals FLAG_PDF.
     */
    class ViewPageModule {
        public int type;
        /**
         * The 3D url for 3D cards or the vector url for PDF cards; it feeds the card QR code, the
         * enlarged QR popup and sharing.
         */
        public String url;
    }

    /**
     * The popup is built once and then reused; its buttons route back to onClick. Showing dims the
     * window to 40% alpha and the dismiss listener restores full alpha, so every way of closing
     * the popup undoes the dimming.
     */
    private void showPopupWindow() {
        if (shareWindow == null) {
            shareWindow = new PopupWindow(this);
            View view = getLayoutInflater().inflate(R.layout.popupwindow_share_product, null, false);
            TextView wechat = view.findViewById(R.id.tv_wechat);
            TextView circle = view.findViewById(R.id.tv_circle);
            View cancel = view.findViewById(R.id.bt_cancel);
            circle.setOnClickListener(this);
            wechat.setOnClickListener(this);
            cancel.setOnClickListener(this);
            // Setting a background drawable is what lets setOutsideTouchable close the popup when
            // the user taps outside it.
            shareWindow.setBackgroundDrawable(new PaintDrawable());
            shareWindow.setOutsideTouchable(true);
            shareWindow.setTouchable(true);
            shareWindow.setFocusable(true);
            shareWindow.setContentView(view);
            shareWindow.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_169));
            shareWindow.setWidth((int) ScreenUtil.getScreenSize()[0]);
            shareWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.alpha = 1.0f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    getWindow().setAttributes(attr);
            });
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.alpha = 0.4f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        getWindow().setAttributes(attr);
        // The negative offset equal to the popup height places it over the bottom edge of the
        // decor view instead of below it.
        shareWindow.showAsDropDown(getWindow().getDecorView(), 0, -ScreenUtil.getResourceDimen(R.dimen.dp_169));
    }

    private void showQrCode(String url) {
        // The popup and product name are built once; the QR image is redrawn for each url.
        if (qrShowCodePop == null) {
            qrShowCodePop = new PopupWindow(this);
            View view = getLayoutInflater().inflate(R.layout.popop_show_barcode, null, false);
            ImageView qr = view.findViewById(R.id.iv_pop_qr);

            TextView product_name = view.findViewById(R.id.tv_product_name);
            product_name.setText(productDto.getName() + "二维码");
            view.findViewById(R.id.qr_close).setOnClickListener(this);
            // Saves the enlarged QR image view as a picture in the gallery.
            view.findViewById(R.id.tv_save_qr).setOnClickListener((vi) -> {
                saveBmp2Gallery(qr);
            });


            qrShowCodePop.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
            qrShowCodePop.setOutsideTouchable(true);
            qrShowCodePop.setTouchable(true);
            qrShowCodePop.setFocusable(true);
            qrShowCodePop.setContentView(view);
            qrShowCodePop.setWidth(ScreenUtil.getResourceDimen(R.dimen.dp_325));
            // Height is the QR area plus room for the name and buttons, using two dimension
            // resources.
            qrShowCodePop.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_300) + ScreenUtil.getResourceDimen(R.dimen.dp_90));
            qrShowCodePop.setOnDismissListener(() -> {
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.alpha = 1.0f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    getWindow().setAttributes(attr);

            });
        }
        ((ImageView) qrShowCodePop.getContentView().findViewById(R.id.iv_pop_qr)).setImageBitmap(createQRcode(url, ScreenUtil.getResourceDimen(R.dimen.dp_225), ScreenUtil.getResourceDimen(R.dimen.dp_225)));
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.alpha = 0.4f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        getWindow().setAttributes(attr);
        qrShowCodePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * A share_sucess event on the bus closes the share popup if it is open.
     */
    private void initShareOberserver() {
        RxBusUtils.receive("share_sucess", new RxBusReceiver<Object>() {
            @Override
            public void receive(Object o) {
                if (shareWindow != null && shareWindow.isShowing()) {
                    shareWindow.dismiss();
                }
            }
        });
    }


    /**
     * Back is handled here instead of by the default behaviour: scan entries get the collect
     * prompt, others finish directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from == TAG_FROM_SCAN) {//扫码跳转过来的
                showColleAlert();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    /**
     * Sends the pdf url as the id of an EntityDtoString to the vector url endpoint.
     */
    private void getVectorUrl(String pdfUrl) {
        EntityDtoString dto = new EntityDtoString();
        dto.setId(pdfUrl);
        ProductInfoApi productInfoApi = BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class);
        productInfoApi.vectorUrl(dto).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new NetWorkObserver<VectoResDto>() {
                    @Override
                    public void onNext(VectoResDto vectoResDto) {
                        vectoResDto.getUrl();
                    }

                    @Override
                    public void onNetError(NetResponse.Error responseThrowable) {
                    }

                });
    }

    /**
     * Renders the view into a bitmap and saves it under the product name plus the current epoch
     * milliseconds and a png extension, so repeated saves get different names.
     */
    private void saveBmp2Gallery(View view) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(DetailActivity.this, perms)) {
            Bitmap viewBp = CameraPhotoUtil.getViewBp(view);
            CameraPhotoUtil.saveBmp2Gallery(viewBp, productDto.getName() + new Date().getTime() + ".png");
            ToastManager.showToast("保存成功");
        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限",
                    301, perms);
        }

    }

    /**
     * Highlights the given view with a rounded rectangle and places the guide layout 10 dp below
     * it; intercept keeps taps from reaching the screen, and a tap removes the overlay.
     */
    public void showKnownTipView(View tipView) {
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        remove(tipView);

                    }
                })
                .addHighLight(tipView, R.layout.detail_high_light,
                        new OnBottomPosCallback(ScreenUtil.dip2px(10.0f)),
                        new RectLightShape(10.0f, 10.0f));
        mHightLight.show();
    }


    /**
     * The view argument is ignored; the overlay created by showKnownTipView is removed.
     */
    public void remove(View view) {
        mHightLight.remove();
    }

    /**
     * The view argument is ignored; the existing overlay is shown again.
     */
    public void add(View view) {
        mHightLight.show();
    }

    /**
     * Runs on every focus gain, so the stored flag is what keeps the guide from being shown again
     * once it has appeared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (LocalFlagManager.getHightHelperShow(LocalFlagManager.Product_Light)) {
                return;
            }
            // Posting defers the guide until the decor view has processed its pending layout, so
            // the pager has a measured size to highlight.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showKnownTipView(viewPager);
                    LocalFlagManager.reSetHightHelperShow(LocalFlagManager.Product_Light);
                }
            });
        }
    }
}
