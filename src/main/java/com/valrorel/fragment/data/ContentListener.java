package com.valrorel.fragment.data;

import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.Prog;
import com.valrorel.domain.TagInfo;

import java.util.List;

/**
 * Receives what an AsyncLoader read from the LoadCache, on the main thread. A list is null when
 * nothing is cached under its key.
 */
public interface ContentListener {
	void onTagsLoaded(List<TagInfo> tagInfos);

	void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs);

	void onColumnsLoaded(List<Column> columns);
}
