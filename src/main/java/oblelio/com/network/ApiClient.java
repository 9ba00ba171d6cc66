/*
 * Builds the app's Retrofit instance over an OkHttp client with 15-second connect and read
 * timeouts, a shared disk cache and interceptors. A request passes the cache interceptor, then
 * TokenInterceptor, then the disk cache, and at the network level the cache interceptor again and
 * the auth interceptor. createService hands out service proxies, and getOkBuilder exposes the base
 * builder without TokenInterceptor.
 */
package oblelio.com.network;

import com.zendevex.wsbaselib.netconnect.MyHttpURL;

import oblelio.com.app.MyApp;
import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.network.common.TokenInterceptor;
import oblelio.com.network.common.myconverter.CacheIntercepter;
import oblelio.com.network.common.myconverter.CustomizeGsonConverterFactory;
import oblelio.com.util.GsonUtil;
import oblelio.com.util.LocalFlagManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit客户端：接口地址、信封转换、RxJava2、缓存与令牌。
 */
public class ApiClient {

    /**
     * Static so every ApiClient shares one Cache object and one cache directory.
     */
    private static Cache cache;

    private final OkHttpClient.Builder okBuilder;
    private final Retrofit retrofit;

    public ApiClient() {
        CacheIntercepter cacheIntercepter = new CacheIntercepter();
        okBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .cache(getCache())
                .addInterceptor(cacheIntercepter)
                .addNetworkInterceptor(cacheIntercepter)
                // 网络层拦截器：每次真正发出的请求（包括刷新令牌后的重试）都带上当前保存的令牌
                .addNetworkInterceptor(authInterceptor());
        // TokenInterceptor 只加在Retrofit的客户端上：它刷新令牌时用的是 getOkBuilder()
        OkHttpClient client = okBuilder.build().newBuilder()
                .addInterceptor(new TokenInterceptor())
                .build();
        // The client above was copied with newBuilder, so adding TokenInterceptor to it left
        // okBuilder unchanged.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyHttpURL.getDefaultUrl().build())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomizeGsonConverterFactory.create(GsonUtil.getInstance()))
                .build();
    }

    private static synchronized Cache getCache() {
        if (cache == null) {
            // 10 * 1024 * 1024 gives 10 MiB, stored in the http subfolder of the app's cache dir.
            cache = new Cache(new File(MyApp.getInstance().getCacheDir(), "http"), 10 * 1024 * 1024);
        }
        return cache;
    }

    private static Interceptor authInterceptor() {
        return chain -> {
            SmsAuthenticateResultModel token = LocalFlagManager.getAccessTokenObject();
            // Without a stored token, or with a null access token, the request goes out unchanged.
            if (token == null || token.getAccessToken() == null) {
                return chain.proceed(chain.request());
            }
            // header() replaces any existing Authorization value; a token abc is sent as Bearer
            // abc.
            return chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token.getAccessToken())
                    .build());
        };
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Returns the live builder: changes to it affect clients built later, not the Retrofit client
     * already built.
     */
    public OkHttpClient.Builder getOkBuilder() {
        return okBuilder;
    }
}
