/*
 * Declares the sign-in and credential endpoints under api/TokenAuth: sending and checking phone
 * codes, password, SMS and Wx sign-in, token refresh, password change, reset and setup, phone
 * binding and role lookup. Each call returns an RxJava Observable that emits the parsed reply.
 * Calls that take a request object send it as JSON, and the rest pass plain strings and numbers as
 * query values. The code itself sets no order between these calls.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.AuthenticateModel;
import oblelio.com.entrygen.AuthenticateResultModel;
import oblelio.com.entrygen.BindPhoneRequest;
import oblelio.com.entrygen.ChangePasswordRequest;
import oblelio.com.entrygen.CheckVerificationCodeRequest;
import oblelio.com.entrygen.InitPasswordRequest;
import oblelio.com.entrygen.RefreshTokenResponse;
import oblelio.com.entrygen.RetrievePasswordRequest;
import oblelio.com.entrygen.SendVerificationCodeRequest;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.SimpleResponseString;
import oblelio.com.entrygen.SmsAuthenticateModel;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserRoles;
import oblelio.com.entrygen.WxParameter;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sendVerificationCodeV1 and sendVerificationCode share a body type and differ only in path.
 * checkVerificationCode, aESDecrypt and userRole are POSTs without a body and declare no
 * Content-Type. Their arguments ride in the query string, so checkVerificationCode("555", "1234",
 * 1) posts to CheckVerificationCode?PhoneNumber=555&VerificationCode=1234&CodeType=1. The two
 * refrese methods are GETs keyed by a lowercase refreshToken parameter, and both yield a
 * RefreshTokenResponse.
 */
public interface TokenAuthApi {

    /**
     * 获取手机验证码
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/SendVerificationCode_v1")
    Observable<SimpleResponseBoolean> sendVerificationCodeV1(@Body SendVerificationCodeRequest body);

    /**
     * 获取手机验证码
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/SendVerificationCode")
    Observable<SimpleResponseBoolean> sendVerificationCode(@Body SendVerificationCodeRequest body);

    /**
     * 手机登陆
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/SmsAuthenticate")
    Observable<SmsAuthenticateResultModel> smsAuthenticate(@Body SmsAuthenticateModel body);

    /**
     * 授权登陆
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/WxAuthenticate")
    Observable<SmsAuthenticateResultModel> wxAuthenticate(@Body WxParameter body);

    /**
     * 检测手机验证码
     */
    @POST("api/TokenAuth/CheckVerificationCode")
    Observable<SimpleResponseBoolean> checkVerificationCode(@Query("PhoneNumber") String PhoneNumber,
                                                            @Query("VerificationCode") String VerificationCode,
                                                            @Query("CodeType") Integer CodeType);

    /**
     * 用户名登陆
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/Authenticate")
    Observable<AuthenticateResultModel> authenticate(@Body AuthenticateModel body);

    /**
     * 刷新密码 Token
     */
    @GET("api/TokenAuth/RefresePasswordToken")
    Observable<RefreshTokenResponse> refresePasswordToken(@Query("refreshToken") String refreshToken);

    /**
     * 刷新手机Token
     */
    @GET("api/TokenAuth/RefreseSmsToken")
    Observable<RefreshTokenResponse> refreseSmsToken(@Query("refreshToken") String refreshToken);

    /**
     * 修改密码
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/ChangePassword")
    Observable<SimpleResponseBoolean> changePassword(@Body ChangePasswordRequest body);

    /**
     * 校验验证码，返回验证码串
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/VerifyPhoneCode")
    Observable<SimpleResponseString> verifyPhoneCode(@Body CheckVerificationCodeRequest body);

    /**
     * 重置密码
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/RetrievePassword")
    Observable<SimpleResponseBoolean> retrievePassword(@Body RetrievePasswordRequest body);

    /**
     * 初始化密码
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/InitPassword")
    Observable<SimpleResponseBoolean> initPassword(@Body InitPasswordRequest body);

    /**
     * AES解密
     */
    @POST("api/TokenAuth/AES_decrypt")
    Observable<String> aESDecrypt(@Query("encryptedDataStr") String encryptedDataStr,
                                  @Query("key") String key,
                                  @Query("iv") String iv);

    /**
     * Posts a BindPhoneRequest as JSON and emits a SimpleResponseBoolean, the same reply type that
     * the code and password calls use.
     */
    @Headers("Content-Type:application/json")
    @POST("api/TokenAuth/BindPhone")
    Observable<SimpleResponseBoolean> bindPhone(@Body BindPhoneRequest body);

    /**
     * 获取当前用户图书馆对应的角色
     */
    @POST("api/TokenAuth/UserRole")
    Observable<UserRoles> userRole();
}
