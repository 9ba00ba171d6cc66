/*
 * Retrofit endpoints for payment calls that report only completion or an error, with no response
 * value.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PaymentInput;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AliPayApi {
    /**
     * Accepting Object lets any serializable value be sent as the JSON body, not just a typed
     * input.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/AliPay/LoopQuery")
    Completable loopQuery(@Body Object tenantId);

    /**
     * Scan code payment
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/AliPay/ScanCodeGenAsync")
    Completable scanCodeGenAsync(@Body PaymentInput payment);
}
