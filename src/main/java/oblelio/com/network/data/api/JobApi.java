/*
 * Triggers server-side scheduled jobs over POST with no parameters; each Completable reports only
 * success or failure, never data.
 */
package oblelio.com.network.data.api;

import io.reactivex.Completable;

import retrofit2.http.POST;

public interface JobApi {

    /**
     *  产品库列表定时器
     */
    @POST("api/services/app/Job/ChannelListJob")
    Completable channelListJob();

    @POST("api/services/app/Job/LibraryUserListJob")
    Completable libraryUserListJob();

    @POST("api/services/app/Job/UserChannelListJob")
    Completable userChannelListJob();

    @POST("api/services/app/Job/UserTreeJob")
    Completable userTreeJob();
}
