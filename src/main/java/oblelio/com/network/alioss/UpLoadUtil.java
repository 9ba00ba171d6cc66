/*
 * Uploads a batch of local image files to OSS under a folder named by a server-issued short GUID.
 * It first requests the GUID, then concatMaps into an Observable that puts each file in order with
 * blocking SDK calls. The work runs on the IO scheduler and results arrive on the Android main
 * thread.
 */
package oblelio.com.network.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import oblelio.com.app.MyApp;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.data.api.CommonApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpLoadUtil {

    public static Observable upLoadIamge( final String param, final String[] image){
        return  BaseApiClient.getInstance().getApiClient().createService(CommonApi.class).getModelingShortGuid().concatMap(resp->{
            String guid  = resp.getResult();
            return Observable.create(emitter->{
                        try {
                            for (int i = 0 ; i < image.length;i++){
                                //保存上传文件
                                PutObjectRequest putObjectRequest = new PutObjectRequest(BucktName.getBucketName(), "User/"+guid+"/"+i+".jpg", image[i]);
                                MyApp.getOss().putObject(putObjectRequest);
                            }
                        } catch (ClientException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                emitter.onNext("");
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
