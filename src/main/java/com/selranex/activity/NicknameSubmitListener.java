/*
 * Sends a non-empty nickname from the input to the sync manager, with a NicknameTask to handle the
 * reply. An empty one only shows a toast asking for a valid nickname.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

import com.selranex.sync.SyncManager;

final class NicknameSubmitListener implements View.OnClickListener {
	   final ModifyActivity activity;
	   private final EditText nicknameInput;
	   
	NicknameSubmitListener(ModifyActivity modifyactivity, EditText edittext) {
	    activity = modifyactivity;
		nicknameInput = edittext;
	}
	
	@Override
	public void onClick(View v) {
		String strNickname = nicknameInput.getEditableText().toString();
		if (strNickname != null && strNickname.length() > 0) {
			SyncManager.getInstance().uploadPersonalInfo(strNickname, new NicknameTask(this, strNickname));
		} else {
			activity.showToast("请输入正确的昵称");
		}
	}
}
