/*
 * On a successful reply, deletes the file at SyncManager.trackFilePath, read when the response
 * arrives rather than when the handler was made. Whatever the outcome, it then reports to
 * SyncManager.onUploadFinished.
 */
package com.selranex.sync;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.io.File;

import org.json.JSONObject;

@SuppressWarnings("unused")
final class DeleteFileHandler extends TaskListenerAdapter {

	/** 拥有者 */
    final SyncManager owner;
    /**
     * 创建一个上传测速点返回结果的监听器
     * 
     * @param mgr {@code SyncManager}对象
     */
    DeleteFileHandler(final SyncManager mgr) {
        super();
        this.owner = mgr;
    }
    
    /**
     * 检查返回的json, 成功时删除已上传的轨迹文件
     * 
     */
    @Override
    public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
        final JSONObject json = ResponseParser.parseResult(resp);
        if (json != null) { // 服务器返回如期的成功
            // A null path or a missing file leaves nothing to delete; the result of delete is not
            // checked.
            if(SyncManager.trackFilePath != null) {
                File file = new File(SyncManager.trackFilePath);
                if(file.exists()) {
                    file.delete();
                }
            }
        }
        
        SyncManager.onUploadFinished(owner);
    }
}
