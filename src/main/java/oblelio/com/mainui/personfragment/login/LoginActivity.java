/*
 * Runs phone-and-code sign-in as a chain of requests: authenticate, fetch the profile, then fetch
 * the current library, each started only from the previous step's success. One loading dialog
 * spans the whole chain. Every failure hides it and shows the server message, except code 2001 at
 * the library step, which opens the link-code screen instead. The from value, read once in
 * onCreate, decides whether the main screen hears about the profile change.
 */
package oblelio.com.mainui.personfragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.SendVerificationCodeRequest;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.SmsAuthenticateModel;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.mainui.productlibray.ProductLinkCodeActivity;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.data.api.TokenAuthApi;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusUtils;

/**
 * 手机号+短信验证码登录。成功后保存token、个人信息和当前产品库，再进入主界面；
 * 没有关联产品库(2001)时进入关联码界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 从主界面打开：登录后通知主界面刷新 */
    public static final int FROM_MAIN = 1;
    /**
     * Intent key for the caller tag. startActivity writes it and onCreate reads it back, with 0 as
     * the default.
     */
    private static final String EXTRA_FROM = "from";

    private EditText et_phone = null;
    private EditText et_code = null;
    /**
     * Caller tag taken from the intent. Only FROM_MAIN changes behaviour; any other value,
     * including the default 0, skips the profile-change event.
     */
    private int from = 0;
    private LoadingDialogUtil loadingDialogUtil = null;

    public static void startActivity(Activity activity, int from) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        loadingDialogUtil = new LoadingDialogUtil(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.bt_send_code).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the click is routed by view id.
        int id = v.getId();
        if (id == R.id.bt_send_code) {
            sendCode();
        } else if (id == R.id.bt_login) {
            login();
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // The input is trimmed, so a field holding only spaces counts as empty and is rejected.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast("手机号不能为空");
            return;
        }
        SendVerificationCodeRequest request = new SendVerificationCodeRequest();
        request.setPhoneNumber(phone);
        // No loading dialog is shown for this request. Success only shows a toast, and failure
        // shows the server message.
        BaseApiClient.getInstance().getApiClient().createService(TokenAuthApi.class).sendVerificationCode(request)
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
            @Override
            public void onNext(SimpleResponseBoolean response) {
                ToastManager.showToast("验证码已发送");
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                // Concatenating with an empty string prints null instead of failing when the error
                // carries no message.
                ToastManager.showToast("" + e.getMessage());
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The checks run in order, so with both fields empty only the phone message appears.
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastManager.showToast("验证码不能为空");
            return;
        }
        SmsAuthenticateModel model = new SmsAuthenticateModel();
        model.setPhoneNumber(phone);
        model.setVerificationCode(code);
        model.setDevice(1);//手机端
        // The dialog stays up until the last step of the chain finishes or any step fails.
        loadingDialogUtil.showDialogLoading();
        BaseApiClient.getInstance().getApiClient().createService(TokenAuthApi.class).smsAuthenticate(model)
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<SmsAuthenticateResultModel>() {
            @Override
            public void onNext(SmsAuthenticateResultModel result) {
                // Saves the authentication result first; the profile request starts only after a
                // successful sign-in.
                LocalFlagManager.saveAccessTokenObject(result);
                getUserInfo();
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                loadingDialogUtil.hideLoading();
                ToastManager.showToast("" + e.getMessage());
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        BaseApiClient.getInstance().getApiClient().createService(UserProfileApi.class).getCurrentUserProfile()
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<UserProfileDto>() {
            @Override
            public void onNext(UserProfileDto response) {
                LocalFlagManager.saveUserInfo(response);
                // Only a login started from the main screen posts user_profile_change, with an
                // empty string as the payload.
                if (from == FROM_MAIN) {
                    RxBusUtils.post("user_profile_change", "");
                }
                // The library lookup starts only after the profile is saved. If the lookup fails,
                // the saved token and profile remain stored.
                getUserLibrary();
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                loadingDialogUtil.hideLoading();
                ToastManager.showToast("" + e.getMessage());
            }
        });
    }

    /**
     * 获取用户关联的产品库
     */
    private void getUserLibrary() {
        BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class).getUserProductLibrary()
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<UserProductLibraryDto>() {
            @Override
            public void onNext(UserProductLibraryDto response) {
                // This is the end of the chain, so the dialog is hidden before navigating away.
                loadingDialogUtil.hideLoading();
                LocalFlagManager.saveCurrentUserProductLibrau(response);
                goMain();
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                loadingDialogUtil.hideLoading();
                // Code 2001 opens the link-code screen with FROM_START and closes login. Any other
                // code leaves the user here with a toast so they can try again.
                if (e.getCode() == 2001) {
                    //没有关联产品库,输入关联码
                    ProductLinkCodeActivity.startActivity(LoginActivity.this, ProductLinkCodeActivity.FROM_START);
                    finish();
                } else {
                    ToastManager.showToast("" + e.getMessage());
                }
            }
        });
    }

    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back on the main screen
        // does not return to login or any earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog if the activity is destroyed mid-request, so the dialog does not
        // outlive its window.
        loadingDialogUtil.hideLoading();
        super.onDestroy();
    }
}
