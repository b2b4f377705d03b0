/*
 * Feeds a RecyclerView of "jump back in" cards. The caller hands over a list of
 * JumpbackInVerticalItem through bind; each item holds an element, its playback progress, total
 * duration and remaining-duration text. onBindViewHolder passes those four values to
 * JumpBackInVerticalItemViewHolder.bind. The adapter builds one rounded-corner transformation from
 * the corner-radius dimension and shares it, with the owner id, dispatcher and item size, with
 * every holder it creates.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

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
import com.amazon.podcast.transformations.RoundedCornersTransformation;

import java.util.List;

final class JumpBackInVisualShovelerCompactAdapter extends RecyclerView.Adapter<JumpBackInVerticalItemViewHolder> {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final int verticalItemDimension;

    private final Context context;

    private final Resources resources;
    private List<JumpbackInVerticalItem> items;

    private final LifecycleOwner lifecycleOwner;

    public JumpBackInVisualShovelerCompactAdapter(String ownerId,
                                                  MethodsDispatcher methodsDispatcher,
                                                  Resources resources,
                                                  int verticalItemDimension,
                                                  LifecycleOwner lifecycleOwner,
                                                  Context context) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // Created once here so all holders reuse the same transformation instance instead of each
        // building their own.
        this.transformation = new RoundedCornersTransformation(
            resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
    }

    @NonNull
    @Override
    public JumpBackInVerticalItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context parentContext = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still lets the layout's params resolve.
        View view = LayoutInflater.from(parentContext).inflate(
            R.layout.podcast_vertical_item, parent, false);
        // The holder receives the adapter's context; parentContext is used only for inflation.
        return new JumpBackInVerticalItemViewHolder(context, view, ownerId, methodsDispatcher, transformation,
            verticalItemDimension, lifecycleOwner, resources);
    }

    @Override
    public void onBindViewHolder(@NonNull JumpBackInVerticalItemViewHolder holder, int position) {
        JumpbackInVerticalItem item = items.get(position);
        holder.bind(
                item.progressMilliSeconds,
                item.totalDurationMilliSeconds,
                item.element,
                item.remainingDurationText
        );
    }

    @Override
    public int getItemCount() {
        // Before the first bind the list is null, and a count of zero keeps RecyclerView from
        // calling onBindViewHolder.
        return items != null ? items.size() : 0;
    }

    /**
     * The given list is stored as is, and notifyDataSetChanged redraws every row; passing null
     * empties the row through getItemCount.
     */
    public void bind(final List<JumpbackInVerticalItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static final class JumpbackInVerticalItem {
        private VerticalItemElement element;
        /**
         * progressMilliSeconds is boxed so that null can mean no known progress, which makes the
         * holder hide its progress bar.
         */
        private Integer progressMilliSeconds;
        private long totalDurationMilliSeconds;

        private String remainingDurationText;

        JumpbackInVerticalItem (final VerticalItemElement element,
                                final Integer progressMilliSeconds,
                                final long totalDurationMilliSeconds,
                                final String remainingDurationText) {

            this.element = element;
            this.progressMilliSeconds = progressMilliSeconds;
            this.totalDurationMilliSeconds = totalDurationMilliSeconds;
            this.remainingDurationText = remainingDurationText;
        }
    }
}
