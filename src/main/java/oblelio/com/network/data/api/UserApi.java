package oblelio.com.network.data.api;

import oblelio.com.entrygen.ChangeUserLanguageDto;
import oblelio.com.entrygen.CreateUserDto;
import oblelio.com.entrygen.ListResultDtoRoleDto;
import oblelio.com.entrygen.PagedResultDtoUserDto;
import oblelio.com.entrygen.UserDto;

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
 * User endpoints. Unlike roles and tenants, user ids are Long, so delete and get take a Long for
 * "Id". changeLanguage and delete return Completable, so only completion or error says
 * whether they worked. getRoles takes no arguments and returns a non-paged ListResultDtoRoleDto.
 */
public interface UserApi {

    /**
     * 为用户改变语言。
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/User/ChangeLanguage")
    Completable changeLanguage(@Body ChangeUserLanguageDto body);

    /**
     * 创建用户
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/User/Create")
    Observable<UserDto> create(@Body CreateUserDto body);
    /**
     * 删除用户
     */
    @DELETE("api/services/app/User/Delete")
    Completable delete(@Query("Id") Long id);

    /**
     * 用户详情。
     */
    @GET("api/services/app/User/Get")
    Observable<UserDto> get(@Query("Id") Long id);

    /**
     * 获取用户列表。
     */
    @GET("api/services/app/User/GetAll")
    Observable<PagedResultDtoUserDto> getAll(@Query("SkipCount") Integer skipCount,
                                             @Query("MaxResultCount") Integer maxResultCount);

    /**
     * 获取角色列表。
     */
    @GET("api/services/app/User/GetRoles")
    Observable<ListResultDtoRoleDto> getRoles();

    /**
     * 更新用户
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/User/Update")
    Observable<UserDto> update(@Body UserDto body);
}
