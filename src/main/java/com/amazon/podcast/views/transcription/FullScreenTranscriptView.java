/*
 * Shows a full-screen, auto-scrolling transcript of the current episode over a blurred copy of its
 * artwork. It reads scrub segments from the shared Playback, hands them to a RecyclerView adapter,
 * and builds a Guava range map from each segment's closed start-to-end millisecond range to its
 * list index. Position callbacks look up the current segment in that map, update the elapsed and
 * remaining labels, and highlight and scroll to it unless a drag, an instant scroll or a
 * five-second post-touch block is active. Transcript callbacks are posted to the foreground
 * handler, where they swap segment lists and track ad regions, during which the highlight is
 * pinned to the index captured when the ad began.
 */
package com.amazon.podcast.views.transcription;

import static com.amazon.podcast.metrics.UiMetricMethods.onClicked;

import Podcast.MelviVo.v1_0.MediaMetadataElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.cast.ChromecastMediaProvider;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityType;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.nowplaying.MiniPlayerView;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.scrublib.models.TranscriptLoadingType;
import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.collect.TreeRangeMap;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives media metadata, position, transcript, playback state and dismiss callbacks from the
 * shared Playback; init registers them all, and onWindowVisibilityChanged adds or removes them as
 * the window is shown or hidden.
 */
