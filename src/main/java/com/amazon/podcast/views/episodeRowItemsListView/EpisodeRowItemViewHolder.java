package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps no state of its own. On recycling, the view itself clears observers and callbacks when the
 * new episode's media id differs.
 */
public final class EpisodeRowItemViewHolder extends RecyclerView.ViewHolder {
  private final EpisodeRowItemView episodeRowItemView;

  public EpisodeRowItemViewHolder(@NonNull final EpisodeRowItemView episodeRowItemView) {
    super(episodeRowItemView);
    this.episodeRowItemView = episodeRowItemView;
  }

  /**
   * Bind the {@link EpisodeRowItemElement} to the {@link EpisodeRowItemViewHolder}'s {@link
   * EpisodeRowItemView}.
   *
   * @param element The episode row item element to bind
   */
  public void bind(final EpisodeRowItemElement element) {
    episodeRowItemView.bind(element);
  }
}
