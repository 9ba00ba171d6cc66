/*
 * Launch screen that decides where the user goes. onCreate first reads an optional libraryId from
 * the launching deep link, then rereshToken chains requests: refresh the stored token and save it,
 * load and save the profile, then either link the pending library or load the user's current one.
 * Every outcome ends in login, the main screen or the link-code entry screen, and this activity
 * finishes itself on each route.
 */
package oblelio.com.mainui.personfragment.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.app.StatisticUtils;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.RefreshTokenResponse;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserLinkLibraryResponse;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.mainui.personfragment.login.LoginActivity;
import oblelio.com.mainui.productlibray.ProductLinkCodeActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.data.api.TokenAuthApi;
import oblelio.com.network.data.api.UserOfProductLibraryApi;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.network.util.NetStateUtil;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivity extends RxAppCompatActivity {
    //pending数据
    private String pendingLibarayID="";


    private LoadingDialogUtil loadingDialogUtil=null;
    private  String TAG="welcome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The link is parsed before the request chain starts, because the chain's success path
        // reads pendingLibarayID.
        managerDataFromIntent();//预处理数据
        loadingDialogUtil=new LoadingDialogUtil(this);
        //刷新token
        rereshToken();//开始初始化刷新
    }



    /**
     * 从sechma中获取数据
     */
    public void managerDataFromIntent(){
        Intent intent = getIntent();
        Uri data = intent.getData();//获取传递来的数据
        if (intent == null) return;
        Log.d("schema", intent.toString());

        if(data==null) return;
        Log.d("schema", "" + data.toString());
        String authority = data.getAuthority();
        //协议头部分
        String scheme = data.getScheme();
        //设备ip
        String host = data.getHost();
        //设备端口
        int port = data.getPort();

        String path = data.getPath();

        String query = data.getQuery();

        // Gives null when the parameter is absent, e.g. a link ending in ?libraryId=42 yields
        // "42"; later, null and empty both mean no pending id. The rebuilt url is only logged, and
        // getPort is -1 when the link has no port.
        String libraryId = data.getQueryParameter("libraryId");
        String url = scheme + "://" + host + ":" + port + "/" + path + "?" + query;
        pendingLibarayID = libraryId;
        Log.d("schema", "获取到了数据" + url);
        Log.d("schema", "获取到了数据" + libraryId);
    }



    /**
     * 尝试刷新token临牌,通过本地临牌是否过期
     */
    private void rereshToken(){
        //没有联网,直接进入主页面
        if(!NetStateUtil.getInstance().isConnetting()){
            //没有联网
            Log.d("devtrace","没有网络");
            // Offline launches skip both the token check and login and open the main screen
            // directly.
            goMain();
            return;
        }

        //尝试刷新token,1.有没有token,有token尝试刷新
        SmsAuthenticateResultModel model=LocalFlagManager.getAccessTokenObject();
        // No stored token object, or one without a refresh token, sends the user to login.
        if(model==null)
        {
            Log.d("devtrace","welcome界面+没有token信息");
            hideLoading();
            goLogin();
            return;
        }
        if(TextUtils.isEmpty(model.getRefreshToken())){
            Log.d("devtrace","welcome界面+没有refreshtoken信息");
            loadingDialogUtil.hideLoading();
            goLogin();
            return;
        }

        //获取token成功,尝试刷新token
        showLoading();
        // Only this outer request is bound to the DESTROY event; the nested profile and library
        // requests run on io and report on the main thread without that binding.
        BaseApiClient.getInstance().getApiClient().createService(TokenAuthApi.class).
                refreseSmsToken(model.getRefreshToken()).compose(Transformer.getIOTread2Main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeWith(new NetWorkObserver<RefreshTokenResponse>() {
            @Override
            public void onNetError(NetResponse.Error e) {
                 goLogin();
                 hideLoading();
            }

            @Override
            public void onNext(RefreshTokenResponse response) {
              //获取token成功,直接更新token结束,获取个人信息
              responseRefreshTockenConvertToLocal(response);
              // The tokens are saved first, then the profile is fetched and stored; a failure
              // there sends the user to login.
              getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                      .subscribeWith(new NetWorkObserver<UserProfileDto>() {
                          @Override
                          public void onNetError(NetResponse.Error e) {
                            //直接前往登陆界面
                              goLogin();
                              hideLoading();
                          }

                          @Override
                          public void onNext(UserProfileDto response) {
                              // A pending deep-link id takes priority over looking up the user's
                              // existing library.
                              LocalFlagManager.saveUserInfo(response);
                              //判断pending
                              if(!TextUtils.isEmpty(pendingLibarayID))
                              {
                                  //pending有,直接获取关联
                                  addProducLibray(pendingLibarayID);
                              }else {
                                  //尝试获取关联
                                  getUserLibraryObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                          .subscribeWith(new NetWorkObserver<UserProductLibraryDto>() {
                                              @Override
                                              public void onNetError(NetResponse.Error e) {
                                                  hideLoading();
                                                  Log.d(TAG,"获取用户关联库失败："+e.toString());
                                                  // Error code 2001 opens the link-code entry screen;
                                                  // any other error is shown as a toast and the user
                                                  // still reaches the main screen.
                                                  if(e.getCode()==2001){
                                                      goLinkCode();
                                                  }else {
                                                      ToastManager.showToast(""+e.toString());
                                                      goMain();
                                                  }
                                              }
                                              @Override
                                              public void onNext(UserProductLibraryDto response) {
                                                  hideLoading();
                                                  // The returned library is saved as the current one,
                                                  // then the main screen opens.
                                                  LocalFlagManager.saveCurrentUserProductLibrau(response);
                                                  //成功,登陆主界面
                                                  goMain();
                                              }
                                              @Override
                                              public void onComplete() {

                                              }
                                          });

                              }
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
            }

            @Override
            public void onComplete() {
            }
        });


    }


    /**
     * Builds a new model with only the refreshed access and refresh tokens set and passes it to
     * LocalFlagManager.saveAccessTokenObject.
     */
    private void responseRefreshTockenConvertToLocal(RefreshTokenResponse response) {
        //封装结果,保存token
        SmsAuthenticateResultModel model = new SmsAuthenticateResultModel();
        model.setAccessToken(response.getAccessToken());
        model.setRefreshToken(response.getRefreshToken());
        LocalFlagManager.saveAccessTokenObject(model);
    }




    /**
     * 前往关联码界面
     */
    private void goLinkCode( ) {
        //输入关联码
        ProductLinkCodeActivity.startActivity(this, ProductLinkCodeActivity.FROM_START);
        // Finishing removes the welcome screen, so Back cannot return to it.
        this.finish();
    }

    /**
     * 前往主界面
     *
     */
    private void goMain() {
        Intent intent=new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes every earlier
        // activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 前往登陆界面
     */
    private void goLogin() {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Unlike goMain, login opens without clearing the task; only this activity finishes.
        this.finish();
    }

    /**
     * 获取用户个人信息
     *
     */
    private Observable<UserProfileDto> getUserInfo(){
        // The caller chooses the threads with subscribeOn and observeOn.
        return BaseApiClient.getInstance().getApiClient().createService(UserProfileApi.class).getCurrentUserProfile();
    }


    /**
     * 获取用户关联的产品库信息
     *
     */
    private Observable<UserProductLibraryDto> getUserLibraryObservable(){
        // Same pattern as getUserInfo; a 2001 error from this request leads to the link-code
        // screen.
        return BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class).getUserProductLibrary();
    }

    private void showLoading() {

    }

    private void hideLoading() {

    }

    @Override
    protected void onStart() {
        // System.nanoTime is a monotonic value, meaningful only compared with another nanoTime
        // reading.
        super.onStart();
        //收集信息,用于统计
        StatisticUtils.setEndTime(System.nanoTime());
    }


    /**
     * 提交
     */
    private void addProducLibray(String linkCode) {
        // Sends the deep-link id as a link code through userLinkLibrary; on success or failure the
        // user ends on the main screen, after a toast naming the library or the error.
        Log.d("schema", "linkCode" + linkCode);
        // Spaces are removed only for this emptiness check; the unchanged string is what gets
        // sent.
        if (TextUtils.isEmpty(linkCode.replaceAll(" ", ""))) {
            ToastManager.showToast("关联码，不能为空");
        }
        EntityDtoString entityDto = new EntityDtoString();
        entityDto.setId(linkCode);
        //提交
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class).userLinkLibrary(entityDto)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NetWorkObserver<UserLinkLibraryResponse>() {
            @Override
            public void onNetError(NetResponse.Error e) {
                ToastManager.showToast("添加失败" + e.toString());
                goMain();
            }
            @Override
            public void onNext(UserLinkLibraryResponse response) {
                ToastManager.showToast(response.getName() + "添加成功");
                goMain();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
