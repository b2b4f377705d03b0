package com.amazon.music.views.library.views.presentation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen whose action bar can be laid over its content: the content then starts under the
 * action bar, and lists are pushed down by an offset decoration.
 */
public interface ActionBarOverlayable {

    void setActionBarOverlay(boolean isOverlay);

    boolean isActionBarOverlay();

    /**
     * Adds a top offset of the given size to the list and returns the decoration that does it.
     */
    RecyclerView.ItemDecoration setContentOffset(RecyclerView recyclerView, int value);
}
