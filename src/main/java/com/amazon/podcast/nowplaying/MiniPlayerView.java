/*
 * Shows a compact player bar for the current episode, with artwork, a blurred backdrop, title,
 * subtitle, progress and buffered progress, plus play/pause and fast-forward buttons. At
 * construction it inflates its layout, looks up its child views and registers itself with the
 * shared Playback and its Media for metadata, control, state, position, duration and
 * buffered-position updates. onWindowVisibilityChanged adds or removes those same listeners as the
 * window is shown or hidden. Touches go through a GestureDetector backed by this class: a single
 * tap or an upward fling opens the now-playing screen and dispatches a click metric, and a
 * horizontal fling clears transcript state and skips episodes. Metrics and on-viewed methods are
 * dispatched through Playback under an owner id that init registers.
 */
package com.amazon.podcast.nowplaying;

import Podcast.MelviVo.v1_0.MediaControlsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.cast.ChromecastMediaProvider;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.soa.core.OwnerIdGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MiniPlayerView extends RelativeLayout
    implements Media.MediaMetadataCallback,
               Media.MediaControlsCallback,
               Playback.PositionCallback,
               Playback.DurationCallback,
               Playback.StateCallback,
               Playback.BufferedPositionCallback,
               GestureDetector.OnGestureListener {

  private EmberTextView title;
  private EmberTextView subtitle;
  private EmberTextView castingDeviceName;
  private ImageView minimize;
  private ImageView playPause;
  private ImageView fastForward;
  private ImageView artwork;
  private ImageView background;
  private ProgressBar progressBar;
  private Playback playback;
  private RoundedCornersTransformation roundedCornersTransformation;
  private BlurTransformation blurTransformation;
  private ImageView backgroundFilter;
  private ImageView backgroundGradient;
  private ImageView artworkOverlay;
  private GestureDetector gestureDetector;
  /**
   * Gates only the single-tap expansion; it starts true in init and changes through its setter,
   * while the upward-fling expansion ignores it.
   */
  private boolean isSingleTapFunctionalityEnabled;

  /**
   * Generated and registered with Playback in init; each dispatch from this view passes it.
   */
  private String ownerId;
  /**
   * Built once in init and reused by every handleOnViewed call.
   */
  private List<Method> onViewed;
  private CastingSessionManager castingSessionManager;

  public MiniPlayerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void init() {
    View.inflate(getContext(), R.layout.podcast_mini_player_view, this);
    isSingleTapFunctionalityEnabled = true;

    roundedCornersTransformation =
        new RoundedCornersTransformation(
            getResources()
                .getDimensionPixelSize(R.dimen.podcast_mini_player_artwork_corner_radius));
    blurTransformation = new BlurTransformation(getContext());

    artwork = findViewById(R.id.mini_player_artwork);
    title = findViewById(R.id.mini_player_title);
    title.setSelected(true);
    subtitle = findViewById(R.id.mini_player_subtitle);
    minimize = findViewById(R.id.mini_player_minimize);
    playPause = findViewById(R.id.mini_player_play_pause_button);
    fastForward = findViewById(R.id.mini_player_ff_button);
    background = findViewById(R.id.mini_player_background);
    backgroundFilter = findViewById(R.id.mini_player_background_filter);
    backgroundGradient = findViewById(R.id.mini_player_background_gradient);
    artworkOverlay = findViewById(R.id.mini_player_artwork_overlay);
    progressBar = findViewById(R.id.mini_player_progress_bar);
    castingDeviceName = findViewById(R.id.mini_player_casting_device_name);

    progressBar.setPadding(0, 0, 0, 0);

    // playback must be assigned before bindControls runs further down, because bindControls reads
    // the playback state and its click handlers call into playback.
    playback = Podcast.getPlayback();
    Media media = playback.getMedia();
    media.addMediaMetadataCallback(this);

    playback.addStateCallback(this);
    playback.addPositionCallback(this);
    playback.addDurationCallback(this);
    playback.addBufferedPositionCallback(this);

    media.addMediaControlsCallback(this);

    bindControls();
    gestureDetector = new GestureDetector(getContext(), this);
    this.setVisibility(VISIBLE);

    // Stays hidden until setMinimizeOnClickListener supplies a handler and shows it.
    minimize.setVisibility(GONE);

    castingSessionManager = CastingSessionManager.getInstance();
    ownerId = OwnerIdGenerator.forTemplateList();
    onViewed = miniPlayerOnViewedMethods();
    playback.registerOwner(ownerId);
  }

  @Override
  public void onMediaMetadataChange(MediaMetadataElement metadata) {
    bindMediaMetadata(metadata);
  }

  @Override
  public void onMediaControlsChange(MediaControlsElement controls) {
    bindControls();
  }

  /**
   * Only STATE_PLAYING shows the pause icon and label; every other state shows play. bindControls
   * and bindMediaMetadata also call this to resync the icon with playback.getPlaybackState().
   */
  @Override
  public void onPlaybackStateChange(int state) {
    if (state == PlaybackStateCompat.STATE_PLAYING) {
      playPause.setContentDescription(getResources().getString(R.string.podcast_pause_label));
      playPause.setImageResource(R.drawable.ic_playback_pause_mini_player);
    } else {
      playPause.setContentDescription(getResources().getString(R.string.podcast_play_label));
      playPause.setImageResource(R.drawable.ic_playback_play_mini_player);
    }
  }

  public void setMinimizeOnClickListener(OnClickListener listener) {
    minimize.setVisibility(VISIBLE);
    minimize.setOnClickListener(listener);
  }

  /**
   * Removes the three blurred background layers and shows the artwork overlay instead.
   */
  public void setFromAboutView() {
    background.setVisibility(GONE);
    backgroundFilter.setVisibility(GONE);
    backgroundGradient.setVisibility(GONE);
    artworkOverlay.setVisibility(VISIBLE);
    this.setVisibility(VISIBLE);
    setOnClickListener(null);
  }

  /**
   * The feature gate picks which now-playing activity opens. FLAG_ACTIVITY_NEW_TASK lets
   * startActivity work when the view's context is not an Activity.
   */
  private void launchNowPlayingActivity() {
    Intent intent;
    if (PodcastFeatureGating.PODCAST_YA_IMMERSE_NPS.isEnabled()) {
      intent = new Intent(getContext(), com.amazon.podcast.nowplayingstage.NowPlayingActivity.class);
    } else {
      intent = new Intent(getContext(), NowPlayingActivity.class);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getContext().startActivity(intent);
  }

  @Override
  public void onPositionChange(final long timeInMillis) {
    // The position is applied through a post to the foreground handler, so the ProgressBar is
    // updated from that handler's thread whichever thread reports the change.
    Handlers.INSTANCE.getForeground()
        .post(
            new Runnable() {
              @Override
              public void run() {
                progressBar.setProgress((int) timeInMillis);
              }
            });
  }

  @Override
  public void onPlaybackDurationChange(long durationInMillis) {
    // Zero or negative durations are ignored, so an unknown length keeps the previous max. A
    // 30-minute episode arrives as 1800000 and becomes the max in milliseconds, the same unit as
    // onPositionChange.
    if (durationInMillis > 0) {
      progressBar.setMax((int) durationInMillis);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch goes to the detector. Because onDown returns true, the detector keeps receiving
    // the rest of the gesture.
    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    if (isSingleTapFunctionalityEnabled) {
      launchNowPlayingActivity();
      onClickedExpandMiniPlayer();
    }
    // Returns false even when the tap expanded the player.
    return false;
  }

  @Override
  public void onShowPress(MotionEvent motionEvent) {}

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    return true;
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {}

  /**
   * Records the expansion as a click on the current episode, using playback.getMedia().mediaId(),
   * and dispatches it under this view's ownerId.
   */
  private void onClickedExpandMiniPlayer() {
    List<Method> metricMethod =
        UiMetricMethods.onClicked(
            UiMetricAttributes.PageType.NONE,
            UiMetricAttributes.ActionType.EXPAND_PODCAST_MINI_PLAYER,
            UiMetricAttributes.EntityType.PODCAST_EPISODE,
            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
            playback.getMedia().mediaId(),
            null,
            UiMetricAttributes.ContentName.PODCAST_MINI_PLAYER);
    playback.dispatch(ownerId, metricMethod);
  }

  // Swipe up opens now playing; swipe left/right skips to the next/previous episode.
  @Override
  public boolean onFling(
      MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    // Upward fling: the start Y minus the end Y must exceed 120 px, and the vertical speed must
    // exceed 200. For example, going from y=300 to y=150 gives 150, which passes. This check is
    // independent of the horizontal one below, so a diagonal fling can both expand and skip.
    if (motionEvent.getY() - motionEvent1.getY() > 120.0F
        && Math.abs(velocityY) > 200.0F) {
      launchNowPlayingActivity();
      onClickedExpandMiniPlayer();
    }
    // A leftward fling (start X more than 120 px right of the end) goes to the next episode, and a
    // rightward one goes to the previous. Both first dismiss transcript views and reset transcript
    // state, so the new episode fetches its own.
    if (motionEvent.getX() - motionEvent1.getX() > 120.0F
        && Math.abs(velocityX) > 200.0F) {
      handleDismissTranscriptView();
      playback.setTranscriptImplementation(null);
      playback.setHasFetchedTranscript(false);
      playback.next();
    } else if (motionEvent1.getX() - motionEvent.getX() > 120.0F
        && Math.abs(velocityX) > 200.0F) {
      handleDismissTranscriptView();
      playback.setTranscriptImplementation(null);
      playback.setHasFetchedTranscript(false);
      playback.previous();
    }

    return true;
  }

  /**
   * Posted to the foreground handler. Each registered dismiss callback is notified and then
   * removed from playback.
   */
  private void handleDismissTranscriptView() {
    Handlers.INSTANCE.getForeground()
        .post(
            new Runnable() {
              @Override
              public void run() {
                for (Playback.DismissFullScreenTranscriptCallback dismissCallback :
                    Playback.getDismissFullScreenTranscriptCallbacks()) {
                  dismissCallback.onDismissTranscriptView();
                  playback.removeDismissTranscriptViewCallback(dismissCallback);
                }
              }
            });
  }

  @Override
  public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
    return false;
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    Playback playback = Podcast.getPlayback();
    Media media = playback.getMedia();

    // The current metadata is bound on becoming visible because updates that arrived while the
    // listeners were removed were never applied.
    if (visibility == VISIBLE) {
      bindMediaMetadata(media.getMediaMetadataElement());
      media.addMediaMetadataCallback(this);
      media.addMediaControlsCallback(this);

      playback.addStateCallback(this);
      playback.addPositionCallback(this);
      playback.addDurationCallback(this);
      playback.addBufferedPositionCallback(this);
    } else {
      media.removeMediaMetadataCallback(this);
      media.removeMediaControlsCallback(this);

      playback.removeStateCallback(this);
      playback.removePositionCallback(this);
      playback.removeDurationCallback(this);
      playback.removeBufferedPositionCallback(this);
    }
  }

  /**
   * Dispatches the list built in init each time the caller reports the view as viewed.
   */
  public void handleOnViewed() {
    playback.dispatch(ownerId, onViewed);
  }

  /**
   * Copies the deeplink sync methods into a new list that this view then holds.
   */
  private static List<Method> miniPlayerOnViewedMethods() {
    List<Method> methods = new ArrayList<>();
    methods.addAll(DeeplinkMethods.incrementalSyncOnViewed());
    return methods;
  }

  /**
   * Resyncs the play/pause icon and installs both button handlers; init calls this once, and every
   * controls change calls it again.
   */
  private void bindControls() {
    onPlaybackStateChange(playback.getPlaybackState());
    String fastForwardContentDescription =
        this.getResources().getString(R.string.podcast_fast_forward_label);
    fastForward.setContentDescription(fastForwardContentDescription);

    playPause.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            PodcastHapticsUtil.triggerHaptics();
            // The Chromecast paused flag is cleared before toggling playback.
            ChromecastMediaProvider.setPlaybackOnChromecastPaused(false);
            playback.playPause();
          }
        });

    fastForward.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Fast forward does nothing while preview playback is loaded.
            if (!Playback.isPreviewPlaybackLoaded(getContext())) {
              playback.fastForward();
            }
          }
        });
  }

  private void bindMediaMetadata(final MediaMetadataElement metadata) {
    // A null element returns early and leaves the previously bound content on screen.
    if (metadata == null) {
      return;
    }

    onPlaybackStateChange(playback.getPlaybackState());

    String artworkUrl = metadata.getArtwork();

    int artworkDimension =
        getResources().getDimensionPixelSize(R.dimen.podcast_medium_icon_button);
    // The artwork is center-cropped to a square of the medium-icon dimension and given rounded
    // corners, with the style sheet's empty-state drawable used while loading and on error.
    Picasso.get()
        .load(artworkUrl)
        .centerCrop()
        .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .resize(artworkDimension, artworkDimension)
        .transform(roundedCornersTransformation)
        .into(artwork);

    // The same URL is loaded again with a blur for the full-size background.
    Picasso.get()
        .load(artworkUrl)
        .placeholder(R.drawable.artwork_placeholder)
        .transform(blurTransformation)
        .into(background);

    // The duration is converted from seconds to milliseconds so the max matches the position
    // units; for example, 1800 s becomes 1800000. The current position is applied at once so the
    // bar is right before the next position callback.
    Long durationMillis = TimeUnit.SECONDS.toMillis(metadata.getDurationSeconds());
    progressBar.setMax(durationMillis.intValue());
    progressBar.setProgress((int) playback.getPlaybackPosition());

    title.setText(metadata.getTitle());
    subtitle.setText(metadata.getSubtitle());
  }

  /**
   * Callers get the button views directly, so they can change them outside this class.
   */
  public ImageView getPlayPause() {
    return playPause;
  }

  public ImageView getFastForward() {
    return fastForward;
  }

  public void setIsSingleTapFunctionalityEnabled(boolean status) {
    isSingleTapFunctionalityEnabled = status;
  }

  /**
   * Buffered progress is drawn as the bar's secondary progress against the same max as the
   * playback position.
   */
  @Override
  public void onBufferedPositionChange(long bufferedPosition) {
    progressBar.setSecondaryProgress((int) bufferedPosition);
  }
}
