/*
 * Backs a RecyclerView with horizontal items plus an optional trailing button row. bind replaces
 * everything and redraws, while addItems appends and reports only the inserted range. The view
 * type is chosen by position alone, with the items first and the button right after them, and
 * ordinals come from the adapter position at bind time.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.ButtonElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for HorizontalRowTemplateView: one row per item, numbered from 1 when indexing is on,
 * and the template's button, if any, as the last row.
 */
public final class HorizontalRowTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view type codes returned by getItemViewType. onCreateViewHolder compares
     * against BUTTON and treats anything else as an item.
     */
    private static final int ITEM = 0;
    private static final int BUTTON = 1;

    private final Context context;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    /**
     * bind and addItems copy into this list, so later changes to the caller's list do not show up
     * here.
     */
    private final List<HorizontalItemElement> items = new ArrayList<>();
    private ButtonElement button;
    private boolean shouldEnableOrdinal = true;

    public HorizontalRowTemplateAdapter(
            final Context context,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void bind(final boolean shouldEnableOrdinal, final ButtonElement button, final List<HorizontalItemElement> items) {
        this.shouldEnableOrdinal = shouldEnableOrdinal;
        this.button = button;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A full refresh is needed because the item count, the ordinal mode and the button may all
        // have changed at once.
        notifyDataSetChanged();
    }

    public void addItems(final List<HorizontalItemElement> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // The inserted range starts at the old item count. For example, 10 items plus 5 new ones
        // gives positions 10 to 14, and a button row, if present, moves from 10 to 15.
        final int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    @Override
    public int getItemViewType(final int position) {
        return position < items.size() ? ITEM : BUTTON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == BUTTON) {
            return new ButtonViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.podcast_button_item, parent, false),
                    ownerId, methodsDispatcher);
        }
        final HorizontalRowItemView view = new HorizontalRowItemView(context, ownerId, methodsDispatcher, lifecycleOwner, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HorizontalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Ordinals are position + 1, so position 0 shows 1. When ordinals are off, -1 is passed
        // instead.
        if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).bind(button);
        } else {
            ((HorizontalItemViewHolder) holder).bind(shouldEnableOrdinal ? position + 1 : -1, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With 3 items and a button the count is 4, and position 3 maps to BUTTON in
        // getItemViewType.
        return items.size() + (button != null ? 1 : 0);
    }
}
