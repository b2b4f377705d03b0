package com.amazon.music.views.library.views.presentation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An action bar drawn over the page whose background fades in as the page scrolls.
 */
public interface TranslucentActionBarDecorator extends ActionBarDecorator {
    /**
     * Sets the background opacity from how far the list has scrolled.
     */
    void updateBackgroundOpacity(RecyclerView recyclerView);

    /**
     * @return the background opacity, 0 (clear) to 1 (opaque)
     */
    float getBackgroundOpacity();

    void setBackgroundOpacity(float value);

    void setButtonBackgroundEnabled(boolean value);
}
