/*
 * Binds one bite media item: a square rounded image, an outline that disappears once the bite has
 * progress, and an optional duration badge. The constructor sizes the image and outline from
 * itemDimension. bind loads the image with Picasso, moves the bookmark observer to the item's
 * media id, sets the duration label and wires clicks. The image and the badge both call
 * handleOnClickLaunchExperience. It records the adapter position as the playback start index, then
 * dispatches the item's methods and then the launch methods.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.biteBookmark.BiteBookmark;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * ViewHolder class for rendering bites media item.
 */
final class MediaItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Divides milliseconds into minutes as a double, so the result can be rounded rather than
     * truncated.
     */
    private static final Double MILLISECONDS_TO_MINUTES_RATIO = 60000.0;

    private final Context context;
    private final String ownerId;
    private final Resources resources;
    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    private final int itemDimension;
    /**
     * One rounded-corner transform per holder, reused for every image load.
     */
    private final RoundedCornersTransformation transformation;
    /**
     * Set by the bookmark observer to true only when the stored progress is above zero.
     */
    private boolean isListened;
    /**
     * Kept with biteBookmarkObserver so a rebind can detach the previous item's observer before
     * observing the new media id.
     */
    private LiveData<BiteBookmark> biteBookmarkLiveData;
    private Observer<BiteBookmark> biteBookmarkObserver;
    private ImageView image;
    private ImageView imageOutline;
    private RelativeLayout durationDisplay;
    private EmberTextView durationText;

    public MediaItemViewHolder(@NonNull final View itemView,
                               final String ownerId,
                               final Resources resources,
                               final MethodsDispatcher methodsDispatcher,
                               final LifecycleOwner lifecycleOwner,
                               final int itemDimension) {
        super(itemView);
        this.context = itemView.getContext();
        this.ownerId = ownerId;
        this.resources = resources;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.itemDimension = itemDimension;
        this.transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_small_item_image_corner_radius));

        init(itemView);
    }

    private void init(final View itemView) {
        image = itemView.findViewById(R.id.media_item_image);
        imageOutline = itemView.findViewById(R.id.media_item_outline);
        durationDisplay = itemView.findViewById(R.id.media_item_duration_display);
        durationText = itemView.findViewById(R.id.media_item_duration_text);

        final ViewGroup.LayoutParams outlineImageLayoutParams = imageOutline.getLayoutParams();
        // The outline is larger than the image by the offset on each side, so it frames the square
        // image; for example, 200 plus 8 gives 208 by 208.
        outlineImageLayoutParams.width = itemDimension
                + resources.getDimensionPixelSize(R.dimen.podcast_small_item_outline_offset);
        outlineImageLayoutParams.height = itemDimension
                + resources.getDimensionPixelSize(R.dimen.podcast_small_item_outline_offset);
        imageOutline.setLayoutParams(outlineImageLayoutParams);

        final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The image is forced square at itemDimension, matching the resize used when loading.
        layoutParams.height = layoutParams.width = itemDimension;
        image.setLayoutParams(layoutParams);
    }

    public void bind(final MediaItemElement element, final List<Method> onLaunchBitesExperience) {
        // An empty image string loads the bundled empty-state drawable directly instead of
        // requesting a blank URL.
        if (element.getImage().isEmpty()) {
            Picasso.get().load(R.drawable.refresh_ic_empty_state_image)
                    .centerCrop()
                    .error(R.drawable.refresh_ic_empty_state_image)
                    .transform(transformation)
                    .resize(itemDimension, itemDimension)
                    .into(image);
        } else {
            Picasso.get().load(element.getImage())
                    .centerCrop()
                    .placeholder(R.drawable.refresh_ic_empty_state_image)
                    .error(R.drawable.refresh_ic_empty_state_image)
                    .transform(transformation)
                    .resize(itemDimension, itemDimension)
                    .into(image);
        }

        bindBitesListenedProgress(element);
        bindDurationLabel(element, onLaunchBitesExperience);

        // The listener is reset on every bind so that a recycled holder launches the element it
        // currently shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                handleOnClickLaunchExperience(element, onLaunchBitesExperience);
            }
        });
    }

    private void bindBitesListenedProgress(final MediaItemElement itemElement) {
        // Without this, a recycled holder would keep reacting to the previous item's bookmark as
        // well.
        if (biteBookmarkLiveData != null) {
            biteBookmarkLiveData.removeObserver(biteBookmarkObserver);
        }
        biteBookmarkLiveData = Podcast.getAppSync().biteBookmark()
                .readLive(context, itemElement.getMediaId());
        biteBookmarkLiveData.observe(lifecycleOwner,
                biteBookmarkObserver = new Observer<BiteBookmark>() {
                    @Override
                    public void onChanged(final BiteBookmark biteBookmark) {
                        // A missing bookmark or zero progress counts as not listened, which keeps
                        // the outline visible.
                        isListened = biteBookmark != null
                                && biteBookmark.getProgressMilliseconds() > 0;

                        if (isListened) {
                            imageOutline.setVisibility(View.INVISIBLE);
                            // The accessibility text includes the adapter position at the time the
                            // bookmark changes, not at bind time.
                            image.setContentDescription(String.format(
                                    resources.getString(R.string
                                            .podcast_bites_visual_shoveler_item_heard),
                                    Integer.toString(getAdapterPosition())));
                        } else {
                            imageOutline.setVisibility(View.VISIBLE);
                            image.setContentDescription(String.format(
                                    resources.getString(R.string
                                            .podcast_bites_visual_shoveler_item_unheard),
                                    Integer.toString(getAdapterPosition())));
                        }
                    }
                });
    }

    private void bindDurationLabel(final MediaItemElement itemElement, final List<Method>
            onLaunchBitesExperience) {
        final Long durationMilliseconds = itemElement.getDurationMilliseconds();

        // A missing or non-positive duration hides the badge, and the click listener is not
        // attached either.
        if (durationMilliseconds == null || durationMilliseconds <= 0) {
            durationDisplay.setVisibility(View.GONE);
            return;
        }

        durationDisplay.setVisibility(View.VISIBLE);
        final String durationString = getMediaItemDurationString(durationMilliseconds);
        durationText.setText(durationString);
        durationText.setContentDescription(String.format(
                resources.getString(R.string.podcast_bites_visual_shoveler_duration),
                Integer.toString(getAdapterPosition()),
                durationString
        ));

        durationDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                handleOnClickLaunchExperience(itemElement, onLaunchBitesExperience);
            }
        });
    }

    private String getMediaItemDurationString(final long durationInMilliseconds) {
        // Rounds to the nearest minute: 90000 ms gives 1.5, which rounds to 2 minutes. 80000 ms
        // gives 1, and 20000 ms gives 0. Any result of 1 or less uses the one-minute string.
        final int durationInMinutes = (int) Math.round(durationInMilliseconds
                / MILLISECONDS_TO_MINUTES_RATIO);
        final String unformattedString = durationInMinutes <= 1
                ? resources.getString(R.string.podcast_one_minute)
                : String.format(resources.getString(R.string.podcast_number_of_minutes),
                Integer.toString(durationInMinutes));

        // Uppercased so the badge text appears in capitals whatever case the string resources use.
        return unformattedString.toUpperCase();
    }

    private void handleOnClickLaunchExperience(final MediaItemElement itemElement, final
    List<Method> onLaunchBitesExperience) {
        // The start index is set before dispatching, so the launched bites experience can begin at
        // this item.
        Podcast.getPlayback().setBitesPlaybackStartingIndex(getAdapterPosition());
        // The item's own selection methods are dispatched ahead of the shared launch methods.
        methodsDispatcher.dispatch(ownerId, itemElement.getOnItemSelected());
        methodsDispatcher.dispatch(ownerId, onLaunchBitesExperience);
    }
}
