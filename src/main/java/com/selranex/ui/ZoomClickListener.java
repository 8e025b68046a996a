/*
 * Click handler that opens ImageZoomDialog for the URL read from the ImageDialog's img_url extra,
 * then finishes the ImageDialog.
 */
package com.selranex.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ZoomClickListener implements View.OnClickListener {
	
	final ImageDialog dialog;

	ZoomClickListener(ImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String imageUrl = dialog.getIntent().getStringExtra("img_url");
		
		Context context = v.getContext();
		Intent intent = new Intent(context, ImageZoomDialog.class);
		intent.putExtra("img_url", imageUrl);
		context.startActivity(intent);
		
		dialog.finish();
	}
}
