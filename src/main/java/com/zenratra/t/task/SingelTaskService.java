package com.zenratra.t.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks one at a time, in order, on a single background thread.
 */
public class SingelTaskService {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static class SingletonClassInstance {
        private static final SingelTaskService instance = new SingelTaskService();
    }

    private SingelTaskService() {
    }

    public static SingelTaskService getInstance() {
        return SingletonClassInstance.instance;
    }

    public void submitTask(Runnable task) {
        executor.submit(task);
    }
}
