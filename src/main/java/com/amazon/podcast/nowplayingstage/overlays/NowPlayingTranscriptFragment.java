/*
 * Shows the playing episode's transcript as a list and keeps the highlighted, scrolled-to segment
 * in step with playback. onCreateView registers the fragment for position, transcript and state
 * callbacks on the shared Playback. bind then builds the adapter and a range map from each
 * segment's start and end times to its list index. Each position tick looks up that map and
 * scrolls, unless the seek bar is being tracked, the user is dragging, or a 5 s block after a lift
 * is running. Transcript callbacks, deferred to the foreground handler, swap the adapter's
 * segments and pin the list to one segment while an ad loads; taps seek to a segment and flings
 * expand the overlay.
 */
package com.amazon.podcast.nowplayingstage.overlays;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.nowplayingstage.NowPlayingActivity;
import com.amazon.podcast.views.transcription.TranscriptItemDecorator;
import com.amazon.podcast.views.transcription.TranscriptLayoutManager;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.scrublib.models.TranscriptLoadingType;
import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.collect.TreeRangeMap;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The Now Playing half-scrub overlaid Transcript Fragment */
public class NowPlayingTranscriptFragment extends Fragment
        implements Playback.PositionCallback,
                Playback.TranscriptionStatusUpdateCallback,
                Playback.StateCallback {
    private static final Logger logger =
            LoggerFactory.getLogger("NowPlayingTranscriptFragment");
    private RecyclerView transcriptRecyclerView;
    private TranscriptPreviewAdapter halfScreenTranscriptAdapter;
    private TextView badging;
    /**
     * Segment index for the latest position tick; null when that position fell in no segment's
     * range. It is copied into adIndex when an ad starts loading.
     */
    private Integer index;
    /**
     * Set by an AD_START loading callback and cleared in onTranscriptLoaded; while set, scrolling
     * stays on adIndex.
     */
    private boolean isTranscriptInAdRegion;
    private Integer adIndex;
    /**
     * Index last passed to smoothScrollToPosition, starting at 0; a repeat of the same index does
     * no highlight or scroll work.
     */
    private int prevIndex;
    private Playback playback;
    /**
     * Closed [start, end] time range of each segment mapped to its list index; left empty when
     * there are no segments, so lookups return null.
     */
    private RangeMap<Integer, Integer> timeRangeMap;
    private List<ScrubSegment> scrubSegments;
    /**
     * Set during a drag and cleared on lift or cancel; while true, automatic scrolling is paused.
     */
    private boolean isUserHoldingView;
    /**
     * Uptime in ms of the last lift or cancel, starting a 5 s block; set to 0 by a segment tap.
     */
    private long autoScrollingBlockingTimer;
    private String ownerId;
    /**
     * Name of the latest loading type seen; it stays AD_START until another loading type arrives,
     * and while it is AD_START, transcript updates are not shown.
     */
    private String previousLoadingType;
    /**
     * Latest state from onPlaybackStateChange; -1 until the first callback, so the tap handler's
     * paused check cannot match before then.
     */
    private int playbackState;
    private TranscriptLayoutManager linearLayoutManager;

    public NowPlayingTranscriptFragment() {}

    @Override
    public View onCreateView(
                    final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState) {

        View view =
                inflater.inflate(R.layout.now_playing_transcript_fragment, container, false);
        // Each callback added here is removed in onDestroyView, pairing registration with the
        // view's lifetime.
        playback = Podcast.getPlayback();
        playback.addPositionCallback(this);
        playbackState = -1;
        playback.addTranscriptUpdatedCallback(this);
        playback.addStateCallback(this);
        bind(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Jumps without animation to the segment at the current playback position so the list is
        // aligned when the fragment becomes visible; a position in no segment leaves the list as
        // it is.
        setStartIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on resume so a return from the background also realigns the list with playback.
        setStartIndex();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away so later ticks and transcript updates do not reach the
        // released views.
        playback.removePositionCallback(this);
        playback.removeTranscriptUpdatedCallback(this);
        playback.removeStateCallback(this);
        super.onDestroyView();
    }

    @Override
    public void onPositionChange(long currentPosition) {
        // Auto-scrolling yields to the user: a seek-bar drag, a finger drag, or the 5 s after a
        // lift each skip this tick.
        if (isScrollingActive()) {
            return;
        }

        if (timeRangeMap == null) {
            return;
        }
        // With segments [0, 1999] and [2000, 3999], a position of 2500 yields index 1; a position
        // in a gap between ranges yields null.
        index = timeRangeMap.get((int) currentPosition);

        if (index == null) {
            return;
        }

        smoothScrollToPosition(index);
    }

    @Override
    public void onPlaybackStateChange(int playbackState) {
        this.playbackState = playbackState;
    }

    @Override
    public void onTranscriptUpdated(List<ScrubSegment> scrubSegments) {
        logger.debug("onTranscriptUpdated");
        // Work is posted to the foreground handler so the adapter and range map change there
        // rather than on the caller's thread.
        Handlers.INSTANCE
                .getForeground()
                .post(
                        new Runnable() {
                            public void run() {
                                // Stored on Playback before the guards, so onTranscriptLoaded and
                                // a later bind can still pick this list up even when it is not
                                // shown now.
                                playback.setUpdatedScrubSegment(scrubSegments);
                                if (halfScreenTranscriptAdapter == null) {
                                    return;
                                }

                                // While an ad is loading, the shown transcript and range map are
                                // left unchanged so scrolling stays pinned to adIndex.
                                if (TranscriptLoadingType.AD_START
                                        .name()
                                        .equals(previousLoadingType)) {
                                    return;
                                }
                                halfScreenTranscriptAdapter.setTranscript(scrubSegments);
                                // The range map is rebuilt for the new list so later position
                                // ticks resolve to indices in it.
                                getTranscriptIndex(scrubSegments);
                            }
                        });
    }

    @Override
    public void onTranscriptLoading(final TranscriptLoadingType transcriptLoadingType) {
        logger.debug("onTranscriptLoading");

        Handlers.INSTANCE
                .getForeground()
                .post(
                        new Runnable() {
                            public void run() {
                                if (halfScreenTranscriptAdapter == null) {
                                    return;
                                }

                                // An ad start remembers the segment that was current; if the last
                                // tick matched no segment, adIndex is null and
                                // smoothScrollToPosition then does nothing.
                                if (TranscriptLoadingType.AD_START
                                        .name()
                                        .equals(transcriptLoadingType.name())) {
                                    isTranscriptInAdRegion = true;
                                    adIndex = index;
                                }
                                previousLoadingType = transcriptLoadingType.name();
                            }
                        });
    }

    @Override
    public void onTranscriptLoaded() {
        logger.debug("onTranscriptLoaded");
        Handlers.INSTANCE
                .getForeground()
                .post(
                        new Runnable() {
                            public void run() {
                                if (halfScreenTranscriptAdapter == null) {
                                    return;
                                }

                                // Prefers the list stored by onTranscriptUpdated, falling back to
                                // the list bind started with when none is stored or it is empty.
                                if (playback.getUpdatedScrubSegment() != null
                                        && !playback.getUpdatedScrubSegment().isEmpty()) {
                                    halfScreenTranscriptAdapter.setTranscript(
                                            playback.getUpdatedScrubSegment());
                                    getTranscriptIndex(playback.getUpdatedScrubSegment());
                                } else {
                                    halfScreenTranscriptAdapter.setTranscript(scrubSegments);
                                    getTranscriptIndex(scrubSegments);
                                }
                                // Leaving the ad region lets normal scrolling resume on the next
                                // tick, and -1 clears the adapter's ad marker.
                                isTranscriptInAdRegion = false;
                                halfScreenTranscriptAdapter.setAdIndex(-1);
                            }
                        });
    }

    /**
     * Sets the ownerId
     *
     * @param ownerId Identifies the podcast episode
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** Performs a smooth scroll to the indicated position */
    public void smoothScrollToPosition(int index) {
        // In the ad region every call jumps without animation to adIndex, whatever index is passed
        // in.
        if (isTranscriptInAdRegion) {
            if (adIndex == null) {
                return;
            }

            halfScreenTranscriptAdapter.setCurrentPositionAndAdPosition(adIndex);
            transcriptRecyclerView.scrollToPosition(adIndex);
        } else {
            // True when the index repeats the previous call; for example, two ticks both inside
            // segment 3 only highlight and scroll on the first.
            boolean newSegment = prevIndex == index;

            if (!newSegment) {
                halfScreenTranscriptAdapter.setCurrentPosition(index);
                transcriptRecyclerView.smoothScrollToPosition(index);
            }
        }
        // Recorded in both branches, so the first tick after the ad region compares against the
        // last index passed in, including those during the ad.
        prevIndex = index;
    }

    /**
     * Jumps immediately to the indicated position of the segment indicated by the index
     *
     * @param index indicate the position in scrubSegments list which view to jump
     */
    public void instantScrollToPosition(int index) {
        halfScreenTranscriptAdapter.setCurrentPosition(index);
        transcriptRecyclerView.scrollToPosition(index);
    }

    /** Finds the index of the scrub segment containing the given position */
    public Integer getTranscriptIndex(long currentPosition) {
        // Null when bind has not run yet.
        if (timeRangeMap == null) {
            return null;
        }
        return timeRangeMap.get((int) currentPosition);
    }

    /**
     * Clears and rebuilds the range map; the returned value is always null, and every call here is
     * a plain statement. Later puts win where ranges overlap: with [0, 2000] and [2000, 4000],
     * position 2000 maps to index 1.
     */
    private Integer getTranscriptIndex(List<ScrubSegment> scrubSegments) {
        // Maps each segment's time range to its index in the list
        timeRangeMap.clear();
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
     * Ends both user blocks at once; with the timer at 0, elapsed time equals the uptime, so the
     * timed block is off unless the device has been up for under 5 s.
     */
    private void unblockScrolling() {
        this.autoScrollingBlockingTimer = 0;
        this.isUserHoldingView = false;
    }

    private boolean isTimedBlockActive() {
        // A lift at uptime 10,000 ms blocks a tick at 12,000 (2,000 < 5,000) but not one at 15,500
        // (5,500).
        return SystemClock.uptimeMillis() - autoScrollingBlockingTimer < 5 * 1000;
    }

    private void setStartIndex() {
        // The int argument selects the long overload, which looks up the range map rather than
        // rebuilding it.
        Integer startIndex = getTranscriptIndex((int) playback.getPlaybackPosition());
        if (startIndex != null) {
            instantScrollToPosition(startIndex);
        }
    }

    private boolean isScrollingActive() {
        return playback.isSeekBarTracking()
                || isUserHoldingView
                || this.isTimedBlockActive();
    }

    private void bind(final View view) {
        // Reset on each bind so a new view starts with automatic scrolling allowed.
        this.isUserHoldingView = false;
        // Badging
        badging = view.findViewById(R.id.transcript_badging);
        badging.setTypeface(Typeface.DEFAULT_BOLD);
        // RecyclerView
        transcriptRecyclerView = view.findViewById(R.id.transcript_recyclerview);
        // Vertical scrolling is reported as always allowed, whatever the base layout manager
        // decides.
        linearLayoutManager =
                new TranscriptLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
        transcriptRecyclerView.setLayoutManager(linearLayoutManager);
        transcriptRecyclerView.addItemDecoration(new TranscriptItemDecorator());
        // Created before the null check, so the map is never null once bind has run, even with no
        // segments.
        timeRangeMap = TreeRangeMap.create();

        if (playback.getUpdatedScrubSegment() != null
                && !playback.getUpdatedScrubSegment().isEmpty()) {
            scrubSegments = playback.getUpdatedScrubSegment();
        } else {
            scrubSegments = playback.getScrubSegments();
        }

        // With no segments the adapter stays null: the posted runnables return early, and the
        // empty range map keeps ticks and setStartIndex from reaching the adapter.
        if (scrubSegments == null) {
            return;
        }

        halfScreenTranscriptAdapter =
                new TranscriptPreviewAdapter(
                        scrubSegments,
                        new TranscriptPreviewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ScrubSegment scrubSegment) {
                                // A tap lifts any scroll block so auto-scrolling follows the seek
                                // at once, then seeks playback to the tapped segment's start.
                                playback.onPlaybackPreScrub();
                                unblockScrolling();
                                playback.seekTo(scrubSegment.getStartTime());
                                // A tap on the half-height overlay also expands it.
                                if (!((NowPlayingActivity) getActivity())
                                        .getIsOverlayExpanded()) {
                                    ((NowPlayingActivity) getActivity()).setExpandedMode();
                                }

                                // Scrub Metric
                                playback.dispatch(
                                        ownerId,
                                        UiMetricMethods.onClicked(
                                                UiMetricAttributes.PageType
                                                        .PODCAST_NOW_PLAYING,
                                                UiMetricAttributes.ActionType
                                                        .SELECT_SCRUB_SEGMENT,
                                                UiMetricAttributes.EntityType
                                                        .PODCAST_EPISODE,
                                                UiMetricAttributes.EntityIdType
                                                        .PODCAST_EPISODE_ID,
                                                ownerId,
                                                null,
                                                UiMetricAttributes.ContentName
                                                        .PODCASTS_HALF_SCRUB));
                                // A paused episode is resumed so the tapped segment starts
                                // playing; playPause is only called in the paused state.
                                if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
                                    playback.playPause();
                                }
                            }
                        },
                        getContext());

        transcriptRecyclerView.setAdapter(halfScreenTranscriptAdapter);
        // Built after the adapter is set so ticks resolve to indices in the same list the adapter
        // shows.
        getTranscriptIndex(scrubSegments);

        final GestureDetector overlayGestures =
                new GestureDetector(getContext(), new OverlayGestureListener());

        transcriptRecyclerView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A drag marks the view as held; lifting the finger starts the 5 s block.
                        // A cancelled gesture counts as a lift; other actions leave the flag as it is.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isUserHoldingView = true;
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                isUserHoldingView = false;
                                autoScrollingBlockingTimer = SystemClock.uptimeMillis();
                                break;
                            default:
                                break;
                        }
                        // The listener's return value is the detector's, so whether the event
                        // counts as handled depends on the gesture listener below.
                        return overlayGestures.onTouchEvent(event);
                    }
                });
    }

    /**
     * onDown returns true so the detector keeps tracking the gesture and can report a fling;
     * single taps and scrolls return false.
     */
    private class OverlayGestureListener
            extends GestureDetector.SimpleOnGestureListener {
        public OverlayGestureListener() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(
                MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling may arrive without its start event; nothing can be measured then.
            if (e1 == null || e2 == null) {
                return false;
            }

            boolean isOverlayExpanded =
                    ((NowPlayingActivity) getActivity()).getIsOverlayExpanded();
            // dY is positive when the finger moved up the screen: from y 500 to y 300 gives dY
            // 200.
            float dY = e1.getY() - e2.getY();
            boolean isUp = dY < 0;
            // An already expanded overlay, or a fling down the screen, is left for other handlers.
            if (isOverlayExpanded || isUp) {
                return false;
            }
            // Movement under 10 pixels is consumed without expanding.
            if (dY < 10) {
                return true;
            }
            // With dY 200 and velocityY -800, the magnitude 800 exceeds 200 and the overlay
            // expands; slower flings are consumed without expanding.
            if (Math.abs(velocityY) > 200) {
                ((NowPlayingActivity) getActivity()).setExpandedMode();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return super.onContextClick(e);
        }
    }
}
