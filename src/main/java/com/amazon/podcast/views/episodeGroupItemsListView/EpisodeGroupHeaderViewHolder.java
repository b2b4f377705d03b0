/*
 * Lets a RecyclerView adapter hold a group header view and set its text through the holder; the
 * holder keeps the same view it hands to the base class, and bind passes the text on unchanged.
 */
package com.amazon.podcast.views.episodeGroupItemsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeGroupHeaderViewHolder extends RecyclerView.ViewHolder {

    private final EpisodeGroupHeaderView episodeGroupHeaderView;

    public EpisodeGroupHeaderViewHolder(@NonNull final EpisodeGroupHeaderView episodeGroupHeaderView) {
        super(episodeGroupHeaderView);
        this.episodeGroupHeaderView = episodeGroupHeaderView;
    }

    public void bind(final String groupHeaderText) {
        episodeGroupHeaderView.bind(groupHeaderText);
    }
}
