/*
 * Creates schedulers lazily and caches them by integer key. putScheduler registers a factory and
 * drops any cached instance for that key, so the next getScheduler builds a new one from the new
 * factory.
 */
package com.dalsaria.standard.live.support.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Scheduler;

/**
 * 按 key 登记调度器的创建方式，首次取用时创建并缓存
 */
public final class SchedulerSelector {

    private static final SchedulerSelector INSTANCE = new SchedulerSelector();

    private final Map<Integer, SchedulerCreation> creations = new ConcurrentHashMap<>();
    private final Map<Integer, Scheduler> schedulers = new ConcurrentHashMap<>();

    private SchedulerSelector() {
    }

    public static SchedulerSelector get() {
        return INSTANCE;
    }

    public void putScheduler(int key, SchedulerCreation creation) {
        creations.put(key, creation);
        schedulers.remove(key);
    }

    public Scheduler getScheduler(int key) {
        Scheduler scheduler = schedulers.get(key);
        if (scheduler == null) {
            // A key with no registered creation makes creations.get return null, and create then
            // throws NullPointerException. The object returned must be a Scheduler, or the cast
            // throws ClassCastException.
            scheduler = (Scheduler) creations.get(key).create();
            schedulers.put(key, scheduler);
        }
        return scheduler;
    }

    public interface SchedulerCreation {
        Object create();
    }
}
