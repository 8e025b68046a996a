/*
 * Activity that shows an image named by the "img_url" intent extra: onCreate builds an
 * ImageDialogHandler with the load-failure message and starts an ImageDialogLoader thread given
 * this activity and the URL. Touches on the switcher or the image go to one shared
 * FinishOnTouchListener, and the preview button goes to a ZoomClickListener.
 */
package com.selranex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selranex.activity.BaseActivity;
import com.tingwuye.R;

public class ImageDialog extends BaseActivity {
	/**
	 * 图片切换ViewSwitcher，可以手势化切换
	 */
	ViewSwitcher switcher;
	/**
	 * 查看大图按钮
	 */
	private Button previewButton;
	/**
	 * 大图显示
	 */
	ImageView image;

	private View.OnTouchListener touchListener = new FinishOnTouchListener(this);

	/**
	 * 装载大图用的HANDLER和线程
	 */
	Handler handler;
	Thread loadThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_dialog);// 绑定Layout
		// 布局控件赋值
		switcher = (ViewSwitcher) this.findViewById(R.id.imagedialog_view_switcher);
		switcher.setOnTouchListener(touchListener);
		previewButton = (Button) this.findViewById(R.id.imagedialog_preview_button);
		previewButton.setOnClickListener(new ZoomClickListener(ImageDialog.this)); // 查看按钮点击事件
		image = (ImageView) this.findViewById(R.id.imagedialog_image);
		image.setOnTouchListener(touchListener);
		
		// 图片链接网址
		String imgUrl = getIntent().getStringExtra("img_url");
		// 初始化下载图片的HANDLER
		String errmsg = getString(R.string.msg_load_image_fail);
		// The handler is assigned before the thread starts, so it is already set when the loader
		// runs.
		handler = new ImageDialogHandler(this, errmsg);
		// 初始化下载图片的线程
		loadThread = new ImageDialogLoader(this, imgUrl);
		// 开始下载
		loadThread.start();
	}

	// Drops a loaded image still waiting in the handler
	void cancelLoading() {
		// Only messages with what value 1 are removed; others stay queued.
		handler.removeMessages(1);
	}
}
