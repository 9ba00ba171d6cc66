/*
 * Reads home-page data for one product library: a count of its collected material over a chosen
 * period, and a paged, name-filtered list of its products.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PagedResultDtoProductWebDto;
import oblelio.com.entrygen.ProductLibraryCount;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls key on the library Id; for the list, SkipCount 20 with MaxResultCount 10 asks for
 * items 21 to 30, the third page of ten.
 */
public interface HomePageApi {
    /**
     * 获取产品库下的收录资料
     *  Id： 产品库Id
     *  Day： 0代表前7天，1代表前一月，2代表前一年
     */
    @GET("api/services/app/HomePage/GetProductLibraryCount")
    Observable<ProductLibraryCount> getProductLibraryCount(@Query("Id") Integer id, @Query("Day") Integer day);

    /**
     * 获取产品库下的产品列表
     *  Id： 产品库Id
     *  Filter： 名称过滤
     *  SkipCount： 请求的数据偏移量
     *  MaxResultCount： 最大返回数量
     */
    @GET("api/services/app/HomePage/GetProductList")
    Observable<PagedResultDtoProductWebDto> getProductList(@Query("Id") Integer id, @Query("Filter") String filter, @Query("SkipCount") Integer skipCount, @Query("MaxResultCount") Integer maxResultCount);
}
