package com.selranex.ui;

/**
 * Listen the action event.
 * 
 */
public interface ActionListener {
	/**
	 * Called with no arguments; implementers read any state they need themselves.
	 */
	void onAction();
}
