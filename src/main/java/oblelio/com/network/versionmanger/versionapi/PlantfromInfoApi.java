/*
 * Retrofit declarations for create, delete, get, list and update calls on one resource, all on
 * relative paths under the Retrofit base URL. Create and update send the DTO as the JSON body and
 * emit the DTO that comes back. Delete and get pass the identifier as the Id query parameter, and
 * delete returns a Completable that only completes or fails.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.network.versionmanger.versionentry.PagedResultDtoPlantfromInfoDto;
import oblelio.com.network.versionmanger.versionentry.PlantfromInfoDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PlantfromInfoApi {
    /**
     * 创建硬件系统
     *
     * @param input
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/PlantfromInfo/Create")
    Observable<PlantfromInfoDto> create(@Body PlantfromInfoDto input);

    /**
     * 删除指定Id的硬件系统
     *
     * @param Id
     * @return
     */
    @DELETE("api/services/app/PlantfromInfo/Delete")
    Completable delete(@Query("Id") Integer Id);


    /**
     * 获取指定Id的硬件系统
     *
     * @param Id
     * @return
     */
    @GET("api/services/app/PlantfromInfo/Get")
    Observable<PlantfromInfoDto> get(@Query("Id") Integer Id);


    /**
     * 查询所有硬件系统
     *
     * @param Sorting
     * @param SkipCount
     * @param MaxResultCount
     * @return
     */
    @GET("api/services/app/PlantfromInfo/GetAll")
    Observable<PagedResultDtoPlantfromInfoDto> getAll(@Query("Sorting") String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);


    /**
     * Update uses PUT rather than POST. Paging in getAll is by SkipCount and MaxResultCount: for
     * example, page 3 at 10 rows per page means SkipCount 20 and MaxResultCount 10.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/PlantfromInfo/Update")
    Observable<PlantfromInfoDto> update(@Body PlantfromInfoDto input);

}
