/*
 * Supplies the rows of a horizontal list, creating a VerticalItemView for each row and binding it
 * to one VerticalItemElement from the list given to bind. Each created view receives the owner id,
 * dispatcher, lifecycle owner and context from the constructor. Each bind replaces the whole list
 * and redraws every row.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.verticalItemView.VerticalItemView;
import com.amazon.podcast.views.verticalItemView.VerticalItemViewHolder;

import java.util.List;

final class FollowsVisualShovelerCompactAdapter extends RecyclerView.Adapter<VerticalItemViewHolder> {
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final String ownerId;
    private final int verticalItemDimension;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private Resources resources;

    private List<VerticalItemElement> items;

    public FollowsVisualShovelerCompactAdapter(final String ownerId,
                                               final MethodsDispatcher methodsDispatcher,
                                               final Resources resources,
                                               final int verticalItemDimension,
                                               final LifecycleOwner lifecycleOwner,
                                               final Context context) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        transformation = new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public VerticalItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // viewGroup and viewType are ignored, so every row is the same kind of view, built with
        // the stored context.
        final VerticalItemView verticalItem = new VerticalItemView(context, ownerId, methodsDispatcher, lifecycleOwner);

        return new VerticalItemViewHolder(verticalItem);
    }

    @Override
    public void onBindViewHolder(final VerticalItemViewHolder holder, final int position) {
        // position is an index into the current items. RecyclerView only asks for positions below
        // getItemCount.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Before the first bind the list is null and zero rows are reported, so onBindViewHolder
        // is never reached with a null list.
        return items != null ? items.size() : 0;
    }

    public void bind(final List<VerticalItemElement> items) {
        // The caller's list is kept as given rather than copied, and notifyDataSetChanged redraws
        // all rows because no per-item change is reported.
        this.items = items;
        notifyDataSetChanged();
    }
}
