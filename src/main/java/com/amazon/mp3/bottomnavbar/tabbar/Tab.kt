/*
 * Lists the bottom bar tabs, each pairing a position with its icon, label and metrics key, where
 * position and resources can be changed at runtime.
 */
package com.amazon.mp3.bottomnavbar.tabbar

import com.amazon.mp3.automotiveOS.R

enum class Tab(
        var tabPosition: Int,
        var tabImageResource: Int,
        var tabTextResource: Int,
        val metricsKey: String
) {
    BROWSE(0, R.drawable.tab_bar_browse, R.string.browse, "tab_bar_browse_tab"),
    SEARCH(1, R.drawable.tab_bar_search, R.string.find, "tab_bar_search_tab"),
    LIBRARY(2, R.drawable.tab_bar_mymusic, R.string.mymusic, "tab_bar_library_tab"),
    STORE(3, R.drawable.tab_bar_store, R.string.store, "tab_bar_store_tab"),
    ALEXA(4, R.drawable.tab_bar_alexa, R.string.alexa, "tab_bar_alexa_tab"),
    UPGRADE(5, R.drawable.tab_bar_upsell, R.string.upgrade, "tab_bar_upsell_tab");

    /**
     * Enum constants are single shared instances, so a new position set here is seen by every user
     * of this tab for the rest of the process.
     */
    fun changeTabPosition(tabPosition: Int) {
        this.tabPosition = tabPosition
    }
}
