/*
 * Holds a DeeplinkThumbnailNavigatorItemView so the adapter can bind elements to it; bind forwards
 * each element straight to the view, which sets its title, image and tap action.
 */
package com.amazon.podcast.views.deeplinkThumbnailNavigator;

import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;

import androidx.recyclerview.widget.RecyclerView;

public class DeeplinkThumbnailNavigatorItemViewHolder extends RecyclerView.ViewHolder {
    private final DeeplinkThumbnailNavigatorItemView view;

    public DeeplinkThumbnailNavigatorItemViewHolder(final DeeplinkThumbnailNavigatorItemView view) {
        super(view);
        this.view = view;
    }

    public void bind(final ThumbnailNavigatorItemElement element) {
        view.bind(element);
    }
}
