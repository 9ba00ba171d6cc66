/*
 * Retrofit calls for version records: fetching the latest version from a caller-supplied URL, plus
 * create, delete, get, paged listing, listing by app and update on relative paths under the base
 * URL. Only getLastVersion takes its address through @Url, which replaces the relative path, so it
 * can target the port-7003 address built in VersionUtil.host. Create and update send and return
 * VersionInfoDto as JSON, and delete returns a Completable.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.network.versionmanger.versionentry.GetLastVersionResponse;
import oblelio.com.network.versionmanger.versionentry.PagedResultDtoVersionInfoDto;
import oblelio.com.network.versionmanger.versionentry.PagedResultDtoVersionListDto;
import oblelio.com.network.versionmanger.versionentry.VersionInfoDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * For getLastVersion(VersionUtil.host, "a", "b", "c"), Retrofit requests that host with
 * ?appKey=a&armTypeKey=b&platformkey=c appended. The last key is lowercase exactly as written, and
 * null arguments are omitted.
 */
public interface VersionInfoApi {
    /**
     * GetLastVersion
     *
     * @param url         完整请求地址
     * @param appKey      应用key
     * @param armTypeKey  ArmTypeKey
     * @param platformKey platformKey
     * @return
     */
    @GET
    Observable<GetLastVersionResponse> getLastVersion(@Url String url, @Query("appKey") String appKey, @Query("armTypeKey") String armTypeKey, @Query("platformkey") String platformKey);

    /**
     * 创建版本VersionInfo
     *
     * @param input
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/VersionInfo/Create")
    Observable<VersionInfoDto> create(@Body VersionInfoDto input);

    /**
     * 删除指定Id的VersionInfo
     *
     * @param Id
     * @return
     */
    @DELETE("api/services/app/VersionInfo/Delete")
    Completable delete(@Query("Id") Integer Id);


    /**
     * 获取指定id的版本信息
     *
     * @param Id
     * @return
     */

    @GET("api/services/app/VersionInfo/Get")
    Observable<VersionInfoDto> get(@Query("Id") Integer Id);


    /**
     * 查询所有版本信息
     *
     * @param Sorting
     * @param SkipCount
     * @param MaxResultCount
     * @return
     */
    @GET("api/services/app/VersionInfo/GetAll")
    Observable<PagedResultDtoVersionInfoDto> getAll(@Query("Sorting") String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * 查询指定AppId的版本信息
     * @param AppId
     * @param Sorting 根据#sorting#filterOr#filterAnd#中指定的条件检索结果
     *                查询示例名称列表名称标记排序名称转到属性在排序方向内排名。例如名称lastName
     * @param SkipCount
     * @param MaxResultCount
     * @return
     */
    @GET("api/services/app/VersionInfo/GetVersionsByAppId")
    Observable<PagedResultDtoVersionListDto> getVersionsByAppId(@Query("AppId") Integer AppId,@Query("Sorting") String Sorting, @Query("SkipCount") Integer SkipCount, @Query("MaxResultCount") Integer MaxResultCount);

    /**
     * getVersionsByAppId above adds AppId to the usual Sorting, SkipCount and MaxResultCount query
     * parameters; update here is a PUT.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/VersionInfo/Update")
    Observable<VersionInfoDto> update(@Body VersionInfoDto input);
}
