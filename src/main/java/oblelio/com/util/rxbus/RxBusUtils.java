/*
 * post pushes (key, payload) pairs into one shared PublishSubject, and each subscription filters
 * by key and calls its receiver on the main thread. Owner-bound subscriptions are kept per owner
 * and key, so a repeat registration replaces the old one. LifecycleOwners get an observer that
 * disposes all of their subscriptions on ON_DESTROY.
 */
package oblelio.com.util.rxbus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 以字符串为key的事件总线，接收者在主线程回调。
 */
public class RxBusUtils {

    /**
     * Serialized so that posts from several threads never call onNext concurrently; being a
     * PublishSubject, it replays nothing to late subscribers.
     */
    private static final Subject<Pair<String, Object>> bus = PublishSubject.<Pair<String, Object>>create().toSerialized();

    /** 按owner登记的订阅：owner -> (key -> 订阅) */
    private static final Map<Object, Map<String, Disposable>> ownerSubscriptions = new HashMap<>();

    public static void post(String key, Object msg) {
        bus.onNext(new Pair<>(key, msg));
    }

    /** 订阅后一直有效 */
    public static void receive(String key, RxBusReceiver receiver) {
        // The Disposable is dropped, so nothing can cancel this subscription.
        subscribe(key, receiver);
    }

    /** 同一owner同一key再次订阅时替换旧的；owner有生命周期时在其销毁时取消 */
    public static void receive(Object owner, String key, RxBusReceiver receiver) {
        Map<String, Disposable> subscriptions = ownerSubscriptions.get(owner);
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
            ownerSubscriptions.put(owner, subscriptions);
            // The observer is added only when the owner's first map is created, so each owner gets
            // one observer.
            if (owner instanceof LifecycleOwner) {
                ((LifecycleOwner) owner).getLifecycle().addObserver(new OwnerObserver(owner));
            }
        }
        // put returns the previous subscription for this key, which is disposed so the receiver is
        // not called twice.
        Disposable old = subscriptions.put(key, subscribe(key, receiver));
        if (old != null) {
            old.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    private static Disposable subscribe(String key, RxBusReceiver receiver) {
        return bus.filter(event -> key.equals(event.first))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> receiver.receive(event.second));
    }

    private static class OwnerObserver implements LifecycleObserver {
        private final Object owner;

        OwnerObserver(Object owner) {
            this.owner = owner;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            Map<String, Disposable> subscriptions = ownerSubscriptions.remove(owner);
            if (subscriptions != null) {
                for (Disposable d : subscriptions.values()) {
                    d.dispose();
                }
            }
        }
    }
}
