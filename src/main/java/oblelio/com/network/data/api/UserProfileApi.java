package oblelio.com.network.data.api;

import oblelio.com.entrygen.ChangeUserImgRequest;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.PagedResultDtoUserProfileDto;
import oblelio.com.entrygen.SendMailCodeDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UserCompleteInfoDto;
import oblelio.com.entrygen.UserInfo;
import oblelio.com.entrygen.UserProfileDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Profile endpoints for the current user and for users by id. Ids here are Long, as in UserApi.
 * getAll adds a free-form Sorting string ahead of the paging values, and a null value drops it
 * from the query. userInfo and isExistMail are POSTs with no body or parameters, so what they
 * report is decided on the server for the caller. verifyMail, relieveMail and sendCodeMail all
 * send a SendMailCodeDto, but only verifyMail returns a result. The other two are Completable,
 * so success shows only as completion. userName and userCompany both wrap a single
 * string in EntityDtoString.
 */
public interface UserProfileApi {

    /**
     * 改变用户头像
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/ChangeUserImg")
    Observable<SimpleResponseBoolean> changeUserImg(@Body ChangeUserImgRequest body);

    /**
     * 创建用户信息。
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/Create")
    Observable<UserProfileDto> create(@Body UserProfileDto body);

    /**
     * 删除用户信息。
     */
    @DELETE("api/services/app/UserProfile/Delete")
    Completable delete(@Query("Id") Long id);

    /**
     * 获取用户所有信息。
     */
    @GET("api/services/app/UserProfile/Get")
    Observable<UserProfileDto> get(@Query("Id") Long id);

    /**
     * 获取用户信息列表。
     */
    @GET("api/services/app/UserProfile/GetAll")
    Observable<PagedResultDtoUserProfileDto> getAll(
            @Query("Sorting") String Sorting,
            @Query("SkipCount") Integer SkipCount,
            @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 获取当前用户资料。
     * 获取当前用户的所有信息（公司、邮件等）
     */
    @GET("api/services/app/UserProfile/GetCurrentUserProfile")
    Observable<UserProfileDto> getCurrentUserProfile();

    /**
     * 用户完善信息
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/UserCompleteInfo")
    Observable<SimpleResponseBoolean> userCompleteInfo(@Body UserCompleteInfoDto params);

    /**
     * 更新用户信息。
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/UserProfile/Update")
    Observable<UserProfileDto> update(@Body UserProfileDto body);

    /**
     * 获取当前用户信息，主要用来验证用户名称或者公司是否完善
     */
    @POST("api/services/app/UserProfile/UserInfo")
    Observable<UserInfo> userInfo();

    /**
     * 判断邮箱是否存在
     */
    @POST("api/services/app/UserProfile/IsExistMail")
    Observable<SimpleResponseBoolean> isExistMail();

    /**
     * 验证邮箱
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/VerifyMail")
    Observable<SimpleResponseBoolean> verifyMail(@Body SendMailCodeDto body);

    /**
     * 绑定用户名称
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/UserName")
    Observable<SimpleResponseBoolean> userName(@Body EntityDtoString params);

    /**
     * 绑定公司名称
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/UserCompany")
    Observable<SimpleResponseBoolean> userCompany(@Body EntityDtoString params);

    /**
     * 解绑邮箱
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/RelieveMail")
    Completable relieveMail(@Body SendMailCodeDto body);

    /**
     * 通过邮箱发送验证码
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserProfile/SendCodeMail")
    Completable sendCodeMail(@Body SendMailCodeDto body);
}
