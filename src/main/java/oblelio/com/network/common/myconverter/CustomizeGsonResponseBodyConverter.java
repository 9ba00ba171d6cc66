/*
 * Turns an HTTP response body into T. It reads the body as a string and parses it into the
 * NetResponse envelope. When success is true, it re-serializes the envelope's result to JSON so
 * the T adapter can read it. Otherwise it throws an ApiException, which is an IOException.
 */
package oblelio.com.network.common.myconverter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import oblelio.com.network.dto.entry.NetResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义GsonResponseBodyConverter ，处理Gson转换
 *
 * @param <T>
 */
public class CustomizeGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomizeGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();

        Log.d("drummor","base:"+response);

        // The envelope is parsed without knowing T, so result can hold any shape the server sends.
        NetResponse baseResponse = gson.fromJson(response, NetResponse.class);
        //状态码调用失败抛出调用失败异常
        if (baseResponse.success) {
            try {
                // The round trip through JSON lets the generic result be read as T; a null result
                // becomes the text null.
                return adapter.fromJson(gson.toJson(baseResponse.result));
            } finally {
                value.close();
            }
        } else {
            ApiException apiException=new ApiException(baseResponse.error.getMessage());
            apiException.error=baseResponse.error;
            apiException.message=baseResponse.error.getMessage();
            apiException.detial=response;
            apiException.code=baseResponse.error.getCode();
            // The thrown message is the error object as JSON text, not the plain error message.
            throw new ApiException(gson.toJson(baseResponse.error));
        }
    }
}
