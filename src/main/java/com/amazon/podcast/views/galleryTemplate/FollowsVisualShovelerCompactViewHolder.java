/*
 * Wraps a FollowsVisualShovelerCompactView as a recycler row. It forwards bind and handleOnViewed
 * to the view and supplies the lifecycle owner given at construction, so the view's follows
 * observer is tied to that owner.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

final class FollowsVisualShovelerCompactViewHolder extends RecyclerView.ViewHolder {
    private final FollowsVisualShovelerCompactView visualShovelerCompactView;
    private final LifecycleOwner lifecycleOwner;

    public FollowsVisualShovelerCompactViewHolder(final LifecycleOwner lifecycleOwner,
                                                  final FollowsVisualShovelerCompactView itemView) {
        super(itemView);
        this.lifecycleOwner = lifecycleOwner;
        visualShovelerCompactView = itemView;
    }

    public void bind(final FollowsElement followsElement) {
        visualShovelerCompactView.bind(lifecycleOwner, followsElement);
    }

    public void handleOnViewed() {
        visualShovelerCompactView.handleOnViewed();
    }
}
