/*
 * Converter from a Retrofit Result that ignores its input.
 */
package oblelio.com.network.common.myconverter;

import java.io.IOException;

import retrofit2.Converter;
import retrofit2.adapter.rxjava2.Result;

/**
 * 自定义GsonResultBodyConverter ，不做转换，始终返回null
 *
 * @param <T>
 */
public class CustomizeGsonResultBodyConverter<T> implements Converter<Result, T> {

    @Override
    public T convert(Result value) throws IOException {
        // Any Result, including null, converts to null.
        return null;
    }
}
