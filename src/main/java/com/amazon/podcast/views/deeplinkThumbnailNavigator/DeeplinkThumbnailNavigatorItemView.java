/*
 * Draws one thumbnail navigator item: a title plus an image loaded with Picasso, which shows a
 * placeholder first, then the image with rounded corners, resized to the item size. The layout is
 * inflated once in the constructor, and bind can be called again for each new element, as happens
 * when a row is recycled. Tapping the image dispatches the element's on-item-selected methods
 * through the methods dispatcher under the owner id.
 */
package com.amazon.podcast.views.deeplinkThumbnailNavigator;

import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;

public class DeeplinkThumbnailNavigatorItemView extends ConstraintLayout {
    private final Context context;
    private final Resources resources;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation roundedCornersTransformation;
    private ImageView imageView;
    private EmberTextView titleView;

    private final int itemWidth;
    private final int itemHeight;

    public DeeplinkThumbnailNavigatorItemView(
            final Context context,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final int itemWidth,
            final int itemHeight) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // One transformation is built per view from the medium corner radius dimension and reused
        // for every image this view loads.
        this.roundedCornersTransformation = new RoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.podcast_corner_radius_medium));
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout's children to it, so the lookups
        // below find them; bind needs both fields set here.
        inflate(getContext(), R.layout.podcast_deeplink_thumbnail_navigator_item, this);
        titleView = findViewById(R.id.thumbnail_navigator_item_title);
        imageView = findViewById(R.id.thumbnail_navigator_item_image);
    }

    public void bind(final ThumbnailNavigatorItemElement element) {
        titleView.setText(element.getTitle());
        Picasso.get()
                .load(element.getImage())
                .placeholder(R.drawable.artwork_placeholder)
                .transform(roundedCornersTransformation)
                .resize(itemWidth, itemHeight)
                .into(imageView);

        // The listener is replaced on each bind, so a recycled view dispatches the methods of the
        // element it currently shows, not an earlier one.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

    }
}
