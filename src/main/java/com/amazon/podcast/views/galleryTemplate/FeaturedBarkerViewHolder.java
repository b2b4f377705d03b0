/*
 * Binds one featured barker element into a recycler row made of a large background image and a
 * horizontal item with a thumbnail, a label and two text lines, and sends the element's method
 * lists through MethodsDispatcher. The constructor fixes the layout sizes and the label colour
 * once. bind loads the images with Picasso, picking the large or small background by comparing the
 * screen width with the threshold, shows or hides each text, and installs a click listener that
 * dispatches the item's onItemSelected methods. bind also stores onViewed and onContentFirstViewed
 * and resets isFirstView. handleOnViewed, called after bind, sends onViewed on every call but
 * sends onContentFirstViewed only once per bind.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;
import Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class FeaturedBarkerViewHolder extends RecyclerView.ViewHolder {
    private final View featuredBarkerItem;
    private final View featuredHorizontalItem;
    private final ImageView backgroundImage;
    private final ImageView image;
    private final EmberTextView label;
    private final EmberTextView primaryText;
    private final EmberTextView secondaryText;
    private final Resources resources;
    private final int featuredBarkerThreshold;
    private final int barkerItemWidth;
    private final int barkerItemHeight;
    private final int featuredHorizontalItemWidth;
    private final int screenWidth;
    private final RoundedCornersTransformation transformation;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final int featuredHorizontalImageItemDimen;
    /**
     * Set back to true by every bind and cleared after the first-viewed methods are dispatched; it
     * is the only state shared between bind and handleOnViewed.
     */
    private boolean isFirstView = true;
    /**
     * Both lists are replaced on each bind and dispatched under ownerId, so handleOnViewed always
     * reports for the element bound most recently.
     */
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    public FeaturedBarkerViewHolder(final View itemView, final int barkerItemWidth,
                                    final int barkerItemHeight, final int featuredHorizontalImageItemDimen,
                                    final int featuredHorizontalItemWidth,
                                    final int screenWidth, final int featuredBarkerThreshold,
                                    final Resources resources, final RoundedCornersTransformation transformation,
                                    final String ownerId, final MethodsDispatcher methodsDispatcher) {
        super(itemView);

        this.barkerItemWidth = barkerItemWidth;
        this.barkerItemHeight = barkerItemHeight;
        this.featuredHorizontalImageItemDimen = featuredHorizontalImageItemDimen;
        this.transformation = transformation;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.resources = resources;
        this.featuredBarkerThreshold = featuredBarkerThreshold;
        this.featuredHorizontalItemWidth = featuredHorizontalItemWidth;
        this.screenWidth = screenWidth;
        this.featuredBarkerItem = itemView.findViewById(R.id.featured_barker_item);
        this.featuredHorizontalItem = itemView.findViewById(R.id.featured_horizontal_item);

        // The sizes are set once here, so every later bind of a recycled holder keeps them. The
        // barker container gets both width and height, while the horizontal item only gets a width
        // and its height is left as it is.
        this.featuredBarkerItem.getLayoutParams().width = barkerItemWidth;
        this.featuredBarkerItem.getLayoutParams().height = barkerItemHeight;
        this.featuredHorizontalItem.getLayoutParams().width = featuredHorizontalItemWidth;

        backgroundImage = itemView.findViewById(R.id.featured_barker_image_view);
        image = itemView.findViewById(R.id.featured_horizontal_item_image);
        label = itemView.findViewById(R.id.featured_horizontal_item_label);
        // The accent colour is applied once per holder, not on each bind.
        label.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
        primaryText = itemView.findViewById(R.id.featured_horizontal_item_primary_text);
        secondaryText = itemView.findViewById(R.id.featured_horizontal_item_secondary_text);
    }

    public void bind(final FeaturedBarkerElement featuredBarkerElement) {
        onViewed = featuredBarkerElement.getOnViewed();
        onContentFirstViewed = featuredBarkerElement.getOnContentFirstViewed();
        // The flag is reset so a recycled holder sends the first-viewed methods again for the new
        // element.
        isFirstView = true;

        final FeaturedBarkerItemElement barkerItemElement = featuredBarkerElement.getBarker();

        // The thumbnail is resized to a square of featuredHorizontalImageItemDimen on each side
        // and rounded with the shared transformation, and the placeholder shows until the load
        // finishes.
        Picasso.get().load(barkerItemElement.getImage())
                .placeholder(R.drawable.artwork_placeholder)
                .transform(transformation)
                .resize(featuredHorizontalImageItemDimen, featuredHorizontalImageItemDimen)
                .into(image);

        // The comparison is strict, so a screen exactly as wide as the threshold gets the small
        // image. For example, with a threshold of 600 and a width of 600 the else branch runs.
        if (screenWidth > featuredBarkerThreshold) {
            Picasso.get().load(barkerItemElement.getBackgroundImageLarge())
                    .placeholder(R.drawable.artwork_placeholder)
                    .transform(transformation)
                    .resize(barkerItemWidth, barkerItemHeight)
                    .into(backgroundImage);
        } else {
            // The small background is resized to a square of barkerItemWidth on each side, so
            // barkerItemHeight plays no part in this branch.
            Picasso.get().load(barkerItemElement.getBackgroundImageSmall())
                    .placeholder(R.drawable.artwork_placeholder)
                    .transform(transformation)
                    .resize(barkerItemWidth, barkerItemWidth)
                    .into(backgroundImage);
        }

        // isBlank treats null, empty and whitespace-only text as absent, and GONE removes the view
        // from layout. VISIBLE is set again in the else branch because a recycled holder may have
        // hidden the view for an earlier element; the same pattern repeats for both texts below.
        if (StringUtils.isBlank(barkerItemElement.getLabel())) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setText(barkerItemElement.getLabel());
        }

        if (StringUtils.isBlank(barkerItemElement.getPrimaryText())) {
            primaryText.setVisibility(View.GONE);
        } else {
            primaryText.setVisibility(View.VISIBLE);
            primaryText.setText(barkerItemElement.getPrimaryText());
        }

        if (StringUtils.isBlank(barkerItemElement.getSecondaryText())) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setVisibility(View.VISIBLE);
            secondaryText.setText(barkerItemElement.getSecondaryText());
        }

        // defaultString turns null into an empty string, so a missing part adds nothing. The label
        // and primary text are joined with no separator, so "New" and "Show" give "NewShow". The
        // secondary text is not included.
        String contentDescription = StringUtils.defaultString(barkerItemElement.getLabel())
                + StringUtils.defaultString(barkerItemElement.getPrimaryText());
        itemView.setContentDescription(contentDescription);

        // Set onclick
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The methods are read when the click happens, from the element captured by this
                // bind. Each bind installs a new listener in place of the old one.
                final List<Method> onItemSelected = barkerItemElement.getOnItemSelected();
                methodsDispatcher.dispatch(ownerId, onItemSelected);
            }
        });
    }

    /**
     * onViewed is dispatched on every call. onContentFirstViewed is dispatched only on the first
     * call after each bind, because bind resets isFirstView.
     */
    public void handleOnViewed() {
        // onViewed is sent before the first-view check, so it goes out on every call.
        methodsDispatcher.dispatch(ownerId, onViewed);
        if (!isFirstView) {
            return;
        }

        handleOnContentFirstViewed();
    }

    private void handleOnContentFirstViewed() {
        methodsDispatcher.dispatch(ownerId, onContentFirstViewed);
        // Cleared only after the dispatch, so the first-viewed methods go out once per bind.
        isFirstView = false;
    }

}
