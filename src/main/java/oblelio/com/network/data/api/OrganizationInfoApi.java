/*
 * Covers the organizations attached to a product library: get, create, update, delete and a paged
 * query, plus a paged group list and a list of every client under the current organization. Create
 * and update send the OrganizationInfoDto as JSON and return an OrganizationInfoDto, while delete
 * returns a Completable that carries no data.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.ClientInfoDto;
import oblelio.com.entrygen.OrganizationInfoDto;
import oblelio.com.entrygen.PagedResultDtoOrganizationInfoDto;
import oblelio.com.entrygen.PagedResultDtoOrganizationListDto;

import io.reactivex.Completable;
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
 * getAll and getOrganiztionList take the same Sorting, SkipCount and MaxResultCount trio but
 * return different paged types; getAllClient takes no arguments, so the caller does not choose the
 * organization here, and its whole result arrives as one List emission.
 */
public interface OrganizationInfoApi {

    /**
     * 获得产品库的组织
     */
    @GET("api/services/app/OrganizationInfo/Get")
    Observable<OrganizationInfoDto> get(@Query("Id")Integer Id);

    /**
     * 删除产品库的组织
     */
    @DELETE("api/services/app/OrganizationInfo/Delete")
    Completable delete(@Query("Id")Integer Id);

    /**
     * 修改产品库的组织
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/OrganizationInfo/Update")
    Observable<OrganizationInfoDto> update(@Body OrganizationInfoDto input);

    /**
     * 查询产品库的组织
     */
    @GET("api/services/app/OrganizationInfo/GetAll")
    Observable<PagedResultDtoOrganizationInfoDto> getAll(@Query("Sorting")String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);


    /**
     * 创建产品库的组织
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/OrganizationInfo/Create")
    Observable<OrganizationInfoDto> create(@Body OrganizationInfoDto input);


    /**
     * 获取分组
     * /api/services/app/OrganizationInfo/GetOrganiztionList
     */
    @GET("api/services/app/OrganizationInfo/GetOrganiztionList")
    Observable<PagedResultDtoOrganizationListDto> getOrganiztionList(@Query("Sorting")String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 获得当前组织下的所有客户
     * /api/services/app/OrganizationInfo/GetAllClient
     */
    @GET("api/services/app/OrganizationInfo/GetAllClient")
    Observable<List<ClientInfoDto>> getAllClient();
}
