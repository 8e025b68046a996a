package com.selranex.task;

import com.selranex.http.HttpResult;

/**
 * 任务监听器.
 */
public interface TaskListener {

	/**
	 * 任务开始时候的回调函数.
	 */
	void onStart2(CancellableTask task);

	/**
	 * 任务成功或者失败回调函数.
	 */
	void onDone();

	/**
	 * 任务正常或者异常完成调用接口，增加了CancellableTask.
	 * 
	 * @param task
	 * @param result
	 * @param httpResult
	 */
	void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult);
}
