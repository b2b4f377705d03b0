/*
 * Supplies a row of text pills, one per compact pill element. Each holder receives the owner id
 * and dispatcher that are current when it is created, and bind swaps in a whole new list.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

final class CompactPillItemAdapter extends RecyclerView.Adapter<CompactPillItemViewHolder> {
    /**
     * The owner id and dispatcher are copied into each holder at creation. They must be set before
     * the list first lays out, because later changes reach only holders created afterwards.
     */
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private List<CompactPillItemElement> items;

    public CompactPillItemAdapter() {
        super();
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    @NonNull
    @Override
    public CompactPillItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.podcast_compact_pill_item, parent, false);
        return new CompactPillItemViewHolder(v, ownerId, methodsDispatcher);
    }

    @Override
    public void onBindViewHolder(@NonNull final CompactPillItemViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports zero until bind supplies a list, so onBindViewHolder never reads a null list.
        return items != null ? items.size() : 0;
    }

    public void bind(final List<CompactPillItemElement> items) {
        // The list is kept by reference and every row is redrawn, since the old and new items are
        // not compared.
        this.items = items;
        notifyDataSetChanged();
    }
}
