/*
 * Manages product libraries themselves: creating, editing, deleting and taking them on or offline,
 * reading their details, and granting or removing a user's right to manage a library's projects.
 * Reads return shapes such as ProductLibraryWebResultDto, while edits go through separate input
 * types.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.CreateManageDto;
import oblelio.com.entrygen.EditProductLibraryInfo;
import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.InsertProductLibrary;
import oblelio.com.entrygen.ManageUserDto;
import oblelio.com.entrygen.ProductLibraryInfoNoToken;
import oblelio.com.entrygen.ProductLibraryWebResultDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateProductLibrary;
import oblelio.com.entrygen.UserProductLibraryDto;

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
 * Identifiers are not uniform: getProductLibraryList takes the Id as a String,
 * deleteProductLibrary and upAndDownLineLibrary use a lowercase id query, getProductLibraryById
 * uses Id, and manageUserList wraps it in EntityDtoInt32; Retrofit sends each name exactly as
 * written. getProductLibraryById returns the same EditProductLibraryInfo type that
 * updateProductLibraryById takes. createManage and delManage take the same CreateManageDto, one
 * granting and one revoking. getProductLibraryByIdToken and getUserProductLibrary take no
 * arguments, so what they return is not chosen by the caller here.
 */
public interface ProductLibraryInfoApi {

    /**
     * 创建产品库
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryInfo/CreateProductLibrary")
    Observable<SimpleResponseBoolean> createProductLibrary(@Body InsertProductLibrary input);

    /**
     * 删除产品库
     */
    @DELETE("api/services/app/ProductLibraryInfo/DeleteProductLibrary")
    Observable<SimpleResponseBoolean> deleteProductLibrary(@Query("id") Integer id);

    /**
     * 获取产品库列表
     */
    @GET("api/services/app/ProductLibraryInfo/GetProductLibraryList")
    Observable<List<ProductLibraryWebResultDto>> getProductLibraryList(@Query("Id") String id);

    /**
     *  移动产品库上下线(禁用启用)
     */
    @POST("api/services/app/ProductLibraryInfo/UpAndDownLineLibrary")
    Observable<SimpleResponseBoolean> upAndDownLineLibrary(@Query("status") Integer status, @Query("id") Integer id);

    /**
     * 编辑产品库
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ProductLibraryInfo/UpdateProductLibrary")
    Observable<SimpleResponseBoolean> updateProductLibrary(@Body UpdateProductLibrary input);


    /**
     * 资料管理获取产品库信息
     * Id:产品库id
     */
    @GET("api/services/app/ProductLibraryInfo/GetProductLibraryById")
    Observable<EditProductLibraryInfo> getProductLibraryById(@Query("Id") Integer id);

    /**
     * 车展H5页面获取产品库信息--验证网址Token
     */
    @GET("api/services/app/ProductLibraryInfo/GetProductLibraryByIdToken")
    Observable<ProductLibraryInfoNoToken> getProductLibraryByIdToken();

    /**
     * 对产品库信息进行修改
     * */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ProductLibraryInfo/UpdateProductLibraryById")
    Observable<SimpleResponseBoolean> updateProductLibraryById(@Body EditProductLibraryInfo input);

    /**
     * 授权用户管理项目
     * param input[manageId]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryInfo/CreateManage")
    Observable<SimpleResponseBoolean> createManage(@Body CreateManageDto input);

    /**
     * 取消对产品库的项目管理权限
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryInfo/DelManage")
    Observable<SimpleResponseBoolean> delManage(@Body CreateManageDto input);

    /**
     * 获取用户管理的产品库列表
     */
    @GET("api/services/app/ProductLibraryInfo/GetUserProductLibrary")
    Observable<UserProductLibraryDto> getUserProductLibrary();


    /**
     * 对应产品库的用户管理权限列表
     * param entity[产品Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryInfo/ManageUserList")
    Observable<ManageUserDto> manageUserList(@Body EntityDtoInt32 input);
}
