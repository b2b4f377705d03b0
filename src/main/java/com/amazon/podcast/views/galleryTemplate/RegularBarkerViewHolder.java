/*
 * Shows one barker image in a RecyclerView row and reports its view events. `bind` stores the
 * element's view-event lists. It then loads the large or small background image with Picasso,
 * resized and with rounded corners, depending on whether the screen is wider than the threshold.
 * It also sets a click that dispatches the barker's selection methods. `handleOnViewed` dispatches
 * viewed methods on every call and content-first-viewed methods once per holder.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.SingleClickListener;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

class RegularBarkerViewHolder extends RecyclerView.ViewHolder {
    private final Resources resources;
    private final int barkerItemWidth;
    private final int barkerItemHeight;
    private final int screenWidth;
    private final int barkerItemThreshold;
    private final RoundedCornersTransformation transformation;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final ImageView image;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * Kept per holder and never reset in `bind`. Because RecyclerView reuses holders, only the
     * first element shown through this holder triggers the first-view dispatch.
     */
    private boolean isFirstView = true;

    public RegularBarkerViewHolder(final View itemView, final int barkerItemWidth, final int barkerItemHeight,
                            final int screenWidth, final int barkerItemThreshold, final Resources resources,
                            final RoundedCornersTransformation transformation, final String ownerId,
                            final MethodsDispatcher methodsDispatcher) {
        super(itemView);
        this.barkerItemWidth = barkerItemWidth;
        this.barkerItemHeight = barkerItemHeight;
        this.screenWidth = screenWidth;
        this.barkerItemThreshold = barkerItemThreshold;
        this.resources = resources;
        this.transformation = transformation;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;

        image = (ImageView) itemView.findViewById(R.id.regular_barker_image);
    }

    public void bind(final RegularBarkerElement element) {
        // The event lists are stored before the null check, so an element without a barker still
        // has its own view events reported.
        this.onViewed = element.getOnViewed();
        this.onContentFirstViewed = element.getOnContentFirstViewed();

        final BarkerItemElement barkerItemElement = element.getBarker();

        // A null barker clears the row. Cancelling the pending Picasso request stops an earlier
        // load from filling the image after rebinding, and clearing the description and listener
        // stops a stale title or click.
        if (barkerItemElement == null) {
            Picasso.get().cancelRequest(image);
            image.setImageDrawable(null);
            itemView.setContentDescription(null);
            itemView.setOnClickListener(null);
            return;
        }

        // Wide screens get the large background image
        if (screenWidth > barkerItemThreshold) {
            Picasso.get().load(barkerItemElement.getBackgroundImageLarge())
                    .placeholder(R.drawable.artwork_placeholder)
                    .transform(transformation)
                    .resize(barkerItemWidth, barkerItemHeight)
                    .into(image);
        } else {
            Picasso.get().load(barkerItemElement.getBackgroundImageSmall())
                    .placeholder(R.drawable.artwork_placeholder)
                    .transform(transformation)
                    .resize(barkerItemWidth, barkerItemHeight)
                    .into(image);
        }

        // The title doubles as the accessibility description of the whole row.
        itemView.setContentDescription(barkerItemElement.getTitle());

        // The listener captures this bind's barker element, and the next bind replaces it, so a
        // click always dispatches the methods of the element currently shown.
        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                RegularBarkerViewHolder.this.methodsDispatcher.dispatch(RegularBarkerViewHolder.this.ownerId,
                        barkerItemElement.getOnItemSelected());
            }
        });
    }

    public void handleOnViewed() {
        // The viewed methods go out on every call; the first-view methods only while `isFirstView`
        // is still true.
        methodsDispatcher.dispatch(ownerId, this.onViewed);
        if(!isFirstView) return;
        handleOnContentFirstViewed();
    }

    private void handleOnContentFirstViewed() {
        methodsDispatcher.dispatch(ownerId, this.onContentFirstViewed);
        isFirstView = false;
    }
}
