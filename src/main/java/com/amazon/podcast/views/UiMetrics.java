package com.amazon.podcast.views;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A view that allows client to track the impression of the view or element
 */
public interface UiMetrics {

    /**
     * Implement this method to handle the view or element impression
     */
    void handleOnViewed();

    /**
     * Determine if the view is within the display area.
     * @param view The view that is being tracked
     * @return return true if the view is within the display area. Otherwise return false.
     */
    static boolean isOnScreen(final View view) {
        if (view == null) {
            return false;
        }
        // Uses the full physical display size in pixels, not this window's bounds.
        final DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        final Rect itemOnScreenWindow = new Rect();
        final Rect screenRect = new Rect(0, 0, screen.widthPixels, screen.heightPixels);
        // If the view has no visible part, the rect stays empty, and the intersect below returns
        // false.
        view.getGlobalVisibleRect(itemOnScreenWindow);
        return itemOnScreenWindow.intersect(screenRect);
    }

    /**
     * Allows implementing class to track impression of the view by allowing subscription
     * for view onScreen events.
     * @param view The view to track
     */
    default void addOnViewedListener(final View view) {
        if (view == null) return;
        view.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on the first pre-draw, so each call checks visibility once. A view
                    // that is off screen at that moment is never reported.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (isOnScreen(view)) {
                        handleOnViewed();
                    }
                    // Returning true lets the frame draw normally.
                    return true;
                }
            }
        );
    }
}
