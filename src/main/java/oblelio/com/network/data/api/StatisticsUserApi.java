/*
 * Declares user-statistics endpoints: two GETs that look up one user within a product library, and
 * two JSON POSTs that list users from a filter object. The GETs carry UserId, ProductLibraryId and
 * a SkipCount/MaxResultCount pair as query values, while the POSTs carry their filters in the
 * request body. Each call returns an Observable of the parsed reply.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PageFilterRequestDto;
import oblelio.com.entrygen.PagedResultDtoLibraryNewUserDto;
import oblelio.com.entrygen.PagedResultDtoLibraryUser;
import oblelio.com.entrygen.PagedResultDtoSubordinate;
import oblelio.com.entrygen.UserFilter;
import oblelio.com.entrygen.UserParticulars;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A null Integer is dropped from the query, so getUserSubordinate(7, null, 0, 10) requests
 * GetUserSubordinate?UserId=7&SkipCount=0&MaxResultCount=10. getUserParticulars takes the same
 * four values but returns a UserParticulars rather than a paged result.
 */
public interface StatisticsUserApi {

    /**
     * 获取用户详情
     */
    @GET("api/services/app/StatisticsUser/GetUserParticulars")
    Observable<UserParticulars> getUserParticulars(@Query("UserId") Integer userId,
                                                   @Query("ProductLibraryId") Integer productLibraryId,
                                                   @Query("SkipCount") Integer skipCount,
                                                   @Query("MaxResultCount") Integer maxResultCount);

    /**
     * 获取用户下级
     */
    @GET("api/services/app/StatisticsUser/GetUserSubordinate")
    Observable<PagedResultDtoSubordinate> getUserSubordinate(@Query("UserId") Integer userId,
                                                             @Query("ProductLibraryId") Integer productLibraryId,
                                                             @Query("SkipCount") Integer skipCount,
                                                             @Query("MaxResultCount") Integer maxResultCount);

    /**
     * 新增用户统计
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/StatisticsUser/LibraryNewUser")
    Observable<PagedResultDtoLibraryNewUserDto> libraryNewUser(@Body PageFilterRequestDto params);

    /**
     * 获取用户库列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/StatisticsUser/LibraryUser")
    Observable<PagedResultDtoLibraryUser> libraryUser(@Body UserFilter params);
}
