/*
 * Adapter that shows a list of horizontal row items as a vertical RecyclerView. It holds its own
 * copy of the rows, and each holder wraps one HorizontalRowItemView built in code. Every item view
 * gets the adapter's owner id and dispatcher. Its lifecycle owner is the parent's context when
 * that context is one.
 */
package com.amazon.podcast.views.descriptiveShowcase;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.views.horizontalRowItemsListView.HorizontalRowItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a descriptive showcase on a mixed-content screen, numbered from 1. Follow state is
 * observed for as long as the hosting activity lives. Sizes come from the item view's own
 * resources.
 */
final class HorizontalRowItemsAdapter extends RecyclerView.Adapter<HorizontalRowItemsAdapter.ViewHolder> {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * Owned by the adapter: bind refills it, and it is never handed out.
     */
    private final List<HorizontalItemElement> items = new ArrayList<>();

    HorizontalRowItemsAdapter(final Resources resources, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
    }

    /**
     * Replaces every row in one step. A null list clears the adapter instead of failing. The
     * caller's element references are copied into the adapter's own list, so later changes to the
     * caller's list do not reach the screen.
     */
    void bind(final List<HorizontalItemElement> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        // The context is null-checked by type. When it is not a LifecycleOwner, the item view gets
        // null in its place.
        final LifecycleOwner lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        final HorizontalRowItemView view = new HorizontalRowItemView(context, ownerId, methodsDispatcher, lifecycleOwner, true);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The adapter position is shifted by one for display, so position 0 shows as 1 and
        // position 4 shows as 5.
        holder.view.bind(position + 1, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final HorizontalRowItemView view;

        ViewHolder(final HorizontalRowItemView view) {
            super(view);
            this.view = view;
        }
    }
}
