/*
 * Single-method callback, onFinished, with no arguments or result.
 */
package com.valrorel.activity;

public abstract interface Finishable {
	public abstract void onFinished();
}
