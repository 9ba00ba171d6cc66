/*
 * Home screen that shows a library logo, a banner carousel and a three-column grid of product
 * tiles, and fills them from the network. A swipe-refresh picks one of two loads. If
 * LocalFlagManager holds user info, a chain fetches library info, then banners, then browsing
 * history. If not, one request returns all three at once. Both loads write into the shared lists
 * and the userProductLibraryDto field, then redraw the views. Each request is kept in loads so
 * onDestroy can cancel it, and an RxBus "user_profile_change" message also triggers a reload.
 */
package oblelio.com.mainui.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wscustomview.AutoSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import oblelio.com.R;
import oblelio.com.entrygen.BrowsingHistoryDto;
import oblelio.com.entrygen.ProductLibraryInfoNoToken;
import oblelio.com.entrygen.UpdateBannerDto;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.product.SearchActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.BannerApi;
import oblelio.com.network.data.api.BrowsingHistoryApi;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.GlideImageLoader;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys that newInstance writes into the arguments bundle; nothing in this class reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Callback called by onButtonPressed when it is non-null; onDetach sets it to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Kept from onCreateView so addViewToGridLayout can inflate tile layouts long after the view
     * was created.
     */
    LayoutInflater inflater =null;
    private View rootView=null;
    private GridLayout gridLayout=null;
    private Banner banner; //顶部广告栏控件
    private ImageView iv_logo;
    private View info=null;
    private AutoSwipeRefreshLayout auto=null;
    //广告栏数据
    private List<String> bannerList=new ArrayList<>();

    /**
     * Data for the grid; both load paths refill this same list in place with clear and addAll.
     */
    private   List<BrowsingHistoryDto>browsingHistoryDtos=new ArrayList<>();

    /**
     * Banner entries from the last load; the carousel click handler indexes into this list by
     * position when the click happens.
     */
    private   List<UpdateBannerDto> updateBannerDtos=new ArrayList<>();

    /**
     * Starts as an empty instance so onClick has an object to read before any load finishes; each
     * load replaces it.
     */
    private    UserProductLibraryDto userProductLibraryDto=new UserProductLibraryDto();

    //进行中的请求，界面销毁时取消
    private List<NetWorkObserver<?>> loads=new ArrayList<>();

    public IndexFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment IndexFragment.
     */
    public static IndexFragment newInstance(String param1, String param2) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查找
     * @param id
     * @return
     */
    public View findViewById(@IdRes int id){
        // Reads rootView, so it only works after onCreateView has inflated the layout; calling it
        // earlier throws NullPointerException.
        return rootView.findViewById(id);
    }

    private void initView(){
        gridLayout=(GridLayout) findViewById(R.id.gl);
        View bt_search = findViewById(R.id.bt_search);
        // Search does nothing until user info is stored. Otherwise it opens SearchActivity with a
        // shared-element transition from the search button under the name "testImg".
        findViewById(R.id.bt_search).setOnClickListener(v -> {
            if (LocalFlagManager.getUserInfo() == null){
                return;
            }
            Intent intent = new Intent(getActivity(),SearchActivity.class);
            ActivityOptionsCompat  aoc=ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(),bt_search,"testImg" );
            getActivity().startActivity(intent,aoc.toBundle());
        });
        auto=(AutoSwipeRefreshLayout) findViewById(R.id.auto);
        // Each refresh decides the path again, so the screen switches to the token chain once user
        // info appears.
        auto.setOnRefreshListener(() -> {
            if (LocalFlagManager.getUserInfo() == null){
               loadDataNoToken();
            }else {
                loadData();
            }
        });
        // Asks for a refresh as soon as the views are wired; freshData makes the same call to
        // reload later.
        auto.autoRefresh();

        banner =  rootView.findViewById(R.id.bannerContainer);
        iv_logo=rootView.findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(this);

        info=rootView.findViewById(R.id.tv_info);
        info.setOnClickListener(this);

        // The banner needs an image loader before updataBannerUI hands it URLs with setImages and
        // start.
        banner.setImageLoader(new GlideImageLoader());

    }



     /**
      * Lets outside callers reload through the same refresh path the user triggers by swiping.
      */
     public void freshData(){
         auto.autoRefresh();
     }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so banner is already set here; onDestroy stops the auto
        // play that starts here.
        banner.startAutoPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.inflater=inflater;
        // rootView has to be set before initView, because findViewById reads it.
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        // initView has to run first because it sets auto, which the RxBus reload path uses later
        // through loadData.
        initView();
        initMainLibChange();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
          // Stops the carousel, then cancels every observer that either load method added; nothing
          // else removes entries from loads.
          banner.stopAutoPlay();
        for (NetWorkObserver<?> load : loads) {
            load.cancel();
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        // The logo and the info text open the same dialog with the library description, targeted
        // back at this fragment with request code 100.
        switch (v.getId()){
            case R.id.tv_info:
                LibraryInfoFragment fm=LibraryInfoFragment.newInstance(userProductLibraryDto.getDescribe()+"","");
                fm.setTargetFragment(this,100);
                fm.show(getFragmentManager(),"");
                break;
            case R.id.iv_logo:
                LibraryInfoFragment fm2=LibraryInfoFragment.newInstance(userProductLibraryDto.getDescribe()+"","");
                fm2.setTargetFragment(this,100);
                fm2.show(getFragmentManager(),"");
                break;
        }
    }

    /**
     * gridLayout
     * 动态添加GridLayout
     */

    private  void addViewToGridLayout(List<BrowsingHistoryDto>browsingHistoryDtos){
        // Clears the grid and rebuilds every tile, so repeated loads do not stack old tiles.
        gridLayout.removeAllViews();
        for (int i = 0; i < browsingHistoryDtos.size(); i++) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.rv_item_index, gridLayout, false);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
            // With 7 items, (size - 1) / 3 is 2, so indexes 0 to 5 (rows 0 and 1) get the bottom
            // margin and index 6 does not; with 6 items only row 0 gets it.
            if (i / 3 < ((browsingHistoryDtos.size() - 1) / 3)) {//如果不是最后一行，设置一个margin_bottom
                gridParams.bottomMargin = ScreenUtil.getResourceDimen(R.dimen.dp_21);
            }
            // Only the middle column (index 1 of 3) gets side margins, which spaces three tiles
            // evenly; for example, i = 4 falls in column 1.
            if (i % 3 == 1) {//如果在第1列，左边设置一个margin_left，右边设置一个margin_right
                gridParams.rightMargin = ScreenUtil.getResourceDimen(R.dimen.dp_8);
                gridParams.leftMargin = ScreenUtil.getResourceDimen(R.dimen.dp_8);
            }
            // The click reads the list at click time with this captured index. After a reload, a
            // tile that is still on screen points at whatever item now sits at that index.
            int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailActivity.startActivity(getActivity(), browsingHistoryDtos.get(finalI).getProductId());
                }
            });
            TextView tv_name = item.findViewById(R.id.tv_name);
            TextView tv_module= item.findViewById(R.id.tv_module);

            ImageView iv_main = item.findViewById(R.id.iv_main);

            tv_name.setText(browsingHistoryDtos.get(i).getModel() + "");
            tv_module.setText( browsingHistoryDtos.get(i).getName() + "");
            ImageLoad.get().loadFileImg(iv_main, browsingHistoryDtos.get(i).getCoverImg());
            gridLayout.addView(item, gridParams);
        }
    }

    /**
     * 请求数据
     */
    private void loadData(){
      // This request is only built here. It runs when the second concatMap returns it, after the
      // banners arrive.
      Observable<List<BrowsingHistoryDto>>  browsingHistory= BaseApiClient.getInstance().getApiClient().createService(BrowsingHistoryApi.class)
                .getBrowsingHistory();
        // The steps run in strict order: library info, then save and broadcast, then banners, then
        // history. One observer covers the whole chain and is tracked in loads.
        loads.add(BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class)
                .getUserProductLibrary()
                .concatMap(userProductLibraryDto -> {
                        this.userProductLibraryDto=userProductLibraryDto;
                        // The save must come before getLibrayBannner, which reads the banner id
                        // from LocalFlagManager.getCurrentLibray() at the moment it is called.
                        LocalFlagManager.saveCurrentUserProductLibrau(userProductLibraryDto);
                        RxBusUtils.post("load_new_libaray","");
                        return getLibrayBannner();})
                .concatMap(new Function<List<UpdateBannerDto>, Observable<List<BrowsingHistoryDto>>>() {
                    @Override
                    public Observable<List<BrowsingHistoryDto>> apply(List<UpdateBannerDto> banners) {
                        updateBannerDtos.clear();
                        updateBannerDtos.addAll(banners);
                        return browsingHistory;
                    }
                })
                .compose(Transformer.getIOTread2Main())
                .subscribeWith(new NetWorkObserver<List<BrowsingHistoryDto>>() {
                                   @Override
                                   public void onNext(List<BrowsingHistoryDto> history) {
                                       // The logo, banners and grid are redrawn together, and only
                                       // after the last of the three responses is in.
                                       IndexFragment.this.browsingHistoryDtos.clear();
                                       IndexFragment.this.browsingHistoryDtos.addAll(history);
                                       auto.setRefreshing(false);
                                       upDataLibrayUI();
                                       updataBannerUI();
                                       updataBrowHistory();
                                   }
                                   @Override
                                   public void onComplete() {
                                       auto.setRefreshing(false);
                                   }
                                   @Override
                                   public void onNetError(NetResponse.Error e) {
                                       // The spinner is cleared on error as well as on success and
                                       // completion, so a failed request does not leave it
                                       // spinning.
                                       auto.setRefreshing(false);
                                       ToastManager.showToast(e.getMessage());
                                   }
                               }
                        ));
    }

    /**
     * 无token请求数据
     */
    private void loadDataNoToken(){
     // A single request without a token returns products, banners, logo and library details
     // together, so nothing here is chained.
     loads.add(BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class)
             .getProductLibraryByIdToken()
             .compose(Transformer.getIOTread2Main())
             .subscribeWith(new NetWorkObserver<ProductLibraryInfoNoToken>() {
                 @Override
                 public void onNetError(NetResponse.Error e) {
                     Log.d("catalog_dev","加载NoToken"+e.toString());
                     auto.setRefreshing(false);
                     ToastManager.showToast(e.getMessage());
                 }
                 @Override
                 public void onNext(ProductLibraryInfoNoToken productLibraryInfoNoToken) {
                     IndexFragment.this.browsingHistoryDtos.clear();
                     // The product list from this response fills the same grid that shows browsing
                     // history on the token path.
                     IndexFragment.this.browsingHistoryDtos.addAll(productLibraryInfoNoToken.getProductList());
                     IndexFragment.this.updateBannerDtos.clear();
                     IndexFragment.this.updateBannerDtos.clear();
                     IndexFragment.this.updateBannerDtos.addAll(productLibraryInfoNoToken.getBannerList());
                     updataBannerUI();
                     updataBrowHistory();
                     // The logo is loaded straight from the response, without the fit-center call
                     // that upDataLibrayUI uses on the token path.
                     ImageLoad.get().loadFileImg(iv_logo, productLibraryInfoNoToken.getLogo());
                     auto.setRefreshing(false);

                     // Builds the same UserProductLibraryDto shape the token path gets, so
                     // onClick's description dialog works the same on both paths.
                     UserProductLibraryDto libraryDto=new UserProductLibraryDto();
                     libraryDto.setId(productLibraryInfoNoToken.getId());
                     libraryDto.setName(productLibraryInfoNoToken.getShareName());
                     libraryDto.setDescribe(productLibraryInfoNoToken.getDescribe());
                     libraryDto.setLogo(productLibraryInfoNoToken.getLogo());
                     IndexFragment.this.userProductLibraryDto=libraryDto;
                     LocalFlagManager.saveCurrentUserProductLibrau(libraryDto);
                 }
             }));
    }

    /**
     * 更新顶部Logo
     */
    private void upDataLibrayUI(){
        // Loads the logo of the library that loadData last stored, with fit-center scaling.
        ImageLoad.get().loadFileImgFitCenter(iv_logo,userProductLibraryDto.getLogo());
    }

    /**
     * 手动写接口更新UI
     */
    private void updataBannerUI(){
        // Derives the carousel's URL list from updateBannerDtos in order, so a banner's position
        // matches its DTO index for the click handler.
        bannerList.clear();
        for (int i = 0; i <updateBannerDtos.size() ; i++) {
            bannerList.add(updateBannerDtos.get(i).getImgUrl());
        }
        banner.setImages(bannerList);
        // With no banners the carousel is hidden and never started; otherwise it is shown and
        // restarted with the new images.
        if (bannerList.size()==0){
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            banner.start();
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banners with an empty or null href ignore the click; any other href opens in the
                // web view activity.
                if (TextUtils.isEmpty(updateBannerDtos.get(position).getHref())){
                    return;
                }
                GeneralWebViewActivityActivity.startActivity(getActivity(),updateBannerDtos.get(position).getHref());
            }
        });
        Log.d("catalog_dev","banner:"+updateBannerDtos.size());
    }
    
    /**
     * 更新浏览历史
     */
    private void updataBrowHistory(){
             // Redraws the grid from the shared list, which either load path has just refilled.
             addViewToGridLayout(browsingHistoryDtos);
        Log.d("catalog_dev","浏览历史:"+browsingHistoryDtos.size());
    }


    /**
     * 获取轮播图片
     */
    private  Observable<List<UpdateBannerDto>> getLibrayBannner(){
    // The library id is read when this is called, not when the chain is built, so it picks up the
    // library loadData saved a step earlier.
    return     BaseApiClient.getInstance().getApiClient()
                .createService(BannerApi.class)
                .getBannerList(LocalFlagManager.getCurrentLibray().getId());
    }


    /**
     *  收到用户资料变更消息后，若已有当前库则重新加载数据
     */

    private void initMainLibChange(){
        // The reload is skipped until a current library is stored. When it runs, it always uses
        // the token path (loadData), never the no-token request.
        RxBusUtils.receive(this, "user_profile_change", new RxBusReceiver() {
            @Override
            public void receive(Object o) {
                if (LocalFlagManager.getCurrentLibray() != null)
                    loadData();
            }
        });
    }

}
