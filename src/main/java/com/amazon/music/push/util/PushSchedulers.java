/*
 * Lazily creates one shared RxJava Scheduler on a single-thread executor, so scheduled push work
 * runs one task at a time in submission order.
 */
package com.amazon.music.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class PushSchedulers {

    private static Scheduler scheduler;
    private static ExecutorService executorService;

    private PushSchedulers() {}

    public static synchronized Scheduler getPushScheduler() {
        if (scheduler == null) {
            // The queue is unbounded, so DiscardPolicy only drops tasks that arrive after the
            // executor has been shut down.
            executorService = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(),
                    new ThreadPoolExecutor.DiscardPolicy());
            scheduler = Schedulers.from(executorService);
        }
        return scheduler;
    }
}
