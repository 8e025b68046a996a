package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

@SuppressWarnings("unused")
final class UploadHandler extends TaskListenerAdapter{
	/** 拥有者 */
    final SyncManager owner;
    /**
     * 创建一个上传测速点返回结果的监听器
     * 
     * @param mgr {@code SyncManager}对象
     */
    UploadHandler(final SyncManager mgr) {
        super();
        this.owner = mgr;
    }
    
    /**
     * 检查返回的json, 成功时标记最近上传的文件已上传
     * 
     */
    @Override
    public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
        final JSONObject json = ResponseParser.parseResult(resp);
        if (json != null) { // 服务器返回如期的成功
            // The file name is read from SyncManager when the response arrives, not when this
            // handler was made. Nothing is marked when it is null.
            if(SyncManager.lastFileName != null) {
                DogApp.routeStore.markUploaded(SyncManager.lastFileName);
            }
        }
        
        // Runs on success and failure alike.
        SyncManager.onUploadFinished(owner);
    }
}
