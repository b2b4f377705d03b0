package com.amazon.music.explore.views.swipeablePages.pages.manager;

import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView;

/**
 * Moves the stage template between its pages, as the sections of a page ask.
 */
public interface StageProgressManager {

    void setCurrentPageIndex(int index);

    int getCurrentPageIndex();

    void goToPage(int index, StageSwipeableSectionsView.Direction direction);

    void goToNextPage(float velocity, boolean isImpressionEndRequired);

    void goToPreviousPage(float velocity);
}
