package com.amazon.music.explore.views.swipeablePages.pages;

/**
 * Told by the elements of a swipeable page when the customer, rather than the page's own timer,
 * moves the page on (for example by tapping a link or thumbnail).
 */
public interface SwipeablePageCallback {
    void setIsUserNavigation(boolean isUserNavigation);
}
