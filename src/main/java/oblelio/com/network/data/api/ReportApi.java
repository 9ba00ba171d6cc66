package oblelio.com.network.data.api;

import oblelio.com.entrygen.BrowserForDurationDto;
import oblelio.com.entrygen.BrowserForUvDto;
import oblelio.com.entrygen.IspForDurationDto;
import oblelio.com.entrygen.IspForUvDto;
import oblelio.com.entrygen.LineChartForDurationDto;
import oblelio.com.entrygen.LineChartForUvDto;
import oblelio.com.entrygen.PlatformForDurationDto;
import oblelio.com.entrygen.PlatformForUvDto;
import oblelio.com.entrygen.ProvinceForDurationDto;
import oblelio.com.entrygen.ProvinceForUvDto;
import oblelio.com.entrygen.SocialForDurationDto;
import oblelio.com.entrygen.SocialForUvDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 数据统计
 */

public interface ReportApi {

    /**
     *  杂志册点赞 UV
     *  productIds  产品Id   scope筛选范围
     */
    @GET("api/services/app/Report/GetLineChartForUv")
    Observable<List<LineChartForUvDto>> getLineChartForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  杂志册时长 Duration
     *  productIds  产品Id   scope筛选范围
     */
    @GET("api/services/app/Report/GetLineChartForDuration")
    Observable<List<LineChartForDurationDto>> getLineChartForDuration(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  设备UV
     *  productIds  产品Id   scope筛选范围
     */
    @GET("api/services/app/Report/GetPlatformForUv")
    Observable<List<PlatformForUvDto>> getPlatformForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  设备时长
     *  productIds  产品Id   scope筛选范围
     */
    @GET("api/services/app/Report/GetPlatformForDuration")
    Observable<List<PlatformForDurationDto>> getPlatformForDuration(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  浏览器 UV
     */
    @GET("api/services/app/Report/GetBrowserForUv")
    Observable<List<BrowserForUvDto>> getBrowserForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  浏览器 时长
     */
    @GET("api/services/app/Report/GetBrowserForDuration")
    Observable<List<BrowserForDurationDto>> getBrowserForDuration(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  网络环境 UV
     */
    @GET("api/services/app/Report/GetIspForUv")
    Observable<List<IspForUvDto>> getIspForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  网络环境 时长
     */
    @GET("api/services/app/Report/GetIspForDuration")
    Observable<List<IspForDurationDto>> getIspForDuration(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     * 社交平台UV
     */
    @GET("api/services/app/Report/GetSocialForUv")
    Observable<List<SocialForUvDto>> getSocialForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  社交平台 时长
     */
    @GET("api/services/app/Report/GetSocialForDuration")
    Observable<List<SocialForDurationDto>> getSocialForDuration(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  省份UV
     */
    @GET("api/services/app/Report/GetProvinceForUv")
    Observable<List<ProvinceForUvDto>> getProvinceForUv(@Query("productIds")String productIds, @Query("scope")String scope);

    /**
     *  省份 时长
     */
    @GET("api/services/app/Report/GetProvinceForDuration")
    Observable<List<ProvinceForDurationDto>> getProvinceForDuration(@Query("productIds")String productIds, @Query("scope")String scope);
}
