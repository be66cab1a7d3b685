/*
 * Provides executors that live for the whole process and are not shut down. The cached pool reuses
 * idle threads and creates new ones on demand.
 */
package com.dalsaria.standard.live.support.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络与数据库任务的线程池：网络任务并发执行，数据库任务依次执行
 */
public final class SchedulerBridge {

    public static final Executor THREAD_POOL_EXECUTOR_NETWORK = Executors.newCachedThreadPool();

    public static final Executor THREAD_POOL_EXECUTOR_DATABASE = Executors.newSingleThreadExecutor();

    private SchedulerBridge() {
    }
}
