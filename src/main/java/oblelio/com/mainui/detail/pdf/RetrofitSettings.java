/*
 * Creates Retrofit service proxies for a caller-given base URL. Each call builds its own
 * OkHttpClient with a 10-second connect timeout and a 30-second read timeout.
 */
package oblelio.com.mainui.detail.pdf;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitSettings {
    public static String BASEURL = "http://www.yoururl.com";

    private static OkHttpClient client() {
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS).build();
    }

    /**
     * Uses endPoint as the base URL, not BASEURL; every call builds a new Retrofit instance and a
     * new client.
     */
    public static <T> T createRetrofitService(final Class<T> clazz, final String endPoint) {
        final Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(endPoint)
                .client(client())
                .build();
        return restAdapter.create(clazz);
    }
}
