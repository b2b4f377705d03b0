/*
 * Wraps a VerticalItemView as a RecyclerView row and forwards each bind to it, where the previous
 * element's observers are removed when the row is reused.
 */
package com.amazon.podcast.views.verticalItemView;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalItemViewHolder extends RecyclerView.ViewHolder {

    private final VerticalItemView verticalItemView;

    public VerticalItemViewHolder(@NonNull final VerticalItemView itemView) {
        super(itemView);

        this.verticalItemView = itemView;
    }

    public void bind(final VerticalItemElement verticalItemElement) {
        verticalItemView.bind(verticalItemElement);
    }
}
