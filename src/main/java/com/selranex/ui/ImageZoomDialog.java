/*
 * Activity that shows a downloaded image, moved with one finger and pinch-zoomed with two. onTouch
 * rebuilds matrix from the snapshot in matrixSave plus the gesture so far, applies it to
 * imageView, then calls centerImage to clamp the scale and pull the image back inside the screen.
 * The zoom buttons instead build a new scaled bitmap from sourceBitmap. minZoom and centerImage
 * need sourceBitmap and display set first.
 */
package com.selranex.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selranex.activity.BaseActivity;
import com.tingwuye.R;

public class ImageZoomDialog extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * 图片视图控件
	 */
	ImageView imageView;
	/**
	 * 图片切换ViewSwitcher，可以手势化切换
	 */
	ViewSwitcher switcher;
	/**
	 * 源图片
	 */
	Bitmap sourceBitmap;
	/**
	 * 放大或缩小的图片
	 */
	private Bitmap bmpTemp;
	/**
	 * 屏幕尺寸对象
	 */
	DisplayMetrics display;
	/**
	 * 操作记录对象
	 */
	Matrix matrix = new Matrix();
	Matrix matrixSave = new Matrix();
	/**
	 * 初始按下的点
	 */
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * 按下触摸的距离
	 */
	float oldDistance = 1f;
	float minScaleR;
	/**
	 * 放大或缩小的倍数
	 */
	private float scaleX = 1, scaleY = 1;
	/**
	 * 放大、缩小按钮
	 */
	private Button btnZoomIn, btnZoomOut;
	/**
	 * 操作状态量：无效果
	 */
	private final int NONE = 0;
	/**
	 * 操作状态量：拖动
	 */
	private final int DRAG = 1;
	/**
	 * 操作状态量：缩放
	 */
	private final int ZOOM = 2;
	/**
	 * 操作状态量
	 */
	int touchMode = NONE;

	/**
	 * 计算距离
	 * 
	 * @param event
	 * @return
	 */
	private static float spacing(MotionEvent event) {
		// Needs at least two pointers; gives the straight-line distance between the first two.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 居中显示图片
	 */
	final void centerImage() {
		float m[] = new float[9];
		matrix.getValues(m);
		if (touchMode == ZOOM) {
			// Below minScaleR the matrix resets to a plain minScaleR scale, dropping any
			// translation; above 4x it reverts to the snapshot taken when the gesture started.
			if (m[Matrix.MSCALE_X] < minScaleR) {
				matrix.setScale(minScaleR, minScaleR);
			}
			if (m[Matrix.MSCALE_X] > 4) {
				matrix.set(matrixSave);
			}
		}
		Matrix m2 = new Matrix();
		m2.set(matrix);
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
		m2.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		// If the mapped image is smaller than the screen it is centred, e.g. screen height 800 and
		// image height 600 with top 50 give deltaY 50, moving the top to 100; if it is larger, any
		// gap at an edge is closed.
		float deltaX = 0, deltaY = 0;
		// 控制缩放的商图不出界
		if (height < display.heightPixels) {
			deltaY = (display.heightPixels - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < display.heightPixels) {
			deltaY = imageView.getHeight() - rect.bottom;
		}
		if (width < display.widthPixels) {
			deltaX = (display.widthPixels - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < display.widthPixels) {
			deltaX = display.widthPixels - rect.right;
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 计算最小缩放比例，图片宽于屏幕时按屏幕宽度缩小
	 */
	void minZoom() {
		// E.g. a 1600 px wide bitmap on an 800 px screen gives 0.5; narrower bitmaps keep 1.0 and
		// the matrix is not scaled.
		if (sourceBitmap.getWidth() >= display.widthPixels) {
			minScaleR = (float) display.widthPixels / sourceBitmap.getWidth();
		} else {
			minScaleR = 1.0f;
		}
		if (minScaleR < 1.0) {
			matrix.postScale(minScaleR, minScaleR);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnZoomIn) {
			try {
				int bWidth = sourceBitmap.getWidth();
				int bHeight = sourceBitmap.getHeight();
				// The factor is cumulative and each copy is made from sourceBitmap, so two
				// zoom-ins give 1.5625 without compounding resampling loss.
				scaleX *= 1.25;
				scaleY *= 1.25;
				Matrix mX = new Matrix();
				mX.postScale(scaleX, scaleY);
				bmpTemp = Bitmap.createBitmap(sourceBitmap, 0, 0, bWidth, bHeight, mX, true);
				imageView.setImageBitmap(bmpTemp);
			} catch (Exception ex) {

			}
		} else if (v == btnZoomOut) {
			int bWidth = sourceBitmap.getWidth();
			int bHeight = sourceBitmap.getHeight();
			scaleX *= 0.8;
			scaleY *= 0.8;
			Matrix mX = new Matrix();
			mX.postScale(scaleX, scaleY);
			bmpTemp = Bitmap.createBitmap(sourceBitmap, 0, 0, bWidth, bHeight, mX, true);
			imageView.setImageBitmap(bmpTemp);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_zoom_dialog);// 绑定Layout

		// 获取屏幕对象
		display = new DisplayMetrics();
		// Screen metrics are read before loading starts, since centerImage and minZoom depend on
		// them.
		getWindowManager().getDefaultDisplay().getMetrics(display);
		// 布局控件赋值
		imageView = (ImageView) this.findViewById(R.id.imagezoomdialog_image);
		imageView.setOnTouchListener(this);
		switcher = (ViewSwitcher) this.findViewById(R.id.imagezoomdialog_view_switcher);

		// 显示大图
		// 图片链接网址
		String imgUrl = getIntent().getStringExtra("img_url");
		// 初始化下载图片的HANDLER
		String errmsg = getString(R.string.msg_load_image_fail);
		ImageZoomHandler handler = new ImageZoomHandler(ImageZoomDialog.this, errmsg);

		ImageZoomLoader loadThread = new ImageZoomLoader(ImageZoomDialog.this, imgUrl, handler);
		// 开始下载
		loadThread.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// ACTION_MASK strips the pointer index, so second-finger down and up events match their
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			matrixSave.set(matrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger sets NONE, so the remaining finger no longer drags.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers 10 px apart or closer don't start a zoom, which keeps oldDistance away from
			// zero for the later division.
			if (oldDistance > 10f) {
				matrixSave.set(matrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				// Starting from the snapshot each time makes the offset the total since
				// ACTION_DOWN rather than a sum of per-event steps.
				matrix.set(matrixSave);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					matrix.set(matrixSave);
					// E.g. fingers moving from 100 to 150 px apart scale the image by 1.5 around
					// the midpoint of the first spread.
					float tScale = newDistance / oldDistance;
					matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		centerImage();
		return true;
	}
}
