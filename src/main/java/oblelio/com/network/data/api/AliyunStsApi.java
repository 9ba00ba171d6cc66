/*
 * Retrofit GET endpoints that fetch an STS token and a temporary package URL.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PackageUrlResponse;
import oblelio.com.entrygen.StsResponseDto;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AliyunStsApi {
    /**
     * Takes no parameters, so the request URL is the fixed path alone.
     */
    @GET("api/services/app/AliyunSts/GetStsToken")
    Observable<StsResponseDto> getStsToken();
    /*
    * 获取tmp购买套餐
    * @param productId 套餐的id
    * @return 返回当前套餐临时url
    * */
    @GET("api/services/app/AliyunSts/GetTmpPackageUrl")
    Observable<PackageUrlResponse> getTmpPackageUrl(@Query("productId") String productId);
}
