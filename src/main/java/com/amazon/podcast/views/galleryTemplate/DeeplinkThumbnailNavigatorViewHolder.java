/*
 * Adapts a deeplink thumbnail navigator view to a RecyclerView row, forwarding bind and
 * handleOnViewed straight to the wrapped view.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;

import androidx.recyclerview.widget.RecyclerView;

final class DeeplinkThumbnailNavigatorViewHolder extends RecyclerView.ViewHolder {
    private final DeeplinkThumbnailNavigatorView view;

    public DeeplinkThumbnailNavigatorViewHolder(final DeeplinkThumbnailNavigatorView v) {
        super(v);
        view = v;
    }

    public void bind(final ThumbnailNavigatorWidgetElement item) {
        view.bind(item);
    }

    public void handleOnViewed() {
        view.handleOnViewed();
    }
}
