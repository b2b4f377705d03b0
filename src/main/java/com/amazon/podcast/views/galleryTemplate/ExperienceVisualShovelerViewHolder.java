/*
 * Wraps an ExperienceVisualShovelerView for reuse in a RecyclerView and forwards the bind and
 * onViewed calls to it unchanged.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder implementation for {@link ExperienceVisualShovelerView}
 */
final class ExperienceVisualShovelerViewHolder extends RecyclerView.ViewHolder {
    private final ExperienceVisualShovelerView experienceVisualShovelerView;

    public ExperienceVisualShovelerViewHolder(@NonNull final ExperienceVisualShovelerView experienceVisualShovelerView) {
        super(experienceVisualShovelerView);
        this.experienceVisualShovelerView = experienceVisualShovelerView;
    }

    public void bind(@NonNull final ExperienceVisualShovelerElement element) {
        // The view returns early on a null element and keeps its previous content.
        experienceVisualShovelerView.bind(element);
    }

    public void handleOnViewed() {
        // Dispatches the onViewed methods saved by the view's last bind.
        experienceVisualShovelerView.handleOnViewed();
    }
}
