package com.selranex.task;

import com.selranex.http.HttpResult;

/**
 * 任务监听的适配器类.
 */
public abstract class TaskListenerAdapter implements TaskListener {

	/**
	 * 任务成功或者失败回调函数：不管是成功还是失败都执行的回调函数
	 */
	@Override
	public final void onDone() {

	}

	/**
	 * 任务正常或者异常完成调用接口，增加了CancellableTask
	 * 
	 * @param task
	 * @param result
	 * @param httpResult
	 */
	@Override
	public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
	}

	/**
	 * 任务开始执行回调函数，带上CancellableTask
	 * 
	 * @param task
	 */
	@Override
	public void onStart2(CancellableTask task) {
	}
}
