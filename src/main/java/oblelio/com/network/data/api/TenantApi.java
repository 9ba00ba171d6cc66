/*
 * Declares tenant create, read, list, update and delete as Retrofit calls under
 * api/services/app/Tenant, each returning an RxJava stream of the parsed reply. The layout matches
 * the role endpoints, with Integer ids.
 */
package oblelio.com.network.data.api;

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

/**
 * create sends a CreateTenantDto but update sends a full TenantDto, and both emit a TenantDto.
 * delete is Completable, so only completion or an error reports its outcome.
 */
public interface TenantApi {

    /**
     * 创建租户
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Tenant/Create")
    Observable<TenantDto> create(@Body CreateTenantDto body);

    /**
     * 删除租户
     */
    @DELETE("api/services/app/Tenant/Delete")
    Completable delete(@Query("Id") Integer id);

    /**
     * 获取租户的详细信息。
     */
    @GET("api/services/app/Tenant/Get")
    Observable<TenantDto> get(@Query("Id") Integer id);

    /**
     * 获取租户列表。
     */
    @GET("api/services/app/Tenant/GetAll")
    Observable<PagedResultDtoTenantDto> getAll(
            @Query("SkipCount") Integer skipCount,
            @Query("MaxResultCount") Integer maxResultCount);

    /**
     * 更新租户
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Tenant/Update")
    Observable<TenantDto> update(@Body TenantDto body);
}
