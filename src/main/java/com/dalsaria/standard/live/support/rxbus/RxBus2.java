/*
 * Runs a process-wide bus keyed by exact event class. register creates a subscription and adds it
 * to that class's list. post hands the event to every subscription in the list, and unregister
 * removes one and completes its processor.
 */
package com.dalsaria.standard.live.support.rxbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：按事件类型注册订阅，post 发给该类型的所有订阅
 */
public final class RxBus2 {

    private static final RxBus2 INSTANCE = new RxBus2();

    /**
     * Copy-on-write lists let post iterate while another thread registers or unregisters.
     */
    private final Map<Class<?>, List<RxBusSubscription<?>>> subscriptions = new ConcurrentHashMap<>();

    private RxBus2() {
    }

    public static RxBus2 get() {
        return INSTANCE;
    }

    public <T> RxBusSubscription<T> register(Class<T> eventType) {
        RxBusSubscription<T> subscription = new RxBusSubscription<>();
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(eventType, list);
        }
        list.add(subscription);
        return subscription;
    }

    public <T> void unregister(Class<T> eventType, RxBusSubscription<T> subscription) {
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list != null && subscription != null) {
            list.remove(subscription);
            subscription.complete();
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // Looks up the exact runtime class, so an event of a subclass never reaches subscribers
        // registered for its supertype. A null event throws NullPointerException here.
        List<RxBusSubscription<?>> list = subscriptions.get(event.getClass());
        if (list != null) {
            for (RxBusSubscription<?> subscription : list) {
                ((RxBusSubscription<Object>) subscription).post(event);
            }
        }
    }
}
