/*
 * Supplies cells for a horizontal list of saved episodes. `bind` replaces the item list and
 * refreshes all cells. `onCreateViewHolder` builds a new VerticalItemView with the owner id,
 * dispatcher and lifecycle owner given here. `onBindViewHolder` hands that cell the element at its
 * position.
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

public class SavesVisualShovelerCompactAdapter extends RecyclerView.Adapter<VerticalItemViewHolder> {

    private final Context context;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final Resources resources;
    private final RoundedCornersTransformation transformation;
    private final int verticalItemDimension;
    private final LifecycleOwner lifecycleOwner;
    private List<VerticalItemElement> items;

    public SavesVisualShovelerCompactAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher,
                                             final Resources resources, final int verticalItemDimension,
                                             final LifecycleOwner lifecycleOwner, final Context context) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // The corner radius is read once in pixels from a dimension resource.
        this.transformation = new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public VerticalItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The view type is ignored and the parent is not used, so every cell is the same kind of
        // standalone VerticalItemView.
        final VerticalItemView verticalItemView = new VerticalItemView(context, ownerId, methodsDispatcher, lifecycleOwner);
        return new VerticalItemViewHolder(verticalItemView);
    }

    @Override
    public void onBindViewHolder(final VerticalItemViewHolder holder, final int position) {
        // RecyclerView only asks for positions below `getItemCount()`, so `items` is non-null
        // whenever this runs.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Before the first `bind`, `items` is null and the count is 0, so no cells are created or
        // bound.
        return items != null ? items.size() : 0;
    }

    public void bind(final List<VerticalItemElement> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        // Every visible cell is rebound, because no per-item change information is computed.
        notifyDataSetChanged();
    }
}
