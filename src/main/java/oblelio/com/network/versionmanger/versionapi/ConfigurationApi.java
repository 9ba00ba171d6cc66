package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.ChangeUiThemeInput;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ConfigurationApi {

    /**
     * A Completable: no response body is mapped to an object.
     */
    @Headers("Content-Type: application/json")//需要添加头
    @POST("api/services/app/Configuration/ChangeUiTheme")
    Completable changeUiTheme(@Body ChangeUiThemeInput input);
}
