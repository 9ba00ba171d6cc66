/*
 * Retrofit endpoint that fetches browsing history as a list with no request parameters.
 */
package oblelio.com.network.data.api;

import oblelio.com.entrygen.BrowsingHistoryDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface BrowsingHistoryApi {

/*
* 查询浏览记录集合。
* */
    @GET("api/services/app/BrowsingHistory/GetBrowsingHistory")
    Observable<List<BrowsingHistoryDto>> getBrowsingHistory();

}
