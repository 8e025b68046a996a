package com.solvezo.weizhangchaxun.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the module's list adapters: keeps the context they were made with.
 */
public abstract class ListAdapterBase extends BaseAdapter {
	protected final Context context;

	public ListAdapterBase(Context context) {
		this.context = context;
	}
}
