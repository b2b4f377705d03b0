/*
 * Holds a SavesVisualShovelerCompactView in a RecyclerView row and forwards bind and view events
 * to it. It passes along the lifecycle owner given at construction, so the view's saves
 * observation follows that owner.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public class SavesVisualShovelerCompactViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stored here because the view's `bind` needs an owner on every call.
     */
    private final LifecycleOwner lifecycleOwner;
    private final SavesVisualShovelerCompactView visualShovelerCompactView;

    public SavesVisualShovelerCompactViewHolder(final LifecycleOwner lifecycleOwner,
                                                final SavesVisualShovelerCompactView visualShovelerCompactView) {
        super(visualShovelerCompactView);
        this.lifecycleOwner = lifecycleOwner;
        this.visualShovelerCompactView = visualShovelerCompactView;
    }

    public void bind(final SavesElement element) {
        visualShovelerCompactView.bind(lifecycleOwner, element);
    }

    public void handleOnViewed() {
        visualShovelerCompactView.handleOnViewed();
    }
}
