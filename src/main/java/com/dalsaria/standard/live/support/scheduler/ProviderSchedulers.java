/*
 * Gives the app three named schedulers (network pool, database pool, Android main thread) through
 * the shared SchedulerSelector singleton. initialize registers a creation for each under a private
 * int key, and net(), db() and main() ask the selector for the entry under their key. For this
 * reason initialize, or setAllSchedulers in tests, must run before the accessors are used.
 * setAllSchedulers registers all three keys again with fixed-instance wrappers.
 */
package com.dalsaria.standard.live.support.scheduler;

import android.support.annotation.VisibleForTesting;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 项目中所有的schedulers都可以使用这里的 除非你清楚的知道自己特殊的要单独处理
 */
public final class ProviderSchedulers {

    /**
     * Three distinct keys that identify the entries in SchedulerSelector; each accessor must use
     * the same key that initialize registered.
     */
    private static final int NET = 34617;
    private static final int MAIN = 6019;
    private static final int DB = 4997;

    private ProviderSchedulers() {
    }

    public static void initialize() {
        SchedulerSelector selector = SchedulerSelector.get();

        // The network and database entries wrap the executors held in SchedulerBridge with
        // Schedulers.from, so work on them runs on those thread pools. The main entry delegates to
        // AndroidSchedulers.mainThread.
        selector.putScheduler(NET, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_NETWORK));
        selector.putScheduler(DB, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_DATABASE));
        selector.putScheduler(MAIN, AndroidSchedulers::mainThread);
    }


    /**
     * Access to thread pool schedulers
     *
     * @return Schedulers
     */
    public static Scheduler net() {
        return SchedulerSelector.get().getScheduler(NET);
    }

    /**
     * Access to thread pool schedulers
     *
     * @return Schedulers
     */
    public static Scheduler db() {
        return SchedulerSelector.get().getScheduler(DB);
    }


    /**
     * Access to main thread schedulers
     *
     * @return Schedulers
     */
    public static Scheduler main() {
        return SchedulerSelector.get().getScheduler(MAIN);
    }


    /**
     * Puts the one given scheduler under all three keys, so code that calls net(), db() or main()
     * afterwards runs on that single scheduler.
     */
    @VisibleForTesting
    public static void setAllSchedulers(Scheduler scheduler) {
        SchedulerSelector selector = SchedulerSelector.get();

        selector.putScheduler(NET, new NetSchedulerCreation(scheduler));
        selector.putScheduler(DB, new DbSchedulerCreation(scheduler));
        selector.putScheduler(MAIN, new MainSchedulerCreation(scheduler));
    }
}
