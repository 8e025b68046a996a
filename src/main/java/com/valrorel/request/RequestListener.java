/*
 * Callbacks fired before a task starts and whenever its progress changes.
 */
package com.valrorel.request;

public interface RequestListener {
	
 	/**
 	 * 任务开始前执行
 	 */
	public void onStart();
	
	/**
	 * 任务进度状态改变时执行
	 */
	public void onProgress(int pros, Object... values);
	
}
