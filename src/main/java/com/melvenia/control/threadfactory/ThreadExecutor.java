/*
 * Runs background tasks on one shared fixed pool of three threads made by PriorityThreadFactory;
 * work waits in the pool's queue while all three threads are busy.
 */
package com.melvenia.control.threadfactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadExecutor {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3,
			new PriorityThreadFactory());

	public static void execute(Runnable r) {
		POOL.execute(r);
	}
}
