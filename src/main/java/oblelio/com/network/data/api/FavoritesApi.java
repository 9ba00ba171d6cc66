/*
 * Retrofit endpoints for favorites folders and their products. Paged product lookups send Id,
 * Sorting, SkipCount and MaxResultCount as query parameters; for example, skipCount 20 and
 * maxResultCount 10 ask for the third page of ten. Folder deletion uses DELETE with an Id query,
 * and folder creation and update send JSON bodies by POST and PUT.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.CollecResult;
import oblelio.com.entrygen.CollectProductDto;
import oblelio.com.entrygen.CreateFavoritesDto;
import oblelio.com.entrygen.FavoritesDto;
import oblelio.com.entrygen.PagedResultDtoBrowsingHistoryDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateFavoritesDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Null query arguments are left out of the URL. Collecting a product emits a CollecResult, while
 * cancelling POSTs the same CollectProductDto shape and emits a SimpleResponseBoolean. The folder
 * list takes no parameters.
 */
public interface FavoritesApi {

    /*
    * 查询默认收藏夹的
    * 商品集合
    * */
    @GET("api/services/app/Favorites/GetFavoritesProduct")
    Observable<PagedResultDtoBrowsingHistoryDto> getFavoritesProduct(@Query("Id") Integer id
            , @Query("Sorting") String sorting,
                                                                     @Query("SkipCount") Integer skipCount,
                                                                     @Query("MaxResultCount") Integer maxResultCount);


    /*
     * 查询收藏夹的集合。
     * */
    @GET("api/services/app/Favorites/GetUserFavorites")
    Observable<List<FavoritesDto>> getUserFavorites();

    /*
     * 删除收藏夹。
     * */
    @DELETE("api/services/app/Favorites/DeleteFavorites")
    Observable<SimpleResponseBoolean> deleteFavorites(@Query("Id")Integer id);
    /*
     *
     * 创建收藏夹。
     * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Favorites/CreateFavorites")
    Observable<SimpleResponseBoolean> createFavorites(@Body CreateFavoritesDto createFavoritesDto);
    /*
     * 更新收藏夹。
     * */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Favorites/UpdateFavorites")
    Observable<SimpleResponseBoolean> updateFavorites(@Body UpdateFavoritesDto updateFavoritesDto);
    /*
     * 收藏商品
     * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Favorites/CollectProduct")
    Observable<CollecResult> collectProduct(@Body CollectProductDto collectProductDto);
    /*
     * 取消收藏。
     * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Favorites/CancelProduct")
    Observable<SimpleResponseBoolean> cancelProduct(@Body CollectProductDto collectProductDto);
}
