/*
 * Retrofit endpoints for account registration and tenant availability checks. Each one POSTs a
 * JSON body and emits the typed output through an Observable.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.IsTenantAvailableInput;
import oblelio.com.entrygen.IsTenantAvailableOutput;
import oblelio.com.entrygen.RegisterInput;
import oblelio.com.entrygen.RegisterOutput;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * The input is serialized as the JSON body, and the response is read as RegisterOutput.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Account/Register")
    Observable<RegisterOutput> register(@Body RegisterInput registerInput);

    /**
     * Checks a tenant by sending IsTenantAvailableInput and reading IsTenantAvailableOutput.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Account/IsTenantAvailable")
    Observable<IsTenantAvailableOutput> isTenantAvailable(@Body IsTenantAvailableInput isTenantAvailableInput);

}
