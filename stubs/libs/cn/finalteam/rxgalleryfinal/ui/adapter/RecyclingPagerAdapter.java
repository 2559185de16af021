/*
 * Stands in for RecyclingPagerAdapter of the RxGalleryFinal library (its source is not in this
 * project and no registry reachable here serves it). Own code, written from PhotoDetailAdapter: a
 * PagerAdapter whose pages are views from getView, with the views of destroyed pages handed back
 * to getView for reuse.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final Deque<View> mRecycled = new ArrayDeque<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, mRecycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycled.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The page view for position; convertView is a view of a destroyed page to reuse, or null. */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
