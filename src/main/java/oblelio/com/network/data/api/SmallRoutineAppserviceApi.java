/*
 * Declares three JSON POSTs under SmallRoutineAppservice, and each sends one request object as the
 * body and emits the parsed reply.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.PagedResultRequestDto;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.entrygen.SmallRoutineBind;
import oblelio.com.entrygen.SmallRoutineProductLibrary;
import oblelio.com.entrygen.SmallRoutineSeekDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SmallRoutineAppserviceApi {

    /**
     * Sends a SmallRoutineBind and gets back a single ProductDto.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/SmallRoutineAppservice/SmallRoutineBinding")
    Observable<ProductDto> smallRoutineBinding(@Body SmallRoutineBind params );

    /**
     * Paging values go in the PagedResultRequestDto body, not in the query, and the reply is read
     * as a list of SmallRoutineProductLibrary.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/SmallRoutineAppservice/SmallRoutineProductList")
    Observable<List<SmallRoutineProductLibrary>> smallRoutineProductList(@Body PagedResultRequestDto params);

    /**
     * Its input is wrapped in EntityDtoString, and the reply is read as a list of
     * SmallRoutineSeekDto.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/SmallRoutineAppservice/SmallRoutineSeek")
    Observable<List<SmallRoutineSeekDto>> smallRoutineSeek (@Body EntityDtoString params);
}
