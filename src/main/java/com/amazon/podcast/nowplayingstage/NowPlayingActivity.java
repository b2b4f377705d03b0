/*
 * Runs the full-screen now-playing stage for the current podcast episode. onCreate wires the
 * metadata, transport, playback-speed, sleep-timer and full-screen transcript views to the shared
 * Playback object. onResume registers the activity as a metadata, transcript and playback-finished
 * callback and dispatches page-view metrics. Three flags record which overlay fragment (about or
 * transcript) is open in the overlay container and whether the overlay is expanded; the click
 * listeners and the scrub-preview methods keep those flags in step with the fragments and the
 * artwork. Metric and template work goes out as lists of Method objects through playback.dispatch
 * under an ownerId generated once per instance, and a fetched transcript makes the activity
 * restart itself from its own intent.
 */
package com.amazon.podcast.nowplayingstage;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;

import ZalleDor.v1_0.Method;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.cast.CastingDeviceList;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContainerType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.DetailPageItemIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityType;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;
import com.amazon.podcast.metrics.latency.LatencyMetricInterface;
import com.amazon.podcast.nowplayingstage.overlays.NowPlayingAboutFragment;
import com.amazon.podcast.nowplayingstage.overlays.NowPlayingTranscriptFragment;
import com.amazon.podcast.sharing.SharingManager;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.RibbonNotificationView;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.amazon.podcast.views.transcription.FullScreenTranscriptView;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.soa.core.OwnerIdGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the Playback and Media callback interfaces so playback state can call back into the
 * screen, and OnGestureListener so a downward fling can close it.
 */
public class NowPlayingActivity extends AppCompatActivity implements Media.MediaMetadataCallback, GestureDetector.OnGestureListener, Playback.SetMediaMethodCallback, Playback.TranscriptsCallback, Playback.PlaybackFinishedCallback {

    private static final Logger logger = LoggerFactory.getLogger(NowPlayingActivity.class.getSimpleName());
    /**
     * Tags under which the overlay fragments are added to and looked up in the support
     * FragmentManager; showHideFragment adds aboutFragment for the about tag and
     * transcriptFragment for any other tag.
     */
    private static final String NOW_PLAYING_ABOUT_FRAG = "now_playing_about_frag";
    private static final String NOW_PLAYING_TRANSCRIPT_FRAG = "now_playing_transcript_frag";
    private RelativeLayout topBar;
    private ImageView dismiss;
    private ImageView dismissExpanded;
    private View artworkPlaceholder;
    private View filter;
    private View sleepTimerDurationBS;
    private MetadataView metadataView;
    private ImageView background;
    private BlurTransformation blurTransformation;
    private TransportView transportView;
    private PlaybackSpeedSelectionView speedSelectionView;
    private SleepTimerSelectionView sleepTimerSelectionView;
    private Playback playback;
    private FullScreenTranscriptView fullScreenTranscriptView;
    private RibbonNotificationView ribbonNotificationView;
    /**
     * Overlay opened by the about button. The click handlers clear the other flag whenever one
     * overlay opens, so isAboutActive and isTranscriptActive are never both true.
     */
    private boolean isAboutActive = false;
    /**
     * Overlay opened by the transcript button. A scrub preview shows the transcript fragment
     * without setting this flag, and closePreviewTranscript and setPreviewTranscriptVisible use
     * the flag to tell the two cases apart.
     */
    private boolean isTranscriptActive = false;
    /**
     * True only after setExpandedMode and false after setPartialMode or any overlay toggle.
     */
    private boolean isOverlayExpanded = false;
    /**
     * Measured once by the global layout listener set in onCreate. It stays 0 until the first
     * layout pass, so setExpandedMode called earlier subtracts nothing for the top bar.
     */
    private int topBarHeight;
    /**
     * Generated once in the constructor and passed to every child view, fragment and dispatch, so
     * all metrics from one instance share it.
     */
    private final String ownerId;
    private BottomSheetBehavior playbackSpeedSheetBehavior;
    /**
     * Last expanded or collapsed state seen by the transcript sheet callback. It is compared
     * against each new state so that opened and closed metrics fire once per real transition.
     */
    private int previousFullscreenTranscriptSheetState;
    private BottomSheetBehavior fullscreenTranscriptSheetBehavior;
    private Intent intent;
    /**
     * Holds the on-viewed methods parsed from the intent. Any non-empty value stops handleOnViewed
     * from parsing and dispatching again.
     */
    private List<Method> onViewed;
    private GestureDetector gestureDetector;
    /**
     * Both overlay fragments are created once in onCreate and are only added to the
     * FragmentManager the first time showHideFragment shows them.
     */
    private NowPlayingAboutFragment aboutFragment;
    private NowPlayingTranscriptFragment transcriptFragment;

