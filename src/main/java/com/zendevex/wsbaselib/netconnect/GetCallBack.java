package com.zendevex.wsbaselib.netconnect;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 请求回调
 */
public abstract class GetCallBack<T> {
    /**
     * 接口请求成功的回调
     *
     * @param call
     * @param data 返回的数据
     * @param msg  返回的msg字符串
     */
    public abstract void onResponse(Call call, T data, String msg);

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
     * @param msg
     * @param entity
     * @param call
     */
    public abstract void noSucess(int errcode, String msg, T entity, Call call);

    /**
     * This is the type argument captured from the subclass declaration. Response parsing can use
     * it for the concrete type.
     */
    Type mType;

    public GetCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * new GetCallBack<User>(){} yields User. A raw subclass has a plain Class as its superclass,
     * so this returns null. Only the immediate superclass is inspected.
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
