/*
 * Callback interface that hands one boolean outcome to its implementer.
 */
package com.selranex.ui;

public interface BooleanCallback {
	void onResult(boolean result);
}
