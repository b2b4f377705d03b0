/*
 * Binds one episode row of a RecyclerView list: its text, artwork, overflow menu, download button,
 * and the progress or equalizer overlay on the artwork. bind() fills the row from a
 * VisualRowItemElement and subscribes LiveData observers for the element's stored download and
 * bookmark, first removing the observers left by the previous bind. Playback state changes arrive
 * through onPlaybackStateChange, and download events arrive through the Downloads listener
 * methods; both update the same overlay and button views that the observers drive. The bookmark
 * element saved by bindBookmark is shared state read by the equalizer methods, so bind stores it
 * before it binds the equalizer. Clicks become Method lists handed to the MethodsDispatcher under
 * ownerId.
 */
package com.amazon.podcast.views.visualRowTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.BookmarkElement;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.DownloadElement;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadProgress;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.downloads.Downloads;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.DownloadButtonSmall;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.amazon.podcast.views.downloadsTemplate.DownloadsMethods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Holder for visual row item. */
public final class VisualRowItemViewHolder extends RecyclerView.ViewHolder
        implements Playback.StateCallback, Downloads.EventsListener {
    /**
     * Used only for the debug messages written when the download button starts or cancels a
     * download.
     */
    private static final Logger logger = LoggerFactory.getLogger("VisualRowItemViewHolder");
    private final EmberTextView primaryText;
    private final EmberTextView secondaryText;
    private final EmberTextView tertiaryText;
    private final EmberTextView tertiaryFollowingText;
    private final EmberTextView description;
    private final ImageView image;
    private final ImageView smallIcon;
    private final ImageView imageOverlay;
    private final ImageView centerLargeIcon;
    private ProgressBar progressBar;
    private final ImageView equalizer;
    private final AnimationDrawable equalizerDrawable;
    private DownloadButtonSmall downloadButton;
    private final ImageView overflowButton;
    /**
     * Square target size in pixels, passed to Picasso as both the width and the height of the
     * artwork.
     */
    private final int imageDimension;
    private final RoundedCornersTransformation transformation;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * Sent with every dispatch so the MethodsDispatcher knows which owner the methods come from.
     */
    private final String ownerId;
    private LifecycleOwner lifecycleOwner;
    /**
     * Set on each bind and passed to the context menu and to the remove-download click metric.
     */
    private UiMetricAttributes.PageType pageType;
    /**
     * Changed only for the four page types mapped in bind; for any other page type it keeps its
     * previous value, which is null before the first such bind.
     */
    private UiMetricAttributes.ContentName contentName;
    private Context context;
    private final Resources resources;
    private final Downloads downloads;
    /**
     * Latest value delivered by downloadLiveData; null means there is no stored download record,
     * which downloadClick treats as a request to start a download.
     */
    private Download download;
    /**
     * Element from the latest non-null bind; its id keys the Downloads events listener that is
     * removed on the next bind.
     */
    private DownloadElement downloadElement;
    private ToastView downloadToastView;
    private ImageView downloadIcon;
    /**
     * Written by bindBookmark, including null, and read by onPlaybackStateChange, startEqualizer
     * and hideEqualizer, so it reflects the row's current bookmark.
     */
    private BookmarkElement bookmarkElement;
    private final TemplateContext templateContext;
    /**
     * Both LiveData references are kept so their observers can be removed before the holder
     * subscribes to another row's data.
     */
    private LiveData<Download> downloadLiveData;
    private LiveData<Bookmark> bookmarkLiveData;

    public VisualRowItemViewHolder(
            @NonNull final View itemView,
            final int imageDimension,
            final RoundedCornersTransformation transformation,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final Context context,
            final Resources resources,
            final TemplateContext templateContext) {
        // Looks up every child view once, so binds and callbacks reuse the same view references.
        super(itemView);

        this.templateContext = templateContext;

        primaryText = itemView.findViewById(R.id.podcast_visual_row_item_primary_text);
        secondaryText = itemView.findViewById(R.id.podcast_visual_row_item_secondary_text);
        tertiaryText = itemView.findViewById(R.id.podcast_visual_row_item_tertiary_text);
        tertiaryFollowingText =
                itemView.findViewById(R.id.podcast_visual_row_item_tertiary_following_text);
        description = itemView.findViewById(R.id.podcast_visual_row_item_description);
        image = itemView.findViewById(R.id.podcast_visual_row_item_image);
        smallIcon = itemView.findViewById(R.id.podcast_visual_row_item_small_icon);
        imageOverlay = itemView.findViewById(R.id.podcast_visual_row_item_image_overlay);
        centerLargeIcon = itemView.findViewById(R.id.podcast_visual_row_item_center_large_icon);
        progressBar =
                itemView.findViewById(R.id.podcast_visual_row_item_horizontal_progress_bar);
        equalizer = itemView.findViewById(R.id.podcast_visual_row_item_image_equalizer);
        // The equalizer ImageView's drawable must be an AnimationDrawable, otherwise this cast
        // throws while the holder is built.
        equalizerDrawable = (AnimationDrawable) equalizer.getDrawable();
        downloadButton = itemView.findViewById(R.id.podcast_visual_row_item_download);
        overflowButton = itemView.findViewById(R.id.podcast_visual_row_item_overflow_button);
        downloadIcon = itemView.findViewById(R.id.podcast_download_icon);

        this.imageDimension = imageDimension;
        this.transformation = transformation;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;

        // bindDownloadElement uses this cached instance to remove listeners; bindDownload and
        // downloadClick fetch Podcast.getDownloads() again.
        downloads = Podcast.getDownloads();

        // Registers for playback state changes so the equalizer can update while the row stays
        // bound, without a rebind.
        Podcast.getPlayback().addStateCallback(this);

        // Shown each time the user starts a download from this row; the flag string is passed to
        // ToastView as given.
        downloadToastView =
                new ToastView(
                        context,
                        ToastView.ToastViewType.DOWNLOAD,
                        "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG");
    }

    /** Bind ui to dataObject. */
    public void bind(
            final VisualRowItemElement element, final UiMetricAttributes.PageType pageType) {
        this.pageType = pageType;

        // Maps four page types to the ContentName of the same name for the click metric; for
        // example, PODCASTS_SAVED_EPISODES sets PODCASTS_SAVED_EPISODES, and the default branch
        // leaves contentName as it was.
        switch (pageType) {
            case PODCASTS_LIBRARY_DOWNLOADS:
                contentName = UiMetricAttributes.ContentName.PODCASTS_LIBRARY_DOWNLOADS;
                break;
            case PODCASTS_LIBRARY_PLAYLIST:
                contentName = UiMetricAttributes.ContentName.PODCASTS_LIBRARY_PLAYLIST;
                break;
            case PODCASTS_JUMP_BACK_IN_EPISODES:
                contentName = UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_EPISODES;
                break;
            case PODCASTS_SAVED_EPISODES:
                contentName = UiMetricAttributes.ContentName.PODCASTS_SAVED_EPISODES;
                break;
            default:
        }

        primaryText.setText(element.getPrimaryText());

        // Secondary and tertiary text are set and shown only when non-blank; a blank or null value
        // leaves the view's current text and visibility untouched.
        String textValue = element.getSecondaryText();
        if (!(StringUtils.isBlank(textValue))) {
            secondaryText.setText(textValue);
            secondaryText.setVisibility(View.VISIBLE);
        }

        textValue = element.getTertiaryText();
        if (!(StringUtils.isBlank(textValue))) {
            tertiaryText.setText(textValue);
            tertiaryText.setVisibility(View.VISIBLE);
        }

        // StringUtils.isBlank is true for null, empty or whitespace-only text, and in each of
        // these cases the placeholder string resource is shown instead.
        String descriptionText =
                StringUtils.isBlank(element.getDescription())
                        ? context.getResources().getString(R.string.podcast_description_placeholder_text)
                        : element.getDescription();
        description.setText(Strings.convertToSpannable(descriptionText, description));

        // Must run before bindEqualizer, because it stores the bookmarkElement field that
        // startEqualizer and hideEqualizer read.
        bindBookmark(element.getBookmark());

        bindContextMenuButton(element.getEpisodeOptions());

        // Reads the playback state once to set the equalizer for this bind; later changes come
        // through onPlaybackStateChange.
        int state = Podcast.getPlayback().getPlaybackState();
        bindEqualizer(element.getBookmark(), state);

        bindDownloadElement(element.getDownload());

        // Loads the artwork center-cropped into an imageDimension square with the rounded-corner
        // transformation; the style sheet's empty-state drawable shows while the image loads and
        // when loading fails.
        Picasso.get()
                .load(element.getImage())
                .centerCrop()
                .placeholder(
                        Podcast.getRuntimeStyleSheet()
                                .getIcEmptyStateImageDrawableId())
                .error(
                        Podcast.getRuntimeStyleSheet()
                                .getIcEmptyStateImageDrawableId())
                .resize(imageDimension, imageDimension)
                .transform(transformation)
                .into(image);

        // A tap anywhere on the row dispatches onItemSelected, while a tap on the artwork is taken
        // by the image's own listener and dispatches onImageSelected instead.
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
                    }
                });

        image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        methodsDispatcher.dispatch(ownerId, element.getOnImageSelected());
                    }
                });
    }

    @Override
    public void onPlaybackStateChange(final int state) {
        // Uses the bookmark stored by the last bind, since the playback callback carries only the
        // new state.
        bindEqualizer(bookmarkElement, state);
    }

    /* A bookmark with matching id means the equalizer should be visible but depending on current
    playback state the equalizer may or may not be animating and we need to track that.*/
    private void bindEqualizer(final BookmarkElement bookmarkElement, final int playbackState) {
        // A row without a bookmark can't be the playing episode, so the equalizer is hidden.
        if (bookmarkElement == null) {
            hideEqualizer();
            return;
        }

        // The equalizer shows only for the current media; for example, a bookmark id "a" against a
        // current mediaId "b" hides it whatever the state.
        String currentMediaId = Podcast.getPlayback().getMedia().mediaId();

        if (!bookmarkElement.getId().equals(currentMediaId)) {
            hideEqualizer();
            return;
        }

        // Only the playing state starts the equalizer animation; every other state stops and hides
        // it.
        switch (playbackState) {
            case PlaybackStateCompat.STATE_PLAYING:
                startEqualizer();
                break;
            default:
                hideEqualizer();
        }
    }

    /**
     * Checks the stored bookmarkElement field against the current media again before it changes
     * any view, then gives the artwork area to the equalizer: the overlay is shown, the icons and
     * progress bar are hidden, and the animation starts.
     */
    private void startEqualizer() {
        if (bookmarkElement == null) {
            return;
        }
        String currentMediaId = Podcast.getPlayback().getMedia().mediaId();
        if (!bookmarkElement.getId().equals(currentMediaId)) {
            return;
        }
        imageOverlay.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.INVISIBLE);
        centerLargeIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        equalizerDrawable.start();
        equalizer.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the artwork to the plain look with the small icon only when the row has no bookmark;
     * with a bookmark, the overlay and progress views are left for bindProgress or the bookmark
     * observer to set.
     */
    private void hideEqualizer() {
        if (bookmarkElement == null) {
            imageOverlay.setVisibility(View.INVISIBLE);
            smallIcon.setVisibility(View.VISIBLE);
            centerLargeIcon.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        // The drawable is stopped as well as hidden, so an off-screen animation does not keep
        // running.
        if (equalizerDrawable != null) {
            equalizerDrawable.stop();
        }
        equalizer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgress(final long progress, final long maxProgress) {
        downloadButton.bindProgress(progress, maxProgress);
    }

    @Override
    public void onDownloadRequested() {
        downloadButton.bindDownloadRequested();
    }

    @Override
    public void onDownloadRequestCompleted() {
        downloadButton.bindDownloadRequestCompleted();
    }

    /**
     * With null options the method returns at once and leaves the overflow button's listener and
     * visibility as they are.
     */
    private void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
        if (episodeOptionsElement == null) {
            return;
        }

        overflowButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The menu uses the lifecycle owner and fragment manager from the template
                        // context and is anchored to the overflow button; the string names this
                        // holder as the caller.
                        ContextMenus.show(
                                episodeOptionsElement,
                                context,
                                resources,
                                methodsDispatcher,
                                ownerId,
                                templateContext.getLifecycleOwner(),
                                templateContext.getFragmentManager(),
                                overflowButton,
                                "VisualRowItemViewHolder",
                                pageType);
                    }
                });
        overflowButton.setVisibility(View.VISIBLE);
        overflowButton.setContentDescription(resources.getString(R.string.podcast_overflow_button));
    }

    /**
     * Bind to download element
     */
    private void bindDownloadElement(final DownloadElement downloadElement) {
        // Detaches the previous row's observer and events listener first, so updates for an
        // earlier download can't redraw this recycled row.
        if (downloadLiveData != null) {
            downloadLiveData.removeObservers(lifecycleOwner);
        }
        if (this.downloadElement != null) {
            downloads.removeEventsListener(this.downloadElement.getId(), this);
        }
        // A null element hides the button and returns before this.downloadElement is replaced.
        if (downloadElement == null) {
            downloadButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.downloadElement = downloadElement;
        // Observes the stored download for the element id; each change, including a null value
        // when no record exists, goes to bindDownload.
        downloadLiveData =
                Podcast.getAppSync().download().readLive(context, downloadElement.getId());
        downloadLiveData.observe(
                lifecycleOwner,
                new Observer<Download>() {
                    @Override
                    public void onChanged(final Download download) {
                        bindDownload(download);
                    }
                });
        downloadButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        downloadClick();
                    }
                });
    }

    /**
     * Bind download item view
     */
    private void bindDownload(final Download download) {
        // Stored so downloadClick can choose its action from the latest state.
        this.download = download;
        if (downloadButton.getVisibility() != View.VISIBLE) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        Downloads downloads = Podcast.getDownloads();
        // With no record yet, the holder listens on the element id so that the requested and
        // request-completed events update the button, and it shows either the requested state or
        // the not-downloaded state with its label.
        if (download == null) {
            String id = downloadElement.getId();
            downloads.addEventsListener(id, this);
            if (downloads.isDownloadRequested(id)) {
                downloadButton.bindDownloadRequested();
            } else {
                downloadButton.bindNotDownloaded();
                downloadButton.setContentDescription(
                        context.getResources().getString(R.string.podcast_download_label));
            }
            return;
        }
        // Only the QUEUED, IN_PROGRESS and DOWNLOADED states change the button; any other state
        // looked up leaves it as it was.
        DownloadState state = DownloadState.lookup(download.getState());
        if (DownloadState.QUEUED == state) {
            downloadButton.bindQueued();
        } else if (DownloadState.IN_PROGRESS == state) {
            DownloadProgress downloadProgress = downloads.getProgress(download.getId());
            // Without progress data an empty ring shows until the first onProgress event.
            if (downloadProgress != null) {
                downloadButton.bindInProgress(
                        downloadProgress.getProgress(), downloadProgress.getMaxProgress());
            } else {
                downloadButton.bindInProgress(0, 100);
            }
            // Listening continues only while the download is in progress, so onProgress can
            // advance the ring.
            downloads.addEventsListener(download.getId(), this);
        } else if (DownloadState.DOWNLOADED == state) {
            downloadButton.bindDownloaded();
            downloadButton.setContentDescription(
                    context.getResources().getString(R.string.podcast_unDownload_label));
            // A finished download sends no more progress, so the listener is removed.
            downloads.removeEventsListener(download.getId(), this);
        }
    }

    /**
     * Chooses the action from the last observed download: with no record it starts a download
     * after the settings check, IN_PROGRESS and QUEUED cancel it, and DOWNLOADED dispatches the
     * delete methods.
     */
    private void downloadClick() {
        Downloads downloads = Podcast.getDownloads();
        if (download == null) {
            logger.debug("Download initiated");
            // Dismissing before showing restarts the toast when the user taps again while it is
            // still on screen.
            downloadToastView.dismissToast();
            downloadToastView.showToast();
            downloads.checkSettingsAndDispatchOnDownload(ownerId, downloadElement.getOnDownload());
        } else {
            DownloadState state = DownloadState.lookup(download.getState());
            if (DownloadState.IN_PROGRESS == state) {
                logger.debug("Download canceled");
                downloads.cancel(download.getId());
            } else if (DownloadState.DOWNLOADED == state) {
                // The delete methods and the click metric go into one list, so a single dispatch
                // both removes the file and records the action.
                List<Method> methodList = new ArrayList<>();
                methodList.addAll(DownloadsMethods.deleteDownloadMethods(resources, download.getId()));
                // The metric's entity id comes from MetricsEntityIds, built from the episode id,
                // the variant id and the Redhood Plus metrics feature gate.
                methodList.addAll(
                        UiMetricMethods.onClicked(
                                pageType,
                                UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                                MetricsEntityIds.podcastEpisode(
                                        Podcast.getFeatureGatePreferences()
                                                .isRedhoodPlusMetricsEnabled(),
                                        download.getId(),
                                        download.getPodcastEpisodeVariantId()),
                                null,
                                contentName));
                methodsDispatcher.dispatch(ownerId, methodList);
            } else if (DownloadState.QUEUED == state) {
                downloads.cancel(download.getId());
            }
        }
    }

    /**
     * Update bookmark information associated to the episode and observe its stored bookmark.
     * If the bookmark element is null, the previous bookmark's observer and duration text are dropped.
     *
     * @param bookmark - Bookmark element of the episode.
     */
    private void bindBookmark(final BookmarkElement bookmark) {
        // Removes the previous bookmark observer first, so a recycled row only reacts to its own
        // episode's bookmark.
        if (bookmarkLiveData != null) {
            bookmarkLiveData.removeObservers(lifecycleOwner);
        }
        // Stored before the null check, so the equalizer methods see null when the row has no
        // bookmark.
        bookmarkElement = bookmark;
        if (bookmark == null) {
            tertiaryFollowingText.setVisibility(View.GONE);
            return;
        }

        bookmarkLiveData =
                Podcast.getAppSync().bookmark().readLive(context, bookmarkElement.getId());
        bookmarkLiveData.observe(
                lifecycleOwner,
                new Observer<Bookmark>() {
                    @Override
                    public void onChanged(final Bookmark bookmark) {
                        // With no stored bookmark, the element's total duration is shown when
                        // present and the artwork returns to its plain look; without a duration,
                        // nothing changes.
                        if (bookmark == null) {
                            if (bookmarkElement.getTotalDurationMilliseconds() == null) {
                                return;
                            }

                            tertiaryFollowingText.setText(
                                    Strings.getTextWithTotalDuration(
                                            resources,
                                            bookmarkElement.getTotalDurationMilliseconds(),
                                            tertiaryText));
                            tertiaryFollowingText.setVisibility(View.VISIBLE);
                            updateNonProgressViews();
                        } else {
                            // Values whose id differs from the bound element are ignored.
                            if (!bookmark.getId().equals(bookmarkElement.getId())) {
                                return;
                            }
                            onBookmarkChanged(bookmark);
                        }
                    }
                });
    }

    private void onBookmarkChanged(final Bookmark bookmark) {
        // The duration text is refreshed on every bookmark change, even while the equalizer keeps
        // the progress bar hidden.
        bindRemainingDurationText(bookmark);
        String currentMediaId = Podcast.getPlayback().getMedia().mediaId();
        int state = Podcast.getPlayback().getPlaybackState();

        // While this bookmark's episode is the current media and playing, the equalizer owns the
        // image area, so progress is not drawn.
        if (!(bookmark.getId().equals(currentMediaId)) || (state != PlaybackStateCompat.STATE_PLAYING)) {
            hideEqualizer();
            bindProgress(bookmark);
        }
    }

    /**
     * A Completed record shows the total duration; otherwise a remainder of at most 1000 ms also
     * shows the total. For example, a total of 600000 and progress 599500 leave 500, so the total
     * shows, while progress 300000 shows a remaining 300000.
     */
    private void bindRemainingDurationText(final Bookmark bookmark) {
        Completed completed =
                Podcast.getAppSync().completed().read(context, bookmark.getId());
        long totalDuration = bookmark.getTotalDurationMilliseconds();
        long progress = bookmark.getProgressMilliseconds();
        long remainingDuration = totalDuration - progress;

        if (completed != null) {
            tertiaryFollowingText.setText(
                    Strings.getTextWithTotalDuration(resources, totalDuration, tertiaryText));
            tertiaryFollowingText.setVisibility(View.VISIBLE);
            return;
        }
        if (remainingDuration <= TimeUnit.SECONDS.toMillis(1)) {
            tertiaryFollowingText.setText(
                    Strings.getTextWithTotalDuration(resources, totalDuration, tertiaryText));
        } else {
            tertiaryFollowingText.setText(
                    Strings.getTextWithRemainingDuration(resources, remainingDuration, tertiaryText));
        }
        tertiaryFollowingText.setVisibility(View.VISIBLE);
    }

    /**
     * Reached only from bindProgress when a Completed record exists, and it picks one of four
     * looks: progress, a full bar, plain artwork, or the overlay alone while the episode plays.
     */
    private void bindCompleted(
            @NonNull final Completed completed, final long totalDuration, final long progress) {
        Playback playback = Podcast.getPlayback();
        // Reads the position kept in PlaybackCache for this episode; a value above 0 counts as
        // started even though a Completed record exists.
        long progressMillis = PlaybackCache.get(completed.getId()).getProgressMilliseconds();
        if (playback.isEpisodePaused(completed.getId()) || (progressMillis > 0)) {
            // A paused episode or one with a position above 0 in the PlaybackCache shows its progress.
            progressBar.setMax((int) totalDuration);
            progressBar.setProgress((int) progress);
            updateInProgressViews();
        } else {
            if (!playback.isEpisodePlaying(completed.getId())) {
                // A Completed record whose flag is false falls through to the plain artwork.
                if (isEpisodeCompleted(completed.getId())) {

                    // Episode is completed and we update the UI accordingly.
                    progressBar.setMax((int) totalDuration);
                    progressBar.setProgress((int) totalDuration);
                    updateInProgressViews();
                } else {
                    updateNonProgressViews();
                }
            } else {
                // While the episode plays, the overlay stays but the icons and progress bar are
                // hidden, leaving that area to the equalizer.
                imageOverlay.setVisibility(View.VISIBLE);
                smallIcon.setVisibility(View.INVISIBLE);
                centerLargeIcon.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A Completed record hands off to bindCompleted; otherwise the bar fills completely within
     * 1000 ms of the end. For example, a total of 1800000 and progress 1799200 leave 800, so the
     * bar is set to 1800000 of 1800000.
     */
    private void bindProgress(final Bookmark bookmark) {
        Completed completed =
                Podcast.getAppSync().completed().read(context, bookmark.getId());
        long totalDuration = bookmark.getTotalDurationMilliseconds();
        long progress = bookmark.getProgressMilliseconds();
        long remainingDuration = totalDuration - progress;

        if (completed != null) {
            bindCompleted(completed, totalDuration, progress);
            return;
        }

        if (remainingDuration <= TimeUnit.SECONDS.toMillis(1)) {
            progressBar.setMax((int) totalDuration);
            progressBar.setProgress((int) totalDuration);
        } else {
            progressBar.setMax((int) totalDuration);
            progressBar.setProgress((int) progress);
        }
        updateInProgressViews();
    }

    /**
     * Returns true only when a record exists and its completed flag is set; a missing record gives
     * false.
     */
    private boolean isEpisodeCompleted(final String episodeId) {
        final Completed completed =
                Podcast.getAppSync().completed().read(context, episodeId);
        return completed != null && completed.getCompleted();
    }

    /**
     * The in-progress look shows the progress bar, the overlay and the large center icon over the
     * artwork, with the small icon hidden.
     */
    private void updateInProgressViews() {
        progressBar.setVisibility(View.VISIBLE);
        imageOverlay.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.INVISIBLE);
        centerLargeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of updateInProgressViews: plain artwork with only the small icon visible.
     */
    private void updateNonProgressViews() {
        progressBar.setVisibility(View.INVISIBLE);
        imageOverlay.setVisibility(View.INVISIBLE);
        smallIcon.setVisibility(View.VISIBLE);
        centerLargeIcon.setVisibility(View.INVISIBLE);
    }
}
