/*
 * Wraps a HorizontalRowItemView so a RecyclerView can recycle it; bind passes the position index
 * and element straight to that view, which does all the display work.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class HorizontalItemViewHolder extends RecyclerView.ViewHolder {

    private final HorizontalRowItemView horizontalRowItemView;

    public HorizontalItemViewHolder(@NonNull final HorizontalRowItemView horizontalRowItemView) {
        super(horizontalRowItemView);
        this.horizontalRowItemView = horizontalRowItemView;
    }

    public void bind(final int index, final HorizontalItemElement element) {
        horizontalRowItemView.bind(index, element);
    }
}
