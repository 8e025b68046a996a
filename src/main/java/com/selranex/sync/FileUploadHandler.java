/*
 * Listens for the result of uploading one route file and, when the reply parses as a success, asks
 * the route store to delete that file.
 */
package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传文件的结果处理类
 *
 */
final class FileUploadHandler extends TaskListenerAdapter {

    /** 拥有者 */
    final SyncManager owner;

    /** 文件对象 */
    private final File file;

    /**
     * 创建一个上传文件返回结果的监听器，在返回成功的情况下，删除已提交的本地文件
     *
     * @param mgr {@code SyncManager}对象
     * @param f 已提交的文件对象
     */
    FileUploadHandler(final SyncManager mgr, final File f) {
        super();
        this.owner = mgr;
        this.file = f;
    }

    /**
     * 服务器返回成功时，删除已提交的文件
     *
     */
    @Override
    public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
        JSONObject json = ResponseParser.parseResult(resp);
        if (json != null) { // 服务器返回如期的成功
            // Only the file name, not its path, is passed, so the store finds the file by name;
            // this handler never notifies the owner, on success or failure.
            DogApp.routeStore.deleteFile(this.file.getName());
        }
    }

}
