/*
 * Single-method contract, refresh, with no arguments or result.
 */
package com.valrorel.activity;

public abstract interface Refreshable {
	public abstract void refresh();
}
