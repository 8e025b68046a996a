package com.solvezo.weizhangchaxun.view;

import android.view.MotionEvent;

/**
 * Gets the index of the letter touched on a RulerView (-1 outside the letters) and the event.
 */
public interface SectionTouchListener {
	void onSectionTouch(int section, MotionEvent event);
}