    /**
     * Registers the support FragmentManager with the templates registry at construction, before
     * onCreate runs; onDestroy sets it back to null.
     */
    public NowPlayingActivity() {
        ownerId = OwnerIdGenerator.forTemplateList();
        Podcast.getTemplates().setNowPlayingFragmentManager(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Starts the RENDERING latency leg before the layout is inflated; the LOAD_COMPLETE leg is
        // recorded at the end of onCreate once every view is bound.
        LatencyMetricInterface.trackLatency(LatencyTrackingLeg.RENDERING, LatencyMetricAttributes.PageType.PODCAST_NOW_PLAYING);
        super.onCreate(savedInstanceState);
        logger.debug("oncreate called");
        setContentView(R.layout.activity_podcast_now_playing_stage);
        // One blur transformation is reused for every background load in bindBackground.
        blurTransformation = new BlurTransformation(this.getApplicationContext());

        metadataView = findViewById(R.id.now_playing_metadata);
        background = findViewById(R.id.now_playing_background);
        topBar = findViewById(R.id.top_bar);
        transportView = findViewById(R.id.now_playing_transport);
        speedSelectionView = findViewById(R.id.podcast_now_playing_playback_speed_view);
        speedSelectionView.setOwnerId(ownerId);
        sleepTimerSelectionView = findViewById(R.id.podcast_now_playing_sleep_timer_duration_view);
        dismiss = findViewById(R.id.cancel_button);
        dismissExpanded = findViewById(R.id.close_button);
        artworkPlaceholder = findViewById(R.id.podcast_art_placeholder);
        filter = findViewById(R.id.podcast_now_playing_filter);
        fullScreenTranscriptView = findViewById(R.id.podcast_full_screen_transcription_view);
        ribbonNotificationView = findViewById(R.id.now_playing_notification_ribbon);

        aboutFragment = new NowPlayingAboutFragment();
        transcriptFragment = new NowPlayingTranscriptFragment();
        playback = Podcast.getPlayback();
        intent = getIntent();
        // Reset to empty before handleOnViewed so its isEmpty check passes and the intent's
        // on-viewed methods are dispatched once for each creation.
        onViewed = Collections.emptyList();
        handleOnViewed();

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        View playbackSpeedSheet = findViewById(R.id.podcast_playback_speed_bottom_sheet);
        View fullscreenTranscriptSheet = findViewById(R.id.podcast_full_screen_transcription_bottom_sheet);
        sleepTimerDurationBS = findViewById(R.id.podcast_sleep_timer_duration_bottom_sheet);
        playbackSpeedSheetBehavior = BottomSheetBehavior.from(playbackSpeedSheet);
        fullscreenTranscriptSheetBehavior = BottomSheetBehavior.from(fullscreenTranscriptSheet);
        // Records the sheet's starting state as the baseline for the callback's transition checks.
        previousFullscreenTranscriptSheetState = fullscreenTranscriptSheetBehavior.getState();
        // Passes the playback-speed page type, so expanding this sheet dispatches a page-viewed
        // metric as well as fading the filter in.
        bindFilterToBottomSheetBehavior(playbackSpeedSheetBehavior, PageType.PODCASTS_PLAYBACK_SPEED);
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is captured
                // only once; before layout getHeight would return 0.
                topBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topBarHeight = topBar.getHeight();
            }
        });

        metadataView.setAboutOverlayButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Toggles the about overlay. Opening it hides the transcript fragment, clears
                // isTranscriptActive, returns to partial mode and makes the artwork placeholder a
                // close target. Closing it only hides the about fragment and removes the
                // placeholder listener.
                isAboutActive = !isAboutActive;
                isOverlayExpanded = false;
                metadataView.setAboutStyleOnClicked(isAboutActive);
                if (isAboutActive) {
                    showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, false);
                    showHideFragment(NOW_PLAYING_ABOUT_FRAG, true);

                    // The artwork is switched only when going from no overlay to one; if the
                    // transcript was open, the artwork was already switched when it opened.
                    if(!isTranscriptActive) {
                        metadataView.showMinimizeArtwork(false);
                    }
                    isTranscriptActive = false;
                    setPartialMode();
                    setArtworkPlaceholderClickListener(true);
                    List<Method> methods = new ArrayList<>();
                    // Logs the expand action against the current media ID.
                    methods.addAll(uiMetricClickMethods(playback.getMedia().mediaId(), ActionType.EXPAND_PODCAST_EPISODE_ABOUT));
                    playback.dispatch(ownerId, methods);
                } else {
                    setArtworkPlaceholderClickListener(false);
                    showHideFragment(NOW_PLAYING_ABOUT_FRAG, false);

                    // Puts the artwork back only when no overlay is still active.
                    if(!isTranscriptActive && !isAboutActive) {
                        metadataView.showMinimizeArtwork(true);
                    }
                }
            }
        });

        metadataView.setTranscriptOverlayButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Toggles the transcript overlay the same way as the about button. The about
                // fragment is hidden and partial mode applied before the transcript fragment is
                // shown.
                isTranscriptActive = !isTranscriptActive;
                isOverlayExpanded = false;
                metadataView.setTranscriptStyleOnClicked(isTranscriptActive);
                // The owner ID is set on each click, before showHideFragment may add the fragment
                // for the first time.
                transcriptFragment.setOwnerId(ownerId);
                if (isTranscriptActive) {
                    showHideFragment(NOW_PLAYING_ABOUT_FRAG, false);

                    if(!isAboutActive) {
                        metadataView.showMinimizeArtwork(false);
                    }
                    isAboutActive = false;
                    setPartialMode();
                    showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, true);
                    setArtworkPlaceholderClickListener(true);
                } else {
                    setArtworkPlaceholderClickListener(false);
                    showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, false);

                    if(!isTranscriptActive && !isAboutActive) {
                        metadataView.showMinimizeArtwork(true);
                    }

                    // Closing the half-screen transcript dispatches a CLOSE_SCRUB click with the
                    // half-scrub content name. Opening it dispatches nothing here.
                    playback.dispatch(ownerId, UiMetricMethods.onClicked(
                        PageType.PODCAST_NOW_PLAYING,
                        ActionType.CLOSE_SCRUB,
                        EntityType.PODCAST_EPISODE,
                        EntityIdType.PODCAST_EPISODE_ID,
                            ownerId,
                            null,
                            ContentName.PODCASTS_HALF_SCRUB));
                }
            }
        });

        dismissExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // From expanded mode, the close button only drops back to partial mode and leaves
                // the open overlay in place.
                setPartialMode();
            }
        });

        fullscreenTranscriptSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
                // Acts only on a move into EXPANDED or into COLLAPSED. For example, EXPANDED, then
                // DRAGGING, then EXPANDED again does not repeat the opened metrics or the scroll,
                // because previous is still EXPANDED. Intermediate states leave previous
                // unchanged.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && !(previousFullscreenTranscriptSheetState == BottomSheetBehavior.STATE_EXPANDED)) {
                   fullScreenTranscriptViewOpenedMethods();
                    // On opening, the transcript jumps straight to its current position rather
                    // than scrolling there.
                    fullScreenTranscriptView.instantScrollToPosition();
                    previousFullscreenTranscriptSheetState = BottomSheetBehavior.STATE_EXPANDED;

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && !(previousFullscreenTranscriptSheetState == BottomSheetBehavior.STATE_COLLAPSED)) {
                    fullScreenTranscriptViewClosedMethods();
                    previousFullscreenTranscriptSheetState = BottomSheetBehavior.STATE_COLLAPSED;
                }
            }

            @Override
            public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {

            }
        });

        fullScreenTranscriptView.setMinimizeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Acts only when the sheet is fully expanded. Scrolling is unblocked before the
                // collapse, as in onBackPressed and onPlaybackFinished.
                if (fullscreenTranscriptSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        fullScreenTranscriptView.unblockScrolling();
                        fullscreenTranscriptSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                }
            }
        });

        fullScreenTranscriptView.setOwnerId(ownerId);
        metadataView.setOwnerId(ownerId);
        bindPlaybackSpeedView(speedSelectionView, playbackSpeedSheetBehavior);
        bindSleepTimerDurationView();
        // The options element may be null here, in which case no overflow listener is set until
        // onResume, a metadata change or onSetMediaMethodCalled supplies one.
        bindContextMenuButton(playback.getEpisodeOptionsElement());
        bindCastingButton();
        bindShareButton(this);
        gestureDetector = new GestureDetector(getApplicationContext(), this);
        LatencyMetricInterface.trackLatency(LatencyTrackingLeg.LOAD_COMPLETE, LatencyMetricAttributes.PageType.PODCAST_NOW_PLAYING);
        // The casting listener is skipped when Podcast.isFireOS() is true; onDestroy checks the
        // same condition before unregistering it.
        if(Podcast.isFireOS()) return;
        transportView.registerCastingListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("on resume called");

        // Dispatches a now-playing page-viewed metric on every resume, not only on creation.
        dispatchNowPlayingScreenOpenedMethods();

        // When transcripts are turned off in settings, drops the playback's transcript
        // implementation and fetched flag, then rebinds the metadata view's transcript ingress.
        if (playback.isPodcastTranscriptsDisabledFromSettings()) {
            playback.setTranscriptImplementation(null);
            playback.setHasFetchedTranscript(false);
            metadataView.bindTranscriptIngressPane();
        }

        final Media media = playback.getMedia();
        // Binds the background from the current metadata immediately; later changes arrive through
        // onMediaMetadataChange.
        bindBackground(media.getMediaMetadataElement());
        // Callbacks are added on each resume. onStop removes only the metadata callback; the
        // transcript and playback-finished callbacks are removed in onDestroy.
        media.addMediaMetadataCallback(this);
        playback.addTranscriptsCallback(this);
        playback.addPlaybackFinishedCallback(this);

        bindContextMenuButton(playback.getEpisodeOptionsElement());
        playback.setSetMediaMethodCallback(this);
        playback.setCastingFromPodcast(true);
        if (metadataView != null) {
            // The playback duration is cast to int before it is handed to the metadata view.
            metadataView.setMaxPlaybackDuration((int) (playback.getPlaybackDuration()));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any open context menu popup whenever the activity leaves the foreground.
        ContextMenus.dismissContextMenuPopUp();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playback.getMedia().removeMediaMetadataCallback(this);
    }

    @Override
    public void onBackPressed() {
            // Back first collapses an expanded full-screen transcript and consumes the press; only
            // otherwise does it reach the default handling, which finishes the activity.
            if(fullscreenTranscriptSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    fullScreenTranscriptView.unblockScrolling();
                    fullscreenTranscriptSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
            }
            super.onBackPressed();
    }


    @Override
    public void onMediaMetadataChange(final MediaMetadataElement metadataElement) {
        // Rebinds both the overflow menu and the blurred background whenever the episode metadata
        // changes.
        bindContextMenuButton(playback.getEpisodeOptionsElement());
        bindBackground(metadataElement);
    }

    @Override
    public void onSetMediaMethodCalled(final EpisodeOptionsElement episodeOptionsElement) {
        // Posts the rebind to the foreground handler, so the overflow listener is set there rather
        // than on the caller's thread. The listener then captures the given options element.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                bindContextMenuButton(episodeOptionsElement);
            }
        });
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no child view consumed, and those are
        // fed to the gesture detector.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        // The first event of a fling can be null, so the fling is ignored in that case.
        if (event1 == null || event2 == null) {
            return false;
        }

        // Positive diffY means the finger moved down the screen.
        float diffY = event2.getY() - event1.getY();

        // Closes on a downward fling longer than 120 px and faster than 200 px/s. For example,
        // from y=300 to y=450 at 800 px/s gives 150 > 120 and 800 > 200, so the activity finishes;
        // the same fling upward gives -150 and is ignored.
        if (diffY > 120 && Math.abs(velocityY) > 200) {
            finish();
        }
        return true;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Claims every down event so the gesture is reported as handled.
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
        // No action needed
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        // No action needed
    }


    /**
     * Reports whether expanded mode is currently applied.
     */
    public boolean getIsOverlayExpanded() {
        return isOverlayExpanded;
    }

    /**
     * Hides the transcript fragment only when it is showing as a scrub preview; a transcript
     * opened by its button stays.
     */
    public void closePreviewTranscript() {
        if(!isTranscriptActive) {
            showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, false);
        }
    }

    /**
     * Shows or hides the transcript as a preview while the seek bar is dragged. Nothing happens
     * while the transcript overlay is open by button, or when showing is asked while the seek bar
     * is not tracking.
     */
    public void setPreviewTranscriptVisible(final boolean isVisible) {
        if(isTranscriptActive) return;
        if(isVisible && metadataView.getIsSeekbarTracking()) {
            transcriptFragment.setOwnerId(ownerId);
            metadataView.setTranscriptStyleOnScrub(isVisible);

            // With the about overlay open the artwork is already out of the way, so the transcript
            // fragment swaps in at once.
            if(isAboutActive) {
                showHideFragment(NOW_PLAYING_ABOUT_FRAG, false);
                showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, true);
            }
            setPartialMode();

            if(!isAboutActive) {
                // Turns off clipping on the artwork's parents so the scaled and raised artwork is
                // not cut off during the animation.
                metadataView.setAllParentsClip(metadataView.getArtwork(), false);
                AnimatorSet animSet = new AnimatorSet();
                // Shrinks the artwork by the preview ratio and lifts it by the preview
                // translation, all three animations running together.
                animSet.play(ObjectAnimator.ofFloat(metadataView.getArtwork(), View.SCALE_X, metadataView.getRatioForPreview())).
                        with(ObjectAnimator.ofFloat(metadataView.getArtwork(), View.SCALE_Y, metadataView.getRatioForPreview())).
                        with(ObjectAnimator.ofFloat(metadataView.getArtwork(), View.TRANSLATION_Y, -metadataView.getTranslateForPreview()));
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Checks tracking again at animation end, because the user may have let go
                        // of the seek bar while the artwork was moving.
                        if(metadataView.getIsSeekbarTracking()){
                            showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, true);
                        }
                        super.onAnimationEnd(animation);
                    }
                });
                animSet.start();
            }
        } else if (!isVisible) {
            // Hiding restores the about fragment if about was open; otherwise it puts the artwork
            // back.
            metadataView.setTranscriptStyleOnScrub(isVisible);
            showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, false);

            if(isAboutActive) {
                showHideFragment(NOW_PLAYING_ABOUT_FRAG, true);
            }

            if(!isAboutActive) {
                metadataView.showMinimizeArtwork(true);
            }
        }
    }

    public void setPreviewTranscriptIndex(final long progress) {
        // The fragment is looked up by tag because it may not have been added yet, in which case
        // nothing is scrolled.
        NowPlayingTranscriptFragment transcriptFragment = (NowPlayingTranscriptFragment) getFragment(NOW_PLAYING_TRANSCRIPT_FRAG);
        if(transcriptFragment != null) {
            Integer index = transcriptFragment.getTranscriptIndex(progress);
            // A null index means the fragment has no transcript position for this progress, so the
            // current scroll is kept.
            if(index == null) return;
            transcriptFragment.instantScrollToPosition(index);
        }
    }

    /**
     * Shows the collapse-style dismiss button and the transport controls and puts the metadata
     * view in partial layout.
     */
    public void setPartialMode() {
        isOverlayExpanded = false;
        dismiss.setVisibility(View.VISIBLE);
        dismissExpanded.setVisibility(View.GONE);
        metadataView.setPartialMode();
        metadataView.setVisibility(View.VISIBLE);
        transportView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the transport controls and gives the metadata view every pixel left below the top bar
     * and above the expanded controls.
     */
    public void setExpandedMode() {
        isOverlayExpanded = true;
        dismiss.setVisibility(View.GONE);
        dismissExpanded.setVisibility(View.VISIBLE);
        transportView.setVisibility(View.GONE);

        final int heightPixels = this.getHeightPixels();
        final int verticalControlsHeight = getResources().getDimensionPixelSize(R.dimen.podcast_expanded_controls_height);
        // For example, a 2000 px display with a 150 px top bar and a 300 px controls dimension
        // gives the metadata view 2000 - 150 - 300 = 1550 px.
        metadataView.setExpandedMode(heightPixels - topBarHeight - verticalControlsHeight);
    }

    /**
     * With set true, the placeholder is raised above its siblings and relaid out, then made a tap
     * target. A tap closes both overlays, resets both flags and button styles, and returns to
     * partial mode. With set false the tap listener is removed.
     */
    public void setArtworkPlaceholderClickListener(final boolean set) {
        if(set) {
            artworkPlaceholder.bringToFront();
            artworkPlaceholder.getParent().requestLayout();
            artworkPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    metadataView.showMinimizeArtwork(true);
                    showHideFragment(NOW_PLAYING_ABOUT_FRAG, false);
                    showHideFragment(NOW_PLAYING_TRANSCRIPT_FRAG, false);

                    isAboutActive = false;
                    isTranscriptActive = false;
                    metadataView.setAboutStyleOnClicked(isAboutActive);
                    metadataView.setTranscriptStyleOnClicked(isTranscriptActive);
                    setPartialMode();
                }
            });
        } else {
            artworkPlaceholder.setOnClickListener(null);
        }
    }

    /**
     * Without metadata, the plain placeholder drawable is loaded unblurred. Otherwise the artwork
     * is loaded blurred, with the placeholder shown while it loads.
     */
    private void bindBackground(final MediaMetadataElement mediaMetadataElement){
        if(mediaMetadataElement == null) {
            Picasso.get().load(R.drawable.artwork_placeholder).into(background);
            return;
        }
        Picasso.get().load(mediaMetadataElement.getArtwork()).placeholder(R.drawable.artwork_placeholder).transform(blurTransformation).into(background);
    }

    private void bindPlaybackSpeedView(final PlaybackSpeedSelectionView playbackSpeedSelectionView, final BottomSheetBehavior playbackSpeedViewBehavior) {
        // A peek height of 0 makes the collapsed sheet fully hidden, so it is visible only while
        // expanded.
        playbackSpeedViewBehavior.setPeekHeight(0);
        transportView.setSpeedButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Expanding the sheet also triggers the filter callback, which dispatches the
                // page-viewed metric; this click adds its own click metric.
                playbackSpeedViewBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                List<Method> methods = new ArrayList<>();
                methods.addAll(uiMetricClickMethods(playback.getMedia().mediaId(), ActionType.EXPAND_PODCAST_PLAYBACK_SPEED));
                playback.dispatch(ownerId, methods);
            }
        });
        playbackSpeedSelectionView.setDismissClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                playbackSpeedViewBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    /**
     * Ties the dimming filter to a sheet. The filter's alpha follows the slide offset, so a
     * half-open sheet gives alpha 0.5; the filter becomes invisible on collapse. Expansion
     * dispatches the playback-speed page-viewed metrics only for that page type and an empty list
     * for any other, including null.
     */
    private void bindFilterToBottomSheetBehavior(final BottomSheetBehavior bottomSheetBehavior, final PageType pageType) {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    filter.setVisibility(View.INVISIBLE);
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // setBottomSheetCallback replaces any earlier callback on the same behavior,
                    // so each sheet passed here has this callback as its only one.
                    List<Method> methods = pageType == PageType.PODCASTS_PLAYBACK_SPEED ? playbackSpeedPageOpenedMethods() : Collections.<Method>emptyList();
                    playback.dispatch(ownerId, methods);
                }
            }

            @Override
            public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {
                filter.setVisibility(View.VISIBLE);
                filter.setAlpha(slideOffset);
            }
        });
    }

    private void bindSleepTimerDurationView() {
        final BottomSheetBehavior sleepTimerDurationBottomSheetBehavior = BottomSheetBehavior.from(sleepTimerDurationBS);
        // A null page type means expanding the sleep-timer sheet dims the screen but dispatches an
        // empty method list.
        bindFilterToBottomSheetBehavior(sleepTimerDurationBottomSheetBehavior, null);

        sleepTimerDurationBottomSheetBehavior.setPeekHeight(0);
        transportView.setSleepTimerButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sleepTimerDurationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        sleepTimerSelectionView.setDismissClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sleepTimerDurationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    private void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
        // A null element leaves any earlier overflow listener in place rather than clearing it.
        if (episodeOptionsElement == null) {
            return;
        }
        // The listener captures this element, so the menu shows whatever options were bound last,
        // not the playback's current ones at click time.
        transportView.setOverflowButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ContextMenus.show(episodeOptionsElement, NowPlayingActivity.this, getResources(), playback, ownerId, NowPlayingActivity.this, getSupportFragmentManager(), transportView.overflowButton,
                        NowPlayingActivity.class.getSimpleName(), PageType.PODCAST_NOW_PLAYING);
            }
        });
    }

    private void bindCastingButton() {
        transportView.setCastingButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(NowPlayingActivity.this, CastingDeviceList.class);
                startActivity(intent);
            }
        });
    }

    private void bindShareButton(final FragmentActivity fragmentActivity) {
        // Sharing is gated by a feature flag; when it is off, no share listener is set.
        if (!PodcastFeatureGating.SHARING.isEnabled()) {
            return;
        }
        transportView.setShareButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the overflow menu, share reads the playback's options element at click
                // time.
                SharingManager.handleEpisodeOptionsShareClick(fragmentActivity, playback.getEpisodeOptionsElement().getShare());
                List<Method> methods = new ArrayList<>();
                methods.addAll(uiMetricClickMethods(playback.getMedia().mediaId(), ActionType.SHARE_PODCAST_EPISODE));
                playback.dispatch(ownerId, methods);
            }
        });
    }

    /**
     * Builds a click metric on the now-playing page for the given episode and action.
     */
    private List<Method> uiMetricClickMethods(final String episodeId, final ActionType actionType) {
        return UiMetricMethods.onClicked(PageType.PODCAST_NOW_PLAYING, actionType, EntityType.PODCAST_EPISODE, EntityIdType.PODCAST_EPISODE_ID, episodeId, null, ContentName.PODCAST_NOW_PLAYING);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in the constructor.
        Podcast.getTemplates().setNowPlayingFragmentManager(null);

        playback.setSetMediaMethodCallback(null);
        playback.removeTranscriptsCallback(this);
        playback.removePlaybackFinishedCallback(this);
        if(Podcast.isFireOS()) return;
        transportView.unregisterCastingListener();
    }

    /**
     * Dispatches the template methods passed in the intent for this view, once. It runs only when
     * playback exists, nothing has been dispatched yet and the intent has extras. The extra is a
     * JSON list of Method objects read with the shared Jackson mapper and dispatched under the
     * owner ID from a second extra.
     */
    public void handleOnViewed() {
        try {
            final android.os.Bundle bundle = intent.getExtras();
            if (playback != null && CollectionUtils.isEmpty(onViewed) && bundle != null) {
                String onViewedJson = bundle.getString("com.amazon.dmpplaybackservice.playback.ON_VIEWED_METHODS");
                // An intent without the methods extra leaves onViewed empty and dispatches
                // nothing.
                if (onViewedJson == null) {
                    return;
                }
                onViewed = Mappers.mapper().readValue(onViewedJson, new TypeReference<List<Method>>() {
                });
                String onViewedOwnerId = bundle.getString("com.amazon.dmpplaybackservice.playback.ON_VIEWED_OWNER_ID");
                playback.dispatch(onViewedOwnerId, onViewed);
                logger.info("OnViewed Now Playing Template Methods Dispatched");
            }
        } catch (IOException e) {
            // On a parse failure the error is logged and onViewed keeps its earlier value, so
            // nothing is dispatched.
            logger.error("Failed deserializing on viewed methods" + e.getMessage());
        }
    }

    @Override
    public void onTranscriptFetched(List<ScrubSegment> transcripts) {
        logger.debug("onTranscriptFetched");
        // Every transcript fetch recreates the activity so the views bind against the newly
        // fetched transcript.
        restartNowPlayingActivity();
    }

    private void restartNowPlayingActivity() {
        // The restart reuses this activity's own intent, so it carries the same extras unless they
        // are removed below.
        Intent refresh = getIntent();

        // Remove on viewed methods if the notification view is no longer visible
        if (ribbonNotificationView.getVisibility() == View.GONE) {
            // With the ribbon hidden, the on-viewed extras are dropped so the new instance does
            // not dispatch them again; while the ribbon is visible they are kept.
            refresh.removeExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_METHODS");
            refresh.removeExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_OWNER_ID");
        }

        // Restart without transition animations
        overridePendingTransition(0,0);
        // Transitions are suppressed three ways: overridePendingTransition before and after
        // finish, and the no-animation flag on the restarting intent.
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        finish(); // finish current activity
        overridePendingTransition(0, 0);
        startActivity(refresh);
    }

    @Override
    public void onPlaybackFinished() {
        // Close the transcript preview and collapse the full screen transcript
        isTranscriptActive = false;
        setPreviewTranscriptVisible(false);
        if(fullscreenTranscriptSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            fullScreenTranscriptView.unblockScrolling();
            fullscreenTranscriptSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private List<Method> playbackSpeedPageOpenedMethods() {
        List<Method> methods = new ArrayList<>();
        // Returns an empty list when there is no media or no media ID, so the dispatch sends
        // nothing.
        if(playback.getMedia() != null && playback.getMedia().mediaId() != null ) {
            final String episodeId = playback.getMedia().mediaId();
            methods.addAll(UiMetricMethods.onPageViewed(PageType.PODCASTS_PLAYBACK_SPEED, DetailPageItemIdType.PODCAST_EPISODE_ID, episodeId));
            return methods;
        }
        return Collections.emptyList();
    }

    private void fullScreenTranscriptViewOpenedMethods() {
        List<Method> methods = new ArrayList<>();
        // Sends the full-scrub page-viewed and the content-viewed metrics together in one
        // dispatch.
        methods.addAll(UiMetricMethods.onPageViewed(PageType.PODCASTS_FULL_SCRUB, DetailPageItemIdType.PODCAST_EPISODE_ID, ownerId));
        methods.addAll(UiMetricMethods.onContentViewed(PageType.PODCAST_NOW_PLAYING, ContainerType.NOW_PLAYING, ContentName.PODCASTS_FULL_SCRUB));
        playback.dispatch(ownerId, methods);
    }

    private void fullScreenTranscriptViewClosedMethods() {
        // Sends the full-scrub close metric when the sheet moves into COLLAPSED.
        playback.dispatch(ownerId, UiMetricMethods.onClicked(PageType.PODCASTS_FULL_SCRUB, ActionType.CLOSE_SCRUB, ContentName.PODCASTS_FULL_SCRUB));
    }

    private int getHeightPixels() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Uses the full display height from the default display's metrics, not the window's
        // content height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Covers four cases. If the fragment is missing and show is true, the matching instance is
     * added to the overlay container. If it is missing and show is false, nothing happens. If it
     * exists, a show or hide transaction runs. commitAllowingStateLoss lets these run after state
     * is saved without throwing.
     */
    private void showHideFragment(final String tag, final boolean show) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = getFragment(tag);
        if(fragment == null && show) {
            fragmentManager.beginTransaction().setReorderingAllowed(true).add(R.id.overlay_container, (tag == NOW_PLAYING_ABOUT_FRAG) ? aboutFragment : transcriptFragment, tag).commitAllowingStateLoss();
        } else if (fragment == null) {
            return;
        } else if (show) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    private Fragment getFragment(final String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    private void dispatchNowPlayingScreenOpenedMethods() {
        List<Method> methods = new ArrayList<>();
        // The episode's media ID is the item ID for the now-playing page-viewed metric.
        String episodeId = playback.getMedia().mediaId();
        methods.addAll(UiMetricMethods.onPageViewed(PageType.PODCAST_NOW_PLAYING, DetailPageItemIdType.PODCAST_EPISODE_ID, episodeId));
        playback.dispatch(ownerId, methods);
    }

    /**
     * Handles notification template methods. A show method binds and reveals the ribbon only when
     * it carries a ribbon notification, and a close method hides the ribbon; every other method is
     * ignored. The ribbon's visibility later decides whether a restart keeps the on-viewed extras.
     */
    public void handleTemplateMethod(final String ownerId, final MethodsDispatcher dispatcher, final Method method) {
        if(method instanceof ShowNotificationMethod) {
            NotificationElement notificationElement = ((ShowNotificationMethod) method).getNotification();
            if(notificationElement instanceof RibbonNotificationElement) {
                ribbonNotificationView.bind((RibbonNotificationElement) notificationElement, dispatcher, ownerId);
                ribbonNotificationView.setVisibility(View.VISIBLE);
            }
        } else if (method instanceof CloseNotificationMethod) {
            ribbonNotificationView.setVisibility(View.GONE);
        }
    }
}
