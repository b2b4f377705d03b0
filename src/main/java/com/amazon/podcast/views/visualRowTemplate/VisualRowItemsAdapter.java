/*
 * Keeps the list of visual row elements that a RecyclerView shows and builds one view holder per
 * row. Every row is inflated from the same layout, and each holder receives the shared image size,
 * the rounded-corner transformation and the caller's context objects, then binds one element
 * together with the page type. bind replaces the whole list and redraws everything, while addItems
 * appends and announces only the new range, so existing rows keep their views.
 */
package com.amazon.podcast.views.visualRowTemplate;

import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.TemplateContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the rows of VisualRowTemplateView. bind replaces the rows; addItems appends the
 * next page.
 */
final class VisualRowItemsAdapter extends RecyclerView.Adapter<VisualRowItemViewHolder> {
    private final Resources resources;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final TemplateContext templateContext;
    private final UiMetricAttributes.PageType pageType;
    private final RoundedCornersTransformation transformation;
    private final int imageDimension;
    /**
     * This is the adapter's own list: bind and addItems copy element references into it, so later
     * changes to a caller's list are not shown until the adapter is given them again.
     */
    private final List<VisualRowItemElement> items = new ArrayList<>();

    VisualRowItemsAdapter(
            final Resources resources,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final Context context,
            final TemplateContext templateContext,
            final UiMetricAttributes.PageType pageType) {
        this.resources = resources;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.templateContext = templateContext;
        this.pageType = pageType;
        // Both values are read once here and handed to every holder, so all rows share one pixel
        // size and one transformation object.
        this.imageDimension = resources.getDimensionPixelSize(R.dimen.podcast_visual_row_item_image_dimension);
        this.transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_visual_row_item_image_corner_radius));
    }

    @NonNull
    @Override
    public VisualRowItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved against it.
        final View view = LayoutInflater.from(context).inflate(R.layout.podcast_visual_row_item, parent, false);
        return new VisualRowItemViewHolder(view, imageDimension, transformation, ownerId,
                methodsDispatcher, lifecycleOwner, context, resources, templateContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final VisualRowItemViewHolder holder, final int position) {
        holder.bind(items.get(position), pageType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void bind(final List<VisualRowItemElement> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // A null list leaves the adapter empty, and the whole-set notice is used because any row
        // may have changed.
        notifyDataSetChanged();
    }

    void addItems(final List<VisualRowItemElement> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // The old size is where the new rows begin: with 10 rows and 5 added, positions 10 to 14
        // are reported as inserted.
        final int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }
}
