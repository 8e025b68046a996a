/*
 * Receives search responses for a SearchResultMode. It appends this page's theme packs, albums and
 * programs to the mode's running lists. It then rebuilds the flat item list with a header before
 * each non-empty group, decides from the page numbers whether more pages remain, and switches the
 * mode's view state.
 */
package com.valrorel.fragment.search;

import com.valrorel.domain.Column;
import com.valrorel.domain.ModuleData;
import com.valrorel.domain.Prog;
import com.valrorel.request.RequestListener;

import java.util.List;

final class SearchResultCallback implements RequestListener {
    final SearchResultMode mode;

    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(int result, Object... parameters) {
        try {
            // The page number is at index 1 and the lists at 4 to 6; a wrong type or a short array
            // lands in the catch and shows ERROR.
            mode.currentPage = (Integer) parameters[1];
            List<ModuleData> dataList = (List<ModuleData>) parameters[4];
            List<Column> albumList = (List<Column>) parameters[5];
            List<Prog> progList = (List<Prog>) parameters[6];

            if (null != dataList) {
                mode.searchItems.addAll(dataList);
            }
            if (null != albumList) {
                mode.columns.addAll(albumList);
            }
            if (null != progList) {
                mode.programs.addAll(progList);
            }

            // Tests the accumulated lists, not just this page, so an empty later page still keeps
            // earlier results on screen.
            if ((mode.searchItems != null && mode.searchItems.size() != 0) || (mode.columns != null && mode.columns.size() != 0) || (mode.programs != null && mode.programs.size() != 0)) {
                // The flat list is rebuilt from scratch because the per-group lists grow across
                // pages.
                mode.items.clear();

                if (mode.searchItems != null && mode.searchItems.size() > 0) {
                    // A header String precedes each non-empty group, so the adapter receives a mix
                    // of Strings and data objects.
                    mode.items.add("主题包");
                    mode.items.addAll(mode.searchItems);
                }
                if (mode.columns != null && mode.columns.size() > 0) {
                    mode.items.add("专辑");
                    mode.items.addAll(mode.columns);
                }
                if (mode.programs != null && mode.programs.size() > 0) {
                    mode.items.add("音频");
                    mode.items.addAll(mode.programs);

                }

                // The loader reports -1, or repeats the last page number, when nothing more
                // follows. For example, page 3 after lastPage 3 ends paging. loadingMore then
                // stops onScrollStateChanged from asking again.
                if (mode.currentPage == -1 || mode.currentPage == mode.lastPage) {
                    mode.loadingMore = true;
                    mode.adapter.setItems(mode.items);
                    mode.adapter.setHasMore(false);
                    mode.adapter.notifyDataSetChanged();
                } else if (mode.currentPage != -1 && mode.currentPage != mode.lastPage) {
                    // A trailing null row gives the adapter a place for its load-more footer.
                    mode.items.add(null);
                    mode.adapter.setItems(mode.items);
                    mode.adapter.setHasMore(true);
                    mode.adapter.notifyDataSetChanged();
                }

                // Remembered so that the next response can be compared against this page.
                mode.lastPage = mode.currentPage;
                mode.showState(ResultType.RESULT);
            } else {
                mode.showState(ResultType.EMPTY);
            }
            // Result codes 1 and 2 show ERROR even after RESULT or EMPTY was set above.
            if (1 == result || 2 == result) {
                mode.showState(ResultType.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mode.showState(ResultType.ERROR);

        }
    }

    SearchResultCallback(SearchResultMode mode) {
        this.mode = mode;
    }
}
