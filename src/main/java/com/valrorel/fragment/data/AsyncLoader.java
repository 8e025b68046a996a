package com.valrorel.fragment.data;

import android.os.AsyncTask;

import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.TagInfo;

import java.util.List;

/**
 * Reads a library list from the LoadCache off the main thread and hands it to the listener.
 * type: 1 a news tab's columns, 2 a news category's tags, 3 a top list, 4 a music category's tags,
 * 5 a playlist. Each is stored under the LoadCache type three higher (4 to 8), the type the
 * network callbacks save under.
 */
public final class AsyncLoader extends AsyncTask<Void, Void, List<?>> {
	private final ContentListener listener;
	private final int id;
	private final int subId;
	private final int type;

	public AsyncLoader(ContentListener listener, int id, int subId, int type) {
		this.listener = listener;
		this.id = id;
		this.subId = subId;
		this.type = type;
	}

	@Override
	protected final List<?> doInBackground(Void... params) {
		return LoadCache.getInstance().load(id, subId, type + 3);
	}

	/**
	 * The listener is told even when nothing is cached (a null list), so a page can end its
	 * loading state.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(List<?> list) {
		switch (type) {
		case 1:
			listener.onColumnsLoaded((List<Column>) list);
			break;
		case 2:
		case 4:
			listener.onTagsLoaded((List<TagInfo>) list);
			break;
		case 3:
		case 5:
			listener.onDataLoaded((List<Hot>) list, null, null, null);
			break;
		}
	}
}
