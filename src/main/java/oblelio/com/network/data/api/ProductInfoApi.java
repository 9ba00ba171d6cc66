/*
 * Wraps the product calls used by the library screens: searching and paging products, fetching one
 * product in several shapes, editing, creating and deleting products, recording view counts,
 * fetching a vector image, and marking products while collecting material. Most writes answer with
 * SimpleResponseBoolean instead of the changed record, so a caller that needs fresh data has to
 * fetch it again.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.CollectProductDto;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.FindProductDto;
import oblelio.com.entrygen.InsertProductDto;
import oblelio.com.entrygen.PagedResultDtoProductWebDto;
import oblelio.com.entrygen.ProductCountDto;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.entrygen.ProductWebDto;
import oblelio.com.entrygen.ProjectListDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateProductDto;
import oblelio.com.entrygen.VectoResDto;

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
 * getWebProductList and getProductList take identical Id, Filter, SkipCount and MaxResultCount
 * query parameters but hit different paths, and the library Id is an Integer while a product Id is
 * a String. Three calls fetch a product by Id: product and webGetProductById wrap it in
 * EntityDtoString and POST it, getProductById sends it as a query, and only webGetProductById
 * returns the UpdateProductDto shape that webUpdateProduct takes. updateProductClassify and
 * updateState share CollectProductDto but go to separate paths. deleteProductById repeats its
 * query parameter per element, so ids a and b become input=a&input=b, and an empty list adds no
 * parameter at all.
 */
public interface ProductInfoApi {

    /**
     * 根据参数条目信息查询资料(用于搜索和筛选)
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/FindProduct")
    Observable<List<ProductWebDto>> findProduct(@Body FindProductDto input);

    /**
     *  网页端查询库内产品
     *  Id:产品库Id      Filter:过滤信息
     */
    @GET("api/services/app/ProductInfo/GetWebProductList")
    Observable<PagedResultDtoProductWebDto> getWebProductList(@Query("Id")Integer Id, @Query("Filter")String Filter, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     *  产品库获取产品列表
     *  Id 产品库Id
     *  Filter 过滤关键字
     *  SkipCount 偏移量
     *  MaxResultCount 最大数
     */
    @GET("api/services/app/ProductInfo/GetProductList")
    Observable<PagedResultDtoProductWebDto> getProductList(@Query("Id")Integer Id, @Query("Filter")String Filter, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     *  根据产品库Id获取项目列表
     */
    @GET("api/services/app/ProductInfo/GetProjectList")
    Observable<List<ProjectListDto>> getProjectList(@Query("productLibId")Integer productLibId);


    /**
     *  统计 获得用户登录次数
     *  param entity[产品Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/ProductCount")
    Observable<SimpleResponseBoolean> productCount(@Body ProductCountDto input);

    /**
     *  更新产品库下的产品
     *  param UpdateProduct[产品信息(Url不能修改)]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/WebUpdateProduct")
    Observable<SimpleResponseBoolean> webUpdateProduct(@Body UpdateProductDto input);

    /**
     *  根据产品Id获取产品信息
     *  param entity[产品Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/Product")
    Observable<ProductDto> product(@Body EntityDtoString input);

    /**
     *  根据产品Id获取产品信息
     */
    @GET("api/services/app/ProductInfo/GetProductById")
    Observable<ProductDto> getProductById(@Query("Id") String id);

    /**
     *  根据产品Id获取产品信息
     *  param entity[产品Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/WebGetProductById")
    Observable<UpdateProductDto> webGetProductById(@Body EntityDtoString input);

    /**
     *  获得向量图
     *  param entity[url]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/VectorUrl")
    Observable<VectoResDto> vectorUrl(@Body EntityDtoString input);

    /**
     *  收集资料 点击收集按钮
     *  param entity[产品库Id、产品Id、分类Id]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ProductInfo/UpdateProductClassify")
    Observable<SimpleResponseBoolean> updateProductClassify(@Body CollectProductDto input);


    /**
     *  收集资料 点击互斥按钮
     *  param entity[产品库Id、产品Id、分类Id]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ProductInfo/UpdateState")
    Observable<SimpleResponseBoolean> updateState(@Body CollectProductDto input);

    /**
     *  创建产品
     *  Name
     *  ThumbUrl
     *  Url
     *  Baiduloade  1:本地       2：百度网盘
     *  ProductLibraryId
     *  OrganizationId
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductInfo/CreateProduct")
    Observable<SimpleResponseBoolean> createProduct(@Body InsertProductDto input);

    /**
     *  删除产品
     *  param input
     */
    @DELETE("api/services/app/ProductInfo/DeleteProductById")
    Observable<SimpleResponseBoolean> deleteProductById(@Query("input") List<String> input);

}
