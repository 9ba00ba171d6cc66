/*
 * Retrofit endpoints for listing, deleting and creating banners.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.BannerDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateBannerDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * List and delete pass the id as the Id query parameter; a null id is left out of the URL. Create
 * POSTs a BannerDto as JSON. List emits UpdateBannerDto items, while delete and create emit a
 * SimpleResponseBoolean.
 */
public interface BannerApi {
    /*
    * 查询Banner集合
    * */
    @GET("api/services/app/Banner/GetBannerList")
    Observable<List<UpdateBannerDto>> getBannerList(@Query("Id")Integer id);

    /*
     * 删除Banner
     * */
    @DELETE("api/services/app/Banner/DeleteBanner")
    Observable<SimpleResponseBoolean> deleteBanner(@Query("Id")Integer id);

    /*
    *
    * 创建Banner
    * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Banner/CreateBanner")
    Observable<SimpleResponseBoolean> createBanner(@Body BannerDto bannerDto);
}
