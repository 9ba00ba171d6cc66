/*
 * Retrofit endpoints for category lists and for creating, updating and deleting categories.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.CategoryList;
import oblelio.com.entrygen.CategoryListDto;
import oblelio.com.entrygen.InsertCategoryDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateCategoryDto;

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
 * The two list calls hit different paths and emit different item types, CategoryList and
 * CategoryListDto; both take an optional Id query that is omitted when null. Delete uses DELETE
 * with that Id query. Create POSTs and update PUTs a JSON body, using distinct input DTOs. All
 * three write calls emit a SimpleResponseBoolean.
 */
public interface CategoryApi {

    /*
    * 查询分类集合。
    * */
    @GET("api/services/app/Category/GetCategoryList")
    Observable<List<CategoryList>> getCategoryList(@Query("Id")Integer id);
    /*
    * 查询前端分类集合。
    * */
    @GET("api/services/app/Category/GetWebCategoryList")
    Observable<List<CategoryListDto>> getWebCategoryList(@Query("Id")Integer id);

    /*
     * 删除分类数据。
     * */
    @DELETE("api/services/app/Category/DeleteCategory")
    Observable<SimpleResponseBoolean> deleteCategory(@Query("Id")Integer id);
    /*
     *
     * 创建分类数据。
     * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Category/CreateCategory")
    Observable<SimpleResponseBoolean> createCategory(@Body InsertCategoryDto insertCategoryDto);
    /*
     * 更新分类数据。
     * */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Category/UpdateCategory")
    Observable<SimpleResponseBoolean> updateCategory(@Body UpdateCategoryDto updateCategoryDto);
}
