/*
 * Feeds a RecyclerView with thumbnail navigator item elements, each shown as a fixed-size
 * DeeplinkThumbnailNavigatorItemView wrapped in a DeeplinkThumbnailNavigatorItemViewHolder.
 * Callers hand over the list through bind, which replaces it and refreshes every row; until then
 * the adapter reports zero items. The owner id, methods dispatcher and item size given to the
 * constructor are passed to every created view, so a tap on any row dispatches under the same
 * owner.
 */
package com.amazon.podcast.views.deeplinkThumbnailNavigator;

import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;

import java.util.List;

public class DeeplinkThumbnailNavigatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MethodsDispatcher methodsDispatcher;
    private final Context context;
    private final Resources resources;

    private final String ownerId;
    private final int itemWidth;
    private final int itemHeight;

    private List<ThumbnailNavigatorItemElement> items;

    public DeeplinkThumbnailNavigatorAdapter(
            final String ownerId,
            final Context context,
            final Resources resources,
            final MethodsDispatcher methodsDispatcher,
            final int itemWidth,
            final int itemHeight) {
        this.ownerId = ownerId;
        this.context = context;
        this.resources = resources;
        this.methodsDispatcher = methodsDispatcher;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /********** RecyclerView.Adapter implementation starts here **********/

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int position) {
        // Every row uses the same view type, so the int argument is not consulted; the view gets
        // the parent's context and the shared width and height.
        final DeeplinkThumbnailNavigatorItemView view = new DeeplinkThumbnailNavigatorItemView(viewGroup.getContext(), ownerId, methodsDispatcher, itemWidth, itemHeight);
        // The layout params repeat the item size, so the RecyclerView lays each row out at exactly
        // the size its image is resized to.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new DeeplinkThumbnailNavigatorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeeplinkThumbnailNavigatorItemViewHolder) {
            final ThumbnailNavigatorItemElement element = items.get(position);
            ((DeeplinkThumbnailNavigatorItemViewHolder) viewHolder).bind(element);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and items.get is never reached before
        // bind has been called.
        return items != null ? items.size() : 0;
    }

    /********** RecyclerView.Adapter implementation ends here **********/

    public void bind(final List<ThumbnailNavigatorItemElement> items) {
        // Only the reference is stored, and notifyDataSetChanged rebinds every visible row rather
        // than animating per-item changes.
        this.items = items;
        notifyDataSetChanged();
    }
}
