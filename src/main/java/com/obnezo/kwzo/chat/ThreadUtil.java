/*
 * Runs submitted tasks on one shared fixed pool sized to the processor count plus one, for example
 * five threads on four cores. Further tasks wait in the pool's queue.
 */
package com.obnezo.kwzo.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池 工具类
 */
public class ThreadUtil {


    private static final ExecutorService exector = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    /**
     * 提交任务到线程池中，等待执行。
     * @param runable
     */
    public static void runOnThread(Runnable runable){
        exector.execute(runable);
    }
}
