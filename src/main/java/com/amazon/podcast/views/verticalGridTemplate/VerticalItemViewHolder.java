/*
 * Holds one square grid tile. The constructor fixes the image's layout size, and bind() loads the
 * element's image with Picasso at that same size, rounds its corners and forwards taps to the
 * dispatcher.
 */
package com.amazon.podcast.views.verticalGridTemplate;

import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

/**
 * ViewHolder for items inside {@link VerticalItemsAdapter}.
 *
 */
final class VerticalItemViewHolder extends RecyclerView.ViewHolder {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final ImageView imageView;
    private final int imageDimension;

    /**
     * Constructor.
     * @param itemView the view
     * @param ownerId the owner id
     * @param methodsDispatcher the methods dispatcher
     * @param transformation the rounded corners transformation to use
     * @param imageDimension the desired height and width of the image
     */
    public VerticalItemViewHolder(final View itemView,
                                  final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final RoundedCornersTransformation transformation,
                                  final int imageDimension) {
        super(itemView);

        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.transformation = transformation;
        this.imageDimension = imageDimension;
        // The layout height and width are forced to imageDimension so every tile cell is square
        // and matches the size passed to Picasso's resize in bind().
        this.imageView = (ImageView) itemView.findViewById(R.id.grid_template_vertical_item_image);
        this.imageView.getLayoutParams().height = imageDimension;
        this.imageView.getLayoutParams().width = imageDimension;
    }

    /**
     * Bind with the element.
     * @param element the element
     */
    public void bind(final VerticalItemElement element) {
        // The same empty-state drawable serves as both placeholder and error image. The resize
        // matches the view's forced size, so the shared corner transformation runs on the final
        // size.
        Picasso.get().load(element.getImage())
                     .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                     .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                     .transform(transformation)
                     .resize(imageDimension, imageDimension)
                     .into(imageView);

        // A new listener is set on every bind. A recycled holder therefore dispatches the methods
        // of the element it currently shows, not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        imageView.setContentDescription(element.getAltText());
    }
}
