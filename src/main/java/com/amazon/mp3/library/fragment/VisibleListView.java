package com.amazon.mp3.library.fragment;

/**
 * A page showing a list that its pager can scroll back to the top.
 */
public interface VisibleListView {

    void scrollToTop();
}
