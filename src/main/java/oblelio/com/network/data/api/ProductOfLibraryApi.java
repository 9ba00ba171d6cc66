/*
 * Offers get, update, delete and a paged query for product-in-library records, with no create
 * call.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PagedResultDtoProductOfLibraryDto;
import oblelio.com.entrygen.ProductOfLibraryDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * get and delete pass the record Id as a query string and delete is a Completable with no response
 * body; update sends the whole ProductOfLibraryDto as JSON and returns a ProductOfLibraryDto, and
 * getAll pages by SkipCount and MaxResultCount.
 */
public interface ProductOfLibraryApi {

    /**
     * 获得产品库下的产品
     */
    @GET("api/services/app/ProductOfLibrary/Get")
    Observable<ProductOfLibraryDto> get(@Query("Id")Integer Id);

    /**
     * 删除产品库下的产品
     */
    @DELETE("api/services/app/ProductOfLibrary/Delete")
    Completable delete(@Query("Id")Integer Id);


    /**
     * 修改产品库下的产品
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ProductOfLibrary/Update")
    Observable<ProductOfLibraryDto> update(@Body ProductOfLibraryDto input);

    /**
     * 查询产品库下的产品
     */
    @GET("api/services/app/ProductOfLibrary/GetAll")
    Observable<PagedResultDtoProductOfLibraryDto> getAll(@Query("Sorting")String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

}
