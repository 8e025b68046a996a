/*
 * Nickname editing screen. onCreate reads requestCode from the intent (default 201) before
 * bindViews and initViews, because both act only when it is 201: the title is set, and a nickname
 * form is inflated into contentRoot. The form is pre-filled with the stored nickname, its hint
 * carries the system ID, and NicknameSubmitListener handles the save button.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selranex.settings.UserSettings;
import com.tingwuye.R;

public class ModifyActivity extends HeaderActivity {

	public static String phoneActivityName = PhoneActivity.class.getName();
	/**
	 * Overwritten from the intent in onCreate before any view setup reads it.
	 */
	public int requestCode = 201;

	ProgressDialog progressDialog = null;

	@Override
	protected final void initViews() {
		super.initViews();
		// Created here but not shown in this class.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后…");
		if ((201 == requestCode)) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 显示填写昵称视图
			View inputNicknameView = inflater.inflate(
					R.layout.modify_nickname, null);
			// The form is added to contentRoot and fills it in both directions.
			contentRoot.addView(inputNicknameView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// show the view
			inputNicknameView.setVisibility(View.VISIBLE);

			// modify the hint
			EditText editNickname = (EditText) inputNicknameView
					.findViewById(R.id.edit_nickname);
			String systemID = UserSettings.getInstance().getSystemID();
			if (systemID != null)
				editNickname.setHint("用户" + systemID + "(默认)");

			// get the nickname of the user
			String existedNickname = UserSettings.getInstance().getNickName();
			if (existedNickname != null) {
				editNickname.setText(existedNickname);
			}

			// submit the nickname
			inputNicknameView.findViewById(R.id.btn_save).setOnClickListener(
					new NicknameSubmitListener(this, editNickname));
		}

	}

	@Override
	public final void bindViews() {
		super.bindViews();
		if (requestCode == 201) {
			setTitle("昵称修改");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_phone_register);

		Intent intent = getIntent();
		// Read before bindViews and initViews, because both branch on its value.
		requestCode = intent.getIntExtra("requestCode", 201);
		bindViews();
		initViews();
	}
}
