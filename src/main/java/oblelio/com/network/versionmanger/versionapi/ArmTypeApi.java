package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.network.versionmanger.versionentry.ArmTypeDto;
import oblelio.com.network.versionmanger.versionentry.PagedResultDtoArmTypeDto;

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
 * create and update send JSON bodies and return the stored ArmTypeDto. delete and get pass the key
 * as query "Id". In getAll, null arguments drop that parameter. SkipCount 0 with MaxResultCount 25
 * returns the first 25 rows, and SkipCount 25 returns the next 25.
 */
public interface ArmTypeApi {
    /**
     *
     * 创建新的硬件类型
     *
     * @param input 在请求正文中，列出要创建的硬件类型
     *              required: true Type: ArmTypeDto
     *              The name of the entity.
     * @return 返回创建的数据对象实体
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ArmType/Create")
    Observable<ArmTypeDto> create(@Body ArmTypeDto input);


    /**
     *
     * 删除指定Id的ArmType
     *
     * @param Id 在查询参数中指定要删除的ArmType的标识符
     *           required: true Type: Integer
     * @return
     */
    @DELETE("api/services/app/ArmType/Delete")
    Completable delete(@Query("Id") Integer Id);

    /**
     *
     * 查询指定Id的硬件类型
     *
     * @param Id 在查询参数中指定要获取的硬件类型的标识符
     *           required: true Type: Integer
     * @return 返回查询到的数据对象实体
     */
    @GET("api/services/app/ArmType/Get")
    Observable<ArmTypeDto> get(@Query("Id") Integer Id);

    /**
     *
     * 查询所有相关的硬件类型
     *
     * @param Sorting 根据#sorting#filterOr#filterAnd#中指定的条件检索结果
     *                查询示例名称列表名称标记排序名称转到属性在排序方向内排名。例如名称lastName
     * @param SkipCount 以便指定要在所请求的记录，跳过并获取无需记录计数的数量SkipCount参数的记录。
     *                  在查询的结果分页排列，返回获取前 n 条记录为一个请求时，则可以发送此参数接合MaxResultCount参数用于前面的整个页面记录跳过像下面的这个请求的下一个页面 n 条记录
     * @param MaxResultCount
     *  每个WebAPI都有自己的最大值设置的默认最大数量。这只是设计上的决定可能会改变未来的版本
     * @return
     */
    @GET("api/services/app/ArmType/GetAll")
    Observable<PagedResultDtoArmTypeDto> getAll(@Query("Sorting") String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     *
     * 更新 硬件类型，列出要更新的数据
     *
     * @param input
     *          required: true Type: ArmTypeDto
     *          The name of the entity.
     * @return 返回更新的数据对象实体
     */

    @Headers("Content-Type:application/json")
    @PUT("api/services/app/ArmType/Update")
    Observable<ArmTypeDto> update(@Body ArmTypeDto input);

}
