package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.network.versionmanger.versionentry.AppInfoDto;
import oblelio.com.network.versionmanger.versionentry.PagedResultDtoAppListDto;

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
 * Paths are relative to the Retrofit base URL. delete sends the lowercase query name "id", unlike
 * the "Id" used elsewhere. Retrofit leaves out null query values. Paging example: page 3 of 10
 * items means SkipCount 20 and MaxResultCount 10.
 */
public interface AppInfoApi {
    /**
     *
     * 创建AppInfo
     *
     * @param input 在请求正文中，列出要创建的AppInfo
     *              required: true Type: AppInfoDto
     *              schema: References AppInfoDto
     * @return 返回对象实体
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/AppInfo/Create")
    Observable<AppInfoDto> create(@Body AppInfoDto input);


    /**
     *
     * 删除指定Id的AppInfo
     *
     * @param Id 在查询参数中指定要删除的AppInfo的标识符
     *           required: true Type: Integer
     */
    @DELETE("api/services/app/AppInfo/Delete")
    Completable delete(@Query("id") Integer Id);


    /**
     *
     * 查询所有AppInfo
     *
     * @param Sorting 根据#sorting#filterOr#filterAnd#中指定的条件检索结果
     *                查询示例名称列表名称标记排序名称转到属性在排序方向内排名。例如名称lastName
     * @param SkipCount 以便指定要在所请求的记录，跳过并获取无需记录计数的数量SkipCount参数的记录。
     *                  在查询的结果分页排列，返回获取前 n 条记录为一个请求时，则可以发送此参数接合MaxResultCount参数用于前面的整个页面记录跳过像下面的这个请求的下一个页面 n 条记录
     * @param MaxResultCount  每个WebAPI都有自己的最大值设置的默认最大数量。这只是设计上的决定可能会改变未来的版本
     * @return
     */
    @GET("api/services/app/AppInfo/GetAll")
    Observable<PagedResultDtoAppListDto> getAll(@Query("Sorting") String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);


    /**
     *
     * 更新AppInfo
     *
     * @param input required: true Type: AppInfoDto
     *              指向新数据要在请求的主体传递的数据对象实体的标识符
     * @return
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/AppInfo/Update")
    Observable<AppInfoDto> update(@Body AppInfoDto input);

}
