package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.VisualShovelerElement;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is responsible for data binding specific to the Visual Shoveler Widget, ie: a
 * horizontal ListItem of Widget elements for the Visual Shoveler
 */
final class VisualShovelerViewHolder extends RecyclerView.ViewHolder {

    private final VisualShovelerView visualShovelerView;

    /**
     * The shoveler view is the item view itself, and bind only forwards the element to it.
     */
    public VisualShovelerViewHolder(final VisualShovelerView visualShovelerView) {
        super(visualShovelerView);
        this.visualShovelerView = visualShovelerView;
    }

    public void bind(final VisualShovelerElement element) {
        visualShovelerView.bind(element);
    }
}
