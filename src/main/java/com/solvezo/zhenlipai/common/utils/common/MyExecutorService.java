/*
 * Keeps one shared pool of five worker threads, created on the first getInstance call; start
 * queues a Runnable on it and returns without waiting for it to run.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyExecutorService {

	private ExecutorService executorService;
	public static final int THREADPOOL = 5;
	private static MyExecutorService instance;
	private static Context context;

	private MyExecutorService() {
		executorService = Executors.newFixedThreadPool(THREADPOOL);
	}

	/**
	 * Synchronized so that two threads making the first call at once cannot build two pools.
	 */
	public synchronized static MyExecutorService getInstance() {
		if (instance == null) {
			instance = new MyExecutorService();
		}
		return instance;
	}

	public void start(Runnable runnable) {
		executorService.submit(runnable);
	}

}
