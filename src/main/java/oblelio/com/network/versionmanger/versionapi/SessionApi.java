/*
 * Declares one parameterless GET whose reply Retrofit maps to GetCurrentLoginInformationsOutput
 * and emits through an RxJava Observable.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.network.versionmanger.versionentry.GetCurrentLoginInformationsOutput;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SessionApi {

    /**
     * 获取当前登录信息
     *
     * @return
     */
    @GET("api/services/app/Session/GetCurrentLoginInformations")
    Observable<GetCurrentLoginInformationsOutput> getCurrentLoginInformations();

}
