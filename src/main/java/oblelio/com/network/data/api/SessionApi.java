/*
 * Declares one parameterless GET that returns the current session's login information.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.GetCurrentLoginInformationsOutput;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * It takes no arguments, so what comes back is decided by the server for the caller.
 */
public interface SessionApi {

    /**
     * 获取当前会话信息
     */
    @GET("api/services/app/Session/GetCurrentLoginInformations")
    Observable<GetCurrentLoginInformationsOutput> getCurrentLoginInformations();
}
