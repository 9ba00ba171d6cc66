/*
 * Declares one POST to the upload path, with no body or parameters, returning
 * SimpleResponseBoolean.
 */
package oblelio.com.network.versionmanger.versionapi;

import oblelio.com.entrygen.SimpleResponseBoolean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface UploadApi {
    @POST("api/Upload/UploadAppFile")
    Observable<SimpleResponseBoolean> uploadAppFile();
}
