/*
 * Retrofit GET endpoints for shared values: an OSS file path, a short id, and an error list.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.ErrorDto;
import oblelio.com.entrygen.SimpleResponseString;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonApi {
    /**
     * 获取OSS通用参数文件
     * @param key OSS文件相对路径
     * */
    @GET("api/Common/GetOssFilePath")
    io.reactivex.Observable<SimpleResponseString> getOssFilePath(@Query("key") String key);

    /**
     * Takes no parameters and emits the value wrapped in SimpleResponseString.
     */
    @GET("api/Common/GetModelingShortGuid")
    io.reactivex.Observable<SimpleResponseString> getModelingShortGuid();

    /**
     * Emits the server's error entries as a list of ErrorDto.
     */
    @GET("api/Common/GetErrorList")
    io.reactivex.Observable<List<ErrorDto>> getErrorList();
}
