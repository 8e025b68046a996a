/*
 * Validates the post form when the publish button is pressed and calls submitPost only when every
 * check passes; the first failing check shows its toast and stops.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.ui.Navigator;
import com.selranex.util.StringUtils;

//发表按钮
final class PublishClickListener implements View.OnClickListener {
	final PublishPostActivity activity;

	PublishClickListener(PublishPostActivity a) { activity = a; }

	@Override
	public final void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    		
		final String title = activity.titleInput.getText().toString();
		if(StringUtils.isBlank(title)) {
			Navigator.showToast(v.getContext(), "请输入标题");
			return;
		}
		final String content = activity.contentInput.getText().toString();
		if(StringUtils.isBlank(content)) {
			Navigator.showToast(v.getContext(), "请输入内容");
			return;
		}

		// Lengths count Java chars, so a title must be 3 to 20 of them: "ab" fails and a
		// 20-character title passes. The blank checks above run first.
		if(title.length() > 20
				|| title.length() < 3) {
			Navigator.showToast(v.getContext(), "标题为3-20个字");
			return;
		}
		if(content.length() < 10) {
			Navigator.showToast(v.getContext(), "内容不能少于10个字");
			return;
		}
		activity.submitPost(title, content);
	}
}
