/*
 * Declares three calls under api/services/app/WxPay: a bodyless POST to PayNotifyCallback and two
 * GETs that look up a payment by order id.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.PaymentOutput;
import oblelio.com.entrygen.SimpleResponseBoolean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getPayQuery and getNativeCodeUrl take the order id as a String query value. payNotifyCallback is
 * Completable, so it yields no body.
 */
public interface WxPayApi {

    /**
     * 微信接口回调
     */
    @POST("api/services/app/WxPay/PayNotifyCallback")
    Completable payNotifyCallback();

    /**
     * 主动查询微信支付结果
     */
    @GET("api/services/app/WxPay/GetPayQuery")
    Observable<SimpleResponseBoolean> getPayQuery(@Query("OrderId") String orderId);

    /**
     * 生成支付二维码
     */
    @GET("api/services/app/WxPay/GetNativeCodeUrl")
    Observable<PaymentOutput> getNativeCodeUrl(@Query("OrderId") String orderId);
}
