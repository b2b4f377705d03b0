/*
 * Adapts a list of pill elements to RecyclerView rows that show text and dispatch methods when
 * tapped. Each holder is created with the shared owner id and dispatcher. bind swaps in a new list
 * and refreshes all rows, and the adapter shows nothing until bind is called.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that renders pill items.
 */
final class PillItemAdapter extends RecyclerView.Adapter<PillItemViewHolder> {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    /**
     * Null until bind; getItemCount treats null as an empty list.
     */
    private List<PillItemElement> items;

    public PillItemAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
    }

    @Override
    @NonNull
    public PillItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup,
                                                 final int viewType) {
        final View view =
            LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.podcast_pill_item, viewGroup, false);

        // Every holder shares the same owner id and dispatcher, so every pill dispatches under one
        // owner.
        return new PillItemViewHolder(view, ownerId, methodsDispatcher);
    }

    @Override
    public void onBindViewHolder(@NonNull final PillItemViewHolder viewHolder, final int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first bind, so onBindViewHolder is not asked for any position.
        return items != null ? items.size() : 0;
    }

    public void bind(final List<PillItemElement> items) {
        // Keeps the list reference it is given rather than a copy of it.
        this.items = items;

        // Redraws every row, because no item-level diff is computed.
        notifyDataSetChanged();
    }
}
