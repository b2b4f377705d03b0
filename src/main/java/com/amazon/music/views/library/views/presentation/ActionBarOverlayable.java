package com.amazon.music.views.library.views.presentation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An activity whose action bar can be laid over its content, so pages scroll under it. Kept in
 * Java: Kotlin callers read and set the overlay as the {@code actionBarOverlay} property.
 */
public interface ActionBarOverlayable {
    void setActionBarOverlay(boolean isOverlay);

    boolean isActionBarOverlay();

    /**
     * Pushes the list's content down by value pixels, so its first item starts below the
     * overlaid action bar; returns the decoration added, for the caller to remove later.
     */
    RecyclerView.ItemDecoration setContentOffset(RecyclerView recyclerView, int value);
}
