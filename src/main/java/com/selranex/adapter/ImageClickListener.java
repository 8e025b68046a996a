/*
 * Opens the image dialog for a tapped image, passing the URL string that PostAdapter stored in the
 * view's tag.
 */
package com.selranex.adapter;

import android.view.View;

import com.selranex.ui.Navigator;

final class ImageClickListener implements View.OnClickListener {
	final PostAdapter adapter;

	ImageClickListener(PostAdapter postAdapter) {
		adapter = postAdapter;
	}

	@Override
	public final void onClick(View view) {
		Navigator.openImageDialog(view.getContext(), (String) view.getTag());
	}
}
