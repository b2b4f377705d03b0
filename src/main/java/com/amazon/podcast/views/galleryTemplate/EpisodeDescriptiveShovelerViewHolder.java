/*
 * Wraps an EpisodeDescriptiveShovelerView so a RecyclerView can reuse it, forwarding binding and
 * view events to it.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a {@link EpisodeDescriptiveShovelerView}
 */
final class EpisodeDescriptiveShovelerViewHolder extends RecyclerView.ViewHolder {

    private final EpisodeDescriptiveShovelerView view;

    public EpisodeDescriptiveShovelerViewHolder(@NonNull final EpisodeDescriptiveShovelerView view) {
        super(view);
        this.view = view;
    }

    public void bind(@NonNull final EpisodeDescriptiveShovelerElement element) {
        // Passing a null model and provider makes the see-more button always dispatch the
        // element's own see-more methods.
        view.bind(element, null, null);
    }

    public void handleOnViewed() {
        view.handleOnViewed();
    }
}
