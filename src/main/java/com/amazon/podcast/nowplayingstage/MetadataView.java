/*
 * Shows the now-playing episode's artwork, title, subtitle, seek bar and elapsed and remaining
 * times, and keeps them in step with the shared playback object. It does this through the
 * callbacks it registers in init, and it registers them again or drops them as the window's
 * visibility changes. On first layout it sizes the artwork from the screen size, the display
 * density and a 12-column grid, then rebinds so the image loads at the measured width. A seek bar
 * drag passes first through a touch listener, which decides whether the gesture started on the
 * thumb and whether the release counts as a seek, and then through the change listener, which
 * previews, restores or commits the position. The hosting screen switches between partial and
 * expanded modes and drives the artwork minimize animation through the public methods; the context
 * must be a NowPlayingActivity.
 */
package com.amazon.podcast.nowplayingstage;

import Podcast.MelviVo.v1_0.MediaControlsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.amazon.podcast.NavigationHandler;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.FadingEdgeTextView;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.scrublib.models.TranscriptLoadingType;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around the artwork, title, subtitle and seekbar which are all together in the same stage
 */
final class MetadataView extends RelativeLayout implements Playback.PositionCallback, Playback.BufferedPositionCallback,
        Playback.DurationCallback, Media.MediaMetadataCallback, Media.MediaControlsCallback,
        Playback.TranscriptionStatusUpdateCallback, Playback.StateCallback, Playback.PlaybackFinishedCallback {
    private static final Logger logger = LoggerFactory.getLogger(MetadataView.class.getSimpleName());
    private FadingEdgeTextView title;
    private EmberTextView subtitle;
    private SeekBar seekBar;
    private EmberTextView progressText;
    private EmberTextView durationText;
    private EmberTextView aboutOverlayButton;
    private EmberTextView transcriptOverlayButton;
    private LinearLayout overlayButtonLayout;
    private RelativeLayout artworkContainer;
    private FrameLayout overlayContainer;
    private ImageView artwork;
    private RelativeLayout expandedMetadata;
    private ImageButton expandedPlayPause;
    private FadingEdgeTextView expandedTitle;
    private EmberTextView expandedSubtitle;
    private GestureDetector gestureDetector;
    private Playback playback;
    private int playbackState;
    /**
     * Set on each ACTION_UP by the seek bar touch listener. When true, onStopTrackingTouch keeps
     * the dragged position and bindPosition leaves the progress alone. onStopTrackingTouch clears
     * it again.
     */
    private boolean isSeeking = false;
    /**
     * True only while the current gesture began within the thumb. The touch listener returns its
     * negation, so false means the SeekBar never sees the gesture.
     */
    private boolean isDraggingSeekbar = false;
    /**
     * Screen height minus the fixed metadata height, computed once in the layout listener. Partial
     * mode collapses the overlay back to it and expanded mode grows from it.
     */
    private int containerHeight;
    /**
     * Whether setExpandedMode ran last; setPartialMode animates the overlay only when this is
     * true.
     */
    private boolean isExpanded;
    private String ownerId;
    private RuntimeStyleSheet runtimeStyleSheet;
    /**
     * Cleared on ACTION_DOWN and set on ACTION_UP, so it is true only when tracking starts as the
     * finger lifts. In that case the transcript preview is not opened.
     */
    private boolean isSequentialDownUp = false;
    /**
     * Mirrors the tracking flag kept on playback and is exposed through getIsSeekbarTracking.
     */
    private boolean isSeekbarTracking = false;
    /**
     * Final artwork side in pixels, set by the layout listener and zero until then. It is the base
     * for the minimize scale and translation.
     */
    private int artworkSize;
    /**
     * Column counts passed to getMultiColumnWidth. Six is used for densities outside 360 to 639
     * and as the fallback when the artwork does not fit; ten is used inside that range.
     */
    private static int COLUMNS_XS_AND_LG_PLUS_SIZES = 6;
    private static int COLUMNS_SM_TO_MD_SIZES = 10;

    public MetadataView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout, registers this view for every playback and media callback it
     * implements, finds the child views and binds the current metadata and controls. These binds
     * run before layout, so the artwork image is skipped until the layout listener rebinds at a
     * known width.
     */
    private void init() {
        inflate(getContext(), R.layout.podcast_now_playing_stage_metadata, this);
        playback = Podcast.getPlayback();

        playback.addStateCallback(this);
        playback.addPositionCallback(this);
        playback.addBufferedPositionCallback(this);
        playback.addDurationCallback(this);
        playback.addTranscriptUpdatedCallback(this);
        playback.addPlaybackFinishedCallback(this);
        playback.getMedia().addMediaControlsCallback(this);

        playbackState = playback.getPlaybackState();

        // The style sheet is created on demand so the typefaces and accent color below can be
        // read; later code still checks it for null.
        if (Podcast.getRuntimeStyleSheet() == null) {
            Podcast.initializeRuntimeStyleSheet(getContext());
        }

        this.runtimeStyleSheet = Podcast.getRuntimeStyleSheet();

        artworkContainer = findViewById(R.id.podcast_art_container);
        artwork = findViewById(R.id.podcast_art);
        overlayContainer = findViewById(R.id.overlay_container);

        expandedMetadata = findViewById(R.id.expanded_metadata_controls);
        expandedPlayPause = findViewById(R.id.expanded_playpause);

        gestureDetector = new GestureDetector(getContext(), new MetadataArtworkGestureListener());

        playback.getMedia().addMediaMetadataCallback(this);

        progressText = findViewById(R.id.podcast_progress_text);
        durationText = findViewById(R.id.podcast_duration_text);
        overlayButtonLayout = findViewById(R.id.overlay_button_layout);
        aboutOverlayButton = findViewById(R.id.about_overlay_button);
        transcriptOverlayButton = findViewById(R.id.transcript_overlay_button);
        // The transcript button is made visible only when a transcript was already fetched;
        // otherwise it keeps the visibility the layout gives it.
        if (playback.isHasFetchedTranscript()) {
            transcriptOverlayButton.setVisibility(View.VISIBLE);
        }
        title = findViewById(R.id.podcast_now_playing_title);
        expandedTitle = findViewById(R.id.expanded_title);
        subtitle = findViewById(R.id.podcast_now_playing_subtitle);
        expandedSubtitle = findViewById(R.id.expanded_subtitle);
        seekBar = findViewById(R.id.podcast_now_playing_seekbar);
        seekBar.setPadding(5, 25, 5, 16);
        bindTranscriptIngressPane();
        // This first bind runs while getWidth() is still 0, so it fills the texts and seek state
        // but returns before loading artwork.
        bind(playback.getMedia().getMediaMetadataElement());
        addSeekBarListener();
        addSeekBarTouchListener();

        if (runtimeStyleSheet != null) {
            title.setTypeface(this.runtimeStyleSheet.getHeadline4TypeFace());
            expandedTitle.setTypeface(this.runtimeStyleSheet.getHeadline4TypeFace());
        }

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the sizing runs only for the first
                // layout pass and later layouts keep the sizes chosen here.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Resize stage based on parent width
                int maxArtworkWidth = getResources().getDimensionPixelSize(R.dimen.podcast_artwork_max_size);
                // The artwork base is capped by both the view width and a dimension resource.
                int artworkBaseSize = Math.min(getWidth(), maxArtworkWidth);

                // Set the artwork and overlay container heights
                // from the screen height left over by the metadata
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) artworkContainer
                        .getLayoutParams();
                // Title, subtitle and overlay button heights are measured by now, so the leftover
                // height reflects their real size.
                containerHeight = getHeightPixels() - getMetadataMinHeight();
                int containerSize = Math.min(artworkBaseSize, containerHeight);

                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) overlayContainer
                        .getLayoutParams();
                // Both containers get the full leftover height, not the clamped containerSize;
                // containerSize is used only for the fit test below.
                containerParams.height = containerHeight;
                layoutParams.height = containerHeight;
                overlayContainer.setLayoutParams(containerParams);
                artworkContainer.setLayoutParams(layoutParams);

                int artworkMaxSize = getArtworkSize();
                // Example: a 1080 px wide view whose 10-column width is 834 gives an artworkSize
                // of 834.
                int artworkSize = Math.min(getWidth(), artworkMaxSize);

                RelativeLayout.LayoutParams artParams = (RelativeLayout.LayoutParams) artwork.getLayoutParams();
                MetadataView.this.artworkSize = artworkSize;
                artParams.height = artworkSize;
                artParams.width = artworkSize;
                artwork.setLayoutParams(artParams);

                // If the artwork doesn't fit within the container, shrink it to the smaller column width.
                if (artworkSize >= containerSize) {
                    artworkSize = Math.min(artworkSize,
                            getMultiColumnWidth(COLUMNS_XS_AND_LG_PLUS_SIZES));
                    artParams.height = artworkSize;
                    artParams.width = artworkSize;
                    MetadataView.this.artworkSize = artworkSize;
                    artwork.setLayoutParams(artParams);
                }

                // Rebind artwork now that we've got the right size
                bind(playback.getMedia().getMediaMetadataElement());
            }
        });

        // Artwork touches go only to the gesture detector, and its result decides whether the
        // artwork keeps receiving the gesture.
        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        artwork.setOnTouchListener(listener);
        // Controls are bound last because that path sets the expanded play/pause icon from the
        // current playback state.
        bind(playback.getMedia().getMediaControlsElement());
    }

    /**
     * Called by the touch listener on ACTION_UP before the SeekBar handles the same event, so
     * onStopTrackingTouch already sees the new value.
     */
    public void setIsSeeking(final boolean isSeeking) {
        this.isSeeking = isSeeking;
    }

    /**
     * Installs the listener for the three seek bar phases. During a drag it updates the times and
     * the transcript preview without seeking, and only on release does it call playback.seekTo.
     */
    public void addSeekBarListener() {
        final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            // Progress captured when a drag that starts on the thumb begins; it is restored on
            // release when the gesture is not treated as a seek.
            private int prevProgress;

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) {
                // Only user drags update the labels here. Programmatic setProgress calls from
                // position updates are ignored, and a zero max skips the update.
                if (fromUser && seekBar.getMax() != 0) {
                    String playbackTime = formatTime(new Long(progress));
                    int playbackDurationMax = (int) playback.getPlaybackDuration();
                    // Max is refreshed from playback before the remaining time is computed.
                    // Example: duration 600000 and progress 150000 give the labels 2:30 and 7:30.
                    seekBar.setMax(playbackDurationMax);
                    String playbackTime2 = formatTime(new Long(seekBar.getMax() - progress));
                    progressText.setText(playbackTime);
                    durationText.setText(String.format("%s", playbackTime2));
                    ((NowPlayingActivity) getContext()).setPreviewTranscriptIndex(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Setting the playback tracking flag stops onPositionChange from moving the
                // progress under the finger.
                playback.setSeekBarTracking(true);
                isSeekbarTracking = true;
                playback.onPlaybackPreScrub();
                // Only a drag that began on the thumb enlarges it to the medium icon size and
                // records prevProgress.
                if (isDraggingSeekbar) {
                    prevProgress = seekBar.getProgress();
                    setSeekbarThumbSize(seekBar,
                            (int) getContext().getResources().getDimension(R.dimen.podcast_medium_icon),
                            (int) getContext().getResources().getDimension(R.dimen.podcast_medium_icon));
                    if (playback.isHasFetchedTranscript()) {
                        // Skipped when tracking begins on the lift itself, as flagged by the touch
                        // listener.
                        if (!isSequentialDownUp) {
                            ((NowPlayingActivity) getContext()).setPreviewTranscriptVisible(true);
                        }
                        // A half-scrub content-viewed metric is sent for each thumb drag while a
                        // transcript is available.
                        playback.dispatch(ownerId, UiMetricMethods.onContentViewed(
                                UiMetricAttributes.PageType.PODCAST_NOW_PLAYING,
                                UiMetricAttributes.ContainerType.NOW_PLAYING,
                                UiMetricAttributes.ContentName.PODCASTS_HALF_SCRUB));
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Tracking flags are cleared first so position updates resume; then the preview is
                // closed and the thumb shrinks back to the tiny icon size.
                playback.setSeekBarTracking(false);
                isSeekbarTracking = false;
                ((NowPlayingActivity) getContext()).closePreviewTranscript();
                setSeekbarThumbSize(seekBar,
                        (int) getContext().getResources().getDimension(R.dimen.podcast_tiny_icon),
                        (int) getContext().getResources().getDimension(R.dimen.podcast_tiny_icon));
                if (playback.isHasFetchedTranscript()) {
                    ((NowPlayingActivity) getContext()).setPreviewTranscriptVisible(false);
                }
                // Keep the new position only if a seek was detected;
                // otherwise restore the progress from before dragging.
                if (isSeeking) {
                    isSeeking = false;
                } else {
                    seekBar.setProgress(prevProgress);
                }
                // seekTo runs in both branches, so a release that is not a seek goes to the
                // restored position.
                playback.seekTo(seekBar.getProgress());
            }
        };
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Filters raw touches before the SeekBar sees them. On ACTION_UP it also decides whether the
     * release is a seek, from how far the finger moved upward since ACTION_DOWN.
     */
    private void addSeekBarTouchListener() {
        final OnTouchListener listener = new OnTouchListener() {
            private float initialY;

            // This listener runs before the SeekBar's own touch handling. Returning true on an
            // ACTION_DOWN outside the thumb consumes the gesture, so a tap away from the thumb
            // never starts tracking or moves the progress. The rest of that gesture is consumed
            // too. A gesture that began on the thumb returns false and reaches the SeekBar.
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isSequentialDownUp = false;
                        initialY = event.getY();
                        if (isWithinDrawableThumb(event)) {
                            isDraggingSeekbar = true;
                        } else {
                            isDraggingSeekbar = false;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        isSequentialDownUp = true;
                        isSeekbarTracking = false;
                        ((NowPlayingActivity) getContext()).closePreviewTranscript();
                        // Treat the release as a seek unless the finger moved up by 120 or more.
                        float differenceInY = initialY - event.getY();
                        // Example: down at y=300 and up at y=150 gives 150, so the release is not
                        // a seek and the pre-drag progress comes back; up at y=250 gives 50 and
                        // the drag position is kept.
                        boolean isScrubTranscriptInvokeGesture = differenceInY < 120;
                        setIsSeeking(isScrubTranscriptInvokeGesture);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                // For a gesture that started on the thumb this is false at every action, so the
                // SeekBar handles down, move and up itself.
                return !isDraggingSeekbar;
            }
        };

        seekBar.setOnTouchListener(listener);
    }

    @Override
    public void onMediaMetadataChange(final MediaMetadataElement metadataElement) {
        bind(metadataElement);
    }

    @Override
    public void onPositionChange(final long timeInMillis) {
        // More than 5 seconds after the clock time was set, mark the transcript as syncing
        // and reset the clock time
        if (showSyncTranscriptsIngressPane()) {
            playback.setTranscriptSyncing(true);
            playback.setCurrentClockTime(0);
        }
        // While the user drags, updates are dropped so the labels and progress stay where the
        // finger put them.
        if (!playback.isSeekBarTracking()) {
            seekBar.setProgress((int) timeInMillis);
            // Example: position 65000 in an 1800000 ms episode shows 1:05 elapsed and 28:55 left.
            seekBar.setMax((int) playback.getPlaybackDuration());
            progressText.setText(formatTime(timeInMillis));
            long timeLeftMillis = seekBar.getMax() - timeInMillis;
            durationText.setText(String.format("%s", formatTime(timeLeftMillis)));
        }
    }

    @Override
    public void onBufferedPositionChange(final long bufferedPositionInMillis) {
        seekBar.setSecondaryProgress((int) bufferedPositionInMillis);
    }

    @Override
    public void onPlaybackDurationChange(final long durationInMillis) {
        if (durationInMillis <= 0) {
            return;
        }
        seekBar.setMax((int) durationInMillis);
        long timeLeftMillis = durationInMillis - playback.getPlaybackPosition();
        seekBar.setProgress((int) playback.getPlaybackPosition());
        durationText.setText(String.format("%s", formatTime(timeLeftMillis)));
    }

    public boolean getIsSeekbarTracking() {
        return isSeekbarTracking;
    }

    /**
     * A null element leaves the play/pause button untouched. The pause description set first is
     * overwritten by onPlaybackStateChange, except in the spinner branch, which keeps it.
     */
    private void bind(final MediaControlsElement controlsElement) {
        if (controlsElement == null) {
            return;
        }

        expandedPlayPause.setContentDescription(getResources().getString(R.string.podcast_pause_label));

        onPlaybackStateChange(playback.getPlaybackState());

        // Every bind replaces the click listener, and each click only toggles playback.
        expandedPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.playPause();
            }
        });
    }

    /**
     * Fills the titles, subtitles, seek bar and times from the element, or resets them for null.
     * It reads the live playback position rather than any value in the element, and it loads
     * artwork only once the view has a width.
     */
    private void bind(final MediaMetadataElement metadataElement) {
        // Selection is set before the text and only when not already selected, so repeated binds
        // do not toggle it.
        if (!title.isSelected()) {
            title.setSelected(true);
        }
        if (!expandedTitle.isSelected()) {
            expandedTitle.setSelected(true);
        }
        // With no metadata the seek bar is reset to 0 of 100 and the placeholder image is shown;
        // click listeners set on the subtitles by an earlier bind stay in place.
        if (metadataElement == null) {
            title.setText("");
            expandedTitle.setText("");
            subtitle.setText("");
            expandedSubtitle.setText("");
            seekBar.setMax(100);
            seekBar.setProgress(0);
            Picasso.get().load(R.drawable.artwork_placeholder).into(artwork);
        } else {
            title.setText(metadataElement.getTitle());
            expandedTitle.setText(metadataElement.getTitle());
            subtitle.setText(metadataElement.getSubtitle());
            // Each click builds a podcast deeplink from this element's collection id and title and
            // navigates to it.
            subtitle.setOnClickListener((View v) -> {
                final String link = Deeplinks.podcast(metadataElement.getMediaCollectionId(), metadataElement.getTitle());
                new NavigationHandler(getContext()).navigateToDeeplink(link);
            });
            expandedSubtitle.setText(metadataElement.getSubtitle());
            expandedSubtitle.setOnClickListener((View v) -> {
                final String link = Deeplinks.podcast(metadataElement.getMediaCollectionId(), metadataElement.getTitle());
                new NavigationHandler(getContext()).navigateToDeeplink(link);
            });

            // Duration arrives in seconds and is converted to milliseconds to match the seek bar
            // units. Example: 1800 s gives a max of 1800000, and at position 600000 the remaining
            // label reads 20:00.
            Long runtime = TimeUnit.SECONDS.toMillis(metadataElement.getDurationSeconds());
            Long timeLeftMillis = runtime - playback.getPlaybackPosition();
            seekBar.setMax(runtime.intValue());
            durationText.setText(String.format("%s", formatTime(timeLeftMillis)));
            seekBar.setProgress((int) playback.getPlaybackPosition());
            progressText.setText(formatTime(playback.getPlaybackPosition()));

            // Repeats the progress update through bindPosition, which skips it while a release is
            // being treated as a seek.
            bindPosition(playback.getPlaybackPosition());

            final int measuredWidth = getWidth();
            // No width set yet
            if (measuredWidth == 0) {
                return;
            }

            // Resize and bind the Artwork now that we know the screen dimensions
            int radius = getResources().getDimensionPixelSize(R.dimen.podcast_corner_radius_large);
            // Artwork is requested as a center-cropped, rounded square of the view width, with the
            // empty-state image shown while loading and on failure.
            Picasso.get().load(metadataElement.getArtwork())
                    .centerCrop().resize(measuredWidth, measuredWidth)
                    .placeholder(R.drawable.ic_empty_state_image).error(R.drawable.ic_empty_state_image)
                    .transform(new RoundedCornersTransformation(radius))
                    .into(artwork);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        if (visibility == View.VISIBLE) {
            // Uptime is truncated to int, and showSyncTranscriptsIngressPane compares against it
            // with the same cast.
            playback.setCurrentClockTime((int) SystemClock.uptimeMillis());
            final Media media = playback.getMedia();
            bind(media.getMediaMetadataElement());
            bind(media.getMediaControlsElement());
            playback.addPositionCallback(this);
            playback.addBufferedPositionCallback(this);
            playback.addDurationCallback(this);
            playback.addTranscriptUpdatedCallback(this);
            playback.addPlaybackFinishedCallback(this);
            media.addMediaMetadataCallback(this);
            playback.addStateCallback(this);
            media.addMediaControlsCallback(this);
        } else {
            playback.removeStateCallback(this);
            playback.getMedia().removeMediaControlsCallback(this);
            playback.removePositionCallback(this);
            playback.removeBufferedPositionCallback(this);
            playback.removeDurationCallback(this);
            playback.removePlaybackFinishedCallback(this);
            playback.getMedia().removeMediaMetadataCallback(this);
            playback.removeTranscriptUpdatedCallback(this);
        }
    }

    /**
     * Skipped while isSeeking is set, so a pending seek's position is not overwritten.
     */
    private void bindPosition(final long positionInMillis) {
        if (isSeeking) {
            return;
        }
        seekBar.setProgress((int) positionInMillis);
        progressText.setText(formatTime(positionInMillis));
    }

    /**
     * Handles gestures on the artwork. A horizontal fling skips to the next or previous episode;
     * the other gesture hooks do nothing.
     */
    private class MetadataArtworkGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(final MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(final MotionEvent downEvent, final MotionEvent upEvent, final float velocityX,
                               final float velocityY) {
            // Left swipe
            if (downEvent.getX() - upEvent.getX() > 120 && Math.abs(velocityX) > 200) {
                playback.setTranscriptImplementation(null);
                playback.setHasFetchedTranscript(false);
                bindTranscriptIngressPane();
                transcriptOverlayButton.setVisibility(GONE);
                playback.next();
            } else
                // Right swipe
                if (upEvent.getX() - downEvent.getX() > 120 && Math.abs(velocityX) > 200) {
                    playback.setTranscriptImplementation(null);
                    playback.setHasFetchedTranscript(false);
                    bindTranscriptIngressPane();
                    transcriptOverlayButton.setVisibility(GONE);
                    playback.previous();
                }

            // The fling is reported as handled whether or not it met the thresholds.
            return true;
        }

        @Override
        public void onShowPress(final MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                                final float distanceY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(final MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onContextClick(final MotionEvent e) {
            return super.onContextClick(e);
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            return false;
        }
    }

    /**
     * Splits millis into hours, minutes and seconds and shows hours only when they are positive.
     * Example: 3725000 gives 1:02:05 and 65000 gives 1:05; -5000 truncates to 0 hours, 0 minutes
     * and -5 seconds and gives -0:05.
     */
    private String formatTime(final Long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(
                millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
        );
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else if (seconds < 0) {
            return String.format("-%d:%02d", minutes, Math.abs(seconds));
        } else {
            return String.format("%d:%02d", minutes, seconds);
        }
    }

    /**
     * Only sends the scrub-ingress content-viewed metric, and only when a transcript has been
     * fetched; no view is changed.
     */
    public void bindTranscriptIngressPane() {
        if (playback.isHasFetchedTranscript()) {
            playback.dispatch(ownerId, UiMetricMethods.onContentViewed(
                    UiMetricAttributes.PageType.PODCAST_NOW_PLAYING,
                    UiMetricAttributes.ContainerType.NOW_PLAYING,
                    UiMetricAttributes.ContentName.PODCASTS_SCRUB_INGRESS));
        }
    }

    /**
     * Transcript callbacks are only logged; this view takes no other action on them.
     */
    @Override public void onTranscriptUpdated(List<ScrubSegment> segments) {
        logger.debug("onTranscriptUpdated");
    }

    @Override public void onTranscriptLoading(TranscriptLoadingType loadingType) {
        logger.debug("onTranscriptLoading");
    }

    @Override public void onTranscriptLoaded() {
        logger.debug("onTranscriptLoaded");
    }

    // overlay button onClick handling
    public void setAboutOverlayButtonClickedListener(OnClickListener listener) {
        aboutOverlayButton.setOnClickListener(listener);
    }

    public void setTranscriptOverlayButtonClickedListener(OnClickListener listener) {
        transcriptOverlayButton.setOnClickListener(listener);
    }

    /**
     * Activating one overlay button deactivates the other, while deactivating leaves the other
     * button's style alone.
     */
    public void setAboutStyleOnClicked(final boolean isAboutActive) {
        if (isAboutActive) {
            setActive(aboutOverlayButton);
            setInactive(transcriptOverlayButton);
        } else {
            setInactive(aboutOverlayButton);
        }
    }

    public void setTranscriptStyleOnClicked(final boolean isTranscriptActive) {
        if (isTranscriptActive) {
            setActive(transcriptOverlayButton);
            setInactive(aboutOverlayButton);
        } else {
            setInactive(transcriptOverlayButton);
        }
    }

    /**
     * Styles only the transcript button and leaves the about button as it is.
     */
    public void setTranscriptStyleOnScrub(final boolean isScrubbing) {
        if (isScrubbing) {
            setActive(transcriptOverlayButton);
        } else {
            setInactive(transcriptOverlayButton);
        }
    }

    /**
     * Active buttons use the solid stage background with the secondary text color; inactive ones
     * use the plain stage background with the primary color.
     */
    private void setActive(EmberTextView button) {
        button.setBackgroundResource(R.drawable.button_background_stage_solid);
        button.setTextColor(getResources().getColor(R.color.secondary));
    }

    private void setInactive(EmberTextView button) {
        button.setBackgroundResource(R.drawable.button_background_stage);
        button.setTextColor(getResources().getColor(R.color.primary));
    }

    /**
     * Visually shrinks the artwork upwards to the small icon button size, or restores it to full size.
     *
     * @param isForward whether the artwork is increasing back to full size
     */
    public void showMinimizeArtwork(final boolean isForward) {
        // Uses artwork.getTop() and artworkSize, so the layout listener must have run first.
        int paddingTop = artwork.getTop();
        int smallerSize = getResources().getDimensionPixelSize(R.dimen.podcast_icon_button_small);
        // Moves the center up by half the artwork, its top offset and half the small size.
        // Example: artworkSize 600, top 40 and small size 96 give a translation of 388 and a scale
        // of 0.16.
        final float translation = (artworkSize * 1.0f)/2 + paddingTop + (smallerSize * 1.0f)/2;

        if (isForward) {
            artwork.setVisibility(VISIBLE);
            artwork.animate().scaleX(1).scaleY(1).translationY(0);
            // Clipping is restored only on the way back to full size. The shrink path turns it off
            // on every ancestor so the moved artwork can draw beyond its parents.
            setAllParentsClip(artwork, true);
        } else {
            setAllParentsClip(artwork,false);
            float scale = (float) smallerSize / artworkSize;
            artwork.animate().scaleX(scale).scaleY(scale).translationY(-translation);
        }
    }

    public View getArtwork() {
        return artwork;
    }

    /**
     * Returns the same scale the minimize animation targets, so a preview can start from the
     * shrunk state.
     */
    public float getRatioForPreview() {
        int smallerSize = getResources().getDimensionPixelSize(R.dimen.podcast_icon_button_small);
        float preAnimateSize = (smallerSize * 1.0f) / artworkSize;
        return preAnimateSize;
    }

    /**
     * Returns the same translation as the minimize shrink, as a positive value, while the
     * animation uses its negative.
     */
    public float getTranslateForPreview() {
        int paddingTop = artwork.getTop();
        int smallerSize = getResources().getDimensionPixelSize(R.dimen.podcast_icon_button_small);
        float preAnimateTransform = (artworkSize * 1.0f)/2 + paddingTop + (smallerSize * 1.0f)/2;
        return preAnimateTransform;
    }

    /**
     * Returns to the compact layout. Coming from expanded mode it collapses the overlay to
     * containerHeight; otherwise it snaps the overlay to the artwork container's height. It then
     * shows the partial-mode views.
     */
    public void setPartialMode() {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) overlayContainer.getLayoutParams();
        RelativeLayout.LayoutParams artworkParams = (RelativeLayout.LayoutParams) artworkContainer.getLayoutParams();

        expandedMetadata.setVisibility(View.GONE);
        if (isExpanded) {
            collapse(overlayContainer, containerParams.height, containerHeight);
        } else {
            containerParams.height = artworkParams.height;
            overlayContainer.setLayoutParams(containerParams);
        }

        title.setVisibility(View.VISIBLE);
        subtitle.setVisibility(View.VISIBLE);
        // The transcript button reappears only when a transcript was fetched.
        if (playback.isHasFetchedTranscript()) transcriptOverlayButton.setVisibility(VISIBLE);
        aboutOverlayButton.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);

        isExpanded = false;
    }

    /**
     * Animates the overlay from containerHeight, not from its current height, to the given height.
     * It hides the partial-mode views and rebinds controls so the expanded play/pause icon matches
     * the current state.
     */
    public void setExpandedMode(final int height) {
        expandedMetadata.setVisibility(View.VISIBLE);

        expand(overlayContainer, containerHeight, height);

        transcriptOverlayButton.setVisibility(GONE);
        aboutOverlayButton.setVisibility(GONE);
        title.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);

        artwork.setVisibility(View.VISIBLE);
        bind(playback.getMedia().getMediaControlsElement());

        isExpanded = true;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * End of playback clears the stored transcript implementation and its fetched flag before the
     * metric check runs.
     */
    @Override public void onPlaybackFinished() {
        logger.debug("onPlaybackFinished");
        playback.setTranscriptImplementation(null);
        playback.setHasFetchedTranscript(false);
        bindTranscriptIngressPane();
    }

    @Override
    public void onPlaybackStateChange(int playbackState) {
        if (!playback.isHasFetchedTranscript()) transcriptOverlayButton.setVisibility(GONE);
        // Any running spinner is cancelled first, so switching to play or pause stops the
        // rotation.
        if (expandedPlayPause.getAnimation() != null) {
            expandedPlayPause.getAnimation().cancel();
        }
        // Example: STATE_BUFFERING and STATE_NONE both fall through to the spinner branch.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            expandedPlayPause.setContentDescription(getResources().getString(R.string.podcast_pause_label));
            expandedPlayPause.setImageResource(R.drawable.ic_playback_pause);
            expandedPlayPause.setColorFilter(getResources().getColor(R.color.primary));
        } else if (playbackState == PlaybackStateCompat.STATE_PAUSED || playbackState == PlaybackStateCompat.STATE_ERROR || playbackState == PlaybackStateCompat.STATE_CONNECTING) {
            expandedPlayPause.setContentDescription(getResources().getString(R.string.podcast_play_label));
            expandedPlayPause.setImageResource(R.drawable.ic_playback_play);
            expandedPlayPause.setColorFilter(getResources().getColor(R.color.primary));
        } else {
            // Every state other than playing, paused, error and connecting shows the spinner. The content description
            // keeps its previous value.
            expandedPlayPause.setImageResource(R.drawable.ic_other_loader);
            if (runtimeStyleSheet != null) {
                expandedPlayPause.setColorFilter(runtimeStyleSheet.getAccentColor());
            }
            Animation spin = AnimationUtils.loadAnimation(getContext(), R.anim.podcast_loading_spinner);
            expandedPlayPause.startAnimation(spin);
        }
    }


    // MediaElement Callbacks
    @Override public void onMediaControlsChange(MediaControlsElement mediaControlsElement) {
        bind(mediaControlsElement);
    }

    /**
     * Returns true once more than five seconds of uptime have passed since the stamped clock time;
     * a stamp of 0 means unset. Example: stamped at 10000 ms and now 15001 ms gives 5001 > 5000
     * and true.
     */
    public boolean showSyncTranscriptsIngressPane() {
        int clockTime = playback.getCurrentClockTime();
        if (clockTime == 0) return false;
        long fiveSeconds = 5000L;
        long now = SystemClock.uptimeMillis();
        return ((int) now - playback.getCurrentClockTime()) > fiveSeconds;
    }

    /**
     * Loads the thumb drawable fresh on each call, scales it to the given size and tints it with
     * the progress color; the bounds come from the scaled bitmap's intrinsic size.
     */
    private void setSeekbarThumbSize(final SeekBar seekBar, final int width, final int height) {
        Drawable thumb = getContext().getResources().getDrawable(R.drawable.thumb);
        Bitmap thumbBitmap = convertDrawableToBitmap(thumb);
        thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, width, height, true);
        thumb = new BitmapDrawable(getContext().getResources(), thumbBitmap);
        thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        thumb.setColorFilter(getContext().getResources().getColor(R.color.podcast_horizontal_progress_bar_progress), PorterDuff.Mode.SRC_ATOP);
        seekBar.setThumb(thumb);
    }

    /**
     * Only the horizontal position is tested, widened by 10 px on each side. Example: thumb bounds
     * from 200 to 240 accept x from 190 to 250.
     */
    private boolean isWithinDrawableThumb(final MotionEvent event) {
        Rect thumb = seekBar.getThumb().getBounds();
        int textAreaAdditionPadding = 10;
        return (event.getX() >= thumb.left - textAreaAdditionPadding
                && event.getX() <= thumb.right + textAreaAdditionPadding);
    }

    /**
     * Convert Drawable to Bitmap
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap. Other drawables are drawn into a new ARGB_8888
        // bitmap at their minimum size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sets the view height in proportion to the interpolated time over 200 ms and requests layout
     * on each frame; at interpolation 1 the exact target is used. Example: growing from 800 to
     * 1200 gives 1000 at interpolation 0.5.
     */
    private void expand(final View v, int start, final int finalHeight) {
        Animation animation = new Animation() {
            @Override protected void applyTransformation(float interpolation, Transformation t) {
                ViewGroup.LayoutParams container = v.getLayoutParams();
                container.height = interpolation == 1
                        ? finalHeight
                        : (int) (start + (finalHeight - start) * interpolation);
                v.requestLayout();
            }

            @Override public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((long) 200);
        v.startAnimation(animation);
    }

    /**
     * Mirrors expand for shrinking. Example: 1200 down to 800 gives 1000 at interpolation 0.5.
     */
    private void collapse(final View v, int start, final int collapsedHeight) {
        Animation animation = new Animation() {
            @Override protected void applyTransformation(float interpolation, Transformation t) {
                ViewGroup.LayoutParams container = v.getLayoutParams();
                container.height = interpolation == 1
                        ? collapsedHeight
                        : (int) (start - (start - collapsedHeight) * interpolation);
                v.requestLayout();
            }

            @Override public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((long) 200);
        v.startAnimation(animation);
    }

    /**
     * Walks from the view's parent up through each ViewGroup ancestor, setting child and padding
     * clipping on every one.
     */
    public void setAllParentsClip(View view, boolean enabled) {
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.setClipChildren(enabled);
            viewGroup.setClipToPadding(enabled);
            view = viewGroup;
        }
    }

    /**
     * Reads the default display's metrics, which requires the context to be an Activity; the
     * height and density helpers below do the same.
     */
    private int getWidthPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Uses the full display height rather than the view's own height for the leftover container
     * height.
     */
    private int getHeightPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private int getDensityPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    /**
     * Sums three fixed dimensions, with the epic spacer counted three times, and three measured
     * heights. The measured heights are 0 before layout, which is why the layout listener calls
     * this.
     */
    private int getMetadataMinHeight() {
        return getResources().getDimensionPixelSize(R.dimen.podcast_transport_area_stage_min_height) +
                getResources().getDimensionPixelSize(R.dimen.podcast_top_bar_min_height) +
                getResources().getDimensionPixelSize(R.dimen.podcast_spacer_epic) * 3 +
                subtitle.getHeight() +
                title.getHeight() +
                overlayButtonLayout.getHeight();
    }

    /**
     * Densities from 360 to 639 get the 10-column width; all others get 6.
     */
    private int getArtworkSize() {
        int densityPixels = getDensityPixels();

        // density 360 - 640
        return getMultiColumnWidth(densityPixels >= 360 && densityPixels < 640
                ? COLUMNS_SM_TO_MD_SIZES
                : COLUMNS_XS_AND_LG_PLUS_SIZES);
    }

    /**
     * Example: a width of 1080 px, gutter 16 and margin 24 give totalGutterSpace 193, totalMargin
     * 48 and, after integer division, columnSize 69. Ten columns then give 690 + 144 = 834, and
     * six columns give 414 + 80 = 494.
     */
    private int getMultiColumnWidth(int columns) {
        int widthPixels = getWidthPixels();

        // Split the screen width into 12 columns
        int gutter = getResources().getDimensionPixelSize(R.dimen.gutter);
        int totalGutterSpace = gutter * 12 + 1;
        int totalMargin = getResources().getDimensionPixelSize(R.dimen.margin) * 2;
        int columnSize = (widthPixels - totalGutterSpace - totalMargin) / 12;
        int space = gutter * (columns - 1);

        // Size by column layout
        return (columnSize * columns) + space;
    }

    /**
     * Lets the host set the seek bar range directly; later position, duration and metadata updates
     * may set it again.
     */
    public void setMaxPlaybackDuration(int maxPlaybackDuration) {
        if (seekBar != null) {
            seekBar.setMax(maxPlaybackDuration);
        }
    }

}
