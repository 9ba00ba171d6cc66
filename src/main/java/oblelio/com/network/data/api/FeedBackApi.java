/*
 * Retrofit endpoints for feedback: paged listing, create, read, update, delete and disposing an
 * opinion. Paging passes Sorting, SkipCount and MaxResultCount as query parameters.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.FeedBackDto;
import oblelio.com.entrygen.PagedResultDtoFeedBackDto;
import oblelio.com.entrygen.PagedResultDtoFeedBackInfo;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateFeedBackDto;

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
 * Create and update both send and emit FeedBackDto. Delete is a Completable, so it reports only
 * success or failure.
 */
public interface FeedBackApi {
    /*
    * 获取所有意见反馈的集合
    * */
    @GET("api/services/app/FeedBack/GetAll")
    Observable<PagedResultDtoFeedBackDto> getAll(
            @Query("Sorting") String sorting, @Query("SkipCount") Integer skipCount, @Query("MaxResultCount") Integer maxResultCount
    );

    /*
     * 创建意见反馈集合
     * */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/FeedBack/Create")
    Observable<FeedBackDto> create(@Body FeedBackDto feedBackDto);

    /**
     * Same paging parameters as getAll, but it hits another path and emits
     * PagedResultDtoFeedBackInfo.
     */
    @GET("api/services/app/FeedBack/GetFeedBackList")
    Observable<PagedResultDtoFeedBackInfo> getFeedBackList(@Query("Sorting") String sorting, @Query("SkipCount") Integer skipCount, @Query("MaxResultCount") Integer maxResultCount);

    /*
     * 删除意见反馈
     * */
    @DELETE("api/services/app/FeedBack/Delete")
    Completable delete(@Query("Id")Integer id);

    /*
     * 更新意见反馈
     * */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/FeedBack/Update")
    Observable<FeedBackDto> update(@Body FeedBackDto feedBackDto);

    /*
     * 查询意见反馈
     * */
    @GET("api/services/app/FeedBack/Get")
    Observable<FeedBackDto> get(@Query("Id")Integer id);
    /**
     * Takes UpdateFeedBackDto rather than FeedBackDto and emits a SimpleResponseBoolean.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/FeedBack/DisposeOpinion")
    Observable<SimpleResponseBoolean> disposeOpinion(@Body UpdateFeedBackDto updateFeedBackDto);
}
