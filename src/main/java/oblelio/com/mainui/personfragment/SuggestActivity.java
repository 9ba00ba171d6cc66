/*
 * Feedback screen that sends the text in et_content through FeedBackApi as a FeedBackDto carrying
 * the logged-in user's id. A failure shows the server's error message and keeps the screen open;
 * success shows a toast and closes it. selectPhoto opens Album's multi-select image picker with
 * four columns and up to four images, and its result and cancel handlers do nothing.
 */
package oblelio.com.mainui.personfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import oblelio.com.R;
import oblelio.com.entrygen.FeedBackDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.FeedBackApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SuggestActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_content = null;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        et_content = (EditText)findViewById(R.id.et_content);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);


    }

    public  static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SuggestActivity.class));
    }

    private void upLoadFeedback() {
       FeedBackDto feedBackDto = new FeedBackDto();
       // Needs a logged-in user: getUserInfo() is dereferenced without a null check.
       feedBackDto.setCreatorUserId(LocalFlagManager.getUserInfo().getUserId());
       String s = et_content.getText().toString();
       // Empty text leaves content unset, but the request is still sent; the version is always
       // sent as an empty string.
       if(!TextUtils.isEmpty(s)) feedBackDto.setContent(s);
       feedBackDto.setVersion("");
        BaseApiClient.getInstance().getApiClient().createService(FeedBackApi.class)
.create(feedBackDto)
.subscribeOn(Schedulers.io())
.observeOn(AndroidSchedulers.mainThread())
.subscribeWith(new NetWorkObserver<FeedBackDto>() {
    @Override
    public void onNetError(NetResponse.Error e) {
        // Shows the error's message and keeps the screen open so the text can be resent.
        ToastManager.showToast(e.getMessage());

    }

    @Override
    public void onNext(FeedBackDto feedBackDto) {
        // Closes the screen only after the server accepts the feedback.
        ToastManager.showToast("反馈成功");
        finish();
    }

});


    }

    public void selectPhoto(){
        Album.image(this) // Image selection.
                .multipleChoice()
                .columnCount(4)
                .selectCount(4)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.bt_submit) {
        upLoadFeedback();
        }
        else if(id==R.id.back) finish();
    }

    private void addImages() {

    }
}
