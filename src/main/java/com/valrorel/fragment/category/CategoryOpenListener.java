package com.valrorel.fragment.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Category;

/**
 * A category entry of the library menu: opens the category's page by its type, with its name, id
 * and type as arguments.
 */
public final class CategoryOpenListener implements View.OnClickListener {
    final LibraryActivity owner;
    private final Category category;

    public CategoryOpenListener(LibraryActivity owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment;
        switch (this.category.type) {
        case 1:
            fragment = new TopListFragment();
            break;
        case 2:
            fragment = new MusicCategoryFragment();
            break;
        default:
            fragment = new NewsCategoryFragment();
            break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", this.category.name);
        bundle.putInt("id", this.category.id);
        bundle.putInt("type", this.category.type);
        fragment.setArguments(bundle);
        this.owner.showFragment(fragment);
    }
}
