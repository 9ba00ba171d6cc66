/*
 * Lists the blended product libraries and selects which one is in use; selectHue sends the choice
 * in a SelectHueDto JSON body and answers with a SimpleResponseBoolean.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.BlendentDto;
import oblelio.com.entrygen.SelectHueDto;
import oblelio.com.entrygen.SimpleResponseBoolean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProductLibraryBlendentServiceApi {

   /**
    *  选择当前使用的融合产品库
    *param productLibraryId  融合产品库Id
    */
   @Headers("Content-Type:application/json")
   @POST("api/services/app/ProductLibraryBlendentService/SelectHue")
   Observable<SimpleResponseBoolean> selectHue(@Body SelectHueDto input);

   /**
    *  融合列表
    *
    */
   @GET("api/services/app/ProductLibraryBlendentService/GetHueList")
   Observable<List<BlendentDto>> getHueList();

}
