/*
 * Feeds a list of link navigator items into a RecyclerView, inflating one row per item. Each row
 * gets the owner id, methods dispatcher and resources it needs to load its icon and dispatch
 * selections.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.LinkNavigatorItemElement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.List;

final class LinkNavigatorItemAdapter extends RecyclerView.Adapter<LinkNavigatorItemViewHolder> {
    /**
     * Null until bind is called; meanwhile getItemCount reports 0, so onBindViewHolder is never
     * reached without a list.
     */
    private List<LinkNavigatorItemElement> items;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final Resources resources;

    public LinkNavigatorItemAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher, Resources resources) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.resources = resources;
    }

    @NonNull
    @Override
    public LinkNavigatorItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_navigator_item_view, parent, false);
        return new LinkNavigatorItemViewHolder(view, ownerId, methodsDispatcher, resources);
    }

    @Override
    public void onBindViewHolder(@NonNull final LinkNavigatorItemViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bind(final List<LinkNavigatorItemElement> items) {
        this.items = items;
        // Full refresh: every visible row is rebound, since no per-item changes are computed.
        this.notifyDataSetChanged();
    }
}
