/*
 * Lets the signed-in user edit their nickname, sex, area and avatar. onCreate fills the form from
 * the locally saved profile and builds the area picker. Clicks open a nickname dialog, fetch the
 * area list over HTTP and then show the picker, or start image picking. A chosen image goes
 * through a gallery pick, a path lookup and a square crop, then a local preview and an upload
 * through UserPresenter. The confirm button sends the form with the stored ids and image URL to
 * the profile API, saves the returned profile and closes the screen, while the optional skip row
 * only finishes.
 */
package oblelio.com.mainui.personfragment.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import oblelio.com.R;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.ApiClient;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.PermissionGrantedCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 更改用户信息acticity
 */

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 选择图片
     */
    public static final int SELECT_PHOTO = 300;
    /**
     * Remote JSON that holds the province list under a data key. It is fetched again each time the
     * area field is tapped.
     */
    public static String areaUrl = "http://shared.catalog.example/Area.json";
    /**
     * Built once in onCreate before any data arrives; formatData supplies its columns later.
     */
    OptionsPickerView pvOptions = null;
    /**
     * provinces and areas are parallel lists: areas.get(i) is the city list of provinces.get(i)
     * and feeds the picker's second column.
     */
    List<Province> provinces = new ArrayList<>();
    List<List<String>> areas = new ArrayList<>();
    private TextView et_name = null;
    private TextView tv_area = null;
    private LinearLayout ll_jump = null;
    private RadioGroup rg_sex;
    private ImageView imageView = null;
    private Button bt_sure;
    private UserPresenter userPresenter = null;
    private Dialog editDialog = null;
    /**
     * Read from the is_login_jump extra. startUserInfoEditActivity never sets it, so a launch
     * through that method leaves it false and hides the skip row.
     */
    private boolean is_login_jump;

    public static void startUserInfoEditActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoEditActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info_edit);
        is_login_jump = getIntent().getBooleanExtra("is_login_jump", false);
        userPresenter = new UserPresenter();
        imageView = findViewById(R.id.iv_head);
        imageView.setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        tv_area = findViewById(R.id.tv_area);
        rg_sex = findViewById(R.id.rg_sex);
        bt_sure = findViewById(R.id.bt_sure);
        ll_jump = findViewById(R.id.ll_jump);
        et_name.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        ll_jump.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Must run after the findViewById calls above, because it writes straight into those
        // views.
        getCurrentUserProfile();
        // The picker stays empty until loadArea fetches data and calls formatData.
        initOptionPicker();
        if (is_login_jump) {
            ll_jump.setVisibility(View.VISIBLE);
        } else {
            ll_jump.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Fetches the profile from the server on an IO thread and fills only the name and sex on
        // the main thread. Completion and network errors are ignored.
        BaseApiClient.getInstance().getApiClient().createService(UserProfileApi.class)
                .getCurrentUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<UserProfileDto>() {
                    @Override
                    public void onNext(UserProfileDto result) {
                        et_name.setText(result.getName());
                        // Sex 0 selects the boy button, and any other value selects the other
                        // button.
                        if (result.getSex() == 0) {
                            rg_sex.check(R.id.rb_boy);
                        } else {
                            rg_sex.check(R.id.rb_gilre);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetResponse.Error e) {

                    }
                });
    }

    /**
     * 更新数据
     */
    private void upData() {
        UserProfileDto dto = new UserProfileDto();
        dto.setName(et_name.getText().toString());
        dto.setArea(tv_area.getText().toString());
        // Sex is encoded as 0 for the boy button and 1 for anything else, matching how it is read
        // back.
        dto.setSex(rg_sex.getCheckedRadioButtonId() == R.id.rb_boy ? 0 : 1);
        // The ids and the image URL come from the locally saved profile, not from the form.
        // Without a saved profile these three fields are not set on the DTO.
        if (LocalFlagManager.getUserInfo() != null) {
            dto.setUserId(LocalFlagManager.getUserInfo().getUserId());
            dto.setId(LocalFlagManager.getUserInfo().getId());
            dto.setImageUrl(LocalFlagManager.getUserInfo().getImageUrl());
        }
        BaseApiClient.getInstance().getApiClient().createService(UserProfileApi.class)
                .update(dto).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<UserProfileDto>() {
                    @Override
                    public void onNext(UserProfileDto result) {
                        // Saving the server's reply keeps the local copy in step, and
                        // getCurrentUserProfile reads that copy the next time the screen opens.
                        LocalFlagManager.saveUserInfo(result);
                        ToastManager.showToast("更新成功");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetResponse.Error e) {
                        ToastManager.showToast("更新失败");
                    }
                });
    }

    /**
     * 获取当前用户信息
     */
    private UserProfileDto getCurrentUserProfile() {
        // Fills the form only from the locally saved profile. The returned DTO is a fresh object
        // holding none of those values.
        UserProfileDto dto = new UserProfileDto();
        if (LocalFlagManager.getUserInfo() != null) {
            UserProfileDto userProfileDto = LocalFlagManager.getUserInfo();
            // An empty name shows a placeholder label and an empty area shows a default city
            // label. If the user leaves them unchanged, upData sends those labels as real values.
            et_name.setText(TextUtils.isEmpty(userProfileDto.getName()) ? "未命名" : userProfileDto.getName());
            if (userProfileDto.getSex() == 0) {
                rg_sex.check(R.id.rb_boy);
            } else {
                rg_sex.check(R.id.rb_gilre);
            }
            tv_area.setText(TextUtils.isEmpty(userProfileDto.getArea()) ? "北京" : userProfileDto.getArea());
            ImageLoad.get().load(imageView, R.drawable.icon_head_pro, userProfileDto.getImageUrl());
        }
        return dto;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_name:
                showDialog();
                break;
            case R.id.tv_area:
                loadArea();
                break;
            case R.id.iv_head:
                openPhotos();
                break;
            case R.id.bt_sure:
                upData();
                break;
            // Both the back button and the skip row finish without saving anything.
            case R.id.back:
                finish();
                break;
            case R.id.ll_jump:
                finish();
                break;


        }
    }

    /**
     * 显示修改名称，出现dialog
     */
    private void showDialog() {
        // The dialog is built and sized once, 250dp wide with wrapped height and a transparent
        // background, and then reused. The listeners below are attached again on every call, each
        // replacing the previous one.
        if (editDialog == null) {
            editDialog = new Dialog(this);
            editDialog.setContentView(R.layout.dialog_edit);
            WindowManager.LayoutParams layoutParams = editDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.alpha = 1.0F;
            layoutParams.width = ScreenUtil.getResourceDimen(R.dimen.dp_250);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            editDialog.getWindow().setAttributes(layoutParams);
            editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Because the same dialog is reused, its EditText still holds whatever was typed the last
        // time it was shown.
        EditText editText = editDialog.findViewById(R.id.et_name);
        editText.setHint("  请输入昵称");
        View sure = editDialog.findViewById(R.id.tv_sure);
        View cancel = editDialog.findViewById(R.id.tv_cancel);
        TextView title = editDialog.findViewById(R.id.tv_title);
        title.setText("请输入昵称");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the on-screen label changes here; nothing is sent until the confirm button
                // runs upData.
                et_name.setText(editText.getText().toString());
                editDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }


    /**
     * 打开系统相册
     */
    @AfterPermissionGranted(PermissionGrantedCode.READ_EXTERNAL_STORAGE)
    public void openPhotos() {
        // When read-storage permission is granted, this opens the gallery picker, whose result
        // comes back to onActivityResult as SELECT_PHOTO. Otherwise it requests the permission,
        // and the AfterPermissionGranted annotation lets EasyPermissions call this method again
        // once the permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "需要访问权限", PermissionGrantedCode.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the annotated retry of
        // openPhotos.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel under any request code ends here with a toast, including codes this activity
        // did not start, and the super call is skipped.
        if (resultCode == RESULT_CANCELED) {
            ToastManager.showToast("并没有选择图片");
            return;
        }
        switch (requestCode) {
            // 裁剪完成
            case 200:
                // Code 200 matches the requestCode given to Durban in cropImage. Only the first
                // cropped path is used: it is previewed at once and then uploaded in the
                // background.
                List<String> mPathList = Durban.parseResult(data);
                String path = mPathList.get(0);
                setHeadImageView(path);
                userPresenter.upLoadImage(path);
                break;
            case SELECT_PHOTO:
                // The gallery's Uri is turned into a file path, which then goes on to cropping.
                if (data != null) {
                    getImagePath(data.getData());
                } else {
                    ToastManager.showToast("图片路径为空");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 选择城市
     */
    private void initOptionPicker() {//条件选择器初始化
        // tv_area changes only when the choice is confirmed, so cancelling keeps the old label.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // Both indexes are checked against the parallel lists before reading. With
                // 3 provinces, options1 must be at most 2.
                if (options1 <= provinces.size() - 1 && options2 <= areas.get(options1).size() - 1) {

                    // The label joins the province name and the city with two spaces. For example,
                    // picking indexes 0 and 1 shows the first province's name, two spaces, then
                    // its second city.
                    tv_area.setText(provinces.get(options1).ProvinceName + "  " + areas.get(options1).get(options2));
                }
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleSize(16)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getResources().getColor(R.color.nv_blue))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
    }


    /**
     * Gson fills this shape from each entry of the area JSON, so the field names ProvinceName and
     * Cities must match the JSON keys.
     */
    class Province {
        /**
         * 省份
         */
        public String ProvinceName;

        /**
         * 城市列表
         */
        public List<String> Cities = new ArrayList<>();

        /**
         * Returns the province name, or the text null when the name is unset.
         */
        @Override
        public String toString() {
            return "" + ProvinceName;
        }
    }


    /**
     * 根据返回的数据，填充集合
     */
    private void formatData(List<Province> data) {
        // Clearing before refilling stops repeated taps on the area field from piling up duplicate
        // entries. areas holds each province's own Cities list rather than a copy of it.
        provinces.clear();
        areas.clear();
        provinces.addAll(data);
        for (Province province : data) {
            areas.add(province.Cities);
        }
        // The picker data is replaced on every load, so its columns reflect the latest fetch.
        if (pvOptions != null) {
            pvOptions.setPicker(provinces, areas);
        }

    }

    /**
     * 加载地区数据
     */
    private void loadArea() {
        // Downloads and parses the area JSON on an IO thread, using a client built from
        // ApiClient's OkHttp builder. On the main thread it then refreshes the picker data and
        // shows the picker. A failure is only logged, so the picker does not open.
        Observable.create(new ObservableOnSubscribe<List<Province>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Province>> e) {
                OkHttpClient okHttpClient = new ApiClient().getOkBuilder()
                        .build();
                Request request = new Request.Builder().url(areaUrl)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                try {
                    // This blocking execute runs on the IO scheduler chosen by subscribeOn, not on
                    // the main thread.
                    String result = call.execute().body().string();
                    Type type = new TypeToken<HashMap<String, List<Province>>>() {
                    }.getType();
                    // The JSON is read as a map whose data key holds the province list, shaped
                    // like {"data":[{"ProvinceName":...,"Cities":[...]}]}.
                    HashMap<String, List<Province>> dataMap = GsonUtil.getInstance().fromJson(result, type);
                    e.onNext(dataMap.get("data"));
                } catch (IOException ioException) {
                    // Only an IOException is routed to onError, where the Observer below logs it.
                    e.onError(ioException);
                    ioException.printStackTrace();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new Observer<List<Province>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Province> value) {
                        formatData(value);
                        pvOptions.show(tv_area);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("userinfo_log", "请求地区失败：" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 裁剪图片
     */
    private void cropImage(String path) {
        // Crops the picked image to a square of at most 500 by 500 and saves it as a JPEG at
        // quality 90 in the app root directory. The result returns to onActivityResult under
        // request code 200.
        String outPath = Utils.getAppRootPath(this).getAbsolutePath();
        Durban.with(this)
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .inputImagePaths(path)
                .outputDirectory(outPath)
                .maxWidthHeight(500, 500)
                .aspectRatio(1f, 1f)
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(90)
                .gesture(Durban.GESTURE_ALL)
                .requestCode(200)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .start();
    }


    /**
     * 设置头像
     */
    public void setHeadImageView(String path) {
        // Decodes the cropped file and passes it through Utils.compressScale with 120dp bounds
        // before showing it, so the preview appears without waiting for the upload.
        Bitmap bitmap = Utils.imagePath2Bitmap(path);
        bitmap = Utils.compressScale(bitmap, ScreenUtil.getResourceDimen(R.dimen.dp_120), ScreenUtil.getResourceDimen(R.dimen.dp_120));
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 启动到裁剪界面
     */
    private void getImagePath(Uri uri) {
        // Resolves the gallery Uri to a file path through the MediaStore DATA column and hands it
        // to cropImage. Nothing happens when the query returns no cursor, the cursor has no first
        // row or the column is missing.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst() && column >= 0) {
                String path = cursor.getString(column);
                cropImage(path);
                Log.d("userinfo_log", "选择的path：" + path);
            }
            // Once a cursor is opened it is closed, whether or not a path was found.
            cursor.close();
        }
    }


}
