/*
 * Background task whose subclass supplies compute(): doInBackground runs it, and onPostExecute
 * passes its TaskResult to deliverResult, which then calls the listener's onDone. The listener
 * gets onStart2 before the work begins. As an Observer, the task cancels itself when it is
 * notified with CancelNotifier.CANCEL_CodE while running.
 */
package com.selranex.task;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 * 带有取消功能的Task，功能类似AsycTask，带有取消观察者对象
 * 
 */
public abstract class CancellableTask extends AsyncTask implements Observer {

	protected TaskListener listener = null;
	private boolean cancelable = true;
	private int taskId;

	protected abstract TaskResult compute();

	public CancellableTask() {
		super();
	}

	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	/**
	 * Subclasses overriding this must call it to keep the onDone callback.
	 */
	protected void deliverResult(TaskResult result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			this.listener.onDone();
		}
	}

	public final void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public final int getTaskId() {
		return this.taskId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return compute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.d("TaskManager", String.valueOf((Object) null) + " has been Cancelled.");
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((TaskResult) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart2(this);
		}
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		super.onProgressUpdate(progress);
	}

	/**
	 * 监听取消
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Compares Integer references; data must be an Integer or null, or the cast throws.
		if (CancelNotifier.CANCEL_CodE == (Integer) data) {
			if (cancelable == true && getStatus() == AsyncTask.Status.RUNNING) {
				cancel(true);
			}
		}
	}

}
