/*
 * Retrofit calls to create, delete, read, list and update tenants on relative paths under the base
 * URL. Create sends a CreateTenantDto yet returns a TenantDto, while update sends and returns a
 * TenantDto.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.CreateTenantDto;
import oblelio.com.entrygen.PagedResultDtoTenantDto;
import oblelio.com.entrygen.TenantDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TenantApi {

    /**
     * 创建租户
     *
     * @param input
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Tenant/Create")
    Observable<TenantDto> create(@Body CreateTenantDto input);


    /**
     * 根据租户ID删除租户
     *
     * @param Id
     * @return
     */
    @DELETE("api/services/app/Tenant/Delete")
    Completable delete(@Query("Id") Integer Id);

    /**
     * 根据租户ID获取租户
     *
     * @param Id
     * @return
     */
    @GET("api/services/app/Tenant/Get")
    Observable<TenantDto> get(@Query("Id") Integer Id);


    /**
     * The filters are boxed types, so passing null leaves that query parameter out, and IsActive
     * goes out as the text true or false. For example, (null, null, true, 0, 20) sends only
     * IsActive=true&SkipCount=0&MaxResultCount=20.
     */
    @GET("api/services/app/Tenant/GetAll")
    Observable<PagedResultDtoTenantDto> getAll(@Query("TenancyName") String TenancyName, @Query("Name") String Name,
                                               @Query("IsActive") Boolean IsActive, @Query("SkipCount") Integer SkipCount,
                                               @Query("MaxResultCount") Integer MaxResultCount);


    /**
     * Update is a PUT with a JSON body.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Tenant/Update")
    Observable<TenantDto> update(@Body TenantDto input);

}
