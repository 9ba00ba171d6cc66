/*
 * Retrofit endpoints for reporting data. Each one is a POST with a JSON body and emits one typed
 * result. Inputs come in a few shapes: an EntityDtoInt32 wrapping an integer, an EntityDtoString,
 * a BodyDto used by all chart-style queries, and dedicated filter DTOs for library users and user
 * channels.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.BodyDto;
import oblelio.com.entrygen.BrowserForDurationDto;
import oblelio.com.entrygen.BrowserForUvDto;
import oblelio.com.entrygen.CardListDto;
import oblelio.com.entrygen.CountDto;
import oblelio.com.entrygen.DotDto;
import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.GetUserChannelListDto;
import oblelio.com.entrygen.IpDto;
import oblelio.com.entrygen.IspForUvDto;
import oblelio.com.entrygen.LibraryUser;
import oblelio.com.entrygen.LibraryUserListFilter;
import oblelio.com.entrygen.LineChartForDurationDto;
import oblelio.com.entrygen.LineChartForUvDto;
import oblelio.com.entrygen.PlatformForDurationDto;
import oblelio.com.entrygen.PlatformForUvDto;
import oblelio.com.entrygen.ProductClassifyDto;
import oblelio.com.entrygen.ProjectList;
import oblelio.com.entrygen.ProvinceForDurationDto;
import oblelio.com.entrygen.ProvinceForUvDto;
import oblelio.com.entrygen.SocialForDurationDto;
import oblelio.com.entrygen.SocialForUvDto;
import oblelio.com.entrygen.UserChannel;
import oblelio.com.entrygen.UserChannelDto;
import oblelio.com.entrygen.UserTreeDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DataApi {

    /**
     * Card queries share CardListDto as output and differ only by path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/CardList")
    Observable<CardListDto> cardList(@Body EntityDtoInt32 input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/CardstayList")
    Observable<CardListDto> cardstayList(@Body EntityDtoInt32 input) ;

    /**
     * Product classification data is emitted as a single ProductClassifyDto, not a list.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/ProductClassifyList")
    Observable<ProductClassifyDto> productClassifyList(@Body EntityDtoInt32 input) ;

    /**
     * This is the only endpoint here that takes a string-wrapping input.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/IpArea")
    Observable<IpDto> ipArea(@Body EntityDtoString input) ;

    /**
     * The ForDuration and ForUv calls come in pairs over the same BodyDto input, each emitting a
     * list of its own DTO type.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/ProvinceForDuration")
    Observable<List<ProvinceForDurationDto>> provinceForDuration(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/ProvinceForUv")
    Observable<List<ProvinceForUvDto>> provinceForUv(@Body BodyDto input) ;

    /**
     * User and visit counts share CountDto as output.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/UserCount")
    Observable<CountDto> userCount(@Body EntityDtoInt32 input) ;


    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/VisitCount")
    Observable<CountDto> visitCount(@Body EntityDtoInt32 input) ;


    /**
     * Dot data is a list keyed by the same integer input as the counts.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/DotList")
    Observable<List<DotDto>> dotList(@Body EntityDtoInt32 input) ;

    /**
     * The line chart pair follows the same duration and UV split as the province pair.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/LineChartForDuration")
    Observable<List<LineChartForDurationDto>> lineChartForDuration(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/LineChartForUv")
    Observable<List<LineChartForUvDto>> lineChartForUv(@Body BodyDto input) ;

    /**
     * Browser, platform and social breakdowns repeat the duration and UV pairing with BodyDto
     * input.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/BrowserForDuration")
    Observable<List<BrowserForDurationDto>> browserForDuration(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/BrowserForUv")
    Observable<List<BrowserForUvDto>> browserForUv(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/PlatformForDuration")
    Observable<List<PlatformForDurationDto>> platformForDuration(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/PlatformForUv")
    Observable<List<PlatformForUvDto>> platformForUv(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/SocialForDuration")
    Observable<List<SocialForDurationDto>> socialForDuration(@Body BodyDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/SocialForUv")
    Observable<List<SocialForUvDto>> socialForUv(@Body BodyDto input) ;

    /**
     * Emits a single ProjectList object instead of a list.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/ProjectList")
    Observable<ProjectList> projectList(@Body EntityDtoInt32 input) ;

    /**
     * This is the only list call here that takes its own filter type.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/LibraryUserList")
    Observable<List<LibraryUser>> libraryUserList(@Body LibraryUserListFilter input) ;

    /**
     * UserChannelList takes GetUserChannelListDto and emits UserChannel. The plural
     * UserChannelLists below takes an integer input and emits UserChannelDto.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/UserChannelList")
    Observable<UserChannel> userChannelList(@Body GetUserChannelListDto input) ;

    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/UserChannelLists")
    Observable<UserChannelDto> userChannelLists(@Body EntityDtoInt32 input) ;

    /**
     * UV by ISP has no matching duration call in this interface.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/IspForUv")
    Observable<List<IspForUvDto>> ispForUv(@Body BodyDto input) ;

    /**
     * Emits the whole user tree as one UserTreeDto.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Data/UserTree")
    Observable<UserTreeDto> userTree(@Body EntityDtoInt32 input) ;


}
