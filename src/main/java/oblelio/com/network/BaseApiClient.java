/*
 * Lazily creates one ApiClient on the first getInstance call, using double-checked locking;
 * volatile makes the fully built instance visible to other threads.
 */
package oblelio.com.network;

/**
 * 全局唯一的网络客户端，所有接口共用一个ApiClient（同一个OkHttp配置、缓存和拦截器）。
 */
public class BaseApiClient {

    private static volatile BaseApiClient baseApiClient;

    /**
     * Built in the constructor, so it exists as soon as getInstance returns.
     */
    private final ApiClient apiClient;

    private BaseApiClient() {
        apiClient = new ApiClient();
    }

    public static BaseApiClient getInstance() {
        if (baseApiClient == null) {
            synchronized (BaseApiClient.class) {
                if (baseApiClient == null) {
                    baseApiClient = new BaseApiClient();
                }
            }
        }
        return baseApiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
