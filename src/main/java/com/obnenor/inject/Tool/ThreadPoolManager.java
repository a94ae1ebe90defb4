package com.obnenor.inject.Tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static ThreadPoolManager mThreadPoolManager;
	private ExecutorService mPool = Executors.newFixedThreadPool(3);

	public static synchronized ThreadPoolManager getInstance() {
		if (mThreadPoolManager == null) {
			mThreadPoolManager = new ThreadPoolManager();
		}
		return mThreadPoolManager;
	}

	public void addTask(Runnable task) {
		mPool.execute(task);
	}
}
