/*
 * Opens an image dialog for a tapped view on the post detail screen, using the view's tag cast to
 * a String. Any other tag type throws ClassCastException.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.ui.Navigator;

final class PostTagClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostTagClickListener(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Navigator.openImageDialog(view.getContext(), (String)view.getTag());
    }
}
