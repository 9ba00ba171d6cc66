/*
 * Reads service-term data for product libraries: expiringNotify posts without parameters and emits
 * a list of strings, and productLibraryService posts the library id wrapped in EntityDtoInt32 to
 * get that library's service details.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.ProductLibraryServiceInfoDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProductLibraryVersionApi {

    /**
     * 服务到期提醒
     *
     */
    @POST("api/services/app/ProductLibraryVersion/ExpiringNotify")
    Observable<List<String>> expiringNotify();

    /**
     * 产品库服务供模板使用
     * @input     产品库Id
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryVersion/ProductLibraryService")
    Observable<ProductLibraryServiceInfoDto> productLibraryService(@Body EntityDtoInt32 input);
}
