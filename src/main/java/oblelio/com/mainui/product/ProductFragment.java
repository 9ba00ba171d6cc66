/*
 * Shows the product list of the current library as a two-column paged grid, filtered by a
 * horizontal row of category radio buttons and a drop-down tag popup that mirrors them. Categories
 * load first; each category reload or radio change resets paging and fetches products in pages of
 * perMax, and load-more appends further pages until the server total is reached. A batch mode
 * swaps pull gestures and category controls for a bottom bar that downloads the selected products'
 * zip and PDF packages or adds them to a favourites collection picked in a dialog. Library or
 * profile changes posted on the RxBus reload everything, and a one-time highlight guide is shown
 * over the search button when the fragment becomes visible.
 */
package oblelio.com.mainui.product;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.okhttpdownloader.download.DownloadEngine;
import com.lxj.okhttpdownloader.download.DownloadInfo;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.entrygen.CategoryList;
import oblelio.com.entrygen.CollecResult;
import oblelio.com.entrygen.CollectProductDto;
import oblelio.com.entrygen.PackageUrlResponse;
import oblelio.com.entrygen.PagedResultDtoProductWebDto;
import oblelio.com.entrygen.ProductWebDto;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.AliyunStsApi;
import oblelio.com.network.data.api.CategoryApi;
import oblelio.com.network.data.api.FavoritesApi;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.MyCardShape;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;
import oblelio.com.zipmanager.LocalFileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;

/**
 * The host activity must implement OnFragmentInteractionListener; the fragment also receives
 * selection updates from ProductAdapter and category changes from the radio group.
 */
public class ProductFragment extends Fragment implements View.OnClickListener, ProductAdapter.UpdateListener, RadioGroup.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    /**
     * Bit flags combined by checkLocalDownState, so a product with both packages finished yields 1
     * | 2 = 3.
     */
    public static final int ALREADY_DOWN_ZIP = 2;
    public static final int ALREADY_DOWN_PDF = 1;

    /**
     * Request code shared by the collection dialog's target fragment and onActivityResult.
     */
    public static final int RequestCollCode=100;
    public SelectCollFragmentDialog collectionDialog=null;
    /**
     * Stores both strings in the argument bundle so onCreate can restore them after the system
     * recreates the fragment.
     */
    public static ProductFragment newInstance(String param1, String param2) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }





    public ProductFragment() {
        // Required empty public constructor
    }

    /**
     * Assigned in onCreateView only after initView, so it is null while initView runs;
     * disableRadioGroup and enableRadioGroup rely on it being set later.
     */
    View bt_search=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembers the library whose data is shown, so onRefresh can detect a library switch by
        // comparing against this id.
        if (LocalFlagManager.getCurrentLibray()!=null){
            currentLibarayID=LocalFlagManager.getCurrentLibray().getId();
        }
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Bus receivers are registered here, before any view exists; their handlers reach
        // loadCaregry, which needs the views built in onCreateView.
        initMainLibChange();
    }

    /**
     * Position of the checked category radio button; also the position in categorys, and used by
     * showPop to preselect the matching tag.
     */
    int checkedIndex=0;
    private TagAdapter<CategoryList> tagAdapter=null;
    private View rootView=null;
    private  ProductAdapter productAdapter=null;
    private PullLoadMoreRecyclerView recyclerView;
    private  TextView tv_batch=null;
    private LinearLayout ll_bar=null;
    private TextView tv_msg=null;
