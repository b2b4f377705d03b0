/*
 * Feeds a horizontal list of vertical items to a RecyclerView. bind stores the element list and
 * redraws every row. Each new holder wraps a fresh VerticalItemView built with the owner id,
 * dispatcher and lifecycle owner shared by the whole adapter. Each bind hands one element to its
 * holder. Until bind is called the list is null and the adapter reports zero rows.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.verticalItemView.VerticalItemView;
import com.amazon.podcast.views.verticalItemView.VerticalItemViewHolder;

import java.util.List;

/**
 * VisualShovelerCompactAdapter for VisualShovelerCompactView
 */
final class VisualShovelerCompactAdapter extends RecyclerView.Adapter<VerticalItemViewHolder> {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final int verticalItemDimension;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final Resources resources;
    private List<VerticalItemElement> items;

    public VisualShovelerCompactAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher,
            final Resources resources, final int verticalItemDimension, final LifecycleOwner lifecycleOwner,
            final Context context) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // The corner radius is read once from a dimension resource and kept for the adapter's
        // lifetime.
        this.transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    @NonNull
    public VerticalItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // viewType is not consulted, so every row gets the same kind of view.
        final VerticalItemView verticalItemView = new VerticalItemView(context, ownerId, methodsDispatcher,
                lifecycleOwner);
        return new VerticalItemViewHolder(verticalItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VerticalItemViewHolder holder, final int position) {

        // RecyclerView only asks for positions below getItemCount, which is zero while items is
        // null, so items is set whenever this runs.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return this.items != null ? this.items.size() : 0;
    }

    public void bind(final List<VerticalItemElement> items) {
        // The list is held by reference, not copied.
        this.items = items;
        // The whole data set is invalidated rather than diffed, so every visible row rebinds.
        this.notifyDataSetChanged();
    }
}
