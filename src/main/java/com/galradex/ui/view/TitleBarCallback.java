package com.galradex.ui.view;

public interface TitleBarCallback {

	void onBackClicked();
}
