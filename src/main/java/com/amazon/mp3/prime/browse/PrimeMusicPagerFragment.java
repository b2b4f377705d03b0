package com.amazon.mp3.prime.browse;

import android.view.View;

import com.amazon.mp3.library.adapter.LibraryPagerAdapter;

/**
 * A fragment shown as a page of a prime music pager: the pager scrolls it to the top and hooks
 * touch handling onto its list once that list is created.
 */
public interface PrimeMusicPagerFragment {

    void setOnListViewCreatedListener(LibraryPagerAdapter.OnListViewCreatedListener listener);

    void setupTouchListener(View.OnTouchListener listener);

    void scrollToTop();
}
