package oblelio.com.network.data.api;

import oblelio.com.entrygen.ProduntVersionsDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * 版本服务
 */

public interface ProductVersionsApi {

    /**
     *  版本服务列表
     */
    @POST("api/services/app/ProductVersions/ProduntVersionsList")
    Observable<List<ProduntVersionsDto>> produntVersionsList();
}
