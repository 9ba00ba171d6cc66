/*
 * Fetches temporary OSS credentials from a backend endpoint whenever the OSS SDK asks its
 * federation provider for a token. The request carries the locally stored access token as a Bearer
 * header and runs synchronously on the app's shared OkHttp configuration. The JSON reply is parsed
 * into a NetResponse wrapping StsResponseDto, and its fields become an OSSFederationToken. An
 * unsuccessful reply or an IO failure yields null instead of a token.
 */
package oblelio.com.network.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.reflect.TypeToken;

import oblelio.com.entrygen.StsResponseDto;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LocalFlagManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {


   /**
    * Endpoint URL given by the caller; OssClient passes the GetStsToken service address.
    */
   String url = null;
    public MyOSSAuthCredentialsProvider(String url) {
        super();
        this.url = url;
    }

    /**
     * override getFederationToken方法
     *
     * @return OSSFederationToken 返回访问OSS的临时授权token
     */
    @Override
    public OSSFederationToken getFederationToken() {

        String token = LocalFlagManager.getAccessTokenObject().getAccessToken();

        okhttp3.Request request = new Request.Builder().url(url).addHeader("Authorization", "Bearer " +token).build();
        // Builds a client from the shared OkHttp builder on each call and executes synchronously,
        // blocking the calling thread until the reply arrives.
        Call call = BaseApiClient.getInstance().getApiClient().getOkBuilder().build().newCall(request);
        try {
            okhttp3.Response response = call.execute();
            String json = response.body().string();
            Log.d("drummor","返回:json length="+json.length());
            NetResponse<StsResponseDto> baseResponse =
                    GsonUtil.getInstance().fromJson(json, new TypeToken<NetResponse<StsResponseDto>>() {
                    }.getType());
            if (baseResponse != null && baseResponse.success) {
                StsResponseDto stToken = baseResponse.result;
                // The SDK takes the expiration as epoch seconds.
                return new OSSFederationToken(stToken.getAccessKeyId(), stToken.getAccessKeySecret(),
                        stToken.getSecurityToken(),stToken.getExpiration().getTime() / 1000);
            }else {
                return  null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
