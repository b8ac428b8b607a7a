/*
 * Publish/subscribe hub shared through getInstance(). post feeds any object into one serialized
 * PublishSubject, and each subscriber gets only instances of its requested class, on the main
 * thread. register files each Disposable under the owner's class name, so disposeFor cancels that
 * owner's subscriptions together. Subscribers see only events posted after they subscribe.
 */
package com.pelnonor.tanchang.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class EventBus {

    private static volatile EventBus instance;

    public static EventBus getInstance() {
        // The volatile field lets this unlocked read see a fully built instance. The locked
        // recheck stops two threads that both saw null from creating two buses.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    private final Subject<Object> bus;

    public EventBus() {
        // toSerialized lets post be called from several threads at once.
        bus = PublishSubject.create().toSerialized();
    }

    // Subscriptions are grouped by the class name of the object that owns them
    private HashMap<String, CompositeDisposable> subscriptions;

    public void disposeFor(Object lifeObject) {
        if (subscriptions == null) return;
        // The key is the class name, so this also cancels subscriptions that any other instance of
        // the same class registered.
        String keyName = lifeObject.getClass().getName();
        if (!subscriptions.containsKey(keyName)) return;
        if (subscriptions.get(keyName) != null) {
            subscriptions.get(keyName).dispose();
        }
        subscriptions.remove(keyName);
    }

    public void unregister(Object lifeObject) {
        disposeFor(lifeObject);
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // BUFFER queues events without bound for a slow subscriber.
        return bus.toFlowable(BackpressureStrategy.BUFFER).ofType(eventType);
    }

    public <T> Disposable subscribe(Class<T> eventType,
                            Consumer<T> next, 
                            Consumer<Throwable> error) {

        // An exception thrown by next goes to error and ends that subscription.
        return toObservable(eventType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    public <T> void register(Object lifeObject, Class<T> eventType, Consumer<T> next) {
        Disposable subscription = subscribe(eventType, next, timber.log.Timber::e);
        addSubscription(lifeObject, subscription);
    }

    public void addSubscription(Object lifeObject, Disposable lifeObjectSubscription) {
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }
        String keyName = lifeObject.getClass().getName();
        // The first subscription for a class name creates its CompositeDisposable; later ones join
        // it.
        if (subscriptions.get(keyName) != null) {
            subscriptions.get(keyName).add(lifeObjectSubscription);
        } else {
            CompositeDisposable eventBusSubscriptions = new CompositeDisposable();
            eventBusSubscriptions.add(lifeObjectSubscription);
            subscriptions.put(keyName, eventBusSubscriptions);
        }
    }
}
