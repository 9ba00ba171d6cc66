/*
 * Declares the Retrofit calls for member grade records, each returning an RxJava type, so a
 * request is sent only when something subscribes. Paths have no leading slash and resolve against
 * the base URL.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.GradeDto;
import oblelio.com.entrygen.PagedResultDtoGradeDto;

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
 * Id travels as a query string, create and update post the GradeDto as JSON, and getAll pages by
 * SkipCount and MaxResultCount; a null argument leaves its parameter out of the request.
 */
public interface GradeApi {

    /**
     * 获得会员等级
     */
    @GET("api/services/app/Grade/Get")
    Observable<GradeDto> get(@Query("Id")Integer Id);

    /**
     * 删除会员等级
     */
    @DELETE("api/services/app/Grade/Delete")
    Completable delete(@Query("Id")Integer Id);


    /**
     * 修改会员等级
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Grade/Update")
    Observable<GradeDto> update(@Body GradeDto input);


    /**
     * 查询会员等级
     */
    @GET("api/services/app/Grade/GetAll")
    Observable<PagedResultDtoGradeDto> getAll(@Query("Sorting")String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 新增会员等级
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Grade/Create")
    Observable<GradeDto> create(@Body GradeDto input);
}
