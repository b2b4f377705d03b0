package com.amazon.mp3.bottomnavbar;

import androidx.annotation.IdRes;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.tabbar.Tab;

/**
 * Maps each bottom navigation menu item id to its tab-bar counterpart.
 */
public enum BottomBarTab {
    BROWSE(R.id.browse_music_tab, Tab.BROWSE),
    LIBRARY(R.id.your_library_tab, Tab.LIBRARY),
    SEARCH(com.amazon.mp3.R.id.search_button, Tab.SEARCH),
    ALEXA(R.id.alexa_button_tab, Tab.ALEXA),
    UPSELL(R.id.upsell_button_tab, Tab.UPGRADE);

    private int mMenuId;
    private Tab mComponentTab;

    BottomBarTab(int menuId, Tab componentTab) {
        mMenuId = menuId;
        mComponentTab = componentTab;
    }

    /**
     * Get the Id of the BottomNavBar Tab
     *
     * @return Id
     */
    @IdRes
    public int getMenuId() {
        return mMenuId;
    }

    /**
     * Get the Tab of the LinearTabBar
     *
     * @return Tab
     */
    public Tab getComponentTab() {
        return mComponentTab;
    }
}
