/*
 * Adapts a list of BookmarkVerticalItem, each an element with its playback progress and total
 * duration, into BookmarkVerticalItemViewHolder rows. It builds one rounded-corner transformation
 * from the corner-radius dimension. It shares that transformation, the owner id, the dispatcher
 * and the tile dimension with every holder it creates. bind swaps in a new list and refreshes the
 * row, and onBindViewHolder unpacks each item's fields into the holder's bind.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;

import java.util.List;

final class BookmarksVisualShovelerCompactAdapter extends RecyclerView.Adapter<BookmarkVerticalItemViewHolder> {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final int verticalItemDimension;
    /**
     * Null until the first bind, and getItemCount reports 0 for it so nothing is bound before
     * then.
     */
    private List<BookmarkVerticalItem> items;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final Resources resources;


    public BookmarksVisualShovelerCompactAdapter(final String ownerId,
                                                 final MethodsDispatcher methodsDispatcher, final Resources resources,
                                                 final int verticalItemDimension, final LifecycleOwner lifecycleOwner,
                                                 final Context context) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // Built once here from the corner-radius dimension and passed to all holders rather than
        // created per row.
        this.transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public BookmarkVerticalItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_vertical_item, parent, false);
        return new BookmarkVerticalItemViewHolder(itemView, ownerId, methodsDispatcher, transformation,
                verticalItemDimension, lifecycleOwner, context, resources);
    }

    @Override
    public void onBindViewHolder(BookmarkVerticalItemViewHolder holder, int position) {
        // position indexes straight into the bound list, so it is valid from 0 to getItemCount() -
        // 1.
        final BookmarkVerticalItem verticalItem = items.get(position);
        holder.bind(verticalItem.progressMilliSeconds,
                verticalItem.totalDurationMilliSeconds,
                verticalItem.element);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bind(final List<BookmarkVerticalItem> items) {
        // The list is kept as given, and notifyDataSetChanged rebinds every visible row rather
        // than working out which rows changed.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A plain value holder whose private fields onBindViewHolder reads directly, which Java allows
     * from the enclosing class.
     */
    static final class BookmarkVerticalItem {
        private VerticalItemElement element;
        private long progressMilliSeconds;
        private long totalDurationMilliSeconds;

        /**
         * Both durations are in milliseconds, for example progress 150000 of a total of 600000 for
         * an episode a quarter played.
         */
        BookmarkVerticalItem(final VerticalItemElement verticalItemElement,
                             final long progressMilliSeconds,
                             final long totalDurationMilliSeconds) {
            this.element = verticalItemElement;
            this.progressMilliSeconds = progressMilliSeconds;
            this.totalDurationMilliSeconds = totalDurationMilliSeconds;
        }
    }
}
