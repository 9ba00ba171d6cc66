/*
 * Uploads user images to object storage under a folder named by a short GUID from the server.
 * upLoadImage handles a single avatar: it fetches a GUID and stores the image as
 * User/<guid>/0.png. It then reports that key to the profile API and, on success, writes it into
 * the locally saved profile. upLoadImagesToAli returns a stream for several images that stores the
 * i-th image at User/<guid>/i.png and emits one UploadResult. Both methods chain the GUID request
 * into the storage upload with concatMap, so the upload starts only after the GUID arrives.
 */
package oblelio.com.mainui.personfragment.userinfo;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import oblelio.com.app.MyApp;
import oblelio.com.entrygen.ChangeUserImgRequest;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.SimpleResponseString;
import oblelio.com.entrygen.UserProfileDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.alioss.BucktName;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.CommonApi;
import oblelio.com.network.data.api.UserProfileApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPresenter {


    /**
     * 上传图片(单个)
     */
    public void upLoadImage(String imgPath) {
        // The whole chain, including the blocking putObject, is subscribed on the IO scheduler;
        // only the final Observer runs on the main thread.
        BaseApiClient.getInstance()
                .getApiClient()
                .createService(CommonApi.class)
                .getModelingShortGuid()
                .concatMap(new Function<SimpleResponseString, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(SimpleResponseString guidResponse) throws Exception {
                        final String guidStr = guidResponse.getResult();
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) {
                                // For example, a GUID of abc gives the key User/abc/0.png.
                                String ossUrl = "User/" + guidStr + "/0.png";
                                Bitmap tempBitmap = Utils.imagePath2Bitmap(imgPath);
                                try {
                                    PutObjectRequest putObjectRequest = new PutObjectRequest(BucktName.getBucketName(), ossUrl, Utils.bitmap2bytes(tempBitmap));
                                    // putObject blocks until the storage call finishes. Client and
                                    // service failures are caught below and passed into the
                                    // stream.
                                    MyApp.getOss().putObject(putObjectRequest);
                                    //把头像地址提交到服务器
                                    ChangeUserImgRequest changeUserImgRequest = new ChangeUserImgRequest();
                                    changeUserImgRequest.setImgUrl(ossUrl);
                                    // No scheduler is set on this inner request, and its result
                                    // never reaches the outer Observer; its callbacks only log and
                                    // update the saved profile.
                                    BaseApiClient.getInstance().getApiClient()
                                            .createService(UserProfileApi.class)
                                            .changeUserImg(changeUserImgRequest)
                                            .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
                                                @Override
                                                public void onNext(SimpleResponseBoolean result) {
                                                    Log.d("userinfo_log", "更新头像成功:");
                                                    // Only the image URL changes on the saved profile,
                                                    // and UserInfoEditActivity's upData later reads this
                                                    // new key from there.
                                                    if (LocalFlagManager.getUserInfo() != null) {
                                                        UserProfileDto userProfileDto = LocalFlagManager.getUserInfo();
                                                        userProfileDto.setImageUrl(ossUrl);
                                                        LocalFlagManager.saveUserInfo(userProfileDto);
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onNetError(NetResponse.Error error) {
                                                    Log.d("userinfo_log", "更新头像失败:");
                                                }
                                            });
                                } catch (ClientException e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                } catch (ServiceException e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                }
                                e.onNext(imgPath);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    // Reached when the GUID request fails or storage throws. A failure of the
                    // inner profile request is only logged.
                    @Override
                    public void onError(Throwable e) {
                        ToastManager.showToast("头像上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 提供给外部使用
     *
     * @param pathStrs
     */
    public ObservableSource<UploadResult> upLoadImagesToAli(final String[] pathStrs) {
        // The returned stream is cold: nothing is fetched or uploaded until the caller subscribes.
        // No schedulers are set here, so the caller chooses the threads.
        return guidObservable().concatMap(new Function<SimpleResponseString, ObservableSource<UploadResult>>() {
            @Override
            public ObservableSource<UploadResult> apply(SimpleResponseString guidResponse) {
                String guidString = guidResponse.getResult();
                return Observable.create(new ObservableOnSubscribe<UploadResult>() {

                    @Override
                    public void subscribe(ObservableEmitter<UploadResult> e) throws Exception {
                        // Images are uploaded one at a time in array order, and index i becomes
                        // the file name. For example, the third path goes to User/<guid>/2.png.
                        for (int i = 0; i < pathStrs.length; i++) {
                            String aliPhotoName = "User/" + guidString + "/" + i + ".png";
                            Bitmap tempBitmap = Utils.imagePath2Bitmap(pathStrs[i]);
                            byte[] imageData = Utils.bitmap2bytes(tempBitmap);
                            PutObjectRequest putObjectRequest = new PutObjectRequest(BucktName.getBucketName(), aliPhotoName, imageData);
                            try {
                                MyApp.getOss().putObject(putObjectRequest);
                            } catch (ClientException e1) {
                                e1.printStackTrace();
                                e.onError(e1);
                            } catch (ServiceException e1) {
                                e1.printStackTrace();
                                e.onError(e1);
                            }
                        }
                        // Marks success and copies every input path into sucessList; falieList and
                        // exception are not filled here.
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.isSucess = true;
                        uploadResult.sucessList.addAll(Arrays.asList(pathStrs));
                        e.onNext(uploadResult);
                    }
                });
            }
        });

    }

    /**
     * 获取服务器保存的guid
     */
    private Observable<SimpleResponseString> guidObservable() {
        // This is the same GUID request that upLoadImage makes inline, and it is issued again on
        // each subscription.
        return BaseApiClient.getInstance()
                .getApiClient()
                .createService(CommonApi.class)
                .getModelingShortGuid();
    }


    /**
     * Result holder emitted by upLoadImagesToAli. Its fields are public and mutable, and its lists
     * start empty.
     */
    public static class UploadResult {
        public boolean isSucess = false;
        public List<String> falieList = new ArrayList<>();
        public List<String> sucessList = new ArrayList<>();
        public Exception exception = null;
    }

}
