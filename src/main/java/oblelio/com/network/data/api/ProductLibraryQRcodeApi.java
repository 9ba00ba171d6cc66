/*
 * Creates QR code configurations and per-user QR codes, and asks whether a user is entering a
 * product library for the first time.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.QRcodeConfigDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UserQRcodeDto;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * isFirstJoinLibrary sends both ids as query strings on a POST with no body and emits a bare
 * Boolean; the two create calls post JSON bodies, and createUserQRcode returns a UserQRcodeDto
 * rather than a success flag.
 */
public interface ProductLibraryQRcodeApi {

    /**
     *  创建二维码
     *  param input
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryQRcode/CreateQRcodeConfig")
    Observable<SimpleResponseBoolean> createQRcodeConfig(@Body QRcodeConfigDto input);

    /**
     *  是否是第一次进入产品库
     *  param userId[用户Id]  library[产品库Id]
     */
    @POST("api/services/app/ProductLibraryQRcode/IsFirstJoinLibrary")
    Observable<Boolean> isFirstJoinLibrary(@Query("userId") Long userId, @Query("library") Integer library);

    /**
     *  创建用户二维码
     *  entity[用户Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/ProductLibraryQRcode/CreateUserQRcode")
    Observable<UserQRcodeDto> createUserQRcode(@Body EntityDtoInt32 input);


}
