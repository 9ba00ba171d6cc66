package oblelio.com.network.data.api;

import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.PagedResultDtoUserLibraryDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UserLinkLibraryResponse;
import oblelio.com.entrygen.UserOfProductLibraryDto;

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
 * 用户库
 */

public interface UserOfProductLibraryApi {


    /**
     * 更新用户库。
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/UserOfProductLibrary/Update")
    Observable<UserOfProductLibraryDto> update(@Body UserOfProductLibraryDto body);

    /**
     * 查找用户库。
     */
    @GET("api/services/app/UserOfProductLibrary/Get")
    Observable<UserOfProductLibraryDto> get(@Query("Id") Integer id);

    /**
     * 解除某个库的绑定
     */
    @DELETE("api/services/app/UserOfProductLibrary/DeleteLibrary")
    Observable<SimpleResponseBoolean> deleteLibrary(@Query("Id") Integer id);

    /**
     * 切换图书馆 根据常用图书馆ID,userId切换
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserOfProductLibrary/SwitchoverLibrary")
    Observable<SimpleResponseBoolean> switchoverLibrary(@Body EntityDtoInt32 params);

    /**
     * 获取当前用户的库列表。
     */
    @GET("api/services/app/UserOfProductLibrary/GetUserLibrary")
    Observable<PagedResultDtoUserLibraryDto> getUserLibrary(@Query("Sorting") String Sorting,
                                                            @Query("SkipCount") Integer SkipCount,
                                                            @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 创建用户库。
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserOfProductLibrary/Create")
    Observable<UserOfProductLibraryDto> create(@Body UserOfProductLibraryDto body);

    /**
     * 删除用户库。
     */
    @DELETE("api/services/app/UserOfProductLibrary/Delete")
    Completable delete(@Query("Id") Integer id);

    /**
     * 用户绑定图书馆
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserOfProductLibrary/UserLinkLibrary")
    Observable<UserLinkLibraryResponse> userLinkLibrary(@Body EntityDtoString params);


    /**
     * 连接图书馆
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/UserOfProductLibrary/LinkLibrary")
    Observable<UserLinkLibraryResponse> linkLibrary(@Body EntityDtoString params, @Query("userId") Long userId);
}
