/*
 * Delivers a loaded drawable, which may be null, on the main handler's thread. It goes to the
 * request's listener when one is set; otherwise it goes straight onto the target, which must then
 * be an ImageView.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DisplayTask implements Runnable {
	
	private final Drawable drawable;
	final ImageResponseHandler handler;
	
	DisplayTask(ImageResponseHandler handler, Drawable drawable){
		this.handler = handler;
		this.drawable =  drawable;
	}
	
	@Override
	public final void run() {
		if(handler.request.listener != null){
			handler.request.listener.onDrawableLoaded(this.drawable);
		}else{
			((ImageView) handler.request.target).setImageDrawable(drawable);
		}
	}

}
