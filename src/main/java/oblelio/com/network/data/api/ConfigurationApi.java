/*
 * Retrofit endpoint that posts a UI theme change and reports only completion or an error.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.ChangeUiThemeInput;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ConfigurationApi {
    /**
     * A Completable drops any response body, so no result value reaches the caller.
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Configuration/ChangeUiTheme")
    io.reactivex.Completable changeUiTheme(@Body ChangeUiThemeInput changeUiThemeInput);
}
