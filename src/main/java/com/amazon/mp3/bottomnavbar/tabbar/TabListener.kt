package com.amazon.mp3.bottomnavbar.tabbar

/**
 * Told when a tab of the bottom bar is tapped; returns true when the tab should become the
 * selected one.
 */
interface TabListener {
    fun onTabSelected(): Boolean
}
