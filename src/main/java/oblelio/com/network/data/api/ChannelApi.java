/*
 * Retrofit endpoint that POSTs a channel code and emits ChannelInfoDto.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.ChannelInfoDto;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChannelApi {
    /**
     * The code goes in the URL query, not in a request body.
     */
    @POST("api/services/app/Channel/ChannelInfo")
    Observable<ChannelInfoDto> channelInfo(@Query("code")String code);
}
