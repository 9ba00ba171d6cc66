/*
 * Base RxJava Observer that keeps its Disposable so cancel() can stop the stream, and turns every
 * failure into a NetResponse.Error for the subclass's onNetError. HTTP 401 and 504 get fixed
 * messages. Other HTTP codes parse the error body as a NetResponse. Non-HTTP errors pass the
 * throwable's message and then show a toast. onComplete does nothing, so subclasses supply onNext
 * and onNetError.
 */
package oblelio.com.network.common.myconverter;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.GsonUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 网络异常封装
 */
public abstract class NetWorkObserver<T> implements Observer<T>{

    public static String NETWORK_ERROR = "网络状况不佳，请检查网络重试。";
    public static String PARSE_ERROR = "数据解析错误。";

    private Disposable disposable=null;

    @Override
    public void onSubscribe(Disposable disposable) {
        // Held so cancel() can dispose the subscription later; it stays null until the stream
        // subscribes.
        this.disposable = disposable;
    }


    public void cancel() {
        // This guard makes cancel() a no-op before subscription or after an earlier dispose.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {

            int code = ((HttpException) e).code();
            String message = e.getLocalizedMessage();

            // A 401 is mapped without reading the response body.
            if(code==401){
                NetResponse.Error error = new NetResponse.Error();
                error.setCode(401);
                error.setMessage("登录过期");
                onNetError(error);
            } else if(code==504){
                NetResponse.Error error = new NetResponse.Error();
                error.setCode(504);
                error.setMessage("网络不佳，请检查网络,无效缓存");
                onNetError(error);
            }else {

                try {
                    // For any other code, the server's error body is read in the hope that it
                    // holds the same envelope as a successful reply.
                    String errorMsg = ((HttpException) e).response().errorBody().string();

                    NetResponse response = GsonUtil.getInstance().fromJson(errorMsg, NetResponse.class);

                    // If parsing yields no envelope, the error falls back to the HTTP code and the
                    // exception's localized text.
                    if (response == null) {
                        NetResponse.Error error = new NetResponse.Error();
                        error.setCode(code);
                        error.setMessage(message);
                        onNetError(error);
                    } else if (response.error==null) {
                        // An envelope without an error object yields an empty Error, so onNetError
                        // gets no code or message set.
                        onNetError(new NetResponse.Error());
                    } else {
                        onNetError(response.error);
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    NetResponse.Error error = new NetResponse.Error();
                    error.setMessage("IO exception!");
                    onNetError(error);
                } catch (JsonSyntaxException e2) {
                    // Malformed JSON goes to parseJsonError instead, so onNetError is not called
                    // on this path.
                    parseJsonError();
                }
            }
        } else {
            NetResponse.Error error = new NetResponse.Error();
            error.setMessage(NETWORK_ERROR);
            // This overwrites the previous message, so the error carries the throwable's own text.
            // NETWORK_ERROR reaches the user only through the toast in unExpectError.
            error.setMessage(e.getMessage());
            onNetError(error);
            // Runs after onNetError, so the subclass handler sees the error before the toast
            // appears.
            unExpectError(e);
        }
    }

    /***
     * 定义未知错误
     * @param e
     */
    public void unExpectError(Throwable e){
        Log.d("drummor",NETWORK_ERROR);
        ToastManager.showToast(NETWORK_ERROR);
    }

    /***
     * 定义系统解析错误
     */
    public void parseJsonError(){
        // This can be overridden. By default it only shows PARSE_ERROR as a toast.
        ToastManager.showToast(PARSE_ERROR);
    }


    /***
     * 定义接口返回异常
     */
    public abstract void onNetError(NetResponse.Error error);
}
