/*
 * Keeps the search history and reads the recent search words. History is read lazily from the
 * "searchHistory" preferences under "search_word" and split into lines, then kept in memory.
 * addHistory puts a new entry in front, drops its earlier copy, trims the list to ten and writes
 * it back as one line string. Recent searches come from CacheSettings as a comma-separated string.
 * Both getters hand out copies.
 */
package com.valrorel.fragment.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrorel.CacheSettings;
import com.valrorel.util.CommonUtil;

import java.util.LinkedList;
import java.util.List;

public final class SearchHistory {
    private List<String> history = null;
    private List<String> recentSearches = null;
    private Context context = null;

    public SearchHistory(Context c) {
        context = c;
    }

    /**
     * Reads the stored string only on the first call; later calls reuse the in-memory list, which
     * addHistory keeps in step with the stored value.
     */
    private boolean loadHistory() {
        if (history == null) {
            history = new LinkedList<String>();
            // When nothing has been saved yet the empty default yields whatever splitLines makes
            // of an empty string.
            String shistory = context.getSharedPreferences("searchHistory", Context.MODE_APPEND).getString("search_word", "");
            CommonUtil.splitLines(shistory, history);
            return history != null;
        } else
            return true;
    }

    /**
     * 获取历史纪录
     */
    public final List<String> getHistory() {
        if (!loadHistory()) {
            return new LinkedList<String>(history);
        } else {
            return new LinkedList<String>(history);
        }
    }

    /**
     * 增加到聚合历史纪录
     */
    public final void addHistory(String newEntry) {
        if (!loadHistory()) {
            history = new LinkedList<String>(history);
        }
        // Empty or null entries are ignored but still trigger loading the list.
        if (TextUtils.isEmpty(newEntry)) {
            return;
        }
        // Removes the first equal entry so that a repeated search moves to the front instead of
        // appearing twice.
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).equals(newEntry)) {
                history.remove(i);
                break;
            }
        }
        history.add(0, newEntry);
        // last 10 only
        for (int i = history.size(); i > 10; i--) {
            history.remove(i - 1);
        }
        String temp = CommonUtil.toLineString(history);
        // A null line string is stored as an empty string so the key always holds a value.
        if (null == temp) {
            temp = "";
        }
        SharedPreferences sp = context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk when this method returns.
        sp.edit().putString("search_word", temp).commit();
    }

    /**
     * 获取最近搜索
     */
    public final List<String> getRecentSearches() {
        if (recentSearches == null) {
            recentSearches = new LinkedList<String>();
        }

        String s = CacheSettings.getPreferences().getSearchWords();
        CommonUtil.splitCommas(s, recentSearches);

        // Returns a copy so callers cannot change the list kept here.
        return new LinkedList<String>(recentSearches);
    }
}
