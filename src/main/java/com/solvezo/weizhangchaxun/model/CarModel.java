package com.solvezo.weizhangchaxun.model;

import com.solvezo.weizhangchaxun.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A brand (row with BrandClass -1) or one of its models. The sort key is the upper-case pinyin, or
 * the pinyin initials of the name when no pinyin is given; init() computes it.
 */
public final class CarModel implements CarBrand, Serializable, Comparable<CarModel> {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name = null;
	private String pinyin = null;
	private String sortKey = "#";
	private List<CarModel> children = null;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPinyin() {
		return pinyin;
	}

	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public final void init() {
		String key = PinyinUtils.isNotBlank(pinyin) ? pinyin.trim()
				: (name == null ? "" : PinyinUtils.getPinyinInitials(name));
		key = key.toUpperCase(Locale.ENGLISH);
		if (key.length() == 0 || key.charAt(0) < 'A' || key.charAt(0) > 'Z')
			key = "#" + key;
		sortKey = key;
	}

	@Override
	public final String getSortKey() {
		return sortKey;
	}

	/** The models of a brand; null for a model. */
	public final List<CarModel> getChildren() {
		return children;
	}

	public final void addChild(CarModel child) {
		if (children == null)
			children = new ArrayList<CarModel>();
		children.add(child);
	}

	@Override
	public final int compareTo(CarModel another) {
		return sortKey.compareTo(another.sortKey);
	}
}
