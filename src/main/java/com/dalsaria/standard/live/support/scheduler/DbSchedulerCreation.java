/*
 * Wraps one RxJava Scheduler, given to the constructor, as a SchedulerSelector.SchedulerCreation
 * whose create() returns that same instance on every call; setAllSchedulers registers it under the
 * DB key.
 */
package com.dalsaria.standard.live.support.scheduler;

import io.reactivex.Scheduler;

/**
 * DbSchedulerCreation
 */
public final class DbSchedulerCreation implements SchedulerSelector.SchedulerCreation {

    public final Scheduler scheduler;

    public DbSchedulerCreation(final Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final Object create() {
        return this.scheduler;
    }
}
