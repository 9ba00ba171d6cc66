/*
 * Retrofit interface whose two POST calls send their argument as the JSON body to relative paths
 * under the Retrofit base URL, and emit the parsed reply through an RxJava Observable.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.IsTenantAvailableInput;
import oblelio.com.entrygen.IsTenantAvailableOutput;
import oblelio.com.entrygen.RegisterInput;
import oblelio.com.entrygen.RegisterOutput;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {


    @Headers("Content-Type: application/json")//需要添加头
    @POST("api/services/app/Account/IsTenantAvailable")
    Observable<IsTenantAvailableOutput> isTenantAvailable(@Body IsTenantAvailableInput isTenantAvailableInput);


    /**
     * Uses the same JSON header as above; the reply is mapped to RegisterOutput.
     */
    @Headers("Content-Type: application/json")//需要添加头
    @POST("api/services/app/Account/Register")
    Observable<RegisterOutput> register(@Body RegisterInput input);

}
