package com.amazon.music.views.library.views.presentation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An action bar laid over the content whose background fades in as the content scrolls under it.
 */
public interface TranslucentActionBarDecorator extends ActionBarDecorator {

    void setButtonBackgroundEnabled(boolean value);

    /**
     * Sets the background opacity from how far the list has scrolled.
     */
    void updateBackgroundOpacity(RecyclerView recyclerView);

    float getBackgroundOpacity();

    void setBackgroundOpacity(float value);
}
