/*
 * Retrofit calls for user management on relative paths under the base URL: language change,
 * create, delete, get, filtered listing, role listing and update. Unlike the other resources here,
 * user identifiers are Long rather than Integer.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.ChangeUserLanguageDto;
import oblelio.com.entrygen.CreateUserDto;
import oblelio.com.entrygen.ListResultDtoRoleDto;
import oblelio.com.entrygen.PagedResultDtoUserDto;
import oblelio.com.entrygen.UserDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Returns a Completable, so callers learn only whether the language change succeeded or failed,
 * and get no reply body.
 */
public interface UserApi {
    /**
     * A Completable: no response body is mapped.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/User/ChangeLanguage")
    Completable changeLanguage(@Body ChangeUserLanguageDto changeUserLanguageDto);


    @Headers("Content-Type:application/json")
    @POST("api/services/app/User/Create")
    Observable<UserDto> create(@Body CreateUserDto createUserDto);


    /**
     * The Id is sent as the Id query parameter; a null Id leaves the parameter out altogether.
     */
    @DELETE("api/services/app/User/Delete")
    Completable delete(@Query("Id") Long Id);


    /**
     * In getAll below, From and To are Date objects that Retrofit's string conversion turns into
     * query text, and any null filter is left out of the URL.
     */
    @GET("api/services/app/User/Get")
    Observable<UserDto> get(@Query("Id") Long Id);

    /**
     * @param UserName
     * @param Name
     * @param IsActive
     * @param From
     * @param To
     * @param SkipCount
     * @param MaxResultCount
     * @return
     */
    @GET("api/services/app/User/GetAll")
    Observable<PagedResultDtoUserDto> getAll(@Query("UserName") String UserName, @Query("Name") String Name,
                                             @Query("IsActive") Boolean IsActive, @Query("From") Date From,
                                             @Query("To") Date To, @Query("SkipCount") Integer SkipCount,
                                             @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 获取角色
     *
     * @return
     */
    @GET("api/services/app/User/GetRoles")
    Observable<ListResultDtoRoleDto> getRoles();


    /**
     * Update sends the whole UserDto with PUT.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/User/Update")
    Observable<UserDto> update(@Body UserDto userDto);
}
