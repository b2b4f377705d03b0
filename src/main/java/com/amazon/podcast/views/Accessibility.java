package com.amazon.podcast.views;

/**
 * Receives the spoken description that a child view builds, so the view that holds it can set it
 * on the element read by assistive tech.
 */
public interface Accessibility {

    void onAccessibilityLabelChange(String newAccessibilityLabel);
}
