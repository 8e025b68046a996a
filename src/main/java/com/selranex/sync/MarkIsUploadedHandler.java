/*
 * On a successful reply for one point, sets its isUploaded field to 1 and writes the point back
 * through the cache store's updateDog.
 */
package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.model.SpeedCamera;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

/**
 * 标记已经提交到上传服务器的隐患点处理类
 * 
 */
@SuppressWarnings("unused")
final class MarkIsUploadedHandler extends TaskListenerAdapter {

    /** 拥有者 */
    final SyncManager owner;
    
    /** 被标记的隐患点 */
    private final SpeedCamera dog;
    
    /**
     * 创建一个上传测速点返回结果的监听器
     * 
     * @param mgr {@code SyncManager}对象
     */
    MarkIsUploadedHandler(final SyncManager mgr, final SpeedCamera c) {
        super();
        this.owner = mgr;
        this.dog = c;
    }
    
    /**
     * 检查返回的json, 成功时记录该隐患点的isUploaded为1
     * 
     */
    @Override
    public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
        final JSONObject json = ResponseParser.parseResult(resp);
        if (json != null) { // 服务器返回如期的成功
            dog.isUploaded = 1;
            // isUploaded is the column name that AddedDogDatabase.getDogsNotUploaded selects with
            // =0. On failure the object keeps its old flag, and the owner is not notified either
            // way.
            DogApp.cacheStore.updateDog(dog);
        }
    }

}
