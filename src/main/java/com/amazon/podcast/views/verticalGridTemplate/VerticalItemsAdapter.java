/*
 * Supplies grid tiles to a RecyclerView from a list of item elements. bind() replaces the whole
 * list and addItems() appends a page, and both refresh every row. Each holder it creates shares
 * one rounded-corner transformation and one tile size, and taps go to the given dispatcher under
 * the given owner id.
 */
package com.amazon.podcast.views.verticalGridTemplate;

import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsible for displaying a vertically scrolling grid of items.
 *
 */
final class VerticalItemsAdapter extends RecyclerView.Adapter<VerticalItemViewHolder> {

    /**
     * Built once in the constructor from the corner-radius dimension and handed to every holder.
     */
    private final RoundedCornersTransformation transformation;
    private List<VerticalItemElement> items;
    /**
     * Kept next to items and updated with it in bind() and addItems(); it stays null until bind()
     * runs.
     */
    private Integer itemCount;
    private MethodsDispatcher methodsDispatcher;
    private String ownerId;

    private final int verticalItemDimension;

    /**
     * Constructor.
     * @param ownerId the owner id
     * @param resources resources
     * @param methodsDispatcher the methods dispatcher
     * @param verticalItemDimension the dimension of the vertical item
     */
    VerticalItemsAdapter(final String ownerId,
                         final Resources resources,
                         final MethodsDispatcher methodsDispatcher,
                         final int verticalItemDimension) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.transformation = new RoundedCornersTransformation(resources.getDimensionPixelSize(
                R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
    }

    @Override
    @NonNull
    public VerticalItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int position) {
        final View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.podcast_grid_template_vertical_item, viewGroup, false);
        return new VerticalItemViewHolder(view, ownerId, methodsDispatcher, transformation, verticalItemDimension);
    }

    @Override
    public void onBindViewHolder(@NonNull final VerticalItemViewHolder holder, final int position) {
        VerticalItemElement element = items.get(position);
        holder.bind(element);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Add items to the adapter.
     * @param newItems the new items
     */
    public void addItems(final List<VerticalItemElement> newItems) {
        // An empty page returns early, so it changes nothing and causes no refresh.
        if (newItems.isEmpty()) {
            return;
        }

        // The list is the adapter's own copy from bind(), so appending to it does not touch the
        // caller's list.
        items.addAll(newItems);
        itemCount += newItems.size();
        // Every row is refreshed rather than only the inserted range.
        notifyDataSetChanged();

    }

    /**
     * Bind the items to the adapter.
     * @param newItems the new items
     */
    public void bind(final List<VerticalItemElement> newItems) {
        // The incoming list is copied, so later appends in addItems() work on a list this adapter
        // owns.
        items = new ArrayList<>(newItems);
        itemCount = items.size();
        notifyDataSetChanged();
    }
}
