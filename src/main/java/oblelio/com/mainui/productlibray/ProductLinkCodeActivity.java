/*
 * Links a product library by a code typed into the field or filled from a scanned QR code, then
 * leaves the screen. Callers set the static from field, and optionally SweepCode, through
 * startActivity before launching. onCreate reads these, and when from is FROME_MAIN it fills the
 * field with SweepCode and sends the request at once. Pressing enter sends the field's text. A
 * scan result only fills the field. addProducLibray posts the code and, on success, either
 * notifies the main screen through the bus or starts MainActivity, then finishes. Its observer is
 * kept so onDestroy can cancel a pending request.
 */
package oblelio.com.mainui.productlibray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wsbaselib.util.doubleclick.DoubleClick;
import com.zendevex.wsbaselib.util.doubleclick.DoubleClickListener;

import oblelio.com.MainActivity;
import oblelio.com.R;
import oblelio.com.ScanActivity;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.UserLinkLibraryResponse;
import oblelio.com.myview.YEditText;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.UserOfProductLibraryApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProductLinkCodeActivity extends BaseActivity implements  DoubleClickListener{
    /**
     * FROM_START is the default origin and also the request code for the scan screen;
     * onActivityResult expects FROME_ADD's value as the scan's result code.
     */
    public static final int FROM_START=100;
    public static final int FROME_ADD=200;
    public static final int FROME_MAIN=300;
    /**
     * Static, so it keeps its value across instances until the three-argument startActivity
     * overwrites it; it is only read when from is FROME_MAIN.
     */
    private static String SweepCode="";
    /**
     * Static and shared by all instances; it is set before each launch and read in onCreate and
     * onNext.
     */
    public static int from=FROM_START;

    private ImageView bt_scan=null;
    private YEditText et_link_code=null;
    /**
     * Sets only from; SweepCode keeps whatever an earlier three-argument call stored.
     */
    public static void startActivity(Activity activity,int from){
        Log.d("product_link","新建:"+"flagCode");
        ProductLinkCodeActivity.from=from;
        activity.startActivity(new Intent(activity,ProductLinkCodeActivity.class));
    }
    public static void startActivity(Activity activity,int from,String flagCode){
        Log.d("product_link","新建:"+"flagCode +"+flagCode);
        SweepCode=flagCode;
        ProductLinkCodeActivity.from=from;
        activity.startActivity(new Intent(activity,ProductLinkCodeActivity.class));
    }
    /**
     * Returns false at the first character Character.isDigit rejects. An empty string returns
     * true, and each character is also printed to standard output.
     */
    public static boolean isNumeric(String str){
        for (int i = 0; i < str.length(); i++){
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_link_code);

        Log.d("product_link","新建了"+from);

        bt_scan=(ImageView)findViewById(R.id.bt_scan);
        et_link_code=(YEditText) findViewById(R.id.et_link_code);
        bt_scan.setOnClickListener(new DoubleClick(this));
        // Only the main-screen origin submits automatically; other origins start with an empty
        // field.
        if(from==FROME_MAIN){
            et_link_code.setText(SweepCode);
            addProducLibray(SweepCode);
        }else{
            et_link_code.setText("");
        }
        findViewById(R.id.back).setOnClickListener(new DoubleClick(this));
        // Submits once per enter press by reacting only to ACTION_UP; returning false leaves the
        // event to other handlers.
        et_link_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        String flagCode=et_link_code.getText().toString();
                        addProducLibray(flagCode);

                    }
                }

                return false;
            }
        });
        // Returns true for an enter key event to mark the editor action handled; the request
        // itself is sent from the key listener above.
        et_link_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车键事件
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;

            }
        });
        et_link_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (!hasFocus) {
                    Log.d("Tag", "lose focus");

                } else {
                    Log.d("Tag", "get focus");
                    // On the first focus only, adds 100dp of left padding and toggles the soft
                    // keyboard; isFirst then blocks repeats.
                    if(isFirst){
                        et_link_code.setPadding(ScreenUtil.dip2px(100),0,0,0);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInputFromInputMethod(et_link_code.getWindowToken(),0);
                        imm.toggleSoftInputFromWindow(et_link_code.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);

                        isFirst=false;
                    }

                }
            }
        });
    }
    private boolean isFirst=true;
    private NetWorkObserver<UserLinkLibraryResponse> linkObserver=null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a scan launched with FROM_START as the request code and returned with FROME_ADD
        // as the result code, whose extras carry resultType 200. A libraryId query parameter of
        // "123" is put into the field, while "12a" or a missing parameter shows a toast. Data that
        // does not parse as a URL is ignored.
        if(requestCode==FROM_START &&resultCode==FROME_ADD){
            Bundle extras=data.getExtras();
            if(extras.getInt("resultType")==200){
                HttpUrl scanUrl =HttpUrl.parse(extras.getString("scanData"));
                if(scanUrl!=null){
                    String libraryId=scanUrl.queryParameter("libraryId");
                    if(libraryId!=null && isNumeric(libraryId)){
                        et_link_code.setText(libraryId);
                    }else{
                        ToastManager.showToast("关联码不合法");
                    }
                }
            }
        }
    }
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan:
                scanImgCode();
                break;
            case R.id.back:
                et_link_code.setText("");
                finish();
                break;
        }
    }

    @Override
    public void onDoubleClick(View v) {
    }
    /**
     * The annotation lets EasyPermissions call this method again once CAMER_CODE is granted, so
     * the scan starts without a second tap.
     */
    @AfterPermissionGranted(PermissionGrantedCode.CAMER_CODE)
    public void scanImgCode(){
        //检测权限
        if(EasyPermissions.hasPermissions(this,android.Manifest.permission.CAMERA)){
            ScanActivity.startScanActivity(this,FROM_START);
        }else{
            EasyPermissions.requestPermissions(this,"扫描二维码需要使用相机权限",PermissionGrantedCode.CAMER_CODE
                    ,android.Manifest.permission.CAMERA);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the annotated scanImgCode
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    private void addProducLibray(String flagCodesID){
        // Spaces are removed only for this check, so "  " is rejected, while a code containing
        // spaces is sent unchanged.
        if (TextUtils.isEmpty(flagCodesID.replaceAll(" ", ""))) {
            ToastManager.showToast("关联码，不能为空");
            return;
        }
        final EntityDtoString entityDtoString = new EntityDtoString();
        entityDtoString.setId(flagCodesID);
        // Kept so onDestroy can cancel the request if the screen closes first.
        linkObserver=BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class).userLinkLibrary(entityDtoString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NetWorkObserver<UserLinkLibraryResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError(NetResponse.Error e) {
                // On a network error the screen closes before the error message is shown.
                finish();
                ToastManager.showToast(""+e.getMessage());
            }

            @Override
            public void onNext(UserLinkLibraryResponse response) {
                ToastManager.showToast(response.getName()+"添加成功");
                // With from set to FROME_MAIN, the bus events refresh the profile and switch the
                // main screen. Any other origin starts MainActivity directly. Both branches clear
                // the field and finish.
                if(from==FROME_MAIN){
                    RxBusUtils.post("user_profile_change","");
                    RxBusUtils.post("changeTOMain","");
                    et_link_code.setText("");
                    finish();
                }else{
                    Intent intent=new Intent(ProductLinkCodeActivity.this, MainActivity.class);
                    startActivity(intent);
                    et_link_code.setText("");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (linkObserver!=null){
            linkObserver.cancel();
        }
    }
}
