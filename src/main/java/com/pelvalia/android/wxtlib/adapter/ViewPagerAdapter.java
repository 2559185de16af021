/*
 * Serves fragments and titles to a ViewPager from two lists that setItems replaces together, then
 * notifies so the pager re-reads the count.
 */
package com.pelvalia.android.wxtlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of fragments with optional titles; a page without a title has none.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The caller's lists are kept as given; null becomes an empty list, so getCount is 0.
     */
    public void setItems(List<Fragment> fragments, List<String> titles) {
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mTitles = titles == null ? new ArrayList<>() : titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles, page 2 gets null.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
