/*
 * Exposes the invoice calls: read the current invoice details and the allowed invoice types, save
 * header or invoicing details, and request that an invoice be issued. Every write returns
 * SimpleResponseBoolean rather than the updated record.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.InvoiceInfoDto;
import oblelio.com.entrygen.InvoiceTypeInfoDto;
import oblelio.com.entrygen.SimpleResponseBoolean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The two read calls use POST with no body and no parameters; updateInvoice and invoice both take
 * an InvoiceInfoDto but go to different paths with different verbs, PUT and POST.
 */
public interface InvoiceApi {
    /**
     *  读取发票的基本信息
     */
    @POST("api/services/app/Invoice/InvoiceInfo")
    Observable<InvoiceInfoDto> invoiceInfo();

    /**
     *  读取发票的信息的各种类型,发票种类最多3种(专用发票,普通发票,无需发票)
     */
    @POST("api/services/app/Invoice/InvoiceTypeInfo")
    Observable<List<InvoiceTypeInfoDto>> invoiceTypeInfo();

    /**
     *  修改 发票抬头信息
     */
    @Headers("Content-Type:application/json")
    @PUT("api/services/app/Invoice/UpdateInvoice")
    Observable<SimpleResponseBoolean> updateInvoice(@Body InvoiceInfoDto input);

    /**
     *  修改 开发票信息
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Invoice/Invoice")
    Observable<SimpleResponseBoolean> invoice(@Body InvoiceInfoDto input);

    /**
     *  开出发票
     *  param entity[登录用户的id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Invoice/MakeOutAnInvoice")
    Observable<SimpleResponseBoolean> makeOutAnInvoice(@Body EntityDtoString entity);
}
