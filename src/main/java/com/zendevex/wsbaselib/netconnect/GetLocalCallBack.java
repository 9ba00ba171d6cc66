/*
 * Base callback for requests with three outcomes: data on success, an IOException on failure, or
 * an error code when the reply is not success. Construction records the subclass's type argument
 * for T in mType.
 */
package com.zendevex.wsbaselib.netconnect;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 请求回调
 */
public abstract class GetLocalCallBack<T> {
    /**
     * 接口请求成功的回调
     *
     * @param call
     * @param localdata 返回的数据
     * @param msgCode  返回的msg码
     */
    public abstract void onResponse(Call call, T localdata, String msgCode);

    /**
     * 接口请求失败的回调
     *
     * @param call
     * @param e
     */
    public abstract void onFailure(Call call, IOException e);

    /**
     * 接口请求成功,但是接口返回不是success
     *
     * @param errcode
     * @param msgCode
     * @param entity
     */
    public abstract void noSucess(int errcode, String msgCode, T entity);

    Type mType;

    public GetLocalCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass; for example, new
     * GetLocalCallBack<List<String>>(){} yields List<String>, canonicalized by Gson. A raw
     * subclass has a Class superclass and gives null.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
