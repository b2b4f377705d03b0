/*
 * Lays out one fixed-width podcast card (square artwork, up to two lines of text, an optional
 * badge) and, when the item carries a bookmark, a play button and a listening-progress bar. Each
 * constructor stores its collaborators and then calls init, which inflates the layout and sizes
 * the artwork from the screen width. bind fills the views for one element and, through
 * bindBookmark, drops the observers from any earlier element before subscribing to live Completed
 * and Bookmark data for the new bookmark id. setCompleted and bindProgress share the cached
 * completed and bookmark fields, so whichever update arrives second still sees the other's state.
 */
package com.amazon.podcast.views.verticalItemView;

import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.msautils.MsaUrl;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.BadgeView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsMethods;
import com.squareup.picasso.Picasso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VerticalItemView extends RelativeLayout {

    private static final String TAG = VerticalItemView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    /**
     * Number of giant spacers subtracted from the screen width in getVerticalItemDimension;
     * changing it changes the width of every card.
     */
    private final int SPACER_COUNT = 3; //number of spacers

    private RoundedCornersTransformation transformation;
    /**
     * Side length in pixels of the square artwork, computed once in init and reused for the image
     * request, the Picasso resize, the child view widths and the minimum-height sum.
     */
    private int imageDimension;

    // Local references to objects passed into the constructor
    private LifecycleOwner lifecycleOwner;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private Context context;
    private Resources resources;

    // Child views
    private ImageView imageView;
    private ProgressBar progressBar;
    private EmberTextView verticalItemPrimaryText;
    private EmberTextView verticalItemSecondaryText;
    private BadgeView badgeView;
    private ImageButton playButton;

    // Model friends
    private Bookmark bookmark;
    /**
     * Latest values delivered by the observers; setCompleted reads bookmark and bindProgress reads
     * completed, and removeObservers clears both so a reused view starts without the previous
     * item's state.
     */
    private Completed completed;
    private BookmarkElement bookmarkElement;
    /**
     * Number of cards meant to fit across the screen, read from an integer resource; it is the
     * divisor when the card width is computed.
     */
    private int visibleVerticalItemCount;
    private FragmentManager fragmentManager;
    private Playback playback;
    private LiveData<Completed> completedLiveData;
    private Observer<Completed> completedObserver;
    private LiveData<Bookmark> bookmarkLiveData;
    private Observer<Bookmark> bookmarkObserver;

    // Metric attributes; the content name is derived from the page type.
    private UiMetricAttributes.PageType pageType;
    private UiMetricAttributes.ContentName contentName;

    public VerticalItemView(
        final Context context,
        final String ownerId,
        final MethodsDispatcher methodsDispatcher,
        final LifecycleOwner lifecycleOwner) {

        super(context);

        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.resources = context.getResources();
        this.visibleVerticalItemCount = resources.getInteger(R.integer.podcast_vertical_item_count);

        // visibleVerticalItemCount and resources must already be set here, because init computes
        // imageDimension from them.
        init();
    }

    public VerticalItemView(
        final Context context,
        final String ownerId,
        final MethodsDispatcher methodsDispatcher,
        final LifecycleOwner lifecycleOwner,
        final FragmentManager fragmentManager,
        final UiMetricAttributes.PageType pageType) {

        super(context);

        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.resources = context.getResources();
        this.playback = Podcast.getPlayback();

        this.pageType = pageType;
        this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
        this.visibleVerticalItemCount = resources.getInteger(R.integer.podcast_vertical_item_count);

        init();
    }

    /**
     * Can be called repeatedly on the same view as it is recycled, so every branch sets visibility
     * explicitly instead of relying on the state left by a previous element.
     */
    public void bind(final VerticalItemElement verticalItemElement) {

            // Load image, showing empty state if necessary
            if (verticalItemElement.getImage().isEmpty()) {
                // An empty image string loads the style sheet's empty-state drawable directly,
                // using it as the error image as well.
                Picasso.get()
                    .load(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(imageDimension, imageDimension)
                    .into(imageView);
            } else {

                String imageUrl = verticalItemElement.getImage();

                // Ensure that image request is scaled based on view dimension.
                if (imageUrl != null && !MsaUrl.containsModifiers(imageUrl)) {
                    imageUrl = MsaUrl.with(verticalItemElement.getImage())
                                         .scaleToWidth(imageDimension)
                                         .scaleToHeight(imageDimension)
                                         .toUrl();
                }
                Picasso.get()
                    .load(imageUrl)
                    .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(imageDimension, imageDimension)
                    .into(imageView);
            }

            // Bound before the text because bookmark observers may later overwrite the secondary
            // text with a duration or remaining-time string.
            bindBookmark(verticalItemElement);

            String primaryText = verticalItemElement.getPrimaryText();
            String secondaryText = verticalItemElement.getSecondaryText();

            // Null or empty text hides the view with GONE, so it takes no space and its height
            // helper contributes 0 to the badge minimum-height sum.
            if (primaryText != null && !primaryText.isEmpty()) {
                verticalItemPrimaryText.setText(verticalItemElement.getPrimaryText());
                verticalItemPrimaryText.setVisibility(View.VISIBLE);
            } else {
                verticalItemPrimaryText.setVisibility(View.GONE);
            }

            if (secondaryText != null && !secondaryText.isEmpty()) {
                verticalItemSecondaryText.setText(verticalItemElement.getSecondaryText());
                verticalItemSecondaryText.setVisibility(View.VISIBLE);
            } else {
                verticalItemSecondaryText.setVisibility(View.GONE);
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The element is captured by the listener, so a click always dispatches the
                    // onItemSelected methods of the element from the most recent bind.
                    methodsDispatcher.dispatch(ownerId, verticalItemElement.getOnItemSelected());
                }
            });

            setContentDescription(verticalItemElement.getAltText());
        if (verticalItemElement.getBadge() == null) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.bind(verticalItemElement.getBadge(), methodsDispatcher, ownerId);
            badgeView.setVisibility(View.VISIBLE);
            // Child heights are 0 until layout has run, so the minimum height is computed in a
            // global layout callback that removes itself after its first call. For example,
            // primary 40 + spacer 8, secondary 30 + spacer 4, badge 20 + spacers 8 + 2, and an
            // image of 280 give 392.
            verticalItemPrimaryText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float viewheight = getPrimaryTextViewHeight() + getSecondaryTextViewHeight() +
                            getBadgeViewHeight() + imageDimension;
                        VerticalItemView.this.setMinimumHeight(Math.round(viewheight));
                        verticalItemPrimaryText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        }

    }

    /**
     * Each height helper returns 0 for a hidden view, so a missing line or badge adds neither its
     * height nor the spacer that follows it.
     */
    private float getPrimaryTextViewHeight() {
        if (verticalItemPrimaryText.getVisibility() == View.VISIBLE) {
            return (verticalItemPrimaryText.getHeight() + resources.getDimension(R.dimen.podcast_spacer_mini));
        }
        return 0;
    }

    private float getSecondaryTextViewHeight() {
        if (verticalItemSecondaryText.getVisibility() == View.VISIBLE) {
            return (verticalItemSecondaryText.getHeight() + resources.getDimension(R.dimen.podcast_spacer_micro));
        }
        return 0;
    }

    private float getBadgeViewHeight() {
        if (badgeView.getVisibility() == View.VISIBLE) {
            return (badgeView.getHeight() + resources  .getDimension(R.dimen.podcast_spacer_mini) + resources  .getDimension(R.dimen.podcast_spacer_nano));
        }
        return 0;
    }

    private void init() {
        // Inflates the layout with this view as its root, so the findViewById calls below resolve
        // children of this card.
        inflate(context, R.layout.podcast_vertical_item, this);

        ownerId = ownerId;
        // Corner radius comes from a pixel-size dimension, and the same transformation instance is
        // reused by every image load.
        transformation = new RoundedCornersTransformation(
            resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius));
        imageDimension = getVerticalItemDimension(resources);
        lifecycleOwner = lifecycleOwner;
        context = context;
        resources = resources;

        imageView = (ImageView) findViewById(R.id.vertical_item_image);
        progressBar = (ProgressBar) findViewById(R.id.vertical_item_horizontal_progress_bar);
        verticalItemPrimaryText = (EmberTextView) findViewById(R.id.vertical_item_primary_text);
        verticalItemSecondaryText = (EmberTextView) findViewById(R.id.vertical_item_secondary_text);
        badgeView = (BadgeView) findViewById(R.id.badge_view);
        playButton = (ImageButton) findViewById(R.id.vertical_item_play_button);

        // The image, the progress bar and both text views share the image width, so the text wraps
        // within the column of the artwork.
        imageView.getLayoutParams().height = imageDimension;
        imageView.getLayoutParams().width = imageDimension;
        progressBar.getLayoutParams().width = imageDimension;
        verticalItemPrimaryText.getLayoutParams().width = imageDimension;
        verticalItemSecondaryText.getLayoutParams().width = imageDimension;
    }

    /**
     * Starts by removing the previous element's observers; without that, a recycled view would
     * keep receiving updates for an earlier bookmark id.
     */
    private void bindBookmark(final VerticalItemElement verticalItemElement) {
        final BookmarkElement bookmarkElement = verticalItemElement.getBookmark();

        removeObservers();

        // No bookmark means no play button and no progress bar; the text from bind is left as is.
        if (bookmarkElement == null) {
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        this.bookmarkElement = bookmarkElement;

        bindPlayButton(verticalItemElement);

        // Get and set the completed status
        completedLiveData =
            Podcast.getAppSync().completed().readLive(context, this.bookmarkElement.getId());

        // Without a lifecycle owner, the completed LiveData is obtained but never observed, and
        // bookmark data is not read, so no progress is ever shown.
        if (lifecycleOwner == null) {
            return;
        }

        completedObserver = new Observer<Completed>() {
            @Override
            public void onChanged(final Completed completed) {
                setCompleted(completed);
            }
        };
        completedLiveData.observe(this.lifecycleOwner, completedObserver);

        bookmarkLiveData =
            Podcast.getAppSync().bookmark().readLive(context, this.bookmarkElement.getId());

        bookmarkObserver = new Observer<Bookmark>() {
            @Override
            public void onChanged(final Bookmark bookmark) {
                // A null bookmark hides the progress bar; otherwise progress is redrawn and the
                // play button is made visible again.
                if (bookmark == null) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    bindProgress(bookmark);
                    bindPlayButton(verticalItemElement);
                }
            }
        };
        bookmarkLiveData.observe(this.lifecycleOwner, bookmarkObserver);
    }

    /**
     * Detaches only when both the LiveData and its observer exist, then nulls all references along
     * with the cached bookmark and completed values.
     */
    private void removeObservers() {
        if (completedLiveData != null && completedObserver != null) {
            completedLiveData.removeObserver(completedObserver);
        }
        if (bookmarkLiveData != null && bookmarkObserver != null) {
            bookmarkLiveData.removeObserver(bookmarkObserver);
        }
        completedLiveData = null;
        completedObserver = null;
        bookmarkLiveData = null;
        bookmarkObserver = null;
        bookmark = null;
        completed = null;
    }

    private void setCompleted(final Completed completed) {
        this.completed = completed;

        // A null Completed counts as not completed.
        final boolean isCompleted = (completed == null ? false : completed.getCompleted());

        // setProgress with Integer.MAX_VALUE is clamped to the bar's current max, so the bar shows
        // as full whatever duration set that max.
        if (isCompleted) {
            progressBar.setProgress(Integer.MAX_VALUE);
            progressBar.setVisibility(View.VISIBLE);
            if (bookmark != null) {
                // Updating ember text view with total duration when completed
                verticalItemSecondaryText.setText(Strings.getDurationString(resources,
                        bookmark.getTotalDurationMilliseconds()));
            }
        } else if (bookmark != null) {
            // When not completed but a bookmark is cached, progress and text are redrawn from it
            // so that bindProgress sees the new completed state.
            bindProgress(bookmark);
        } else {
            progressBar.setProgress(0);
            // INVISIBLE rather than GONE keeps the bar's space in the layout while no data has
            // arrived.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void bindPlayButton(final VerticalItemElement verticalItemElement) {
        playButton.setVisibility(View.VISIBLE);

        // Replaces any listener from an earlier bind, so repeated calls from the bookmark observer
        // do not stack listeners.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PodcastHapticsUtil.triggerHaptics();
                methodsDispatcher.dispatch(ownerId, verticalItemElement.getOnItemSelected());
            }
        });
    }

    private void bindProgress(final Bookmark bookmark) {
        this.bookmark = bookmark;

        final long duration = bookmark.getTotalDurationMilliseconds();
        final long progress = bookmark.getProgressMilliseconds();
        final long remaining = duration - progress;

        final boolean isCompleted = (completed == null ? false : completed.getCompleted());

        // Partial progress shows the bar and the remaining time, for example duration 600000 ms
        // and progress 150000 ms give max 600000, progress 150000, and text for 450000 ms
        // remaining.
        if ((progress > 0) && (remaining > 0)) {
            progressBar.setMax((int) duration);
            progressBar.setProgress((int) progress);
            progressBar.setVisibility(View.VISIBLE);
            verticalItemSecondaryText.setText(Strings.getRemainingDurationString(resources, remaining));
        } else if (isCompleted) {
            progressBar.setProgress(Integer.MAX_VALUE);
            progressBar.setVisibility(View.VISIBLE);
            verticalItemSecondaryText.setText(
                    Strings.getDurationString(resources, bookmark.getTotalDurationMilliseconds()));
        } else {
            // Neither started nor completed: the bar is hidden with GONE and the text shows the
            // full duration.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            verticalItemSecondaryText.setText(Strings.getDurationString(resources, duration));
        }

        // Forced visible because each branch above has just set text, even if bind had hidden an
        // empty secondary line.
        verticalItemSecondaryText.setVisibility(View.VISIBLE);
    }

    // Calculates the width of a vertical item as an integer value, no smaller than the minimum width.
    private int getVerticalItemDimension(final Resources resources) {
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int spaceOccupiedOnPeekState = (SPACER_COUNT * resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant)) +
            (visibleVerticalItemCount * resources.getDimensionPixelSize(R.dimen.gutter)) +
            resources.getDimensionPixelSize(R.dimen.margin) +
            (resources.getDimensionPixelSize(R.dimen.gutter));
        int availableWidth = screenWidth - spaceOccupiedOnPeekState;
        // Integer division drops the remainder, so leftover pixels stay unused.
        int width = availableWidth / (visibleVerticalItemCount);
        final int minWidth = resources.getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);
        // On narrow screens the computed width can fall below the minimum-width dimension; the
        // minimum is returned then, and the cards may no longer all fit.
        return (width >= minWidth ? width : minWidth);
    }
}
