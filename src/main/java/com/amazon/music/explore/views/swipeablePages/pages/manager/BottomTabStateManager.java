package com.amazon.music.explore.views.swipeablePages.pages.manager;

import android.widget.TextView;

/**
 * What the bottom tab bar of the stage template drives: the look of a tab and the page shown.
 */
public interface BottomTabStateManager {

    /**
     * Marks the tab label selected or not.
     */
    void setActive(TextView view, boolean bottomTabSelected);

    /**
     * Moves from the page at currentIndex to the page at index.
     */
    void goToPage(int index, int currentIndex);
}
