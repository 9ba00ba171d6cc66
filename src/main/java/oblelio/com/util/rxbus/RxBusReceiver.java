/*
 * Single-method callback that RxBusUtils invokes with each matching event's payload.
 */
package oblelio.com.util.rxbus;

/**
 * 事件接收者，在主线程回调。
 */
public interface RxBusReceiver<T> {
    void receive(T msg);
}
