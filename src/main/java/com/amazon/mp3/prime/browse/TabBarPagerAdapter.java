package com.amazon.mp3.prime.browse;

/**
 * A pager adapter behind a tab bar: it names the tab a page opens on when nothing was viewed
 * before, and is told the tab to show first.
 */
public interface TabBarPagerAdapter {

    /**
     * The tab shown when the host starts; called before the adapter's pages are shown.
     */
    void setTabPositionOnStart(int position);

    /**
     * The tab to open when the user has not viewed any tab yet.
     */
    int getDefaultTabPosition();
}
