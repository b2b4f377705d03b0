/*
 * Holds one square artwork tile in a grid of followed items. The constructor fixes the image box
 * to the dimension given by its creator. bind loads the element's image with Picasso, or the
 * empty-state drawable when there is no image, and applies the bordered rounded-corner
 * transformation. It also makes a tap on the tile dispatch the element's selection methods under
 * the owner id.
 */
package com.amazon.podcast.views.followsTemplate;

import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.BorderedRoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;

final class FollowsVerticalItemViewHolder extends RecyclerView.ViewHolder {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    /**
     * Passed in rather than built here, so one instance can be shared by every holder its creator
     * builds.
     */
    private final BorderedRoundedCornersTransformation transformation;

    private final int imageDimension;
    private final ImageView imageView;

    public FollowsVerticalItemViewHolder(final View itemView, final String ownerId, final MethodsDispatcher methodsDispatcher,
                                         final BorderedRoundedCornersTransformation transformation, final int imageDimension) {
        super(itemView);

        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.transformation = transformation;
        this.imageDimension = imageDimension;

        imageView = itemView.findViewById(R.id.grid_template_vertical_item_image);
        // The box is sized once at construction, so a recycled holder keeps the same square size
        // whatever image it later binds.
        imageView.getLayoutParams().height = imageDimension;
        imageView.getLayoutParams().width = imageDimension;
    }

    public void bind(final VerticalItemElement element) {
        // StringUtils.isEmpty treats both null and "" as empty, and either case loads the
        // empty-state drawable instead of a URL. The placeholder and error images use that same
        // drawable.
        final RequestCreator requestCreator = StringUtils.isEmpty(element.getImage()) ?
                Picasso.get().load(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId()) :
                Picasso.get().load(element.getImage());
        // resize uses the same imageDimension as the layout params, so a dimension of 300 px gives
        // a 300 by 300 bitmap for a 300 by 300 box.
        requestCreator
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .transform(transformation)
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(imageDimension, imageDimension)
                .into(imageView);

        // The listener is set again on every bind, so a recycled holder dispatches the selection
        // methods of the element it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // The element's alt text becomes the image's accessibility description.
        imageView.setContentDescription(element.getAltText());
    }
}