private  View bt_open_cate=null;
    private TextView tv_count=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_product, container,false);
        // rootView must already be inflated because findViewById reads from it, and initView must
        // run before loadCaregry, which touches recyclerView.
        initView();
        initDialog();
        loadCaregry();
        bt_search=findViewById(R.id.bt_search);
        return rootView;
    }

    /**
     * Page size sent to the server; skipCount advances by this amount on each load-more.
     */
    private int perMax=20;
    private int skipCount=0;
    /**
     * Total item count reported by the last page response; load-more stops once the adapter holds
     * this many items.
     */
    private int maxCount=0;
    /**
     * -100 is the id given to the synthetic "全部" category and is turned into an empty genre
     * string, so the server request is not filtered by category.
     */
    private int currentCategrey=-100;
    private  int currentLibarayID=-100;
    private HorizontalScrollView scroll_view;

    private  void initView(){
        tv_count=(TextView) findViewById(R.id.tv_count);
        bt_open_cate=findViewById(R.id.bt_open_cate);
        recyclerView= (PullLoadMoreRecyclerView) findViewById(R.id.rv);
        // Two columns; SpaceItemDecoration below relies on this when it treats even positions as
        // the left column.
        recyclerView.setGridLayout(2);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        productAdapter=new ProductAdapter(getActivity());
        productAdapter.setUpdateListener(ProductFragment.this);
        recyclerView.setAdapter(productAdapter);
        // A tap on a card opens the detail screen for that product's id.
        productAdapter.setItemClickListener(pos->{
            ProductWebDto item = productAdapter.getItem(pos);
            DetailActivity.startActivity(getActivity(), item.getId());
        });

        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Without a logged-in user nothing is requested; the spinner is stopped so the
                // list does not stay in refreshing state.
                if (LocalFlagManager.getUserInfo()==null){
                    recyclerView.setPullLoadMoreCompleted();
                    return;
                }
                // If the library changed since the last load, categories are reloaded first, and
                // loadCaregry then resets paging and fetches the first product page itself.
                if (LocalFlagManager.getCurrentLibray()!=null&&currentLibarayID!=LocalFlagManager.getCurrentLibray().getId()){//切换供应商
                    loadCaregry();
                }else{
                    Log.d("devtag", "刷新");
                    // A refresh always restarts from the first page, which makes loadProduct
                    // replace the adapter data instead of appending.
                    skipCount=0;
                    loadProduct(currentCategrey==-100?"":currentCategrey+"");
                }
            }

            @Override
            public void onLoadMore() {
                if (LocalFlagManager.getUserInfo()==null){
                    recyclerView.setPullLoadMoreCompleted();
                    return;
                }
                Log.d("devtag", "加载更多");
                // Example: total 45 and 40 items shown gives skipCount 40, fetching items 40 to
                // 59; with 45 shown the else branch only stops the footer.
                if (maxCount>productAdapter.getItemCount()){
                    skipCount=skipCount+perMax;
                    loadProduct(currentCategrey==-100?"":currentCategrey+"");
                }else{
                    // Posted rather than called directly so completion is applied after the
                    // current load-more callback returns.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setPullLoadMoreCompleted();
                        }
                    });
                }
            }
        });


        tv_batch=(TextView) findViewById(R.id.cb_coll);
        tv_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the mode: "批量" means normal mode, anything else (it
                // is set to "取消") means batch mode.
                if (tv_batch.getText().equals("批量")){
                    switchToEdit(true);
                }else{
                    switchToEdit(false);
                }
            }
        });
        // Triggers the first load through the pull listener above once the view is built.
        recyclerView.setRefreshing(true);
        recyclerView.refresh();


        ll_bar=(LinearLayout)findViewById(R.id.ll_bar);
        bt_download=(Button)findViewById(R.id.bt_download);
        bt_coll=(Button)findViewById(R.id.bt_coll);
        bt_download.setOnClickListener(this);
        bt_coll.setOnClickListener(this);
        rg=(RadioGroup)findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        findViewById(R.id.bt_open_cate).setOnClickListener(this);
        scroll_view=(HorizontalScrollView)findViewById(R.id.scroll_view);
        tv_msg=(TextView) findViewById(R.id.tv_msg);

        findViewById(R.id.bt_search).setOnClickListener(this);
        /**
         * 在开始批量操作时，需要将radbutton禁用
        * */
        cb_check_all=(CheckBox)findViewById(R.id.cb_check_all);
        // Selecting or clearing the check-all box selects or clears every item in the adapter.
        cb_check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            productAdapter.checkAllData(isChecked);
        });
    }

    /**
     * Entering edit mode hides the normal controls (showBottomView(false)) and puts the adapter
     * into its selectable state; leaving does the reverse.
     */
    private  void switchToEdit(boolean isEdit){
        showBottomView(!isEdit);
        if (isEdit){
            productAdapter.showEditView(true);
            tv_batch.setText("取消");
        }else{
            productAdapter.showEditView(false);
            tv_batch.setText("批量");
        }
    }
    /**
     * show true means normal browsing; false means batch mode with the action bar visible and
     * refresh, paging, category and search controls disabled. The check-all box is cleared on
     * every switch, and the host is told whether its own chrome should show.
     */
    private void showBottomView(boolean show){
        cb_check_all.setChecked(false);
        if (!show){
            recyclerView.setPullRefreshEnable(false);
            recyclerView.setPushRefreshEnable(false);
            disableRadioGroup(rg);
        }else{
            recyclerView.setPullRefreshEnable(true);
            recyclerView.setPushRefreshEnable(true);
            enableRadioGroup(rg);
        }
        ll_bar.setVisibility(show?View.GONE:View.VISIBLE);
        if (mListener!=null){
            mListener.onFragmentInteraction(show);
        }
    }
    private Button bt_download=null;
    private Button bt_coll=null;
    private RadioGroup rg = null;
    private CheckBox cb_check_all=null;

    /**
     * Also disables the category popup and search buttons, so the category cannot change while
     * items are selected.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        bt_open_cate.setEnabled(false);
        bt_search.setEnabled(false);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    public void enableRadioGroup(RadioGroup radioGroup) {
        bt_open_cate.setEnabled(true);
        bt_search.setEnabled(true);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time rather than later when showBottomView tries to notify a
        // missing listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so showBottomView stops calling into an activity that is gone.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Collecting with an empty selection is refused with a toast before the dialog opens.
        if (id==R.id.bt_coll){
            if (productAdapter.getSelectedProduct().size()<=0){
                ToastManager.showToast("还没有选择产品。");
                return;
            }
            showDialog();

        }else if (id==R.id.bt_open_cate){
            showPop();
        }else if (id==R.id.bt_close_cate){
            categrayPop.dismiss();
        }else if (id==R.id.bt_search){
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // Shared-element transition from the search button, matched in the search screen by
            // the name "testImg".
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(), bt_search,"testImg");

            getActivity().startActivity(intent, options.toBundle());
        }else if (id==R.id.bt_download){
          downSelect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which re-invokes the method annotated with the
        // matching request code once permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Because of this annotation, granting storage permission calls this method again, so the
     * download proceeds without a second tap.
     */
    @AfterPermissionGranted(PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE)
    private void downSelect(){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Each selected product is checked and queued separately; the toast and the return to
            // normal mode happen at once, without waiting for any download.
            for (ProductWebDto productWebDto:productAdapter.getSelectedProduct()){
                downProduct(productWebDto);
            }
            ToastManager.showToast("下载中...");
            switchToEdit(false);
        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限", PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE, perms);

        }
    }
    /**
     * Two steps: a server call returns a temporary package URL plus project and client ids, then a
     * download task keyed by the product id itself is created with that URL and the product's
     * display data.
     */
    private  void  downZip(ProductWebDto productWebDto){
        String productID=productWebDto.getId();
        Log.d("devtag","要下载的id----"+productID);
        BaseApiClient.getInstance().getApiClient().createService(AliyunStsApi.class).
                getTmpPackageUrl(productID)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new NetWorkObserver<PackageUrlResponse>() {
                @Override
                public void onNetError(NetResponse.Error error) {
                    ToastManager.showToast("下载失败"+error.toString());
                    Log.d("devtag","获取下载地址失败："+error.toString());
                }

                @Override
                public void onComplete() {

                }

                    @Override
                    public void onNext(PackageUrlResponse packageUrlResponse) {
                        Log.d("devtag","下载地址："+packageUrlResponse.getUrl());

                        DownloadInfo downloadInfo = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(productID);
                        // A task is only created when the engine has none under this id, so a
                        // product already queued or finished is not downloaded twice.
                        if (downloadInfo==null) {
                            DownloadInfo info = DownloadInfo.create(productID, packageUrlResponse.getUrl(), LocalFileManager.getZipPath(productID));
                            info.taskId=productID;
                            info.name=""+productWebDto.getName();
                            info.downloadUrl=packageUrlResponse.getUrl();
                            info.module=productWebDto.getModel();
                            info.h6url=productWebDto.getUrl();
                            info.homeImg=productWebDto.getHomeImg();
                            info.coverImg=productWebDto.getCoverImg();
                            info.pdfUrl=productWebDto.getPdf();

                            info.projectId=packageUrlResponse.getProjectId()+"";
                            info.clientID = packageUrlResponse.getClientId()+"";
                            info.productID=productWebDto.getId();
                            DownloadEngine.create(MyApp.getInstance()).download(info);

                        }else if (downloadInfo.state!=3&&downloadInfo.state!=4){
                            int currentDownState=downloadInfo.state;
                        }

                    }


            });
    }
    private  void downProduct(ProductWebDto productWebDto){
        // Reads which packages have already finished so that only the missing ones are requested;
        // e.g. a state of 2 skips the zip but still fetches the PDF.
        int checkLocalDownState = checkLocalDownState(productWebDto.getId());
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions( getActivity(), perms)) {
       // The zip is only fetched for products that have a non-empty url field.
       if (!TextUtils.isEmpty(productWebDto.getUrl())){
           if ((checkLocalDownState&ALREADY_DOWN_ZIP)!=ALREADY_DOWN_ZIP){
               downZip(productWebDto);
           }
       }
            if (!TextUtils.isEmpty(productWebDto.getPdf())){
                if ((checkLocalDownState&ALREADY_DOWN_PDF)!=ALREADY_DOWN_PDF){
                    downPDF(productWebDto);
                }
            }


        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限", PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE, perms);

        }
    }

    /**
     * PDF tasks use a separate task id from LocalFileManager so they do not collide with the zip
     * task stored under the bare product id; the download URL is the image host prefixed to the
     * product's pdf path.
     */
    private void downPDF(ProductWebDto productWebDto){
        Log.d("devtag","pdf下载管理");
        if (!TextUtils.isEmpty(productWebDto.getPdf())){
            Log.d("devtag","存在");
            DownloadInfo downloadInfo = DownloadEngine.create(MyApp.getInstance()).getDownloadInfo(LocalFileManager.getPdfTaskID(productWebDto.getId()));
            // As for the zip, an existing task under the PDF task id prevents a second download.
            if (downloadInfo==null) {
                DownloadInfo info = DownloadInfo.create(LocalFileManager.getPdfTaskID(productWebDto.getId()), ImageLoad.getHost()+productWebDto.getPdf(), LocalFileManager.getPdfPath(productWebDto.getId()));
                info.productID=productWebDto.getId();
                info.name=""+productWebDto.getName();
                info.module=productWebDto.getModel();
                info.h6url=productWebDto.getUrl();
                info.pdfUrl=productWebDto.getPdf();
                info.coverImg=productWebDto.getCoverImg();
                info.homeImg=productWebDto.getHomeImg();

                DownloadEngine.create(MyApp.getInstance()).download(info);
            }

        }

    }

    /**
     * Called by the adapter whenever the selection changes; keeps the check-all box and the
     * selected-count label in step with it.
     */
    @Override
    public void upData(List<ProductWebDto> selectedProducts) {
        if (cb_check_all.isChecked()){//处于全选状态，最后剩下的数量比item数量少
            // The listener is removed while unchecking, because firing checkAllData(false) would
            // clear every remaining selection; it is reattached right after.
            if (selectedProducts.size()<productAdapter.getItemCount()){
                cb_check_all.setOnCheckedChangeListener(null);
                cb_check_all.setChecked(false);
                cb_check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    productAdapter.checkAllData(isChecked);
                });
            }
        }
       upDataBarView(selectedProducts.size());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedIndex is the index of the checked button. It also indexes categorys, because both are
        // built from the same list, with "全部" at 0.
        for (int i=0;i<group.getChildCount();i++){
            RadioButton childAt = (RadioButton)group.getChildAt(i);
            if (childAt.getId()==checkedId){
                checkedIndex=i;
            }
        }
        // Guards against a change fired before categories have loaded, when there is nothing to
        // index.
        if(categorys.size()==0){
            return;
        }
       currentCategrey= categorys.get(checkedIndex).getId();
        // The refresh runs onRefresh, which resets paging and loads the new category's first page.
        recyclerView.setRefreshing(true);
        recyclerView.refresh();

    }


    /**
     * Loads one page at skipCount; an empty genreId requests all categories. It does nothing
     * without a current library, and records the library it loaded for onRefresh's switch check.
     */
    private void loadProduct(String genreId){
        ProductInfoApi productInfoApi = BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class);
        if (LocalFlagManager.getCurrentLibray()==null){
            return;
        }
        currentLibarayID=LocalFlagManager.getCurrentLibray().getId();
         productInfoApi.getProductList(currentLibarayID,
                genreId+"", skipCount, perMax)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new NetWorkObserver<PagedResultDtoProductWebDto>() {
                    @Override
                    public void onNetError(NetResponse.Error error) {
                        // A failed page is requested again by the next load-more.
                        if (skipCount>0){
                            skipCount=skipCount-perMax;
                        }
                        recyclerView.setPullLoadMoreCompleted();
                        // A 401 response gets a session-expired toast; other errors only stop the
                        // spinner.
                        if (error.getCode()==401){
                            ToastManager.showToast("登录已经过期");
                        }
                    }
                  @Override
                  public void onComplete() {

                  }

                  @Override
                    public void onNext(PagedResultDtoProductWebDto page) {
                      // The total is stored on every page so onLoadMore can tell whether more
                      // items remain.
                      maxCount= page.getTotalCount();
                        // The first page replaces the adapter contents and toggles the empty
                        // message; later pages are appended.
                        if (skipCount==0){
                                                        if (page.getItems().size()==0){
                                tv_msg.setVisibility(View.VISIBLE);
                            }else{
                                tv_msg.setVisibility(View.GONE);
                            }
                            productAdapter.upData(page.getItems());
                        }else{
                            productAdapter.addData(page.getItems());
                        }
                        recyclerView.setPullLoadMoreCompleted();
                    }


                });
    }

    private List<CategoryList> categorys=new ArrayList<>();
    /**
     * Fetches the current library's categories, prepends a "全部" entry with id -100, rebuilds the
     * radio buttons, and then loads the first product page for the remembered category.
     */
    private void loadCaregry(){
        if (LocalFlagManager.getUserInfo()==null){
            recyclerView.setPullLoadMoreCompleted();
            return;
        }
        if (LocalFlagManager.getCurrentLibray()==null){
            recyclerView.setPullLoadMoreCompleted();
            return;
        }
        BaseApiClient.getInstance().getApiClient().createService(CategoryApi.class).
                getCategoryList(LocalFlagManager.getCurrentLibray().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(new NetWorkObserver<List<CategoryList>>() {
            @Override
            public void onNetError(NetResponse.Error error) {
                recyclerView.setPullLoadMoreCompleted();
                ToastManager.showToast("刷新失败");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<CategoryList> categoryLists) {
                CategoryList allCategory=new CategoryList();
                // categorys is filled before addCategrayUI runs, because checking the first radio
                // button there fires onCheckedChanged, which indexes categorys.
                categorys.clear();
                categoryLists.add(0,allCategory);
                categorys.addAll(categoryLists);
                // Setting the id after insertion still applies, as the list holds the same object.
                allCategory.setId(-100);
                allCategory.setName("全部");
                addCategrayUI(categoryLists);
                skipCount=0;
                loadProduct(currentCategrey==-100?"":currentCategrey+"");
            }
        });
    }

    /**
     * Rebuilds one radio button per category in list order, so button index equals category index;
     * the first button is checked, which selects "全部" and resets currentCategrey to -100.
     */
    private void addCategrayUI(List<CategoryList> categoryLists) {
        rg.removeAllViews();
        // Views are removed first, so a detached fragment ends up with an empty row rather than
        // stale categories.
        if (getActivity()==null){
            return;
        }
        LayoutInflater from = LayoutInflater.from(getActivity().getApplicationContext());
        for (CategoryList  categoryList:categoryLists){
            RadioButton radioButton = (RadioButton) from.inflate(R.layout.categray_button,rg,false);
            RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtil.getResourceDimen(R.dimen.dp_27));
            layoutParams.leftMargin= ScreenUtil.getResourceDimen(R.dimen.dp_15);
            radioButton.setText(categoryList.getName().trim());
            rg.addView(radioButton,layoutParams);
            radioButton.setPadding(ScreenUtil.getResourceDimen(R.dimen.dp_17),0,ScreenUtil.getResourceDimen(R.dimen.dp_17),0);
        }
         if (rg.getChildCount()!=0){
             rg.check(rg.getChildAt(0).getId());
         }
    }

    /**
     * Shows the number of selected products in the batch bar.
     */
    public void upDataBarView(int count){
        tv_count.setText(count+"");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the collection dialog are handled; it returns the chosen collection id
        // in the "collectID" extra.
        if (requestCode==RequestCollCode){
            if (resultCode==Activity.RESULT_OK){

                if (data!=null){
                    Bundle extras = data.getExtras();
                    String collectID=extras.getString("collectID");
                    List<String> ids=new ArrayList<>();
                    for (ProductWebDto productWebDto:productAdapter.getSelectedProduct()){
                        ids.add(productWebDto.getId());
                    }
                    collectProduct(collectID,ids);
                }

            }
        }
    }
    /**
     * The collection id is parsed as an int, so a non-numeric id throws NumberFormatException
     * before any request is sent.
     */
    private  void collectProduct(String collectID,List<String> ids){
        CollectProductDto collectProductDto=new CollectProductDto();
        collectProductDto.setId(Integer.parseInt(collectID));
        collectProductDto.setProductId(ids);
        Log.d("devtag",collectProductDto.toString());
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).
                collectProduct(collectProductDto).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<CollecResult>() {
                    @Override
                    public void onNetError(NetResponse.Error error) {
                        ToastManager.showToast("收藏失敗！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CollecResult collecResult) {
                        // On success batch mode is left and "collchange" is posted on the bus for
                        // other screens listening for collection changes.
                        ToastManager.showToast("收藏成功！");
                        switchToEdit(false);
                        RxBusUtils.post("collchange","");
                    }
                });

    }
    /**
     * Built once per view creation and targeted at this fragment, so its result arrives through
     * onActivityResult with RequestCollCode.
     */
    private void initDialog(){
        collectionDialog =SelectCollFragmentDialog.newInstance(",","");
        collectionDialog.setTargetFragment(ProductFragment.this, RequestCollCode);
    }
    private  void showDialog(){
        collectionDialog.show(getFragmentManager(), "");
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(boolean isShow);
    }

    /**
     * Looks only inside this fragment's inflated layout, so it returns null for any call made
     * before onCreateView assigns rootView.
     */
    public View findViewById(@IdRes int rs){
        return rootView.findViewById(rs);
    }
    private HighLight mHightLight;


    private PopupWindow categrayPop=null;
    /**
     * Built lazily on first showPop; the tags come from the same categorys list as the radio
     * buttons, so a tag position and a radio index refer to the same category.
     */
    private void initCatagrayPop(){
        categrayPop=new PopupWindow(getActivity());
        categrayPop.setBackgroundDrawable(null);
        float[] screenSize = ScreenUtil.getScreenSize();
        categrayPop.setWidth((int) screenSize[0]);
        categrayPop.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_300));
        categrayPop.setOutsideTouchable(true);
        // 作用为设置窗口的布局文件的View
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_categray, null, false);
        categrayPop.setContentView(inflate);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        inflate.findViewById(R.id.bt_close_cate).setOnClickListener(this);
        TagFlowLayout tagView = (TagFlowLayout) inflate.findViewById(R.id.tag);
        tagAdapter = new TagAdapter<CategoryList>(categorys) {
                                               @Override
                                               public View getView(FlowLayout parent, int position, CategoryList s) {
                                                   TextView tv_t = (TextView) inflater.inflate(R.layout.tv_tag_category, tagView, false);
                                                   tv_t.setText(s.getName());
                                                   return tv_t;
                                               }
                                           };
        tagView.setAdapter(tagAdapter);
        // Only the first selected tag is used; its name is matched against radio button labels.
        // Checking the match fires onCheckedChanged, which reloads products, then the popup slides
        // up and is dismissed. With nothing selected the name stays empty and the popup stays
        // open.
        tagView.setOnSelectListener(selectPosSet -> {
            String name="";
            Iterator<Integer> iterator = selectPosSet.iterator();
            if (iterator.hasNext()) {
                  name = categorys.get(iterator.next()).getName();
            }
            for (int i=0;i<rg.getChildCount();i++){
                RadioButton childAt = (RadioButton)rg.getChildAt(i);
                if (childAt.getText().toString().equals(name)){
                    childAt.setChecked(true);
                    // Scrolls the horizontal row so the newly checked category is visible.
                    scroll_view.scrollTo(childAt.getLeft(),0);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -ScreenUtil.getResourceDimen(R.dimen.dp_300));
                    translateAnimation.setDuration(256);
                    categrayPop.getContentView().startAnimation(translateAnimation);
                    categrayPop.getContentView().setVisibility(View.GONE);
                    categrayPop.dismiss();
                }

            }
        });
    }

    /**
     * Shows the popup just under the radio row, lifted by dp_30, and slides its content down from
     * dp_300 above over 256 ms.
     */
    private void showPop(){
        if (categrayPop==null){
            initCatagrayPop();
        }
        // Highlights the tag for the current category, since checkedIndex indexes categorys.
        tagAdapter.setSelectedList(checkedIndex);
        categrayPop.showAsDropDown(rg,0,-ScreenUtil.getResourceDimen(R.dimen.dp_30),Gravity.BOTTOM);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -ScreenUtil.getResourceDimen(R.dimen.dp_300),0);
        translateAnimation.setDuration(256);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        categrayPop.getContentView().setVisibility(View.VISIBLE);
        categrayPop.getContentView().startAnimation(translateAnimation);
    }

    /**
     * Both bus events reload categories and products; the profile event only does so when a
     * current library exists.
     */
    private void initMainLibChange(){
        RxBusUtils.receive(this, "user_profile_change", new RxBusReceiver() {
            @Override
            public void receive(Object o) {
                if (LocalFlagManager.getCurrentLibray()!=null){
                    loadCaregry();
                }
            }
        });
        RxBusUtils.receive(this, "load_new_libaray", new RxBusReceiver() {
            @Override
            public void receive(Object o) {
                loadCaregry();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Whenever the fragment is shown again it leaves batch mode, but only once the views
            // from onCreateView exist.
            if (bt_coll!=null&&productAdapter!=null){
                switchToEdit(false);
            }
        }


        if (!hidden) {
            // The guide is skipped when the Card_Light flag reports true; otherwise it is shown
            // and the flag is reset.
            if (LocalFlagManager.getHightHelperShow(LocalFlagManager.Card_Light)) {
                return;
            }
            // Posted to the decor view so the search button has been laid out before the highlight
            // measures its position.
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showKnownTipView(bt_search);
                    LocalFlagManager.reSetHightHelperShow(LocalFlagManager.Card_Light);
                }
            });
        }
    }
    /**
     * Combines the PDF task (under the PDF task id) and the zip task (under the product id), each
     * counted only at state 3, into the bit flags above; no task gives 0.
     */
    private int checkLocalDownState(String productID){

        DownloadEngine downloadEngine = DownloadEngine.create(MyApp.getInstance());
        DownloadInfo downloadInfo = downloadEngine.getDownloadInfo(LocalFileManager.getPdfTaskID(productID));
        DownloadInfo downModel = downloadEngine.getDownloadInfo(productID);
        int downState=0;
        if (downloadInfo!=null&&downloadInfo.state==3){//pdf
            downState=downState|ALREADY_DOWN_PDF;
        }
        if (downModel!=null&&downModel.state==3){//zip
            downState=downState|ALREADY_DOWN_ZIP;
        }

        return downState;
    }

    /**
     * Spacing for the two-column grid: every item gets dp_20 below it; even positions (left
     * column) get no left inset and odd positions get dp_5, e.g. position 0 has left 0 and
     * position 1 has left dp_5.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = ScreenUtil.getResourceDimen(R.dimen.dp_5);
            outRect.bottom = ScreenUtil.getResourceDimen(R.dimen.dp_20);
            outRect.right = 0;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }
    /**
     * Overlays the given view with the card_helper layout placed below it; touches are
     * intercepted, and either the overlay click or the image inside it removes the guide.
     */
    public void showKnownTipView(View view ) {
        mHightLight= new HighLight(getActivity())
                .autoRemove(true)
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        remove(view);
                    }
                }).addHighLight(view, R.layout.card_helper, new OnBottomPosCallback(ScreenUtil.dip2px(325)), new MyCardShape());

        mHightLight.show();
        ImageView iv_known= (ImageView)   mHightLight.getHightLightView().findViewById(R.id.iv_card_helper);
        iv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(null);
            }
        });

    }
    /**
     * The view argument is ignored; it always removes the current highlight, so mHightLight must
     * have been created by showKnownTipView first.
     */
    public void remove(View view) {
        mHightLight.remove();

    }
    /**
     * Shows the previously built highlight again; like remove, it needs showKnownTipView to have
     * run first.
     */
    public void add(View view) {

        mHightLight.show();
    }
}
