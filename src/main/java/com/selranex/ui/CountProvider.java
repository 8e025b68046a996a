/*
 * Interface for objects that report an integer count on request.
 */
package com.selranex.ui;

public interface CountProvider {
	
	int getCount();
}
