package com.solvezo.weizhangchaxun.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows behind a list adapter. rebuild() empties it for setItems to fill again.
 */
public class ModelCollection<T> {
	private final List<T> items = new ArrayList<T>();
	private String title = null;

	public final void rebuild() {
		items.clear();
	}

	public final String getTitle() {
		return title;
	}

	public final int size() {
		return items.size();
	}

	public final T get(int position) {
		return items.get(position);
	}

	public final void setItems(List<T> list) {
		items.clear();
		if (list != null)
			items.addAll(list);
	}
}
