/*
 * Wraps a PillListingNavigatorView as a RecyclerView item so an adapter can bind elements to it
 * and pass on view events; both methods delegate straight to the wrapped view.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement;

import androidx.recyclerview.widget.RecyclerView;

final class PillListingNavigatorViewHolder extends RecyclerView.ViewHolder {

    private final PillListingNavigatorView pillListingNavigatorView;

    public PillListingNavigatorViewHolder(final PillListingNavigatorView pillListingNavigatorView) {
        // The wrapped view becomes this holder's `itemView`.
        super(pillListingNavigatorView);
        this.pillListingNavigatorView = pillListingNavigatorView;
    }

    public void bind(final PillListingNavigatorElement element) {
        pillListingNavigatorView.bind(element);
    }

    public void handleOnViewed() {
        pillListingNavigatorView.handleOnViewed();
    }
}
