/*
 * Wraps one VisualShovelerCompactView as a RecyclerView row and forwards bind and on-viewed calls
 * to it. The view is reused across positions, so its once-only first-view state belongs to the
 * view, not to any element.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * VisualShovelerCompactViewHolder for VisualShovelerCompactAdapter
 */
final class VisualShovelerCompactViewHolder extends RecyclerView.ViewHolder {

    private final VisualShovelerCompactView visualShovelerCompactView;

    public VisualShovelerCompactViewHolder(@NonNull final VisualShovelerCompactView visualShovelerCompactView) {
        super(visualShovelerCompactView);

        this.visualShovelerCompactView = visualShovelerCompactView;
    }

    /**
     * Binds the element to the wrapped VisualShovelerCompactView.
     */
    public void bind(final VisualShovelerCompactElement element) {
        // Uses the single-argument bind, so See All dispatches the element's methods directly.
        this.visualShovelerCompactView.bind(element);
    }

    public void handleOnViewed() {
        visualShovelerCompactView.handleOnViewed();
    }

}
