/*
 * Supplies a ViewPager with the two sorted post-list pages for a topic and keeps references to
 * their fragments. Fragments created in getItem are recorded there. instantiateItem also records
 * fragments that the FragmentManager hands back without calling getItem, putting page 0's at the
 * front. addPost relies on that order to place a newly published post in the first list.
 */
package com.selranex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selranex.model.Post;

import java.util.ArrayList;
import java.util.List;

public final class PostListPagerAdapter extends FragmentPagerAdapter {
    final PostListActivity activity;

    private List<PostListFragment> fragments = new ArrayList<PostListFragment>();
    /**
     * The page count comes from this array, so adding a title adds a page.
     */
    private final String[] titles = { "最近更新", "人气最高" };

    public PostListPagerAdapter(PostListActivity a, FragmentManager fm) {
        super(fm);
        activity = a;
    }

    public final void addPost(Post post) {
        // A post arriving before any page exists is dropped.
        if (fragments.size() > 0) {
            fragments.get(0).addPost(post);
        }
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Page 1 sorts by popularity; every other position sorts by latest.
        int sortType = (position == 1 ? PostListFragment.SORT_HOT
                : PostListFragment.SORT_LATEST);

        PostListFragment fragment = PostListFragment.newInstance(
                activity.topic.getTopicType(), sortType);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The contains check stops a fragment already recorded by getItem from being added twice.
        if (item instanceof PostListFragment && !fragments.contains(item)) {
            fragments.add(position == 0 ? 0 : fragments.size(),
                    (PostListFragment) item);
        }
        return item;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
