/*
 * Drives the play/pause button, circular progress bar and duration text for one episode row, and
 * dispatches the row's play, pause or resume methods when it is tapped. bind() stores the row
 * data, wires click listeners and opens bookmark and completed live data for the row's ids. When
 * the row's id matches the media the shared Playback is currently on, the view also registers for
 * Playback's state and duration callbacks. Those callbacks and the live data all funnel into
 * bindPlaybackState and bindProgress, which set the icon, bar colour, bar fill and text. Rows for
 * other media drop their playback callbacks and show saved bookmark progress instead. Every
 * duration text update also rebuilds a spoken label and hands it to the Accessibility callback, so
 * setAccessibilityCallback is expected to run before any duration is bound.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.views.Accessibility;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;
import com.amazonaws.util.StringUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own Observer for the bookmark live data and as a listener for playback state,
 * position, duration and media metadata, so one instance can be added to or removed from each
 * source by passing this.
 */
final class PlayView extends ConstraintLayout implements
        Playback.StateCallback,
        Playback.PositionCallback,
        Playback.DurationCallback,
        Media.MediaMetadataCallback,
        Observer<Bookmark> {

    private Logger logger = LoggerFactory.getLogger(PlayView.class);

    private String playId;
    private String episodeName;
    private List<Method> onPlaySelectedMethods;
    private List<Method> onPauseSelectedMethods;
    private List<Method> onResumeSelectedMethods;
    private BookmarkElement bookmarkElement;
    private CompletedElement completedElement;
    private ImageView playButton;
    private ProgressBar progressBar;
    private EmberTextView remainingDuration;
    private Playback playback;
    private LiveData<Bookmark> bookmarkLiveData;
    private LiveData<Completed> completedLiveData;
    private LifecycleOwner lifecycleOwner;
    /**
     * Shared with the completed-live-data observer: a completed render only happens after a
     * not-completed update with a positive updated time has been seen and while this flag is
     * false.
     */
    private boolean isCompleted = false;
    private long completedUpdatedTime = 0;
    private String publishDate = "";
    private String showName = "";
    private String accessibilitySpacer = ", ";
    private Accessibility callback;

    public PlayView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @Override
    public void onPlaybackStateChange(final int state) {
        // forStateChange is true here, so for the matching row the bookmark observer is dropped
        // and live playback callbacks become the only source of progress.
        bindPlaybackState(playId, playback.getMedia().mediaId(), state, true, false);
    }

    @Override
    public void onPositionChange(final long position) {
        String currentlyPlayingMediaId = playback.getMedia().mediaId();

        // Position ticks for media other than this row's are ignored; a null playId lets every
        // tick through.
        if (playId != null && !playId.equals(currentlyPlayingMediaId)) {
            return;
        }

        bindProgress(playback.getPlaybackDuration(), position);
    }

    @Override
    public void onPlaybackDurationChange(final long duration) {
        String currentlyPlayingMediaId = playback.getMedia().mediaId();

        if (playId != null && !playId.equals(currentlyPlayingMediaId)) {
            return;
        }

        // A new duration is paired with the current playback position so the remaining time is
        // recomputed straight away.
        bindProgress(duration, playback.getPlaybackPosition());
    }

    @Override
    public void onMediaMetadataChange(final MediaMetadataElement mediaMetadata) {
        if (mediaMetadata == null) {
            return;
        }

        String currentlyPlayingMediaId = mediaMetadata.getMediaId();
        // The playing media has changed, so the icon is re-synced against the new media id before
        // callbacks are added or removed to match it.
        bindPlaybackState(playId, currentlyPlayingMediaId, playback.getPlaybackState(), false, false);

        if (playId != null && playId.equals(currentlyPlayingMediaId)) {
            playback.addDurationCallback(this);
            playback.addStateCallback(this);
            bindCompletedLiveData();
        } else {
            playback.removeStateCallback(this);
            playback.removeDurationCallback(this);
            playback.removePositionCallback(this);
            // removeObservers by owner drops every completed observer tied to that owner,
            // including the anonymous ones added by bindCompletedLiveData.
            completedLiveData.removeObservers(lifecycleOwner);
        }
    }

    @Override
    public void onChanged(final Bookmark bookmark) {
        bindBookmark(bookmark);
    }

    public void bind(final String playId,
                     final String episodeName,
                     final List<Method> onPlaySelectedMethods,
                     final List<Method> onPauseSelectedMethods,
                     final List<Method> onResumeSelectedMethods,
                     final BookmarkElement bookmarkElement,
                     final CompletedElement completedElement,
                     final LifecycleOwner lifecycleOwner,
                     final MethodsDispatcher methodsDispatcher,
                     final String methodsOwnerId,
                     final String publishDate,
                     final String showName) {

        // If we're rebinding the view to a different play ID, we need to clear the view.
        if (!StringUtils.isBlank(this.playId) && !this.playId.equals(playId)) {
            // Observers on the old row's live data must go before the fields below are
            // overwritten, or they would keep pushing the previous episode's progress into this
            // view.
            clearPlayView();
            removeCallbacks();
        }

        this.playId = playId;
        this.episodeName = episodeName;
        this.onPlaySelectedMethods = onPlaySelectedMethods;
        this.onPauseSelectedMethods = onPauseSelectedMethods;
        this.onResumeSelectedMethods = onResumeSelectedMethods;
        this.bookmarkElement = bookmarkElement;

        // With no bookmark element only the ids and method lists are kept: no click listeners,
        // live data or playback registration are set up, and the button's visibility is left as it
        // was.
        if (bookmarkElement == null) {
            return;
        }

        this.completedElement = completedElement;
        this.lifecycleOwner = lifecycleOwner;

        // Read once so bindCallbacks and bindPlaybackState below judge the match against the same
        // media id.
        String currentlyPlayingMediaId = playback.getMedia().mediaId();
        this.publishDate = publishDate;
        this.showName = showName;

        // The whole row and the button both toggle playback; only the button also fires haptics.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                handlePlayClick(methodsDispatcher, methodsOwnerId);
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                PodcastHapticsUtil.triggerHaptics();
                handlePlayClick(methodsDispatcher, methodsOwnerId);
            }
        });

        bookmarkLiveData = Podcast.getAppSync().bookmark().readLive(getContext(), bookmarkElement.getId());
        completedLiveData = Podcast.getAppSync().completed().readLive(getContext(), completedElement.getId());

        bindCallbacks(currentlyPlayingMediaId);
        // firstBinding is true so a player in STATE_NONE still gets the play icon and faded
        // colour, rather than leaving whatever icon a recycled view last showed.
        bindPlaybackState(playId, currentlyPlayingMediaId, playback.getPlaybackState(), false, true);

        playButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        // Does nothing until bind() has run with a bookmark element, since the live data and
        // lifecycle owner are only set there.
        if (playId == null || bookmarkElement == null) {
            return;
        }

        Media media = playback.getMedia();
        String mediaId = media.mediaId();
        // Callbacks are detached while hidden, so the icon is re-synced against the current state
        // on every visibility change.
        bindPlaybackState(playId, mediaId, playback.getPlaybackState(), false, false);

        if (visibility == View.VISIBLE) {
            if (playId != null && playId.equals(mediaId)) {
                playback.addDurationCallback(this);
                playback.addStateCallback(this);
                bindCompletedLiveData();
            }
            // The metadata callback is added even when this row is not playing, so the row is told
            // when its episode becomes the current media.
            media.addMediaMetadataCallback(this);
        } else {
            playback.removeDurationCallback(this);
            playback.removePositionCallback(this);
            playback.removeStateCallback(this);
            completedLiveData.removeObservers(lifecycleOwner);
            media.removeMediaMetadataCallback(this);
        }
    }

    private void init() {
        // Inflates the layout into this view, caches its three children and takes the app-wide
        // Playback instance used by every other method.
        inflate(getContext(), R.layout.podcast_episode_row_item_play_view, this);

        playButton = findViewById(R.id.podcast_episode_row_item_play_button);
        progressBar = findViewById(R.id.podcast_episode_row_item_circular_progress_bar);
        remainingDuration = findViewById(R.id.podcast_episode_row_item_remaining_duration);
        playback = Podcast.getPlayback();
    }

    private void clearPlayView() {
        // bind() assigns both live data fields together, so one null check covers both.
        if (bookmarkLiveData != null) {
            bookmarkLiveData.removeObserver(this);
            completedLiveData.removeObservers(lifecycleOwner);
        }
        remainingDuration.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    private void bindCallbacks(final String currentlyPlayingMediaId) {
        playback.getMedia().addMediaMetadataCallback(this);

        if (playId != null && !playId.equals(currentlyPlayingMediaId)) {
            return;
        }

        playback.addStateCallback(this);
        playback.addDurationCallback(this);
        bindCompletedLiveData();
    }

    private void removeCallbacks() {
        // Each step is null-guarded because this can run before or without a fully set-up
        // playback.
        if (playback == null) {
            return;
        }

        playback.removeStateCallback(this);
        playback.removeDurationCallback(this);
        playback.removePositionCallback(this);

        if (playback.getMedia() == null) {
            return;
        }

        playback.getMedia().removeMediaMetadataCallback(this);
    }

    /**
     * Two branches: for a row whose id differs from the playing media, e.g. row A while B plays,
     * it shows the play icon and faded colour, unhooks playback callbacks and observes the
     * bookmark so saved progress shows. For the matching row, STATE_PLAYING gives the pause icon,
     * the accent colour and a position callback so the bar advances; BUFFERING and NONE leave the
     * icon untouched (except on first binding); every other state shows the play icon.
     */
    private void bindPlaybackState(
            final String playId,
            final String currentlyPlayingMediaId,
            final int state,
            final boolean forStateChange,
            final boolean firstBinding) {

        RotateDrawable progressBarDrawable = (RotateDrawable)progressBar.getProgressDrawable();
        GradientDrawable progressDrawable = (GradientDrawable)progressBarDrawable.getDrawable();
        // This local shadows the field; both come from Podcast.getPlayback().
        Playback playback = Podcast.getPlayback();
        String contentDescriptionPlayEpisode = String.format(getResources().getString(R.string.podcast_play_episode_button), episodeName);

        if (playId != null && !playId.equals(currentlyPlayingMediaId)) {
            playButton.setImageResource(R.drawable.ic_playback_play_tiny);
            progressDrawable.setColor(getResources().getColor(R.color.primary_glass_5));
            playButton.setContentDescription(contentDescriptionPlayEpisode);

            playback.removeStateCallback(this);
            playback.removeDurationCallback(this);
            playback.removePositionCallback(this);

            bookmarkLiveData.observe(lifecycleOwner, this);
        } else {
            // Outside state-change callbacks the bookmark is observed; during them it is removed
            // so stored progress doesn't overwrite live position updates.
            if (!forStateChange) {
                bookmarkLiveData.observe(lifecycleOwner, this);
            } else {
                bookmarkLiveData.removeObserver(this);
            }

            if (firstBinding && state == PlaybackStateCompat.STATE_NONE) {
                playButton.setImageResource(R.drawable.ic_playback_play_tiny);
                progressDrawable.setColor(getResources().getColor(R.color.primary_glass_5));
                playButton.setContentDescription(contentDescriptionPlayEpisode);

                return;
            }

            switch (state) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_NONE:
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    String contentDescriptionPauseEpisode = String.format(getResources()
                            .getString(R.string.podcast_pause_episode_button), episodeName);

                    playButton.setImageResource(R.drawable.ic_playback_pause_tiny);
                    progressDrawable.setColor(Podcast.getRuntimeStyleSheet().getAccentColor());
                    playButton.setContentDescription(contentDescriptionPauseEpisode);

                    playback.addPositionCallback(this);

                    break;
                default:
                    playButton.setImageResource(R.drawable.ic_playback_play_tiny);
                    progressDrawable.setColor(getResources().getColor(R.color.primary_glass_5));
                    playButton.setContentDescription(contentDescriptionPlayEpisode);
            }
        }
    }

    private void bindRemainingDurationText(final Long remainingDuration) {
        // The label is built before the visible text; both describe the same remaining time.
        updateAccessibilityLabel(Strings.getRemainingDurationString(getResources(), remainingDuration));
        this.remainingDuration.setText("");
        this.remainingDuration.setText(Strings.getTextWithRemainingDuration(getResources(), remainingDuration, this.remainingDuration));
        this.remainingDuration.setVisibility(VISIBLE);
    }

    private void bindTotalDurationText(final Long durationMilliseconds) {
        // Used both for a whole episode and for an unstarted one, where bindProgress passes the
        // remaining time, which then equals the total.
        updateAccessibilityLabel(Strings.getDurationString(getResources(), durationMilliseconds));
        remainingDuration.setText("");
        remainingDuration.setText(Strings.getTextWithTotalDuration(getResources(), durationMilliseconds, remainingDuration));
        remainingDuration.setVisibility(VISIBLE);
    }

    private void bindBookmark(final Bookmark bookmark) {
        // A null bookmark means nothing is saved yet, so the element's static total is shown if it
        // has one; a bookmark for another id is ignored.
        if (bookmark == null) {
            if (bookmarkElement.getTotalDurationMilliseconds() == null) {
                return;
            }

            bindTotalDurationText(this.bookmarkElement.getTotalDurationMilliseconds());
        } else if (bookmark.getId().equals(this.bookmarkElement.getId())) {
            bindProgress(bookmark.getTotalDurationMilliseconds(), bookmark.getProgressMilliseconds());
        }
    }

    private void bindProgress(final long totalDurationMilliseconds, final long progressMilliseconds) {
        // Example: total 600000 and progress 150000 give remaining 450000, so the bar is set to
        // 150000 of 600000 and remaining-time text is shown. Progress 0 on an episode Playback
        // does not report completed shows the full length instead. Progress at or past the total,
        // or 0 on a completed episode, fills the bar, shows the total and switches to the
        // completed colour.
        long remainingDurationMilliseconds = totalDurationMilliseconds - progressMilliseconds;

        // This local shadows the field of the same name that the completed observer uses.
        boolean isCompleted = progressMilliseconds == 0 && playback.isCompleted(playId);

        if (remainingDurationMilliseconds <= 0 || isCompleted) {
            // The bar is set before the text because updateAccessibilityLabel reads the bar's
            // progress to decide the played and unplayed wording.
            bindProgressIndicator((int) totalDurationMilliseconds, (int) totalDurationMilliseconds);
            bindTotalDurationText(totalDurationMilliseconds);

            bindProgressCompleted();
        } else {
            bindProgressIndicator((int) totalDurationMilliseconds, (int) progressMilliseconds);

            if (progressMilliseconds == 0) {
                bindTotalDurationText(remainingDurationMilliseconds);
            } else {
                bindRemainingDurationText(remainingDurationMilliseconds);
            }
        }
    }

    private void bindProgressIndicator(final int totalDurationMilliseconds, final int progressMilliseconds) {
        progressBar.setMax(totalDurationMilliseconds);
        progressBar.setProgress(progressMilliseconds);
        progressBar.setVisibility(VISIBLE);
    }

    private void bindProgressCompleted() {
        // Only the bar's colour changes here; the fill is set by the caller.
        RotateDrawable progressBarDrawable = (RotateDrawable)progressBar.getProgressDrawable();
        GradientDrawable progressDrawable = (GradientDrawable)progressBarDrawable.getDrawable();
        progressDrawable.setColor(getResources().getColor(R.color.primary));
    }

    private void handlePlayClick(final MethodsDispatcher methodsDispatcher, final String methodsOwnerId) {

        Playback playback = Podcast.getPlayback();
        // A null media id becomes an empty string so the equals check below cannot throw.
        String playbackId = playback.getMedia().mediaId() != null ? playback.getMedia().mediaId() : "";
        // The match here uses the bookmark element's id, not playId, as the key for the current
        // media.
        boolean isPlaying = playbackId.equals(this.bookmarkElement.getId());

        if (!isPlaying) {
            methodsDispatcher.dispatch(methodsOwnerId, onPlaySelectedMethods);
        } else {
            // Example: for the current episode, PAUSED dispatches resume and PLAYING dispatches
            // pause; any other state, such as buffering or stopped, dispatches play again.
            switch (playback.getPlaybackState()) {
                case PlaybackStateCompat.STATE_PAUSED:
                    methodsDispatcher.dispatch(methodsOwnerId, onResumeSelectedMethods);

                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    methodsDispatcher.dispatch(methodsOwnerId, onPauseSelectedMethods);

                    break;
                default:
                    methodsDispatcher.dispatch(methodsOwnerId, onPlaySelectedMethods);

                    break;
            }
        }
    }

    private void bindCompletedLiveData() {
        // Each call adds a new anonymous observer; they are only removed by removeObservers on the
        // lifecycle owner.
        completedLiveData.observe(lifecycleOwner, new Observer<Completed>() {
            @Override
            public void onChanged(final Completed completedUpdate) {

                if (completedUpdate == null) {
                    return;
                }

                String mediaId = playback.getMedia().mediaId();
                int playbackState = playback.getPlaybackState();

                // If we are in a different view, then we should not update.
                if (playId != null && !playId.equals(mediaId)) {
                    return;
                }

                // While playing, position callbacks already drive the bar, so completed updates
                // are ignored.
                if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                    return;
                }

                // A not-completed update arms the observer: it clears the flag and records the
                // update time, e.g. 100, so that completedUpdatedTime is positive.
                if (completedUpdate.getCompleted() == false) {
                    isCompleted = false;
                    completedUpdatedTime = completedUpdate.getUpdatedTime();

                    return;
                }

                // Only a completed update that follows an armed state is drawn; a completed update
                // seen first, or a repeat while the flag is true, changes nothing.
                if (isCompleted == false && completedUpdatedTime > 0 && completedUpdate.getCompleted()) {
                    // The full length comes from the playback cache entry for the completed item's
                    // id, and both bar max and progress are set to it.
                    long completedMilliseconds = PlaybackCache.get(completedUpdate.getId()).getDurationMilliseconds();

                    bindProgressIndicator((int) completedMilliseconds, (int) completedMilliseconds);
                    bindTotalDurationText(completedMilliseconds);
                    bindProgressCompleted();

                    isCompleted = true;
                    completedUpdatedTime = completedUpdate.getUpdatedTime();
                }
            }
        });
    }

    private void updateAccessibilityLabel(final String remainingDuration) {

        // Progress comes from the bar, so the label reflects whatever bindProgressIndicator last
        // set.
        long playedAmount = (long)progressBar.getProgress();
        long totalDuration = bookmarkElement.getTotalDurationMilliseconds();
        // Order of parts: publish date, episode name, optional played marker, optional show title,
        // optional length hint, the duration text, then the details hint, each joined by the
        // spacer.
        String newAccessibilityLabel = publishDate + accessibilitySpacer + episodeName + accessibilitySpacer;

        // if the episode is marked as played
        if (playedAmount >= totalDuration) {
            newAccessibilityLabel += getResources().getString(R.string.podcast_played_button)
                    + accessibilitySpacer;
        }

        // if there is a specific show defined
        if (!StringUtils.isBlank(this.showName)) {
            newAccessibilityLabel += String.format(getResources().getString(R.string.podcast_now_playing_title_text), showName)
                    + accessibilitySpacer;
        }

        // If this is audio that hasn't been played yet
        if (playedAmount == 0) {
            newAccessibilityLabel += getResources().getString(R.string.podcast_episode_length_button)
                    + accessibilitySpacer;
        }

        // duration text
        newAccessibilityLabel += remainingDuration + accessibilitySpacer;

        // hint for opening the episode details
        newAccessibilityLabel += getResources().getString(R.string.podcast_view_episode_details_button);

        // Throws if no Accessibility callback has been set, because it is called without a null
        // check.
        callback.onAccessibilityLabelChange(newAccessibilityLabel);
    }

    public void setAccessibilityCallback(final Accessibility accCallBack) {
        // Must be set before any bookmark, progress or completed update reaches the duration text.
        this.callback = accCallBack;
    }
}
