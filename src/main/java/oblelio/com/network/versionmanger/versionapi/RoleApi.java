/*
 * Retrofit calls for role management: create, delete, get, filtered listing, permission listing,
 * edit data, lookup by permission and update, all on relative paths under the Retrofit base URL.
 */
package oblelio.com.network.versionmanger.versionapi;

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
 * Create sends a CreateRoleDto but gets back a RoleDto, while update sends and returns a RoleDto,
 * so the two request shapes differ. getAll filters by role name, display name and description,
 * with paging but no Sorting parameter.
 */
public interface RoleApi {
    /**
     * 创建角色Role
     *
     * @param input
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Role/Create")
    Observable<RoleDto> create(@Body CreateRoleDto input);


    /**
     * 删除指定Id的Role
     *
     * @param Id
     * @return
     */
    @DELETE("api/services/app/Role/Delete")
    Completable delete(@Query("Id") Integer Id);

    /**
     * 获取指定id的Role内容
     *
     * @param Id
     * @return
     */
    @GET("api/services/app/Role/Get")
    Observable<RoleDto> get(@Query("Id") Integer Id);


    /**
     * 获取所有的Role
     *
     * @param roleName
     * @param displayName
     * @param description
     * @param skipCount
     * @param maxResultCount
     * @return
     */
    @GET("api/services/app/Role/GetAll")
    Observable<PagedResultDtoRoleDto> getAll(@Query("RoleName") String roleName, @Query("DisplayName") String displayName,
                                             @Query("Description") String description, @Query("SkipCount") Integer skipCount,
                                             @Query("MaxResultCount") Integer maxResultCount);


    /**
     * Takes no arguments and returns the permission list wrapped as ListResultDtoPermissionDto.
     */
    @GET("api/services/app/Role/GetAllPermissions")
    Observable<ListResultDtoPermissionDto> getAllPermissions();

    /**
     * Passes the role identifier as the Id query parameter, as get and delete above do.
     */
    @GET("api/services/app/Role/GetRoleForEdit")
    Observable<GetRoleForEditOutput> getRoleForEdit(@Query("Id") Integer Id);

    /**
     * Passes the permission text as the Permission query parameter; Retrofit leaves the parameter
     * out entirely when it is null.
     */
    @GET("api/services/app/Role/GetRolesAsync")
    Observable<ListResultDtoRoleListDto> getRolesAsync(@Query("Permission") String Permission);

    /**
     * Update goes out as a PUT with the whole RoleDto as JSON.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Role/Update")
    Observable<RoleDto> update(@Body RoleDto input);


}
