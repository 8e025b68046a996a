/*
 * Runs download tasks on a fixed pool of five threads. After shutdown, execute rejects new tasks
 * with RejectedExecutionException.
 */
package com.valrorel.fragment.imagecache.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private int poolSize = 5;
    private ExecutorService pool;

    public TaskExecutor() {
        pool = Executors.newFixedThreadPool(poolSize);
    }

    public final void shutdown() {
        pool.shutdown();
    }

    public final void execute(Runnable r) {
        pool.execute(r);
    }
}
