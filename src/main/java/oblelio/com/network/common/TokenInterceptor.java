/*
 * Intercepts OkHttp calls and, on a 401 reply for a logged-in user, refreshes the access token and
 * retries the request once. The refresh uses a separate client built from the shared builder,
 * calling RefreseSmsToken with the stored refresh token as a query parameter. On success the new
 * access and refresh tokens are saved through LocalFlagManager, and the original request is
 * replayed carrying the new token. A refresh failure returns the original 401 response unchanged.
 */
package oblelio.com.network.common;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import oblelio.com.entrygen.RefreshTokenResponse;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.dto.entry.NetResponse;
import com.zendevex.wsbaselib.netconnect.MyHttpURL;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LocalFlagManager;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于实现拦截器的特殊行为。
 *  判断401. 自动刷新tocken  然后重新发起请求。
 */
public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");//指定编码格式
    public TokenInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        if (response.code() == 401) {

            // Without stored user info there is nothing to refresh, so the 401 passes straight to
            // the caller.
            if(LocalFlagManager.getUserInfo()==null){
                return  response;
            }
            Log.d("drummor","检测到了token过期 -- 401 刷新token");
            //刷新tocken
            String refreshToken = LocalFlagManager.getAccessTokenObject().getRefreshToken();
            OkHttpClient okHttpClient = BaseApiClient.getInstance().getApiClient().getOkBuilder().build();
            Request requestResh = new Request.Builder().url(MyHttpURL.getDefaultUrl().build().toString()+"api/TokenAuth/RefreseSmsToken?refreshToken="+refreshToken).build();
            Log.d("drummor",MyHttpURL.getDefaultUrl().build().toString()+"api/TokenAuth/RefreseSmsToken");
            Response responseResh;
            try {
                // A non-200 refresh reply is closed and the original 401 is returned; an exception
                // during the call also falls back to that 401.
                responseResh = okHttpClient.newCall(requestResh).execute();
                if(responseResh.code()==200){

                }else {
                    Log.d("drummor","responseResh :刷新token的时候失败："+responseResh.code());
                    responseResh.close();
                    return response;
                }
            }catch (Exception e){
                return response;
            }

            //如果成功 则更新网络信息
            RefreshTokenResponse result = GsonUtil.getInstance().<NetResponse<RefreshTokenResponse>>fromJson(responseResh.body().string(), new TypeToken<NetResponse<RefreshTokenResponse>>(){}.getType()).result;
            //封装
            responseRefreshTockenConvertToLocal(result);
            //刷新成功
            String accessToken = result.getAccessToken();

            Request newest = originalRequest.newBuilder()
                    .header("token","Bearer "+accessToken)
                    .build();

            // The stale 401 body is closed so its connection is released before the retry
            // proceeds.
            response.body().close();
            return  chain.proceed(newest);

        }

        Log.d("drummor","非401");
        return response;



    }

    /**
     * Builds a new model holding only the access and refresh tokens and saves it as the current
     * token object.
     */
    private void responseRefreshTockenConvertToLocal(RefreshTokenResponse result){
        SmsAuthenticateResultModel model = new SmsAuthenticateResultModel();
        model.setAccessToken(result.getAccessToken());
        model.setRefreshToken(result.getRefreshToken());
        LocalFlagManager.saveAccessTokenObject(model);
    }



}
