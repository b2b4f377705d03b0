/*
 * Holds a scroll view and a list-view-created listener on behalf of a pager fragment. Scrolling
 * and touch setup do nothing until setListView supplies a view, and onListViewCreated forwards
 * whatever view is currently held.
 */
package com.amazon.mp3.prime.browse.metadata;

import android.view.View;
import android.widget.ScrollView;

import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.prime.browse.PrimeMusicPagerFragment;

/**
 * Delegate Class for {@link PrimeMusicPagerFragment}
 */
public class PrimePagerFragmentDelegate implements PrimeMusicPagerFragment {
    private ScrollView mListView;
    private LibraryPagerAdapter.OnListViewCreatedListener mListViewCreatedListener;

    @Override
    public void setOnListViewCreatedListener(LibraryPagerAdapter.OnListViewCreatedListener listViewCreatedListener) {
        mListViewCreatedListener = listViewCreatedListener;
    }

    public void setListView(ScrollView listView) {
        mListView = listView;
    }

    @Override
    public void scrollToTop() {
        if (mListView != null) {
            mListView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void setupTouchListener(View.OnTouchListener touchListener) {
        if (mListView != null) {
            mListView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Passes mListView as it stands, so it delivers null if setListView has not been called yet.
     */
    public void onListViewCreated() {
        if (mListViewCreatedListener != null) {
            mListViewCreatedListener.onListViewCreated(mListView);
        }
    }
}
