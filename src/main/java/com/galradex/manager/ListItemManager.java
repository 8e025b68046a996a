package com.galradex.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of items.
 */
public class ListItemManager<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected List<T> dataList = new ArrayList<T>();

	@SuppressWarnings("unchecked")
	public boolean add(Serializable data) {
		return dataList.add((T) data);
	}

	public final T get(int index) {
		return dataList.get(index);
	}

	public final void setList(List<T> list) {
		dataList = list;
	}
}
