/*
 * Declares the role endpoints as a Retrofit interface, where each call maps to a relative path
 * under api/services/app/Role and returns an RxJava stream that emits the parsed reply. Nothing is
 * shared between calls, so the code needs no order of calls. Ids and paging values travel as query
 * parameters, and create and update send their object as a JSON body.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.CreateRoleDto;
import oblelio.com.entrygen.GetRoleForEditOutput;
import oblelio.com.entrygen.ListResultDtoPermissionDto;
import oblelio.com.entrygen.ListResultDtoRoleListDto;
import oblelio.com.entrygen.PagedResultDtoRoleDto;
import oblelio.com.entrygen.RoleDto;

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
 * Role ids are Integer. delete returns Completable, so success shows only as completion. A null
 * query argument is left out of the URL, so getAll(20, null) requests Role/GetAll?SkipCount=20
 * with no MaxResultCount.
 */
public interface RoleApi {

    /**
     * 创建角色
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Role/Create")
    Observable<RoleDto> create(@Body CreateRoleDto body);

    /**
     * 删除角色
     */
    @DELETE("api/services/app/Role/Delete")
    Completable delete(@Query("Id") Integer id);

    /**
     * 获取角色详细信息。
     */
    @GET("api/services/app/Role/Get")
    Observable<RoleDto> get(@Query("Id") Integer id);

    /**
     * 获取所有带角色列表页面的角色。
     */
    @GET("api/services/app/Role/GetAll")
    Observable<PagedResultDtoRoleDto> getAll(
            @Query("SkipCount") Integer skipCount,
            @Query("MaxResultCount") Integer maxResultCount);

    /**
     * 获取租户中的所有权限以及它们的信息。
     */
    @GET("api/services/app/Role/GetAllPermissions")
    Observable<ListResultDtoPermissionDto> getAllPermissions();

    /**
     * 获取要编辑的角色。
     */
    @GET("api/services/app/Role/GetRoleForEdit")
    Observable<GetRoleForEditOutput> getRoleForEdit(@Query("Id") Integer id);

    /**
     * 获取角色的名。
     */
    @GET("api/services/app/Role/GetRolesAsync")
    Observable<ListResultDtoRoleListDto> getRolesAsync(@Query("Permission") String permission);

    /**
     * 更新角色
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Role/Update")
    Observable<RoleDto> update(@Body RoleDto body);
}
