/*
 * Returns a transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
package oblelio.com.network.common;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在io线程请求，在主线程回调。
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> getIOTread2Main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
