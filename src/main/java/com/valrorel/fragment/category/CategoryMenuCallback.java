package com.valrorel.fragment.category;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Category;
import com.valrorel.request.RequestListener;

import java.util.List;

/**
 * Receives the program categories of getCategoryList for the library menu.
 */
public final class CategoryMenuCallback implements RequestListener {
    final LibraryActivity owner;

    public CategoryMenuCallback(LibraryActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    /**
     * Only code 0 carries data: objects[1] is the category list, null when the reply has none.
     */
    @Override
    public final void onProgress(int code, Object... objects) {
        if (code != 0) {
            return;
        }
        @SuppressWarnings("unchecked") List<Category> categories = (List<Category>) objects[1];
        if (categories != null && !this.owner.isFinishing()) {
            this.owner.showCategories(categories);
        }
    }
}
