/*
 * Keeps a support-library media session in step with a PlaybackController and turns session
 * callbacks and media key events back into controller calls. Controller listeners, image changes
 * and foreground changes lead into a rate limiter or straight into the update methods. These
 * compare the controller's current values with snapshot fields and republish playback state,
 * metadata and the preview queue when they differ; repeat mode and shuffle mode are set on every
 * pass. The playback-state builder also picks the standard and custom actions on offer, with a
 * separate set for podcast items, and adds extras for external players. The nested callback class
 * handles custom actions, transport commands, search and browse requests, queue picks, ratings,
 * and a press-and-hold scheme that tells a rewind or fast-forward tap from a held key.
 */
package com.amazon.music.media.playback.impl;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.media.VolumeProviderCompat;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnMediaButtonListener;
import com.amazon.music.media.playback.OnMetadataChangedListener;
import com.amazon.music.media.playback.OnNotificationMediaButtonListener;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackErrorListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlaybackSpeed;
import com.amazon.music.media.playback.PlayerCookie;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.config.ImagePlaceholderProvider;
import com.amazon.music.media.playback.config.LibraryAccessProvider;
import com.amazon.music.media.playback.config.MediaItemImageManager;
import com.amazon.music.media.playback.config.MediaSessionResources;
import com.amazon.music.media.playback.config.OnMediaBrowseHandler;
import com.amazon.music.media.playback.config.OnMediaSearchHandler;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.featuregate.Feature;
import com.amazon.music.media.playback.skiplimit.SkipLimitProvider;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.RateLimiter;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaSessionController {

  private static final Logger logger = LoggerFactory.getLogger("MediaSessionController");

  /**
   * One second in milliseconds; nothing in this class reads it.
   */
  private static final long SEEK_INCREMENT_MILLIS = TimeUnit.SECONDS.toMillis(1);

  // For this long after SCRUB_KEY_DOWN is received and before SCRUB_KEY_UP, we consider the user to
  // be scrubbing.
  private static final long SCRUB_ACTIVATE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);

  /**
   * Intent extra key under which the connect broadcast carries the app's media browser component
   * name; set once in the static block below.
   */
  private static String EXTRA_COMPONENT_NAME;

  private final Context applicationContext;
  private final MediaSessionCompat mediaSession;
  private final PlaybackController playbackController;
  private final RateLimiter rateLimiter;
  /**
   * Resolved lazily and cached by getMediaBrowserComponentName, so the package manager is queried
   * at most once after a successful lookup.
   */
  private ComponentName mediaBrowserComponentName;

  /**
   * Last volume provider handed to the session, compared by reference so routing is switched only
   * when the controller returns a different object.
   */
  private VolumeProviderCompat volumeProvider;

  /**
   * Last queue list published, kept so updateMediaSessionQueue can skip rebuilding when the
   * controller's queue is equal.
   */
  private List<MediaItem> queueItems;
  private String queueTitle;

  /**
   * Zero means no rewind or fast-forward key is being held; otherwise it is the clock time after
   * which further key-down repeats count as scrubbing instead of a tap.
   */
  private long scrubActivateTime;
  /**
   * Speed last reported to the session, so a change of speed alone is enough to republish playback
   * state.
   */
  private float lastRunSpeed;
  /**
   * Podcast speed chosen through the speed custom action; it cycles through three values and is
   * applied back to the controller while a podcast plays.
   */
  private PlaybackSpeed lastPlaybackSpeed = PlaybackSpeed.ONE;
  private LibraryAccessProvider libraryAccessProvider;
  /**
   * This and the next three fields snapshot what was last published, so hasPlayBackStateChanged
   * can spot a change in shuffle, rating, playability or repeat mode.
   */
  private int lastCustomCommandRating = 0;
  private boolean hasShuffledEnabled;
  private boolean lastCanPlay;
  private RepeatMode lastRepeatMode;
  /**
   * Status recorded at the last publish; it can hold LOADING in place of the controller's real
   * status right after an item change, which forces the next call to republish.
   */
  private PlayStatus playStatus;
  private MediaItemImageManager imageManager;

  /**
   * Written by both the playback-state path and the metadata path, so whichever runs first after
   * an item change records the new item.
   */
  private MediaItem lastItem;
  private int lastMediaMetadataRating;
  private long lastDuration;
  private Uri lastUpdateImageUri;
  private OnMediaButtonListener mediaButtonListener;
  private OnNotificationMediaButtonListener onNotificationMediaButtonListener;
  /**
   * Set by a media key ACTION_DOWN and cleared by the matching ACTION_UP, letting
   * onMediaButtonEvent spot an up event that had no down.
   */
  private boolean actionDownReceived = false;

  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      EXTRA_COMPONENT_NAME = Intent.EXTRA_COMPONENT_NAME;
    } else {
      EXTRA_COMPONENT_NAME = Intent.EXTRA_COMPONENT_NAME;
    }
  }

  /**
   * Set when the save custom action changes the library, so the next playback-state pass
   * republishes even if nothing else changed; cleared after each pass.
   */
  private boolean isItemUpdatedInLibrary = false;

  /**
   * Republishes metadata when the current item changes, and stores the collection name as the
   * queue title before doing so, so the next queue rebuild can use it.
   */
  private final OnMetadataChangedListener metadataListener =
      new OnMetadataChangedListener() {
        @Override
        public void onMetadataChanged(MediaItem item) {
          updateMetadata();
        }

        @Override
        public void onMediaCollectionInfoChanged(MediaCollectionInfo info) {
          if (info == null) {
            queueTitle = null;
          } else {
            queueTitle = info.getName();
          }
          updateMetadata();
        }
      };

  /**
   * Runs on every play-state change: it first re-checks whether the session should be active, then
   * schedules a rate-limited refresh, and finally sends a connect broadcast when playback starts.
   */
  private final OnPlayStateChangedListener onPlayStateChangedListener =
      new OnPlayStateChangedListener() {
        // Play state seen on the previous callback; the broadcast fires only on a false-to-true
        // change, so repeated callbacks while playing send nothing more.
        private boolean previouslyPlaying = false;

        @Override
        public void onPlayStateChanged() {
          logger.info("Update media session metadata");
          updateIsActive();
          triggerUpdate();

          final boolean currentlyPlaying = playbackController.getPlayStatus().willPlay();

          // Example: paused then play pressed gives previouslyPlaying false and currentlyPlaying
          // true, so one ordered broadcast goes out, limited to receivers holding the named
          // permission.
          if (!previouslyPlaying && currentlyPlaying) {
            final Intent connectIntent =
                new Intent("com.amazon.alexa.externalmediaplayer.CONNECT");
            connectIntent.putExtra(
                EXTRA_COMPONENT_NAME, getMediaBrowserComponentName());

            logger.debug("Sending Alexa Connect Broadcast");
            applicationContext.sendOrderedBroadcast(
                connectIntent, "com.amazon.alexa.externalmediaplayer.permission.WAKE_UP");
          }

          previouslyPlaying = currentlyPlaying;
        }
      };

  /**
   * Publishes a skipping state at once, without waiting for the rate limiter, so clients see the
   * transition as soon as the skip starts.
   */
  private final OnPlaybackEventListener onPlaybackEventListener =
      new OnPlaybackEventListener() {
        @Override
        public void onPlaybackEvent(int eventType, ControlSource controlSource) {
          // Only skip-next and skip-previous events are mapped. Other types are ignored.
          switch (eventType) {
            case OnPlaybackEventListener.EVENT_SKIP_NEXT:
              updatePlaybackState(
                  PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, "STATE_SKIPPING_TO_NEXT", null);
              break;
            case OnPlaybackEventListener.EVENT_SKIP_PREVIOUS:
              updatePlaybackState(
                  PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, "STATE_SKIPPING_TO_PREVIOUS",
                      null);
              break;
          }
        }
      };

  /**
   * An error always forces a publish, because updatePlaybackState treats a non-null error as a
   * change, and the error code and text are attached to the state.
   */
  private final OnPlaybackErrorListener onPlaybackErrorListener =
      new OnPlaybackErrorListener() {
        @Override
        public void onPlaybackError(PlaybackException ex) {
          updatePlaybackState(
              PlaybackStateCompat.STATE_ERROR, "STATE_ERROR", ex.getPlaybackError());
        }
      };
  /**
   * Creates a controller that listens to playback changes, updates the media session, and receives
   * instructions from media buttons.
   *
   * @param context Any context, will be converted to an application context.
   * @param playbackController The playback controller to add callbacks to and send commands to.
   */
  public MediaSessionController(Context context, PlaybackController playbackController) {
    // Fails fast on a null controller, since every update and callback reads from it.
    this.playbackController = Validate.notNull(playbackController);

    applicationContext = context.getApplicationContext();

    // The logger's name doubles as the session tag.
    mediaSession = new MediaSessionCompat(context, logger.getName());
    // These flags ask the session to route transport controls and media buttons to the callback
    // set just below.
    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
    mediaSession.setCallback(new MediaSessionCallback());

    // Thumbs up and down is the only rating style; onSetRating acts only on ratings of this style.
    mediaSession.setRatingType(RatingCompat.RATING_THUMB_UP_DOWN);

    // Media button broadcasts aimed at the app's MediaButtonReceiver are wrapped in an immutable
    // PendingIntent, as newer platform levels require an explicit mutability flag.
    final Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
    mediaButtonIntent.setClass(context, MediaButtonReceiver.class);

    mediaSession.setMediaButtonReceiver(
        PendingIntent.getBroadcast(context, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE));

    // Artwork is requested at 500 by 500; when a bitmap arrives the listener schedules a refresh
    // so metadata can pick up the new image URI.
    imageManager =
        new MediaItemImageManager(playbackController
                .getPlayback().getPlaybackConfig(), 500, 500);
    imageManager.addOnBitmapChangedListener(
        new MediaItemImageManager.OnBitmapChangedListener() {
          @Override
          public void onBitmapChanged(MediaItemImageManager imageManager) {
            triggerUpdate();
          }
        });

    libraryAccessProvider = playbackController
            .getPlayback().getPlaybackConfig().getLibraryAccessProvider();

    // All refreshes from play-state and image changes go through this limiter, which runs the full
    // updateMediaSession; the two 500 values are its timing settings.
    rateLimiter =
        new RateLimiter(new Runnable() {
          @Override
          public void run() {
            updateMediaSession();
          }
        }, 500, 500);

    // One full pass before the listeners are added, so the session has state, metadata and a queue
    // before any controller event comes in.
    updateMediaSession();

    playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener);
    playbackController.addOnMetadataChangedListener(metadataListener);
    playbackController.addOnPlaybackEventListener(onPlaybackEventListener);
    playbackController.addOnPlaybackErrorListener(onPlaybackErrorListener);

    // Going to or from the foreground can change whether a limited session should stay active.
    AndroidUtils.addForegroundListener(
        new AndroidUtils.ForegroundListener() {
          @Override
          public void onApplicationInForegroundChanged(boolean inForeground) {
            updateIsActive();
          }
        });
  }

  /**
   * The flag passed to the limiter is true unless the image manager is still showing the plain
   * placeholder.
   */
  private void triggerUpdate() {
    // If we don't have the image yet, see if it will come quickly
    // If placeholder type isn't normal, we're already downloading it or won't ever get it
    // and we'll check again when it's done
    rateLimiter.onDataChanged(
        imageManager.getPlaceholderType()
            != ImagePlaceholderProvider.PlaceholderType.PLACEHOLDER);
  }

  public void setMediaButtonListener(OnMediaButtonListener mediaButtonListener) {
    this.mediaButtonListener = mediaButtonListener;
  }

  public void setNotificationMediaButtonListener(
      OnNotificationMediaButtonListener onNotificationMediaButtonListener) {
    this.onNotificationMediaButtonListener = onNotificationMediaButtonListener;
  }

  /**
   * @return The media session that is updated by this controller.
   */
  public MediaSessionCompat getMediaSession() {
    return mediaSession;
  }

  /**
   * Looks up the app's own MediaBrowserService by intent action within its package; exactly one
   * match is expected, and StrictMode reports any other count.
   */
  private ComponentName getMediaBrowserComponentName() {
    if (mediaBrowserComponentName == null) {
      final Intent serviceIntent =
          new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE);
      serviceIntent.setPackage(applicationContext.getPackageName());

      final PackageManager packageManager = applicationContext.getPackageManager();

      final List<ResolveInfo> services =
          packageManager.queryIntentServices(serviceIntent, PackageManager.GET_META_DATA);

      if (services == null || services.size() != 1 || services.get(0) == null) {
        StrictMode.crashIfStrict(
            "Multiple or No MediaBrowserService found in the app manifest, "
                + "need to register one and one only");
      }

      // The component is built from the first match's package and class name and cached for later
      // broadcasts.
      final ServiceInfo serviceInfo = services.get(0).serviceInfo;

      mediaBrowserComponentName =
          new ComponentName(serviceInfo.applicationInfo.packageName, serviceInfo.name);
    }

    return mediaBrowserComponentName;
  }

  /**
   * Decides whether the session should be active and changes it only when the answer differs from
   * the current state.
   */
  private void updateIsActive() {
    final boolean isForeground = AndroidUtils.isApplicationInForeground();
    final boolean isMediaSessionLimited =
        playbackController.getPlayback().getPlaybackConfig().isMediaSessionLimited();

    // Example: in the background with a limited session config, shouldBeActive starts false; in
    // the foreground, or when the session is not limited, it is true.
    boolean shouldBeActive = isForeground || !isMediaSessionLimited;

    // Only an already active session gets this second chance; an inactive one in the background
    // with a limited config stays inactive whatever the focus state is.
    if (!shouldBeActive && mediaSession.isActive()) {
      final int audioFocusStatus = playbackController.getAudioFocusStatus();

      // Stay active while focus is held or only transiently lost
      shouldBeActive =
          audioFocusStatus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
              || audioFocusStatus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
              || audioFocusStatus == AudioManager.AUDIOFOCUS_GAIN;
    }

    if (shouldBeActive != mediaSession.isActive()) {
      mediaSession.setActive(shouldBeActive);
    }
  }

  /**
   * Full refresh run at startup and by the rate limiter. Passing state 0 asks updatePlaybackState
   * to derive the state itself.
   */
  private void updateMediaSession() {
    updateIsActive();
    updatePlaybackState(0, null, null);
    updateMetadata();
    updateVolumeProvider();
    updateRepeatMode();
    updateShuffleMode();
    updateMediaSessionQueue();
  }

  /**
   * Builds and publishes a PlaybackStateCompat when the error, status snapshot, run speed or
   * podcast check calls for it. A positive state argument is used as given; zero or less means
   * derive it. Along the way it refreshes the snapshot fields, picks the action bitmask, adds
   * custom actions and fills the extras bundle.
   */
  @SuppressLint("WrongConstant")
  private void updatePlaybackState(int state, @Nullable String stateName, @Nullable
        PlaybackException.PlaybackError playbackError) {
    PlayStatus playStatus = playbackController.getPlayStatus();
    final float playbackSpeed = playbackController.getPlaybackSpeed();
    PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();

    // Normal speed outside RENDERING is reported as 0 so clients do not move the position forward
    // while paused or buffering. Example: 1.0 while paused gives 0; 1.0 while rendering gives 1.0;
    // 1.5 gives 1.5 in any status.
    final float runSpeed =
        playbackSpeed == 1.0F && playStatus != PlayStatus.RENDERING
            ? 0
            : playbackSpeed;
    // A podcast item always republishes, so its custom actions and forced speed are refreshed on
    // every call.
    if (playbackError != null || hasPlayBackStateChanged(playStatus) ||
            lastRunSpeed != runSpeed || isPodcastMediaItem()) {
      lastRunSpeed = runSpeed;

      hasShuffledEnabled = playbackController.isShuffled();
      lastCustomCommandRating = playbackController.getCurrentItemRating();
      lastCanPlay = playbackController.canPlay();
      lastRepeatMode = playbackController.getRepeatMode();
      // The item is compared by reference; a new item that is not user-paused or already loading
      // is shown as LOADING and a refresh is scheduled for its artwork.
      if (playbackController.getCurrentMediaItem() != lastItem) {
        lastItem = playbackController.getCurrentMediaItem();

        if (lastItem != null
            && playStatus != PlayStatus.USER_PAUSED
            && playStatus != PlayStatus.LOADING) {
          triggerUpdate();

          playStatus = PlayStatus.LOADING;
          // Storing LOADING in place of the real status makes the next hasPlayBackStateChanged
          // call see a difference, so the real status is published once it is known.
          this.playStatus = playStatus;
        } else {
          this.playStatus = playStatus;
        }
      } else {
        this.playStatus = playStatus;
      }

      final PlaybackStateCompat.Builder playbackState = new PlaybackStateCompat.Builder();

      // Prepare and play requests by media id, search or URI are always offered, even when nothing
      // can be played, so voice and browse clients can start playback.
      final long baseActions =
          PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
              | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
              | PlaybackStateCompat.ACTION_PLAY_FROM_URI
              | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID
              | PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
              | PlaybackStateCompat.ACTION_PREPARE_FROM_URI;

      if (playbackController.canPlay()) {
        // Example: while playing, STOP and PAUSE are offered; while paused, PLAY is offered;
        // PLAY_PAUSE is always present once canPlay is true.
        long currentActions =
            baseActions
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | (playStatus.willPlay()
                    ? PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
                    : PlaybackStateCompat.ACTION_PLAY);

        if (playbackController.canSeek()) {
          currentActions |= PlaybackStateCompat.ACTION_SEEK_TO;
        }

        if (playbackController.canFastForward()) {
          currentActions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
        }

        if (playbackController.canRewind()) {
          currentActions |= PlaybackStateCompat.ACTION_REWIND;
        }

        if (playbackController.canSkipToIndex()) {
          currentActions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        }

        // For podcast items, next and previous are offered only when the config turns them on; the
        // podcast speed and jump controls appear as custom actions further down.
        if (playbackController.canSkipNext()
            && (!isPodcastMediaItem() || playbackConfig.isPodcastPreviousNextEnabled())) {
          currentActions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }

        // Previous is also offered when only a restart of the current item is possible, matching
        // onSkipToPrevious, which calls previousOrRestart.
        if ((playbackController.canSkipPrevious() || playbackController.canRestartItem())
            && (!isPodcastMediaItem() || playbackConfig.isPodcastPreviousNextEnabled())) {
          currentActions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }

        if (playbackController.canRateCurrentItem()) {
          currentActions |= PlaybackStateCompat.ACTION_SET_RATING;
        }

        if (playbackController.canShuffle()) {
          currentActions |=
              PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE_ENABLED
                  | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
        }

        // The standard repeat action needs at least two modes, while the custom repeat button in
        // addRepeatAction needs more than two.
        if (playbackController.getAvailableRepeatModes().size() > 1) {
          currentActions |= PlaybackStateCompat.ACTION_SET_REPEAT_MODE;
        }

        playbackState.setActions(currentActions);
      } else {
        // When playing is not possible but an item is loaded, play is still offered so a client
        // can resume it.
        long currentActions = baseActions;

        if (lastItem != null) {
          currentActions |= PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY;
        }

        playbackState.setActions(currentActions);
      }

      // If no state was passed, derive one from the play status and speed
      if (state <= 0) {
        if (playStatus == PlayStatus.LOADING) {
          state = PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM;
          stateName = "STATE_SKIPPING_TO_QUEUE_ITEM";
        } else if (playbackSpeed > 1.0F) {
          state = PlaybackStateCompat.STATE_FAST_FORWARDING;
          stateName = "STATE_FAST_FORWARDING";
        } else if (playbackSpeed < 0) {
          state = PlaybackStateCompat.STATE_REWINDING;
          stateName = "STATE_REWINDING";
        } else if (!playStatus.willPlay()) {
          state = PlaybackStateCompat.STATE_PAUSED;
          stateName = "STATE_PAUSED";
        } else if (playStatus == PlayStatus.RENDERING || playStatus == PlayStatus.SEEKING) {
          state = PlaybackStateCompat.STATE_PLAYING;
          stateName = "STATE_PLAYING";
        } else {
          state = PlaybackStateCompat.STATE_BUFFERING;
          stateName = "STATE_BUFFERING";
        }
      }

      // The position is read at publish time; clients project it forward from the run speed
      // computed above.
      final long position = playbackController.getPositionMillis();

      logger.info("setState(" + stateName + ", " + position + ", " + runSpeed + ")");

      playbackState.setState(state, position, runSpeed);

      if (playbackError != null) {
        logger.info("setErrorMessage with error code - " + playbackError.getErrorCode()
                + ", description - " + playbackError.getErrorDescription());
        playbackState.setErrorMessage(playbackError.getErrorCode(),
                playbackError.getErrorDescription());
      }

      // With the skip slot reserved, the chosen podcast speed is pushed back to the controller on
      // every publish so the controller and the speed button agree.
      if (playbackConfig.isSlotForSkipReserved() && isPodcastMediaItem()) {
        playbackController.setPlaybackSpeed(lastPlaybackSpeed.getSpeed());
        logger.info("Set playback speed for podcast: " + lastPlaybackSpeed.getSpeed());
      }

      // Custom actions appear in the order added: podcasts get rewind, fast-forward and speed,
      // other items get repeat, thumbs, save and shuffle.
      if (isPodcastMediaItem()) {
        addRewindAndFastForwardAction(playbackState);
        addPlaybackSpeedAction(playbackState);
      } else {
        addRepeatAction(playbackState);
        addRatingAction(playbackState);
        addAddToLibraryAction(playbackState);
        addShuffleAction(playbackState);
      }

      final Bundle extras = new Bundle();

      // These car media extras keep the previous slot always reserved, and the next slot reserved
      // only for non-podcast items.
      if (playbackConfig.isSlotForSkipReserved()) {
        extras.putBoolean(
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",
            true);

        extras.putBoolean(
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
            !isPodcastMediaItem());
      }

      // Ratings use 1 for thumbs up and 2 for thumbs down, so these flags report the current thumb
      // state to clients that read them.
      extras.putBoolean("waze.state.isThumbUp",
          (playbackController.getCurrentItemRating() == 1)
      );
      extras.putBoolean("waze.state.isThumbDown",
          (playbackController.getCurrentItemRating() == 2)
      );
      // The saved flag applies only to items that cannot be rated; such items get a save button in
      // place of thumbs, and a background task refreshes the library entry first.
      if (lastItem != null && libraryAccessProvider != null) {
        if (!lastItem.canRate()) {
          ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
              if (!isItemUpdatedInLibrary) {
                libraryAccessProvider.updateLibraryWithItem(lastItem);
              }
            }
          });
          extras.putBoolean("waze.state.isSaved",
              !libraryAccessProvider.canAddToLibrary(lastItem)
          );
        } else {
          extras.remove("waze.state.isSaved");
        }
      }
      // Cleared after every pass, so one save action forces just one extra republish through
      // hasPlayBackStateChanged.
      isItemUpdatedInLibrary = false;

      addAppVersion(extras);
      addPlaybackSourceId(extras, playbackController.getCurrentMediaItem());
      addPlayerCookie(extras);
      playbackState.setExtras(extras);
      mediaSession.setPlaybackState(playbackState.build());
    }
  }

  /**
   * Only the item's first collection is checked; the first id type tried is used if present, else
   * PLAYBACK_SESSION_ID, and with neither the extra is left out.
   */
  private void addPlaybackSourceId(Bundle extras, MediaItem mediaItem) {
    if (mediaItem == null) {
      return;
    }
    List<MediaCollectionInfo> collectionInfos = mediaItem.getCollections();
    if (collectionInfos == null || collectionInfos.isEmpty()) {
      return;
    }
    MediaCollectionInfo mediaCollectionInfo = collectionInfos.get(0);
    MediaCollectionId mediaCollectionId = mediaCollectionInfo.getId(MediaCollectionId.Type
            .ALEXA_PLAYBACK_SESSION_ID);
    if (mediaCollectionId == null) {
      mediaCollectionId = mediaCollectionInfo.getId(MediaCollectionId.Type
              .PLAYBACK_SESSION_ID);
    }
    if (mediaCollectionId == null) {
      return;
    }
    logger.debug(String.format("Setting the Playback session id %s", mediaCollectionId.getId()));
    extras.putString(
            "com.amazon.alexa.externalmediaplayer.playbackSessionId", mediaCollectionId.getId());
  }

  /**
   * Adds the app's versionName; if the package lookup fails, the error is logged and the key is
   * simply absent.
   */
  private void addAppVersion(Bundle extras) {
    try {
      extras.putString("com.amazon.alexa.externalmediaplayer.playerVersion",
              applicationContext.getPackageManager().getPackageInfo(
                      applicationContext.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException exception) {
      logger.error("Error setting the package version in the extras", exception);
    }
  }

  /**
   * Every publish carries the VERSION3 player cookie.
   */
  private void addPlayerCookie(Bundle extras) {
    String playerCookie = PlayerCookie.VERSION3.getCookie();
    logger.debug(String.format("Setting playerCookie to %s", playerCookie));
    extras.putString("com.amazon.alexa.externalmediaplayer.playerCookie", playerCookie);
  }

  /**
   * Change test for the playback-state snapshot. A null stored status means nothing has been
   * published yet, so the first call always publishes.
   */
  private boolean hasPlayBackStateChanged(PlayStatus playStatus) {
    // Implies that this is the first time playStatus is being retrieved.
    if (this.playStatus == null) {
      return true;
    }
    boolean playStatusChanged = !(this.playStatus.equals(playStatus));
    // Item and repeat mode are compared by reference and the other fields by value; any single
    // difference, or a pending library update, is enough.
    boolean itemChanged = (lastItem != playbackController.getCurrentMediaItem());
    boolean shuffleChanged = (hasShuffledEnabled != playbackController.isShuffled());
    boolean ratingChanged = (lastCustomCommandRating != playbackController.getCurrentItemRating());
    boolean canPlayStateChanged = (lastCanPlay != playbackController.canPlay());
    boolean repeatModeChanged = (lastRepeatMode != playbackController.getRepeatMode());

    return playStatusChanged || itemChanged || shuffleChanged || ratingChanged
        || canPlayStateChanged || isItemUpdatedInLibrary || repeatModeChanged;
  }

  /**
   * True when the current item came from any of the six station collection types, seeds included;
   * shuffle is not offered for these.
   */
  private boolean isStationPlaying() {
    boolean stationEnabled = false;
    MediaItem mediaItem = playbackController.getCurrentMediaItem();
    if (mediaItem != null
        && mediaItem.getSourceMediaCollectionInfo() != null
        && mediaItem.getSourceMediaCollectionInfo().getType() != null) {
      MediaCollectionType stationType = mediaItem.getSourceMediaCollectionInfo().getType();
      stationEnabled = stationType.equals(MediaCollectionType.PRIME_STATION)
          || stationType.equals(MediaCollectionType.PRIME_STATION_SEED)
          || stationType.equals(MediaCollectionType.UNLIMITED_STATION)
          || stationType.equals(MediaCollectionType.UNLIMITED_STATION_SEED)
          || stationType.equals(MediaCollectionType.AMF_STATION)
          || stationType.equals(MediaCollectionType.AMF_STATION_SEED);
    }
    return stationEnabled;
  }

  /**
   * Adds thumbs-down then thumbs-up, only for rateable items once both icon sets are ready. The
   * selected thumb gets its selected drawable and its unrate label, so tapping it again clears the
   * rating.
   */
  private void addRatingAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    final MediaSessionResources mediaSessionResources = playbackController.getPlayback()
            .getPlaybackConfig().getMediaSessionResources();
    final MediaItem mediaItem = playbackController.getCurrentMediaItem();
    if (mediaSessionResources != null && mediaItem != null && mediaItem.canRate()
            && mediaSessionResources.isThumbsDownResourcesReady() && mediaSessionResources
              .isThumbsUpResourcesReady()) {
      // Example: rating 1 shows thumbs-up selected with its unrate label, and thumbs-down normal;
      // rating 2 is the mirror image; 0 or any other value shows both normal.
      if (1 == mediaItem.getRating()) {
        playbackState.addCustomAction(
                "waze.thumbDown",
                mediaSessionResources.getThumbsDownActionName(),
                mediaSessionResources.getThumbsDownNormalDrawable());
        playbackState.addCustomAction(
                "waze.thumbUp",
                mediaSessionResources.getThumbsUpUnrateActionName(),
                mediaSessionResources.getThumbsUpSelectedDrawable()
        );
      } else if (2 == mediaItem.getRating()) {
        playbackState.addCustomAction(
                "waze.thumbDown",
                mediaSessionResources.getThumbsDownUnrateActionName(),
                mediaSessionResources.getThumbsDownSelectedDrawable());
        playbackState.addCustomAction(
                "waze.thumbUp",
                mediaSessionResources.getThumbsUpActionName(),
                mediaSessionResources.getThumbsUpNormalDrawable());
      } else {
        playbackState.addCustomAction(
                "waze.thumbDown",
                mediaSessionResources.getThumbsDownActionName(),
                mediaSessionResources.getThumbsDownNormalDrawable());
        playbackState.addCustomAction(
                "waze.thumbUp",
                mediaSessionResources.getThumbsUpActionName(),
                mediaSessionResources.getThumbsUpNormalDrawable());
      }
    }
  }

  /**
   * The label and icon show the shuffle state: when shuffled, the button offers unshuffle with the
   * selected drawable; otherwise it offers shuffle with the normal one.
   */
  private void addShuffleAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    final MediaSessionResources mediaSessionResources = playbackController.getPlayback()
            .getPlaybackConfig().getMediaSessionResources();
    if (playbackController.getCurrentMediaItem() != null && !isStationPlaying()
        && mediaSessionResources != null && playbackController.canShuffle()
        && mediaSessionResources.isShuffleResourcesReady()) {
      if (playbackController.isShuffled()) {
        playbackState.addCustomAction(
            "SHUFFLE_ACTION",
                mediaSessionResources.getUnshuffleActionName(),
                mediaSessionResources.getShuffleSelectedDrawable()
        );
      } else {
        playbackState.addCustomAction(
            "SHUFFLE_ACTION",
                mediaSessionResources.getShuffleActionName(),
                mediaSessionResources.getShuffleNormalDrawable());
      }
    }
  }

  /**
   * The button shows the current mode and is added only when more than two modes exist, since
   * tapping it calls toggleRepeatMode to cycle them.
   */
  private void addRepeatAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    final MediaSessionResources mediaSessionResources = playbackController.getPlayback()
            .getPlaybackConfig().getMediaSessionResources();
    if (mediaSessionResources != null && mediaSessionResources
            .isRepeatModeResourcesReady()) {
      if (playbackController.getAvailableRepeatModes().size() > 2) {
        if (playbackController.getRepeatMode() == RepeatMode.REPEAT_ALL) {
          playbackState.addCustomAction(
              "REPEAT_ACTION",
                  mediaSessionResources.getRepeatAllModeActionName(),
                  mediaSessionResources.getRepeatAllModeDrawable()
          );
        } else if (playbackController.getRepeatMode() == RepeatMode.REPEAT_ONE) {
          playbackState.addCustomAction(
              "REPEAT_ACTION",
                  mediaSessionResources.getRepeatOneModeActionName(),
                  mediaSessionResources.getRepeatOneModeDrawable()
          );
        } else {
          playbackState.addCustomAction(
              "REPEAT_ACTION",
                  mediaSessionResources.getRepeatNoneModeActionName(),
                  mediaSessionResources.getRepeatNoneModeDrawable()
          );
        }
      }
    }
  }

  /**
   * The save button is shown only for items that cannot be rated, so it takes the place of the
   * thumbs buttons.
   */
  private void addAddToLibraryAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    PlaybackConfig config = playbackController.getPlayback().getPlaybackConfig();
    final MediaSessionResources mediaSessionResources = config.getMediaSessionResources();
    final MediaItem mediaItem = playbackController.getCurrentMediaItem();

    if (config.isShowAddToLibraryIcon() && libraryAccessProvider != null
        && mediaSessionResources != null && mediaItem != null && !mediaItem.canRate()) {
      // When the config ties the icon to the library provider, the button is hidden for items
      // already in the library; otherwise it always shows, and tapping it flips membership.
      if (!config.isShowAddIconBasedOnLibraryProvider()
              || !libraryAccessProvider.isInLibrary(mediaItem)) {
        playbackState.addCustomAction(
                "waze.save",
                mediaSessionResources.getAddToLibraryActionName(),
                mediaSessionResources.getAddToLibraryDrawable());
      }
    }
  }

  /**
   * Tapping either button sends a plain broadcast with the action name, handled by onCustomAction.
   */
  private void addRewindAndFastForwardAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    final MediaSessionResources mediaSessionResources = playbackController.getPlayback()
            .getPlaybackConfig().getMediaSessionResources();
    if (mediaSessionResources != null && isPodcastMediaItem()) {
      playbackState.addCustomAction(
          "REWIND",
              mediaSessionResources.getRewindActionName(),
              mediaSessionResources.getRewindDrawable());

      playbackState.addCustomAction(
          "FAST_FORWARD",
              mediaSessionResources.getFastForwardActionName(),
              mediaSessionResources.getFastForwardDrawable());
    }
  }

  /**
   * The icon shows the speed now chosen in lastPlaybackSpeed; togglePlaybackSpeed moves to the
   * next speed when the button is tapped.
   */
  private void addPlaybackSpeedAction(@Nonnull PlaybackStateCompat.Builder playbackState) {
    final MediaSessionResources mediaSessionResources = playbackController.getPlayback()
            .getPlaybackConfig().getMediaSessionResources();
    if (mediaSessionResources != null && isPodcastMediaItem()
            && mediaSessionResources.isPlaybackSpeedResourcesReady()) {
      if (lastPlaybackSpeed.equals(PlaybackSpeed.ONE_POINT_TWO)) {
        playbackState.addCustomAction("SPEED_ACTION",
                mediaSessionResources.getPlaybackSpeedOnePointTwoActionName(),
                mediaSessionResources.getPlaybackSpeedOnePointTwoDrawable());
      } else if (lastPlaybackSpeed.equals(PlaybackSpeed.POINT_EIGHT)) {
        playbackState.addCustomAction("SPEED_ACTION",
                mediaSessionResources.getPlaybackSpeedPointEightActionName(),
                mediaSessionResources.getPlaybackSpeedPointEightDrawable());

      } else {
        playbackState.addCustomAction("SPEED_ACTION",
                mediaSessionResources.getPlaybackSpeedOneActionName(),
                mediaSessionResources.getPlaybackSpeedOneDrawable());
      }
    }
  }

  /**
   * Republishes metadata when the item, rating, duration or artwork URI differs from the snapshot.
   * A null item still publishes metadata, with no track fields, so clients clear the old track.
   */
  private void updateMetadata() {
    final MediaItem currentItem = playbackController.getCurrentMediaItem();
    final int rating = playbackController.getCurrentItemRating();
    final long duration = playbackController.getDurationMillis();

    if (hasMetadataChanged()) {
      lastItem = currentItem;
      lastMediaMetadataRating = rating;
      lastDuration = duration;

      final MediaMetadataCompat.Builder mediaMetadata = new MediaMetadataCompat.Builder();

      if (currentItem != null) {
        mediaMetadata
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentItem.getName())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentItem.getAlbumName())
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentItem.getArtistName())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentItem.getArtistName())
            .putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentItem.getMediaItemId().getId());

        // A duration of -1 means unknown, and the key is left out in that case.
        if (currentItem.getDurationMillis() != -1L) {
          mediaMetadata.putLong(
              MediaMetadataCompat.METADATA_KEY_DURATION, currentItem.getDurationMillis());
        }

        // Maps the controller rating: 0 is unrated, 1 thumbs up, 2 thumbs down; any other value
        // leaves the rating key out.
        RatingCompat metaDataRating = null;
        switch (rating) {
          case 0:
            metaDataRating = RatingCompat.newUnratedRating(RatingCompat.RATING_THUMB_UP_DOWN);
            break;
          case 1:
            metaDataRating = RatingCompat.newThumbRating(true);
            break;
          case 2:
            metaDataRating = RatingCompat.newThumbRating(false);
            break;
        }

        if (metaDataRating != null) {
          mediaMetadata.putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, metaDataRating);
        }
      }

      // The image manager must be pointed at the item before its URI is read; lastUpdateImageUri
      // keeps the last non-null URI for the change check.
      imageManager.setMediaItem(currentItem);

      final Uri imageUri = imageManager.getImageUri();

      if (imageUri != null) {
        mediaMetadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUri.toString());

        lastUpdateImageUri = imageUri;
      }

      // Ad items are flagged through the standard advertisement key.
      if (currentItem != null && currentItem.getType() == MediaItem.Type.AD_CONTENT) {
        mediaMetadata.putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1);
      }
      updateEMPTrackId(currentItem, mediaMetadata);
      mediaSession.setMetadata(mediaMetadata.build());
    }
  }

  private void updateEMPTrackId(MediaItem currentItem, MediaMetadataCompat.Builder mediaMetadata) {
    if (currentItem == null) {
      return;
    }
    final MediaItem.Type currentItemType = currentItem.getType();
    String alexaList = "objectId";
    String mediaItemId = "";
    if (MediaItem.Type.AD_CONTENT.equals(currentItemType)) {
      mediaItemId = MediaItem.getMediaItemIdString(currentItem, MediaItemId.Type.URL, "");
      alexaList = "ad";
    } else if (MediaItem.Type.OWNED_CONTENT.equals(currentItemType)) {
      mediaItemId = MediaItem.getMediaItemIdString(currentItem, MediaItemId.Type.OWNED, "");
      alexaList = "objectId";
    } else {
      mediaItemId = MediaItem.getMediaItemIdString(currentItem, MediaItemId.Type.ASIN, "");
      alexaList = "asin";
    }
    String trackId = "INVALID";

    if (!StringUtil.isNullOrEmpty(mediaItemId)) {
      trackId = String.format("%s://%s/", alexaList, mediaItemId);
    }
    mediaMetadata.putString("com.amazon.alexa.externalmediaplayer.metadata.TRACK_ID", trackId);
    logger.debug("Setting EMP media session metadata for trackId:" + trackId);
  }

  /**
   * Change test for metadata. A null lastItem always counts as changed, and the image URI is
   * compared by reference, so any new Uri object counts as a change.
   */
  private boolean hasMetadataChanged() {
    final MediaItem currentItem = playbackController.getCurrentMediaItem();

    final int rating = playbackController.getCurrentItemRating();
    final long duration = playbackController.getDurationMillis();

    final boolean itemChanged = !(lastItem != null && (lastItem.equals(currentItem)));
    final boolean ratingChanged = !(lastMediaMetadataRating == rating);
    final boolean durationChanged = !(lastDuration == duration);
    final boolean imageChanged = !((imageManager.getImageUri() == lastUpdateImageUri));

    return itemChanged || durationChanged || ratingChanged || imageChanged;
  }

  /**
   * A non-null provider routes volume to it as remote playback; null returns the session to the
   * local music stream.
   */
  private void updateVolumeProvider() {
    final VolumeProviderCompat volumeProvider = playbackController.getVolumeProvider();

    if (this.volumeProvider != volumeProvider) {
      this.volumeProvider = volumeProvider;

      if (volumeProvider != null) {
        mediaSession.setPlaybackToRemote(volumeProvider);
      } else {
        mediaSession.setPlaybackToLocal(AudioManager.STREAM_MUSIC);
      }
    }
  }

  /**
   * Mirrors the controller's repeat mode onto the session; any mode outside the three handled
   * leaves the session unchanged.
   */
  private void updateRepeatMode() {
    switch (playbackController.getRepeatMode()) {
      case REPEAT_NONE:
        mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        break;

      case REPEAT_ONE:
        mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        break;

      case REPEAT_ALL:
        mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        break;
      default:
        break;
    }
  }

  /**
   * A shuffled controller is reported as SHUFFLE_MODE_ALL; group shuffle is never reported.
   */
  private void updateShuffleMode() {
    final int shuffleMode =
        playbackController.isShuffled()
            ? PlaybackStateCompat.SHUFFLE_MODE_ALL
            : PlaybackStateCompat.SHUFFLE_MODE_NONE;

    mediaSession.setShuffleMode(shuffleMode);
  }

  /**
   * Publishes a window of the queue: the item before the current one, the current one, and up to
   * previewCount items after it. A preview count of zero or less clears the queue every time.
   */
  private void updateMediaSessionQueue() {
    PlaybackConfig config = playbackController.getPlayback().getPlaybackConfig();

    if (config == null) {
      return;
    }
    // Disable preview queue
    final int previewCount = config.getPreviewCount();
    if (previewCount <= 0) {
      mediaSession.setQueue(null);
      return;
    }

    final List<MediaItem> queueItems = playbackController.getCurrentQueue();

    // An equal list returns early, which also skips the queue title update below.
    if (this.queueItems != null && this.queueItems.equals(queueItems)) {
      return;
    }

    this.queueItems = queueItems;

    final MediaItem currentItem = playbackController.getCurrentMediaItem();
    final int shuffledIndex = playbackController.getCurrentIndex();
    final int currentIndex = queueItems.indexOf(currentItem);
    // Example: 10 items, current at index 4, previewCount 3 gives start 3, preview min(5, 3) = 3,
    // end 8, so 5 entries for indices 3 to 7. At index 0, start is 0 and no previous item is
    // shown.
    final int start = Math.max(0, currentIndex - 1);
    final int preview = Math.min(queueItems.size() - currentIndex - 1, previewCount);
    final int end = currentIndex + 1 + preview;
    int queueSize = end - start;

    // The upper bits of a queue item id tell whether it holds a shuffled or a natural index
    long id = 0L;
    long flag = 0L;

    // An item missing from the queue, index -1, publishes an empty window, so the session queue is
    // cleared.
    if (currentIndex < 0) {
      queueSize = 0;
      flag = 0L;
    } else if (shuffledIndex >= 0) {
      // Shuffled case: ids become the controller's absolute indices. Example: current at list
      // index 4 with current index 7 and start 3 gives a base of 6, so the entries carry 6 to 10
      // with bit 32 set.
      id = start + shuffledIndex - currentIndex;
      flag = 0x100000000L;
    } else {
      // Natural order: ids are offsets from the current item. With start 3 and current 4 the base
      // is -1, so the entries carry -1 to 3 with bit 33 set.
      id = start - currentIndex;
      flag = 0x200000000L;
    }

    List<MediaSessionCompat.QueueItem> queue = null;

    if (queueSize > 0) {
      queue = new ArrayList<>(queueSize);

      for (int i = 0; i < queueSize; i++) {
        final MediaItem item = queueItems.get(start + i);

        final MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder();

        description
            .setTitle(item.getName())
            .setSubtitle(item.getArtistName())
            .setIconUri(item.getImageUri(500, 500));

        // The offset is masked to 32 bits before the flag is ORed in; -1 becomes 0xFFFFFFFF, and
        // onSkipToQueueItem's int cast turns it back into -1.
        queue.add(new MediaSessionCompat.QueueItem(description.build(), (i + id) & 0xFFFFFFFFL | flag));
      }
    }

    mediaSession.setQueue(queue);

    if (!TextUtils.isEmpty(queueTitle)) {
      mediaSession.setQueueTitle(queueTitle);
    }
  }

  /**
   * Applies the skip limit to a non-owned item and returns whether the skip may go ahead. With no
   * item, an owned item, or no provider, it is always allowed and nothing is counted.
   */
  private boolean canSkipWithSkipLimiter() {
    PlaybackConfig config = playbackController.getPlayback().getPlaybackConfig();
    MediaItem mediaItem = playbackController.getCurrentMediaItem();
    if (mediaItem == null) {
      return true;
    }
    if (mediaItem.getType().isOwned()) {
      return true;
    }

    SkipLimitProvider provider = config.getSkipLimitProvider();
    if (provider == null) {
      return true;
    }

    provider.onSkip();

    // A negative count after onSkip refuses the skip. Otherwise one skip is spent, and if that
    // brings the count to zero while skip-next is not AVAILABLE, the published actions lose
    // skip-to-next at once, without waiting for a full refresh.
    if (provider.getCount() < 0) {
      return false;
    } else {
      provider.decrement();

      // if skips==0
      if (provider.getCount() == 0
          && playbackController.getSkipNextAvailability() != ActionAvailability.AVAILABLE) {

        PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
        PlaybackStateCompat.Builder newState = new PlaybackStateCompat.Builder(state);
        newState.setActions(state.getActions() & ~PlaybackStateCompat.ACTION_SKIP_TO_NEXT);

        mediaSession.setPlaybackState(newState.build());
      }
    }
    return true;
  }

  /**
   * Sends a plain broadcast whose action is the given string; no extras are added.
   */
  private void sendIntent(Context context, String extra) {
    Intent ff= new Intent(extra);
    context.sendBroadcast(ff);
  }

  /**
   * Cycles the podcast speed ONE, ONE_POINT_TWO, POINT_EIGHT, then back to ONE, and applies it to
   * the controller. Any other value resets the controller to normal speed without changing
   * lastPlaybackSpeed.
   */
  private void togglePlaybackSpeed() {
    switch (lastPlaybackSpeed) {
      case ONE:
        lastPlaybackSpeed = PlaybackSpeed.ONE_POINT_TWO;
        break;
      case ONE_POINT_TWO:
        lastPlaybackSpeed = PlaybackSpeed.POINT_EIGHT;
        break;
      case POINT_EIGHT:
        lastPlaybackSpeed = PlaybackSpeed.ONE;
        break;
      default:
        logger.error("The playback speed is not supported");
        playbackController.setPlaybackSpeed(PlaybackSpeed.ONE.getSpeed());
        return;
    }
    playbackController.setPlaybackSpeed(lastPlaybackSpeed.getSpeed());
  }

  /**
   * Many actions and buttons branch on this. It is false when no item is loaded.
   */
  private boolean isPodcastMediaItem() {
    final MediaItem currentItem = playbackController.getCurrentMediaItem();
    return currentItem != null && MediaItem.Type.PODCAST_CONTENT.equals(currentItem.getType());
  }

  /**
   * Session callback that turns client commands and media keys into PlaybackController calls, or
   * into OnMediaButtonListener calls for podcast items.
   */
  private class MediaSessionCallback extends MediaSessionCompat.Callback {
    @Override
    public void onCustomAction(String action, Bundle extras) {
      logger.info("media session callback - onCustomAction(" + action + ")");

      if ("SHUFFLE_ACTION".equals(action)) {
        playbackController.setShuffled(!playbackController.isShuffled());
        // From API 33 on, the notification listener is told the new shuffle state, read back from
        // the controller after the toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          if (onNotificationMediaButtonListener != null) {
            onNotificationMediaButtonListener.onShuffleAction(playbackController.isShuffled());
          }
        }
      } else if ("waze.thumbDown".equals(action)) {
        // The skip limiter is counted even though the thumbs-down toggle runs whatever it returns.
        final boolean canSkip = canSkipWithSkipLimiter();
        logger.info("onCustomAction: toggleThumbsDown,  canSkip is" + canSkip);
        playbackController.toggleThumbsDown();
      } else if ("waze.thumbUp".equals(action)) {
        playbackController.toggleThumbsUp();
      } else if ("waze.save".equals(action)) {
        // Set before the library changes so the republish at the end of this method counts as a
        // change.
        isItemUpdatedInLibrary = true;
        if (libraryAccessProvider.isInLibrary(
                playbackController.getCurrentMediaItem())) {
          libraryAccessProvider.removeFromLibrary(playbackController.getCurrentMediaItem());
        } else {
          libraryAccessProvider.addToLibrary(playbackController.getCurrentMediaItem());
        }
      } else if ("REPEAT_ACTION".equals(action)) {
        playbackController.toggleRepeatMode();
      } else if ("REWIND".equals(action) && isPodcastMediaItem()) {
        logger.debug("onCustomerAction rewind podcast");
        sendIntent(applicationContext, "REWIND");
      } else if ("FAST_FORWARD".equals(action) && isPodcastMediaItem()) {
        logger.debug("onCustomerAction fast forward podcast");
        sendIntent(applicationContext, "FAST_FORWARD");
      } else if ("SPEED_ACTION".equals(action) && isPodcastMediaItem()) {
        logger.debug("onCustomerAction change playback speed");
        togglePlaybackSpeed();
      }

      updatePlaybackState(0, null, null);
    }

    @Override
    public void onPlay() {
      // Passing true means only an inactive session blocks the command; transient focus loss does
      // not.
      if (ignoreEvents(true)) {
        return;
      }
      // Saved playback state is restored before a play request is acted on.
      playbackController.getPlayback().getPlaybackConfig().getPlaybackPersistenceProvider()
              .restore();
      logger.info("media session callback - play");
      if (isPodcastMediaItem()) {
        logger.debug("play for Podcasts");
        mediaButtonListener.play();
      } else {
        // Non-podcast play and pause first return to normal speed, which also ends any rewind or
        // fast-forward scrub.
        playbackController.normalSpeed();
        playbackController.play();
      }
    }

    @Override
    public void onPause() {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("media session callback - pause");
      if (isPodcastMediaItem()) {
        logger.debug("pause for Podcasts");
        mediaButtonListener.pause();
      } else {
        playbackController.normalSpeed();
        playbackController.pause();
      }
    }

    @Override
    public void onStop() {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("media session callback - stop");
      playbackController.normalSpeed();
      playbackController.pause();
    }

    @Override
    public void onSkipToNext() {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("media session callback - skip next");
      if (isPodcastMediaItem()) {
        logger.debug("onSkipToNext for Podcasts");
        mediaButtonListener.skipNext();
      } else if (canSkipWithSkipLimiter()) {
        playbackController.skipNext();
      }
    }

    @Override
    public void onSkipToPrevious() {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("media session callback - skip previous");
      if (isPodcastMediaItem()) {
        logger.debug("onSkipToPrevious for Podcasts");
        mediaButtonListener.skipPrevious();
      } else {
        // Goes back a track or restarts the current one, as the controller decides; this is why
        // previous is offered when restart alone is possible.
        playbackController.previousOrRestart();
      }
    }

    @Override
    public void onSetShuffleMode(int shuffleMode) {
      final boolean shuffle =
          shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
              || shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP;

      logger.info("media session callback - set shuffle to " + shuffle);

      playbackController.setShuffled(shuffle);
    }

    @Override
    public void onSeekTo(long position) {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("media session callback - seek to " + position);
      playbackController.seek(position, 0);
    }

    @Override
    public void onSetRepeatMode(int repeatMode) {
      final RepeatMode repeatMode2;

      // ALL and GROUP both become REPEAT_ALL; NONE or any unknown value becomes REPEAT_NONE.
      switch (repeatMode) {
        case PlaybackStateCompat.REPEAT_MODE_ONE:
          repeatMode2 = RepeatMode.REPEAT_ONE;
          break;
        case PlaybackStateCompat.REPEAT_MODE_ALL:
        case PlaybackStateCompat.REPEAT_MODE_GROUP:
          repeatMode2 = RepeatMode.REPEAT_ALL;
          break;
        default:
          repeatMode2 = RepeatMode.REPEAT_NONE;
      }

      logger.info("media session callback - set repeat mode to " + repeatMode2.name());

      playbackController.setRepeatMode(repeatMode2);
    }

    @Override
    public void onPrepareFromSearch(String query, Bundle extras) {
      logger.info("onPrepareFromSearch: " + query);

      final OnMediaSearchHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaSearchHandler();

      if (handler != null) {
        handler.onMediaSearch(query, extras, false);
      }
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
      logger.info("onPlayFromSearch: " + query);

      final OnMediaSearchHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaSearchHandler();

      if (handler != null) {
        handler.onMediaSearch(query, extras, true);
      }
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
      logger.info("onPrepareFromMediaId: " + mediaId);

      final OnMediaBrowseHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaBrowseHandler();

      if (handler != null) {
        handler.onMediaBrowse(mediaId, extras, false);
      }
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
      logger.info("onPlayFromMediaId: " + mediaId);

      final OnMediaBrowseHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaBrowseHandler();

      if (handler != null) {
        handler.onMediaBrowse(mediaId, extras, true);
      }
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
      logger.info("onPlayFromUri: " + uri.toString());

      final OnMediaBrowseHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaBrowseHandler();

      if (handler != null) {
        handler.onMediaBrowse(uri, extras, true);
      }
    }

    @Override
    public void onPrepareFromUri(Uri uri, Bundle extras) {
      logger.info("onPrepareFromUri: " + uri.toString());

      final OnMediaBrowseHandler handler =
          playbackController.getPlayback().getPlaybackConfig().getOnMediaBrowseHandler();

      if (handler != null) {
        handler.onMediaBrowse(uri, extras, false);
      }
    }

    /**
     * With checkFocus true, only an inactive session returns true; with false, a transient focus
     * loss also returns true. Media buttons pass false, while other commands pass true.
     */
    private boolean ignoreEvents(boolean checkFocus) {
      return !mediaSession.isActive()
          || (!checkFocus
              && playbackController.getAudioFocusStatus() == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

      final KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
      logger.info("onMediaButtonEvent: " + keyEvent);

      if (ignoreEvents(false)) {
        logger.info("ignoring media button");

        return true;
      }

      int action = keyEvent.getAction();
      int keyCode = keyEvent.getKeyCode();
      // An up with no down before it is replayed as a down and up pair through the session's
      // controller, which calls this method again for each, so the normal path sees a full press.
      if (action == KeyEvent.ACTION_UP && !actionDownReceived) {
        KeyEvent downKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        mediaSession.getController().dispatchMediaButtonEvent(downKeyEvent);
        KeyEvent upKeyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        mediaSession.getController().dispatchMediaButtonEvent(upKeyEvent);
        return true;
      } else if (action == KeyEvent.ACTION_UP) {
        actionDownReceived = false;
      } else if (action == KeyEvent.ACTION_DOWN) {
        actionDownReceived = true;
      }

      if (playbackController.getPlayback().getPlaybackConfig()
              .isCustomKeyHandlingRequired()) {

        // Play, pause and play-pause keys act only on key-down, rewind and fast-forward go to the
        // tap-or-hold logic, and next and previous use the button listener unless the podcast
        // unification feature is on.
        switch (keyEvent.getKeyCode()) {
          case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
          case KeyEvent.KEYCODE_MEDIA_PLAY:
          case KeyEvent.KEYCODE_MEDIA_PAUSE:
            handlePlayButton(keyEvent);
            return true;
          case KeyEvent.KEYCODE_MEDIA_NEXT:
            if (!Feature.podcast_playback_unification.isEnabled() && mediaButtonListener != null) {
              mediaButtonListener.skipNext();
              return true;
            }
            break;
          case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            if (!Feature.podcast_playback_unification.isEnabled() && mediaButtonListener != null) {
              mediaButtonListener.skipPrevious();
              return true;
            }
            break;
          case KeyEvent.KEYCODE_MEDIA_REWIND:
          case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            handlePossibleSkips(keyEvent);
            return true;
          default:
            break;
        }
      } else {
        // Without custom handling, releasing rewind or fast-forward still resets the speed before
        // the default handling runs.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {

          switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
              playbackController.normalSpeed();
              break;
          }
        }
      }
      return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
      logger.info("onCommand: " + command);
      super.onCommand(command, extras, cb);
    }

    @Override
    public void onSkipToQueueItem(long id) {
      // Skipping to a queue item is refused while the config reports online interaction.
      if (playbackController.getPlayback().getPlaybackConfig().isOnlineInteraction()) {
        logger.info("onSkipToQueueItem: called while queue is online interaction. "
                + "This breaks augmented shuffle");
        return;
      }
      logger.info("onSkipToQueueItem: " + id);
      final long indexType = id & 0x300000000L;
      if (indexType == 0x100000000L) {
        playbackController.skipToIndex((int) id);
      } else if (indexType == 0x200000000L) {
        playbackController.skip((int) id);
      } else {
        logger.warn("Illegal id: " + id);
      }
    }

    @Override
    public void onSetRating(RatingCompat rating) {
      if (ignoreEvents(true)) {
        return;
      }
      logger.info("onSetRating: " + rating);

      // Ratings of other styles are ignored. Unrated gives 0 and thumbs up gives 1; thumbs down
      // toggles only when the item is not already at 2, so a repeated thumbs-down does not clear
      // it.
      if (rating.getRatingStyle() == RatingCompat.RATING_THUMB_UP_DOWN) {
        if (!rating.isRated()) {
          playbackController.setCurrentItemRating(0);
        } else if (rating.isThumbUp()) {
          playbackController.setCurrentItemRating(1);
        } else if (playbackController.getCurrentItemRating() != 2) {
          final boolean canSkip = canSkipWithSkipLimiter();
          logger.info("onSetRating: toggleThumbsDown,  canSkip is" + canSkip);
          playbackController.toggleThumbsDown();
        }
      }
    }

    @Override
    public void onRewind() {
      logger.info("onRewind");
      if (isPodcastMediaItem()) {
        logger.debug("onRewind for Podcasts");
        mediaButtonListener.skipPrevious();
      } else {
        playbackController.rewind();
      }
    }

    @Override
    public void onFastForward() {
      logger.info("onFastForward");
      if (isPodcastMediaItem()) {
        logger.debug("onFastForward for Podcasts");
        mediaButtonListener.skipNext();
      } else {
        playbackController.fastForward();
      }
    }

    /**
     * Splits rewind and fast-forward keys by action; other actions, such as multiple, are ignored.
     */
    private void handlePossibleSkips(KeyEvent keyEvent) {
      final int keyCode = keyEvent.getKeyCode();

      switch (keyEvent.getAction()) {
        case KeyEvent.ACTION_DOWN:
          handleActionDown(keyCode);
          break;

        case KeyEvent.ACTION_UP:
          handleActionUp(keyCode);
          break;
      }
    }

    /**
     * Acts on key-down only and toggles: a status that will play pauses, anything else plays.
     */
    private void handlePlayButton(KeyEvent keyEvent) {
      if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        if (playbackController.getPlayStatus().willPlay()) {
          onPause();
        } else {
          onPlay();
        }
      }
    }

    /**
     * The first down starts a 2-second window and does nothing more; key repeats inside the window
     * are ignored; repeats after it call rewind or fast-forward each time. Example: pressed at 10
     * s, repeats from 12 s on start scrubbing.
     */
    private void handleActionDown(int keyCode) {
      if (scrubActivateTime == 0) {
        scrubActivateTime = Clock.now() + SCRUB_ACTIVATE_DELAY_MILLIS;
        return;
      } else if (Clock.now() < scrubActivateTime) {
        return;
      }

      switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_REWIND:
          if (isPodcastMediaItem() && mediaButtonListener != null) {
            mediaButtonListener.skipPrevious();
          } else {
            playbackController.rewind();
          }
          break;
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
          if (isPodcastMediaItem() && mediaButtonListener != null) {
            mediaButtonListener.skipNext();
          } else {
            playbackController.fastForward();
          }
          break;
      }
    }

    /**
     * Speed is always reset and the timer cleared on release. Example: pressed at 10 s and
     * released at 11 s is before the 12 s activation, so it skips; released at 13 s, scrubbing
     * simply ends.
     */
    private void handleActionUp(int keyCode) {
      // Only treat it as a skip if the key is released before the scrub activation time;
      // a longer press just ends scrubbing.
      if (Clock.now() < scrubActivateTime) {
        skip(keyCode);
      }

      playbackController.normalSpeed();

      scrubActivateTime = 0;
    }

    /**
     * Runs the full skip commands, so activity gating, podcast routing and the skip limiter all
     * still apply.
     */
    private void skip(int keyCode) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_REWIND:
          onSkipToPrevious();
          break;
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
          onSkipToNext();
          break;
      }
    }
  }
}
