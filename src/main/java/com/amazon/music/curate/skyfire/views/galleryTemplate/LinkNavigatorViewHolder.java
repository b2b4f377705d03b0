/*
 * Wraps a LinkNavigatorView as a RecyclerView row. Binding forwards the element to the view, which
 * updates its header and item list; the typed reference saves casting itemView.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.LinkNavigatorElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class LinkNavigatorViewHolder extends RecyclerView.ViewHolder {

    private final LinkNavigatorView linkNavigatorView;

    public LinkNavigatorViewHolder(final @NonNull LinkNavigatorView linkNavigatorView) {
        super(linkNavigatorView);
        this.linkNavigatorView = linkNavigatorView;

    }

    public void bind(final LinkNavigatorElement element) {
        linkNavigatorView.bind(element);
    }
}
