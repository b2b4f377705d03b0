/*
 * Wraps a PillNavigatorView as a RecyclerView row and forwards each bind to that view.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetElement;

import androidx.recyclerview.widget.RecyclerView;

final class PillNavigatorViewHolder extends RecyclerView.ViewHolder {
    private final PillNavigatorView pillNavigatorView;

    public PillNavigatorViewHolder(final PillNavigatorView pillNavigatorView) {
        super(pillNavigatorView);
        this.pillNavigatorView = pillNavigatorView;
    }

    /**
     * The element is passed straight through, and all styling and item binding happen in
     * PillNavigatorView.bind.
     */
    public void bind(final PillNavigatorWidgetElement element) {
        pillNavigatorView.bind(element);
    }
}
