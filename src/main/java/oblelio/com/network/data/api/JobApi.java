package oblelio.com.network.data.api;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * Each call only triggers a server-side job. It takes no input and the response type carries no
 * body.
 */
public interface JobApi {

    /**
     *  产品库列表定时器
     */
    @POST("api/services/app/Job/ChannelListJob")
    Observable<Void> channelListJob();

    @POST("api/services/app/Job/LibraryUserListJob")
    Observable<Void> libraryUserListJob();

    @POST("api/services/app/Job/UserChannelListJob")
    Observable<Void> userChannelListJob();

    @POST("api/services/app/Job/UserTreeJob")
    Observable<Void> userTreeJob();
}