public final class FullScreenTranscriptView extends LinearLayout implements Media.MediaMetadataCallback,
        Playback.PositionCallback, Playback.TranscriptionStatusUpdateCallback, Playback.StateCallback,
        Playback.DismissFullScreenTranscriptCallback {

    private static final Logger logger = LoggerFactory.getLogger("FullScreenTranscriptView");

    /**
     * Milliseconds after the last touch release during which auto-scrolling stays blocked;
     * isTimedBlockActive compares it with the uptime elapsed since autoScrollingBlockingTimer.
     */
    private int SCROLL_UNLOCK_DELAY = 5000; // 5 seconds.
    /**
     * Uptime in milliseconds, cast to int, of the last ACTION_UP or ACTION_CANCEL; zero means no
     * timed block, which unblockScrolling relies on.
     */
    private int autoScrollingBlockingTimer;
    /**
     * Set by instantScrollToPosition and cleared only when onPositionChange sees a segment index
     * different from prevIndex; while true, smooth auto-scrolling is skipped.
     */
    private boolean isInstantScrolling;
    private boolean isUserHoldingView;
    private boolean isTranscriptInAdRegion;
    /**
     * Last PlaybackStateCompat state seen; -1 until the first onPlaybackStateChange, so neither
     * paused-state check fires before then.
     */
    private int playbackState;
    private BlurTransformation blurTransformation;
    private FullScreenTranscriptViewAdapter fullscreenTranscriptViewAdapter;
    private MiniPlayerView miniPlayerView;
    private ImageView background;
    private Playback playback;
    private EmberTextView currentPlaybackTime;
    private EmberTextView totalDurationTime;
    private RecyclerView transcriptRecyclerView;
    /**
     * Segments picked in init; onTranscriptLoaded falls back to them when Playback holds no
     * updated segments.
     */
    private List<ScrubSegment> scrubSegments;
    /**
     * The list last indexed by getTranscriptIndex; the drag handler reads start times from it by
     * adapter position, so it has to match what the adapter shows.
     */
    private List<ScrubSegment> displayedScrubSegments;
    private EmberTextView scrollTime;
    /**
     * Index of the segment whose range holds the latest position, or null when the position falls
     * in no range.
     */
    private Integer index;
    /**
     * Starts at 0, so a first lookup that lands on segment 0 is not treated as a change and does
     * not trigger a highlight.
     */
    private int prevIndex;
    private Context context;
    private TranscriptLayoutManager linearLayoutManager;
    private EmberTextView transcriptStatus;
    private ImageView transcriptIndicator;
    private ImageView loadingView;
    /**
     * Name of the last TranscriptLoadingType received; while it is AD_START, onTranscriptUpdated
     * stores new segments in Playback without showing them.
     */
    private String previousLoadingType;
    private Resources resources;
    private String ownerId;
    /**
     * Segment index captured when an ad started; null if no segment held the position at that
     * moment.
     */
    private Integer adIndex;
    private RuntimeStyleSheet runtimeStyleSheet;
    /**
     * Closed ranges of start and end milliseconds mapped to segment indexes; TreeRangeMap.put
     * overwrites any overlap, so with [0,4000] as 0 and [4000,9000] as 1, position 4000 maps to 1.
     */
    private RangeMap<Integer, Integer> timeRangeMap;

    public FullScreenTranscriptView(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The layout must be inflated before any findViewById, and timeRangeMap is created before the
     * possible early return so position lookups always have a map to query.
     */
    private void init() {
        View.inflate(getContext(), R.layout.podcast_full_screen_transcript_view, this);
        blurTransformation = new BlurTransformation(getContext());
        playback = Podcast.getPlayback();
        runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        resources = context.getResources();
        isUserHoldingView = false;
        playbackState = -1;

        background = findViewById(R.id.now_playing_full_screen_transcription_background);
        miniPlayerView = findViewById(R.id.mini_player_view_full_screen_transcription);
        miniPlayerView.setIsSingleTapFunctionalityEnabled(false);
        transcriptRecyclerView = findViewById(R.id.podcast_full_trancript_recyclerview);
        currentPlaybackTime = findViewById(R.id.full_screen_transcript_current_playing_time);
        totalDurationTime = findViewById(R.id.full_screen_transcription_playback_duration);
        scrollTime = findViewById(R.id.full_screen_transcript_scroll_time);
        loadingView = findViewById(R.id.full_screen_transcript_syncing_loadingview);

        linearLayoutManager = new TranscriptLayoutManager(context);
        transcriptRecyclerView.setLayoutManager(linearLayoutManager);
        transcriptStatus = findViewById(R.id.transcript_badging);
        transcriptIndicator = findViewById(R.id.center_caret);
        transcriptRecyclerView.addItemDecoration(new TranscriptItemDecorator());
        timeRangeMap = TreeRangeMap.create();

        // These registrations are repeated in onWindowVisibilityChanged each time the window
        // becomes visible.
        playback.getMedia().addMediaMetadataCallback(this);
        playback.addPositionCallback(this);
        playback.addTranscriptUpdatedCallback(this);
        playback.addStateCallback(this);
        playback.addDismissTranscriptViewCallback(this);
        // The accent tint is applied only when a runtime style sheet exists; otherwise the
        // layout's own colours stay.
        if (runtimeStyleSheet != null) {
            scrollTime.setTextColor(runtimeStyleSheet.getAccentColor());
            loadingView.setColorFilter(runtimeStyleSheet.getAccentColor());
            transcriptIndicator.setColorFilter(runtimeStyleSheet.getAccentColor());
        }
        miniPlayerView.setFromAboutView();
        // Prefer the updated scrub segments when there are any.
        if (playback.getUpdatedScrubSegment() != null && !playback.getUpdatedScrubSegment().isEmpty()) {
            scrubSegments = playback.getUpdatedScrubSegment();
        } else {
            scrubSegments = playback.getScrubSegments();
        }
        // With no segments, neither buttons nor transcript are bound: the adapter stays null, so
        // later transcript callbacks return early and position lookups in the empty map yield
        // null.
        if (scrubSegments == null) {
            return;
        }
        bindButtonsControls();
        bindTranscriptViews();
    }


    /**
     * bindTranscriptViews builds the transcript index, passes the segments to the
     * transcript adapter for click events in the scrub view, and sets the scroll and touch listeners.
     */
    private void bindTranscriptViews() {
        fullscreenTranscriptViewAdapter = new FullScreenTranscriptViewAdapter(
                scrubSegments,
                new FullScreenTranscriptViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final ScrubSegment scrubSegment) {
                        // Notifies Playback before the seek, then clears any scroll block so the
                        // next position update can scroll and highlight the tapped segment at
                        // once.
                        playback.onPlaybackPreScrub();
                        unblockScrolling();
                        playback.seekTo(scrubSegment.getStartTime());
                        // Records the segment tap as a UI metric keyed by ownerId, which is null
                        // until setOwnerId is called.
                        playback.dispatch(ownerId, onClicked(
                                PageType.PODCASTS_FULL_SCRUB,
                                UiMetricAttributes.ActionType.SELECT_SCRUB_SEGMENT,
                                EntityType.PODCAST_EPISODE,
                                EntityIdType.PODCAST_EPISODE_ID,
                                ownerId,
                                null,
                                ContentName.PODCASTS_FULL_SCRUB));
                        // When playback is paused, the tap also toggles play/pause after
                        // seeking.
                        if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
                            playback.playPause();
                        }
                    }
                },
                context
        );

        transcriptRecyclerView.setAdapter(fullscreenTranscriptViewAdapter);
        // Indexes the same list handed to the adapter, so map indexes and adapter positions agree.
        getTranscriptIndex(scrubSegments);
        transcriptRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, hide the scroll time and show the playback time again.
                    scrollTime.setVisibility(View.GONE);
                    currentPlaybackTime.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returning false below leaves the event to the RecyclerView, so the list still scrolls by
        // touch while this listener only tracks the drag.
        transcriptRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // do nothing here.
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While this is set, auto-scrolling is blocked. It is cleared on ACTION_UP,
                        // ACTION_CANCEL or by unblockScrolling().
                        isUserHoldingView = true; // block auto-scrolling while the user drags.
                        scrollTime.setVisibility(View.VISIBLE);
                        currentPlaybackTime.setVisibility(View.GONE);
                        // The segment in the middle of the visible window supplies the scroll
                        // time; with items 3 to 8 visible, (3 + 8) / 2 = 5 and segment 5's start
                        // time is shown.
                        int midPosition = (linearLayoutManager.findFirstVisibleItemPosition()
                                + (linearLayoutManager.findLastVisibleItemPosition())) / 2;
                        long scrollStartTime = displayedScrubSegments.get(midPosition).getStartTime();
                        scrollTime.setText(String.valueOf(formatTime(scrollStartTime)));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isUserHoldingView = false;
                        // Starts the timed block: auto-scrolling resumes SCROLL_UNLOCK_DELAY
                        // milliseconds after the drag is cancelled.
                        autoScrollingBlockingTimer = (int) SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        isUserHoldingView = false; // reset long press.
                        // Same timed block as for a cancelled touch, started when the finger
                        // lifts.
                        autoScrollingBlockingTimer = (int) SystemClock.uptimeMillis();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Loads the episode artwork through Picasso with the blur transformation into the background;
     * a null element is ignored, and the placeholder and error drawable depend on the feature
     * gate.
     */
    public void bindMetadata(final MediaMetadataElement metadataElement) {
        if (metadataElement == null) {
            return;
        }
        String artwork = metadataElement.getArtwork();
        if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
            Picasso.get()
                    .load(artwork)
                    .placeholder(R.drawable.refresh_ic_empty_state_image)
                    .error(R.drawable.refresh_ic_empty_state_image)
                    .transform(blurTransformation)
                    .into(background);
        } else {
            Picasso.get()
                    .load(artwork)
                    .placeholder(R.drawable.ic_empty_state_image)
                    .error(R.drawable.ic_empty_state_image)
                    .transform(blurTransformation)
                    .into(background);
        }

    }

    /**
     * getTranscriptIndex defines the time range mapping from transcript's start to end time,
     * so that the index of the segment containing the playback position can be looked up
     * for auto transcript highlighting.
     * @param scrubSegments : contains transcript data
     * @return always null
     */
    private Integer getTranscriptIndex(final List<ScrubSegment> scrubSegments) {
        // Cleared first so ranges left from a longer previous list cannot map positions to indexes
        // the new list lacks.
        timeRangeMap.clear();
        displayedScrubSegments = scrubSegments;
        for (int i = 0; i < scrubSegments.size(); i++) {
            timeRangeMap.put(
                    Range.closed(
                            scrubSegments.get(i).getStartTime(),
                            scrubSegments.get(i).getEndTime()),
                    i);
        }
        return null;
    }

    /**
     * Sets the minimize onclick listener on the mini player.
     * @param listener is on call back to minimize the view.
     */
    public void setMinimizeOnClickListener(final OnClickListener listener) {
        // Null check keeps the call harmless when the mini player view is not found in the
        // inflated layout.
        if (miniPlayerView != null) {
            miniPlayerView.setMinimizeOnClickListener(listener);
        }

    }

    /**
     * Hiding the window unregisters all five callbacks so a hidden view stops reacting to
     * playback; showing it rebinds the artwork and re-adds them, the dismiss callback only while
     * the view itself is visible because onDismissTranscriptView sets it GONE.
     */
    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        if (visibility == VISIBLE) {
            final Media media = playback.getMedia();
            bindMetadata(media.getMediaMetadataElement());
            media.addMediaMetadataCallback(this);
            playback.addPositionCallback(this);
            playback.addTranscriptUpdatedCallback(this);
            playback.addStateCallback(this);
            if (getVisibility() == VISIBLE) {
                playback.addDismissTranscriptViewCallback(this);
            }
        } else {
            playback.getMedia().removeMediaMetadataCallback(this);
            playback.removePositionCallback(this);
            playback.removeDismissTranscriptViewCallback(this);
            playback.removeTranscriptUpdatedCallback(this);
            playback.removeStateCallback(this);
        }
    }

    /**
     * onPositionChange shows the playback position and the remaining time of the current playing podcast.
     * @param position : The current position as time (milliseconds).
     */
    @Override
    public void onPositionChange(final long position) {
        // The map is created in init before any return, so this only guards a position callback
        // arriving before init has run.
        if (timeRangeMap == null) {
            return;
        }
        currentPlaybackTime.setText(formatTime(position));
        // Remaining time is the cached duration minus position: 3,600,000 minus 600,000 gives
        // 3,000,000 ms, shown as "50:00"; a position past the duration goes negative, so -5,000
        // shows "-0:05".
        String episodeDurationTime = formatTime(PlaybackCache.get(playback.getMedia().mediaId()).getDurationMilliseconds() - position);
        totalDurationTime.setText(String.format("%s", episodeDurationTime));
        // Position is cast to int for the lookup; a gap between segment ranges yields null and
        // stops here, leaving the highlight unchanged.
        index = timeRangeMap.get((int) position);

        if (index == null) {
            return;
        }
        // Moving to a new segment ends an instant-scroll hold so auto-scrolling can resume.
        if (prevIndex != index) {
            isInstantScrolling = false;
        }
        if (!isScrollingActive()) {
            smoothScrollToPosition();
        }
    }

    /**
     * In an ad region the caret is hidden and the adapter and list are pinned to adIndex with a
     * jump instead of an animation; otherwise it only highlights and scrolls when the index
     * changed, and prevIndex is updated in both cases.
     */
    public void smoothScrollToPosition() {
        if (isTranscriptInAdRegion) {
            transcriptIndicator.setVisibility(INVISIBLE);
            if (adIndex == null) {
                return;
            }
            fullscreenTranscriptViewAdapter.setCurrentPositionAndAdPosition(adIndex);
            transcriptRecyclerView.scrollToPosition(adIndex);
        } else if (prevIndex != index) {
            transcriptIndicator.setVisibility(VISIBLE);
            fullscreenTranscriptViewAdapter.setCurrentPosition(index);
            transcriptRecyclerView.smoothScrollToPosition(index);
        }
        prevIndex = index;
    }

    /**
     * Jumps straight to the current segment and sets isInstantScrolling, which holds off smooth
     * auto-scrolling until the playback position reaches another segment.
     */
    public void instantScrollToPosition() {
        if (index == null) {
            return;
        }
        isInstantScrolling = true;
        transcriptRecyclerView.scrollToPosition(index);
    }

    /**
     * This function is to handle transcript updated callback:
     * it stores the updated transcript and shows it unless an ad transcript is loading.
     * @param scrubSegments : holds the data required for transcript.
     */
    @Override
    public void onTranscriptUpdated(final List<ScrubSegment> scrubSegments) {
        // Runs on the foreground handler so view changes happen on that thread; the segments are
        // stored in Playback first so onTranscriptLoaded and a later init see them even when this
        // view skips displaying them.
        logger.debug("onTranscriptUpdated");
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                playback.setUpdatedScrubSegment(scrubSegments);
                if (fullscreenTranscriptViewAdapter == null) {
                    return;
                }
                if (TranscriptLoadingType.AD_START.name().equals(previousLoadingType)) {
                    return;
                }
                fullscreenTranscriptViewAdapter.setTranscriptValue(scrubSegments);
                getTranscriptIndex(scrubSegments);
            }
        });
    }

    /**
     * onTranscriptLoading we decide when to highlight ad during ad regions.
     * @param transcriptLoadingType type of the transcript
     */
    @Override
    public void onTranscriptLoading(final TranscriptLoadingType transcriptLoadingType) {
        // AD_START enters the ad region and freezes adIndex at the current segment; every type's
        // name is kept so onTranscriptUpdated can hold back updates while an ad loads.
        logger.debug("onTranscriptLoading:   " + transcriptLoadingType.name());
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                if (TranscriptLoadingType.AD_START.name().equals(transcriptLoadingType.name())) {
                    isTranscriptInAdRegion = true;
                    adIndex = index;
                }
                previousLoadingType = transcriptLoadingType.name();
            }
        });
    }

    /**
     * onTranscriptLoaded updates the current view with the loaded transcript
     * and leaves the ad region.
     */
    @Override
    public void onTranscriptLoaded() {
        // Shows the updated segments from Playback when any exist, else the ones from init,
        // rebuilds the index to match, then leaves the ad region and clears the adapter's ad
        // position with -1.
        logger.debug("onTranscriptLoaded");
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                if (fullscreenTranscriptViewAdapter == null) {
                    return;
                }
                if (playback.getUpdatedScrubSegment() != null && !playback.getUpdatedScrubSegment().isEmpty()) {
                    fullscreenTranscriptViewAdapter.setTranscriptValue(playback.getUpdatedScrubSegment());
                    getTranscriptIndex(playback.getUpdatedScrubSegment());
                } else {
                    fullscreenTranscriptViewAdapter.setTranscriptValue(scrubSegments);
                    getTranscriptIndex(scrubSegments);
                }
                isTranscriptInAdRegion = false;
                fullscreenTranscriptViewAdapter.setAdIndex(-1);
            }
        });
    }

    @Override
    public void onMediaMetadataChange(final MediaMetadataElement metadataElement) {
        bindMetadata(metadataElement);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by subtracting each larger unit;
     * 3,725,000 gives 1, 2 and 5, shown as "1:02:05", and 65,000 gives "1:05".
     */
    private String formatTime(final Long calculatedTime) {
        long hours = TimeUnit.MILLISECONDS.toHours(calculatedTime);
        long minutes =
                TimeUnit.MILLISECONDS.toMinutes(calculatedTime - TimeUnit.HOURS.toMillis(hours));
        long seconds =
                TimeUnit.MILLISECONDS.toSeconds(
                        calculatedTime - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(
                                minutes));

        String formattedHours;
        String formattedMinutes;
        String formattedSeconds;

        // Only this branch shows hours; below an hour the minutes are not padded.
        if (hours > 0) {
            // More than an hour. Show hours, minutes and seconds.
            formattedHours = String.format("%d", hours);
            formattedMinutes = String.format("%02d", minutes);
            formattedSeconds = String.format("%02d", seconds);

            return String.format("%s:%s:%s", formattedHours, formattedMinutes, formattedSeconds);
        } else if (seconds < 0) {
            // Negative time. Show a leading minus sign.
            long absSeconds = Math.abs(seconds);

            formattedMinutes = String.format("%d", minutes);
            formattedSeconds = String.format("%02d", absSeconds);

            return String.format("-%s:%s", formattedMinutes, formattedSeconds);
        } else {
            // Positive time. Show minutes and seconds.
            formattedMinutes = String.format("%d", minutes);
            formattedSeconds = String.format("%02d", seconds);

            return String.format("%s:%s", formattedMinutes, formattedSeconds);
        }
    }

    /**
     * Cancels the loading view's animation only if one is attached; without one there is nothing
     * to stop.
     */
    private void stopSpinnerAnimation() {
        final Animation animationLoading = loadingView.getAnimation();
        if (animationLoading == null) {
            return;
        }
        animationLoading.cancel();
    }

    /**
     * Called before seeking from a segment tap, so the next position update is not held back by an
     * earlier drag.
     */
    public void unblockScrolling() {
        // A zero timestamp makes the timed block expire at once.
        autoScrollingBlockingTimer = 0;
        isUserHoldingView = false;
    }

    /**
     * Puts the badge back to the auto transcription text and stops the spinner; when not paused it
     * changes nothing.
     */
    public void handlePauseState() {
        // This resets the badge text and hides the spinner only when playback is paused.
        if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
            transcriptStatus.setText(resources.getString(R.string.auto_transcription));
            loadingView.setVisibility(GONE);
            stopSpinnerAnimation();
        }
    }

    /**
     * Released at 10,000 ms uptime and checked at 13,000 gives 3,000 < 5,000, so still blocked; at
     * 15,000 the block has expired.
     */
    private boolean isTimedBlockActive() {
        return autoScrollingBlockingTimer != 0
                && (int) SystemClock.uptimeMillis() - autoScrollingBlockingTimer < SCROLL_UNLOCK_DELAY;
    }

    /**
     * Any one of the three holds stops onPositionChange from calling smoothScrollToPosition.
     */
    private boolean isScrollingActive() {
        return isInstantScrolling || isUserHoldingView || isTimedBlockActive();
    }

    /**
     * Wires the mini player's play/pause and fast-forward buttons; each click acts on Playback and
     * then dispatches a UI metric keyed by ownerId.
     */
    public void bindButtonsControls() {
        miniPlayerView.getPlayPause().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clears the cast provider's paused flag before toggling, so the toggle acts from
                // an unpaused cast state.
                ChromecastMediaProvider.setPlaybackOnChromecastPaused(false);
                playback.playPause();
                playback.dispatch(ownerId, onClicked(
                        PageType.PODCASTS_FULL_SCRUB,
                        UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE,
                        EntityType.PODCAST_EPISODE,
                        EntityIdType.PODCAST_EPISODE_ID,
                        ownerId,
                        null,
                        ContentName.PODCASTS_FULL_SCRUB));
            }
        });
        miniPlayerView.getFastForward().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                playback.fastForward();
                playback.dispatch(ownerId, onClicked(
                        PageType.PODCASTS_FULL_SCRUB,
                        UiMetricAttributes.ActionType.FAST_FORWARD_PODCAST_EPISODE,
                        EntityType.PODCAST_EPISODE,
                        EntityIdType.PODCAST_EPISODE_ID,
                        ownerId,
                        null,
                        ContentName.PODCASTS_FULL_SCRUB));
            }
        });
    }

    /**
     * The id is passed both as the dispatch key and as the entity id of every metric this view
     * sends.
     */
    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Kept for the segment-tap handler and handlePauseState, which both act only on STATE_PAUSED.
     */
    @Override
    public void onPlaybackStateChange(final int state) {
        this.playbackState = state;
    }

    /**
     * Records the close as a metric, stops listening for further dismiss requests and hides the
     * view; the other callbacks stay registered until the window is hidden.
     */
    @Override
    public void onDismissTranscriptView() {
        List<Method> onClickedMetric = onClicked(
                PageType.PODCASTS_FULL_SCRUB,
                UiMetricAttributes.ActionType.CLOSE_SCRUB,
                EntityType.PODCAST_EPISODE,
                EntityIdType.PODCAST_EPISODE_ID,
                ownerId,
                null,
                ContentName.PODCASTS_FULL_SCRUB);
        playback.dispatch(ownerId, onClickedMetric);
        playback.removeDismissTranscriptViewCallback(this);
        setVisibility(View.GONE);
    }

}
