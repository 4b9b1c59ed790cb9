/*
 * Gives the SDK one shared cached thread pool, created when the class is first loaded.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool for background and time-limited work. Its threads are daemons, so a stuck task
 * never keeps the process alive.
 */
public abstract class BackgroundExecutor {
    /**
     * A cached pool reuses idle threads and starts a new one when none is free, so tasks never
     * queue; every thread is named sns-background.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sns-background");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
