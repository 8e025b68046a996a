package com.galradex.ui.view;

public interface OnRangeChangeListener {

	void onRangeChanged(Object min, Object max);
}
