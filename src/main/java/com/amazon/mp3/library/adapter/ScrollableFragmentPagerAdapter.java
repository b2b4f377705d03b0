/*
 * A FragmentPagerAdapter that records the page object at each position when it is instantiated and
 * clears it when destroyed, so subclasses can reach the live fragment for a tab through
 * getFragmentAt and implement scrollFragmentToTop.
 */
package com.amazon.mp3.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Special FragmentPagerAdapter for surfaces that may be scrolled to top on tab press events.
 */
public abstract class ScrollableFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position. A null entry means the page was never instantiated or has been
     * destroyed.
     */
    private List<Object> mPages = new ArrayList<>();

    public ScrollableFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        // Pads the list with nulls up to the position. Example: with an empty list and position 2,
        // three nulls are added and index 2 then receives the page.
        while (mPages.size() <= position) {
            mPages.add(null);
        }
        mPages.set(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Guards against destroying a position that was never recorded, which would make set
        // throw.
        if (mPages.size() > position) {
            mPages.set(position, null);
        }
    }

    @Nullable
    public Fragment getFragmentAt(int position) {
        // Returns null for negative or unrecorded positions. The cast relies on
        // FragmentPagerAdapter pages being Fragment instances.
        if ((mPages.size() > position) && (position >= 0)) {
            return (Fragment)mPages.get(position);
        }
        return null;
    }

    public abstract void scrollFragmentToTop(int position);
}
