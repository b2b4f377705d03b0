/*
 * Shows an episode tile with artwork, a progress bar, a remaining-time line and a play button. The
 * constructor gives the image, the progress bar and both text views the same width, so the column
 * lines up under the square artwork. bind loads the artwork, then bindBookmark fills in the
 * progress and remaining time and wires up the play button, and then the element's own texts are
 * applied. Tapping the tile or the play button dispatches the same selection methods under the
 * owner id, and the play button also triggers haptics.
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
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

final class BookmarkVerticalItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Resources resources;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    private final ImageButton playButton;
    private final RoundedCornersTransformation transformation;
    private final int imageDimension;
    private final ImageView imageView;
    private final ProgressBar progressBar;

    private EmberTextView verticalItemPrimaryText;
    private EmberTextView verticalItemSecondaryText;

    private LifecycleOwner lifecycleOwner;

    public BookmarkVerticalItemViewHolder(final View itemView, final String ownerId,
                                          final MethodsDispatcher methodsDispatcher, final RoundedCornersTransformation transformation,
                                          final int imageDimension, final LifecycleOwner lifecycleOwner, final Context context,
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

        // Only the image gets a fixed height. The progress bar and the texts get only a width and
        // keep their layout heights.
        imageView.getLayoutParams().height = imageDimension;
        imageView.getLayoutParams().width = imageDimension;
        progressBar.getLayoutParams().width = imageDimension;
        verticalItemPrimaryText.getLayoutParams().width = imageDimension;
        verticalItemSecondaryText.getLayoutParams().width = imageDimension;
    }

    public void bind(final long progressMilliSeconds, final long totalDurationMilliSeconds, final VerticalItemElement element) {

        final RequestCreator requestCreator = Picasso.get().load(element.getImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .transform(transformation);
        // The bitmap is resized to the same imageDimension as the square box set in the
        // constructor.
        requestCreator
                .resize(imageDimension, imageDimension)
                .into(imageView);

        // Order matters here: bindBookmark writes the remaining-time string into the secondary
        // text. A non-empty secondary text from the element then overwrites it, and an empty one
        // leaves the remaining time showing.
        bindBookmark(progressMilliSeconds, totalDurationMilliSeconds, element);

        final String primaryText = element.getPrimaryText();
        final String secondaryText = element.getSecondaryText();
        // Secondary text is only set when it is non-empty. Otherwise the view keeps whatever text
        // and visibility it already had. An empty primary text clears and hides its view.
        if (primaryText != null && !primaryText.isEmpty()) {
            verticalItemPrimaryText.setText(element.getPrimaryText());
            verticalItemPrimaryText.setVisibility(View.VISIBLE);
        } else {
            verticalItemPrimaryText.setText("");
            verticalItemPrimaryText.setVisibility(View.GONE);
        }

        if (secondaryText != null && !secondaryText.isEmpty()) {
            verticalItemSecondaryText.setText(element.getSecondaryText());
            verticalItemSecondaryText.setVisibility(View.VISIBLE);
        }

        // Rebound on each bind so a recycled holder dispatches for its current element.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // The whole tile is described by the primary text, even when that text is empty and its
        // view is hidden.
        itemView.setContentDescription(element.getPrimaryText());
    }

    private void bindBookmark(final long progressMilliSeconds, final long totalDurationMilliSeconds, final VerticalItemElement verticalItemElement) {
        bindProgress(progressMilliSeconds, totalDurationMilliSeconds);
        // The play button is made visible on every bind, so every bookmark tile shows one.
        playButton.setVisibility(View.VISIBLE);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Haptic feedback fires before the dispatch. Apart from that, a tap on the play
                // button dispatches the same methods as a tap on the tile.
                PodcastHapticsUtil.triggerHaptics();
                methodsDispatcher.dispatch(ownerId, verticalItemElement.getOnItemSelected());
            }
        });
    }

    /**
     * The bar's max is the total and its progress the elapsed time, both in milliseconds, so the
     * fill is their ratio. For example, 150000 of 600000 fills a quarter, and the remaining 450000
     * ms goes to Strings.getRemainingDurationString.
     */
    private void bindProgress(final long progressMilliSeconds, final long totalDurationMilliSeconds) {
        progressBar.setMax((int) totalDurationMilliSeconds);
        progressBar.setProgress((int) progressMilliSeconds);
        progressBar.setVisibility(View.VISIBLE);
        final long remainingDuration = totalDurationMilliSeconds - progressMilliSeconds;
        verticalItemSecondaryText.setText(Strings.getRemainingDurationString(resources, remainingDuration));
        verticalItemSecondaryText.setVisibility(View.VISIBLE);
    }
}
