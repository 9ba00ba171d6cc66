/*
 * Retrofit calls for token authentication on paths under api/TokenAuth rather than
 * api/services/app: a JSON POST for ordinary login, a JSON POST for login through an external
 * provider, and a GET that lists the available external providers.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.AuthenticateModel;
import oblelio.com.entrygen.AuthenticateResultModel;
import oblelio.com.network.versionmanger.versionentry.ExternalAuthenticateModel;
import oblelio.com.network.versionmanger.versionentry.ExternalAuthenticateResultModel;
import oblelio.com.network.versionmanger.versionentry.ExternalLoginProviderInfoModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The provider list arrives as a top-level JSON array, which is why the last call returns a List.
 */
public interface TokenAuthApi {

    /**
     * 登陆接口
     *
     * @param authenticateModel
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/Authenticate")
    Observable<AuthenticateResultModel> authenticate(@Body AuthenticateModel authenticateModel);


    /**
     * Follows the same pattern as authenticate, but with the external model types on both sides.
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/ExternalAuthenticate")
    Observable<ExternalAuthenticateResultModel> externalAuthenticate(@Body ExternalAuthenticateModel externalAuthenticateModel);


    /**
     * 获取外部第三方接口登录信息
     *
     * @return
     */
    @GET("api/TokenAuth/GetExternalAuthenticationProviders")
    Observable<List<ExternalLoginProviderInfoModel>> getExternalAuthenticationProviders();
}
