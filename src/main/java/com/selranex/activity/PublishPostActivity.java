/*
 * Composes a new post with a title, content and an optional image, under a header whose right
 * button gets a PublishClickListener. submitPost measures the image, then sends everything through
 * TrafficApi with the topicType read from the intent. The outcome goes to uploadListener. A
 * successful result from another activity is handed to an ImageProcessThread together with a
 * ThumbnailHandler.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selranex.image.ImageUtils;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TrafficApi;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class PublishPostActivity extends HeaderActivity {

    /**
     * Same key string as PostListActivity.topicTypeExtra. PostListActivity reads returnPostExtra
     * from the result it receives.
     */
    public static String topicTypeExtra = "topicTypeVaule";
    public static String returnPostExtra = "returnPost";

    EditText titleInput;
    EditText contentInput;
    ImageView imageView;
    File imageFile;
    String pubTitle;
    String pubContent;
    View clearButton;

    InputMethodManager inputMethodManager;

    /**
     * Defaults to 1 when the intent has no topic extra.
     */
    int topicType = 1;
    ProgressDialog progressDialog = null;

    TaskListenerAdapter uploadListener = new PublishResultCallback(this);

    private View.OnClickListener pickImageListener = new ChooseImageClickListener(this);
    private View.OnClickListener clearListener = new DeleteImageClickListener(this);

    // sends the post; image size is 0x0 when no image can be read
    void submitPost(String title, String content) {
        Bitmap bitmap;
        int width;
        int height;
        // The bitmap is decoded only to read its size. An 800x600 file sends width 800 and height
        // 600, while a null file or failed decode sends 0 and 0. imageFile itself is passed on
        // even when null.
        if (imageFile != null && (bitmap = ImageUtils.loadBitmap(imageFile)) != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            height = 0;
            width = 0;
        }
        TrafficApi api = TrafficApi.getInstance();
        HttpRequestTask task = api.savePost(title, content, topicType, imageFile, width, height);
        task.setListener(uploadListener);
        task.execute();
        MobclickAgent.onEvent(this, "101");
    }

   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, a cancel included, are dropped. Any OK result goes to the
        // worker thread, whatever its request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        ThumbnailHandler handler = new ThumbnailHandler(this);
        // Image work runs off the main thread. The handler is created here, on the main thread
        // that runs onActivityResult, and passed along with the request code and data.
        ImageProcessThread thread = new ImageProcessThread(this, requestCode, data, handler);
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_post_pub);
        topicType = getIntent().getIntExtra(topicTypeExtra, 1);
        bindViews();
        setTitle("发起讨论");
        showRightButton();
        setRightButtonText("发表");
        setRightClickListener(new PublishClickListener(this));
        titleInput = (EditText) findViewById(R.id.post_pub_title);
        
        contentInput = (EditText) findViewById(R.id.post_pub_content);

        imageView = (ImageView) findViewById(R.id.post_pub_image);
        imageView.setOnClickListener(pickImageListener);

        clearButton = findViewById(R.id.post_pub_clear);
        clearButton.setOnClickListener(clearListener);
        clearButton.setVisibility(View.GONE);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发送…");
    }
}
