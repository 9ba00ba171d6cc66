package oblelio.com.network.common.myconverter;

import oblelio.com.network.util.NetStateUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//用于缓存的拦截器
public class CacheIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Offline requests may only be answered from the cache, by a copy up to four days stale.
        // With no such copy, OkHttp answers 504, which NetWorkObserver maps to its own message.
        if (!NetStateUtil.getInstance().isConnetting()) {
            CacheControl cacheControl = new CacheControl.Builder()
                    .onlyIfCached()//只用缓存
                    .maxStale(60 * 60 * 24 * 4, TimeUnit.SECONDS)
                    .build();
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
 
        Response response = chain.proceed(request);
        // Connectivity is read again after proceed, so the headers follow the state at response
        // time, not at request time.
        if (!NetStateUtil.getInstance().isConnetting()) {
            response=response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=5")
                    .build();
        } else {
            // Four days in seconds: 60 * 60 * 24 * 4 = 345600.
            int maxStale = 60 * 60 * 24 * 4;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return  response;
    }
}
