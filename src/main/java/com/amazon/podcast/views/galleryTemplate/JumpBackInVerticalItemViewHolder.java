/*
 * Binds one "jump back in" card: a square artwork image, a progress bar, a play button and two
 * text lines sized to the same width. The constructor fixes those sizes once from imageDimension.
 * bind loads the artwork through Picasso with the rounded-corner transformation, fills progress
 * and remaining-duration text via bindBookmark and bindProgress, then applies the element's own
 * texts. Both the card and the play button dispatch the element's onItemSelected method through
 * the shared MethodsDispatcher under ownerId.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.BadgeView;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;

final class JumpBackInVerticalItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final RoundedCornersTransformation transformation;
    private final int imageDimension;
    private BadgeView badgeView;
    private final ProgressBar progressBar;
    private ImageButton playButton;
    private EmberTextView verticalItemPrimaryText;
    private EmberTextView verticalItemSecondaryText;

    private LifecycleOwner lifecycleOwner;

    private Context context;

    private Resources resources;

    public JumpBackInVerticalItemViewHolder(final Context context, final View itemView,
                                            final String ownerId,
                                            final MethodsDispatcher methodsDispatcher,
                                            final RoundedCornersTransformation transformation,
                                            final int imageDimension,
                                            LifecycleOwner lifecycleOwner,
                                            final Resources resources) {

        super(itemView);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.transformation = transformation;
        this.imageDimension = imageDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;

        imageView = itemView.findViewById(R.id.vertical_item_image);
        progressBar = itemView.findViewById(R.id.vertical_item_horizontal_progress_bar);
        verticalItemPrimaryText = itemView.findViewById(R.id.vertical_item_primary_text);
        verticalItemSecondaryText = itemView.findViewById(R.id.vertical_item_secondary_text);
        playButton = itemView.findViewById(R.id.vertical_item_play_button);
        badgeView = itemView.findViewById(R.id.badge_view);

        // The existing layout params are changed before layout, so every card gets the same square
        // image and the bar and text lines match its width; for example, 300 px gives a 300×300
        // image and 300-px-wide text lines.
        imageView.getLayoutParams().height = imageDimension;
        imageView.getLayoutParams().width = imageDimension;

        progressBar.getLayoutParams().width = imageDimension;
        verticalItemPrimaryText.getLayoutParams().width = imageDimension;
        verticalItemSecondaryText.getLayoutParams().width = imageDimension;
    }

    public void bind(Integer progressMilliSeconds,
                     long totalDurationMilliSeconds,
                     final VerticalItemElement element,
                     String remainingDurationText) {
        // The same empty-state drawable serves as the placeholder while loading and as the
        // fallback on error. resize decodes to exactly imageDimension square before the
        // transformation rounds the corners.
        Picasso.get()
                .load(element.getImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .transform(transformation)
                .resize(imageDimension, imageDimension)
                .into(imageView);

        // bindBookmark runs before the text handling below, so the remaining-duration text it
        // writes to the secondary line can then be replaced.
        bindBookmark(progressMilliSeconds, totalDurationMilliSeconds, remainingDurationText, element);
        // The badge is hidden on every bind of these cards.
        badgeView.setVisibility(View.GONE);

        String primaryText = element.getPrimaryText();
        String secondaryText = element.getSecondaryText();

        // A null or empty primary text clears and hides its view.
        if (primaryText != null && !primaryText.isEmpty()) {
            verticalItemPrimaryText.setText(element.getPrimaryText());
            verticalItemPrimaryText.setVisibility(View.VISIBLE);
        } else {
            verticalItemPrimaryText.setText("");
            verticalItemPrimaryText.setVisibility(View.GONE);
        }

        // A non-empty secondary text overwrites the remaining-duration text set by bindProgress.
        // When the secondary text is null or empty, the line keeps that duration text and stays
        // visible.
        if (secondaryText != null && !secondaryText.isEmpty()) {
            verticalItemSecondaryText.setText(element.getSecondaryText());
            verticalItemSecondaryText.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so a recycled view dispatches for the element it now
        // shows, not the previous one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // Accessibility services read only the primary text for the whole card.
        itemView.setContentDescription(element.getPrimaryText());
    }

    private void bindBookmark(Integer progressMilliSeconds,
                              long totalDurationMilliSeconds,
                              String remainingDurationText,
                              final VerticalItemElement verticalItemElement) {

        bindProgress(progressMilliSeconds, totalDurationMilliSeconds, remainingDurationText);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the card click, the play button triggers haptics before dispatching the
                // same method.
                PodcastHapticsUtil.triggerHaptics();
                methodsDispatcher.dispatch(ownerId, verticalItemElement.getOnItemSelected());
            }
        });
    }

    /**
     * Shows the remaining duration and, when progress is known, the progress bar.
     */
    private void bindProgress(Integer progressMilliSeconds,
                              long totalDurationMilliSeconds,
                              String remainingDurationText) {
        verticalItemSecondaryText.setText(remainingDurationText);
        verticalItemSecondaryText.setVisibility(View.VISIBLE);

        // Null progress means no known position. The bar becomes INVISIBLE rather than GONE, so it
        // keeps its space and the layout does not shift between cards.
        if (progressMilliSeconds == null) {
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }

        // The bar shows progress as a fraction of the total; for example, progress 30000 with a
        // total of 60000 fills half the bar.
        progressBar.setMax((int) totalDurationMilliSeconds);
        progressBar.setProgress(progressMilliSeconds);
        progressBar.setVisibility(View.VISIBLE);
    }
}
