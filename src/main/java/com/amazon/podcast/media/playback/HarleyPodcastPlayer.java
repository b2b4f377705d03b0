/*
 * Adapts a shared playback engine, reached through the engine Playback singleton's
 * PlaybackController, to the podcast player interface. It loads an episode through a sequencer,
 * forwards play, pause, seek and skip commands, and turns the engine's play-state and playback
 * events into MediaSessionCompat states and PodcastPlayerCallback calls. State changes start and
 * stop three scheduled tasks on two single-thread executors: a 200 ms position poll, a 200 ms
 * buffered-amount poll and a heartbeat scaled by speed. Most entry points first fetch the
 * controller if it is missing and do nothing when the current media item is not podcast content.
 * prepareMedia registers the listeners and sets the preparing flags that the state handlers read,
 * and clear unregisters them and drops the controller.
 */
package com.amazon.podcast.media.playback;

import Podcast.MelviVo.v1_0.MediaMetadataElement;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.MTSAttributes;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlayerPlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlaybackPersistenceProvider;
import com.amazon.music.media.playback.config.SequencerPersistenceProvider;
import com.amazon.music.media.playback.impl.AudioFocusManager;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.NetworkSettingsProvider;
import com.amazon.podcast.cast.Casting;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.nowplayingstage.NowPlayingActivity;
import com.amazon.scrublib.TranscriptImplementation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class encapsulates Harley SDK functionatilty.
 */
public class HarleyPodcastPlayer implements PodcastPlaybackController, OnPlayStateChangedListener,
        OnPlaybackEventListener {
    private static final String TAG = HarleyPodcastPlayer.class.getSimpleName();

    private final Logger logger = LoggerFactory.getLogger(TAG);

    private final Context context;
    private final PlaybackStateCompat.Builder playbackStateBuilder;
    private final MediaMetadataCompat.Builder mediaMetadataBuilder;
    private final PlaybackConfig playbackConfig;
    private final PlaybackUnificationNotificationReceiver notificationReceiver;
    /**
     * Runs the position and buffered-amount polls, so both share one thread.
     */
    private final ScheduledExecutorService executorService;
    /**
     * Runs only the heartbeat task, whose period changes with the playback speed.
     */
    private final ScheduledExecutorService heartbeatExecutorService;
    /**
     * Set once to 0 and passed as the mode argument of every seek call in this class.
     */
    private final int seekModeTime;

    private PodcastPlayerCallback callback;
    private MediaSessionCompat mediaSessionCompat;
    /**
     * Handle of the 200 ms position poll. Kept after cancel, so later cancel calls on it return
     * false without effect.
     */
    private ScheduledFuture positionScheduledFuture;
    private ScheduledFuture heartbeatPositionScheduledFuture;
    /**
     * Handle of the 200 ms buffered-amount poll. Started by setPlaybackStateBuffering and
     * cancelled by setPlaybackStatePaused, setPlaybackStateFinished and clear, but not by stop.
     */
    private ScheduledFuture bufferedPositionScheduledFuture;
    private PlaybackController playbackController;
    /**
     * Used both as the speed in each published session state and as the divisor of the heartbeat
     * period.
     */
    private float playbackSpeed;
    /**
     * Key for PlaybackCache entries and playback start offsets. Set by prepareMedia and by both
     * playMedia overloads, and read by play, the skip methods and the listeners.
     */
    private String mediaId;
    /**
     * Last podcast status handled by onPlayStateChanged. It is assigned after the switch, so
     * setPlaybackStatePlaying still sees the status that came before RENDERING.
     */
    private PlayStatus previousState = null;
    /**
     * True from prepareMedia until the first start after PREPARING or SEEKING. While true,
     * handlePostScrub is skipped, and the first start is tagged as streamingInitiated rather than
     * rebuffered.
     */
    private boolean isPreparing;
    /**
     * Makes setPlaybackStateFinished publish at most once per prepareMedia call, since track-end
     * and skip-to-end events can both reach it.
     */
    private boolean isFinished = false;
    private boolean isDucking;
    /**
     * Set by the prebuffer listener when prebufferEnd is 0. It lets a SEEKING to RENDERING change
     * count as a rebuffer, and is cleared once a rebuffer duration is measured.
     */
    private boolean isRebufferTriggered = false;
    /**
     * Wall-clock time of the last entry into the buffering state, used to measure rebuffer length.
     * Null until buffering first happens.
     */
    private Long bufferStartedAt = null;

    /**
     * Fetched again from the podcast Playback on the background handler for every audio frame.
     */
    private TranscriptImplementation transcriptImplementation;

    /**
     * Fetches the engine controller and config right away, gives the notification a click action,
     * and creates this instance's own executors and notification receiver. The controller can be
     * fetched again later, because clear sets it to null.
     */
    public HarleyPodcastPlayer(final Context context, final PodcastPlayerCallback callback,
                               final MediaSessionCompat mediaSessionCompat,
                               final float playbackSpeed,
                               final PlaybackStateCompat.Builder playbackStateBuilder,
                               final MediaMetadataCompat.Builder mediaMetadataBuilder) {
        this.callback = callback;
        this.context = context;
        this.mediaSessionCompat = mediaSessionCompat;
        this.playbackStateBuilder = playbackStateBuilder;
        this.mediaMetadataBuilder = mediaMetadataBuilder;
        this.playbackSpeed = playbackSpeed;
        this.executorService = Executors.newSingleThreadScheduledExecutor();
        this.heartbeatExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Every command from this class goes through the APP_UI control source.
        this.playbackController =
                com.amazon.music.media.playback.Playback.getInstance()
                        .getPlaybackController(ControlSource.APP_UI);
        this.seekModeTime = 0;
        this.playbackConfig = com.amazon.music.media.playback.Playback.getInstance().getPlaybackConfig();
        // Needs playbackConfig and context assigned above.
        setLockScreenNotificationIntent();

        this.notificationReceiver =
                new PlaybackUnificationNotificationReceiver(Podcast.getPlayback(), context);
    }

    private void setLockScreenNotificationIntent() {
        playbackConfig.setPodcastClickAction(getPodcastNotificationIntent(context));
    }

    /**
     * Builds the notification click action. The feature gate picks which now-playing activity
     * opens. FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
     * code, and FLAG_IMMUTABLE stops receivers from changing it.
     */
    private static PendingIntent getPodcastNotificationIntent(final Context context) {
        return PendingIntent.getActivity(context,
                99,
                PodcastFeatureGating.PODCAST_YA_IMMERSE_NPS.isEnabled()
                        ? new Intent(context, NowPlayingActivity.class)
                        : new Intent(context, com.amazon.podcast.nowplaying.NowPlayingActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Maps the engine status to a MediaSessionCompat state code, for example SEEKING gives
     * STATE_BUFFERING and SYSTEM_PAUSED gives STATE_PAUSED. Non-podcast items and unlisted
     * statuses give STATE_NONE.
     */
    public int getPlaybackState() {
        setPlaybackControllerIfNull();
        if (!isPodcastsMediaItem()) {
            return PlaybackStateCompat.STATE_NONE;
        }

        PlayStatus playStatus = playbackController.getPlayStatus();

        switch (playStatus) {
            case PREPARING:
            case LOADING:
            case BUFFERING:
            case SEEKING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case RENDERING:
                return PlaybackStateCompat.STATE_PLAYING;
            case USER_PAUSED:
            case SYSTEM_PAUSED:
                return PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    public void setShowNotificationInPlaybackConfig(final boolean showNotification) {
        // The config is fetched in the constructor, so this guard covers an engine that returned
        // no config.
        if (playbackConfig == null) {
            return;
        }

        playbackConfig.setShowNotificationInForeground(showNotification);
    }

    public boolean hasAudioFocus() {
        setPlaybackControllerIfNull();
        return playbackController.hasAudioFocus();
    }

//  Harley Player Methods ----------------------------------------------------------------------- //

    @Override
    public void prepareMedia(final String mediaUri, final Bundle extras, final String id,
                             final String audioStreamFormat) {
        // Both flags are reset before the streaming check, so the restricted path also starts a
        // fresh item. The listeners are added on each call, before anything is loaded.
        isPreparing = true;
        isFinished = false;
        setPlaybackControllerIfNull();
        playbackController.addOnPlayStateChangedListener(this);
        playbackController.addOnPlaybackEventListener(this);
        com.amazon.music.media.playback.Playback.getInstance().getAudioFocusManager().addListener(audioFocusListener);

        mediaId = id;
        // if the PodcastEpisode is downloaded and available to stream we would concurrently stream
        // and download, we need to ensure streaming restricted callback only displays when streaming
        // from a URL directly.
        boolean isMediaDownloaded = extras.getBoolean("isMediaDownloaded");
        final NetworkSettingsProvider networkSettingsProvider =
                Podcast.getNetworkSettingsProvider();
        // Checked here so that, when not downloaded, nothing is handed to the engine.
        final boolean streamingRestricted = networkSettingsProvider.isStreamingRestricted(context);

        // A restricted stream of a non-downloaded episode publishes STATE_ERROR and shows the
        // restriction on the foreground handler. No sequencer is loaded, so no state callbacks
        // follow.
        if (!isMediaDownloaded && streamingRestricted) {
            setPlaybackStateForStreamingRestricted();
            Handlers.INSTANCE.getForeground().post(new Runnable() {
                @Override
                public void run() {
                    networkSettingsProvider.showStreamingRestricted(context);
                }
            });
            return;
        }

        // The sequencer is loaded with the episode URI before any provider exists, and is only
        // handed over once a sequencer provider is installed.
        PodcastIndexedSequencer podcastIndexedSequencer = new PodcastIndexedSequencer();
        podcastIndexedSequencer.loadPodcastMediaItem(mediaUri);

        // Also sets the custom key handling flag and installs the provider as the engine's active
        // one. Null means the default provider is not a sequencer.
        final SequencerPlaybackProvider provider = setSequencerPlaybackProvider();
        if (provider == null) {
            logger.debug("No SequencerPlaybackProvider available. CANNOT start Podcast Playback");
            return;
        }

        PlaybackPersistenceProvider playbackPersistenceProvider =
                playbackConfig.getPlaybackPersistenceProvider();

        // Only a sequencer persistence provider is marked restored, and this happens before the
        // new sequencer is set.
        if (playbackPersistenceProvider instanceof SequencerPersistenceProvider) {
            ((SequencerPersistenceProvider) playbackPersistenceProvider).markRestored();
        }

        // Handing the sequencer to the provider is the last step of preparation.
        provider.setSequencer(podcastIndexedSequencer, ControlSource.APP_UI);
    }

    /**
     * Called by the engine for its state changes. Non-podcast items return after the log line, so
     * previousState is only updated for podcast content.
     */
    @Override
    public void onPlayStateChanged() {
        setPlaybackControllerIfNull();
        final PlayStatus playStatus = playbackController.getPlayStatus();

        logger.info("Harley-onPlayStateChanged: {}", playStatus.toString());

        if (!isPodcastsMediaItem()) {
            return;
        }

        // Reports the duration on every state change once it is positive. A 0 while loading is
        // skipped and reported on a later change.
        if (callback != null && playbackController != null &&
                playbackController.getDurationMillis() > 0L) {
            callback.onMediaBuffered(playbackController.getDurationMillis());
        }

        switch (playStatus) {
            case PREPARING:
            case SEEKING:
                setPlaybackStateBuffering();
                break;
            case USER_PAUSED:
                // Only a user pause during preparation, with unification off, is published from
                // here. Other pauses reach setPlaybackStatePaused through onPlaybackEvent or the
                // audio focus listener.
                if (!Podcast.isPlaybackUnificationEnabled() && isPreparing) {
                    setPlaybackStatePaused();
                }
                break;
            case RENDERING:
                Playback playback = Podcast.getPlayback();
                //Since our app relies on callback.onMediaBuffered to ready media,
                // we call the onMediaBuffered callback after isRestoringPlayback is true.
                if (callback != null && playback.isRestoringPlayback()) {
                    callback.onMediaBuffered(playbackController.getDurationMillis());
                    //While playback is restoring we update the position directly.
                    callback.onPlaybackPositionChanged(playbackController.getPositionMillis());
                }
                // Also starts the polls and heartbeat, and uses previousState, which still holds
                // the prior status at this point.
                setPlaybackStatePlaying();
                break;
            default:
        }

        // Statuses without a case here, such as BUFFERING, are still recorded, and
        // setPlaybackStatePlaying reads that value.
        previousState = playStatus;
    }

    /**
     * Handles discrete engine events for podcast items. A forward skip that lands exactly on the
     * end counts as finished. For example, duration 600000 and position 600000 give 0 remaining.
     * Any other forward or backward skip records the new position through handlePostScrub.
     */
    @Override
    public void onPlaybackEvent(int reason, ControlSource source) {
        logger.info("Harley-onPlaybackEvent: {}", reason);

        setPlaybackControllerIfNull();
        if (!isPodcastsMediaItem()) {
            return;
        }


        // Codes not listed here are ignored.
        if (OnPlaybackEventListener.EVENT_TRACK_END == reason) {
            setPlaybackStateFinished();
        } else if (OnPlaybackEventListener.EVENT_PAUSE == reason || OnPlaybackEventListener.EVENT_SYSTEM_PAUSE == reason) {
            setPlaybackStatePaused();
        } else if (OnPlaybackEventListener.EVENT_FAST_FORWARD == reason || OnPlaybackEventListener.EVENT_SEEK_TIME_FORWARD == reason) {
            // Read after the engine has applied the skip, so this is the real remaining time.
            final long remainingDuration = playbackController.getDurationMillis() -
                    playbackController.getPositionMillis();
            logger.info("Harley-remainingDuration: {}", remainingDuration);
            if (remainingDuration == 0) {
                setPlaybackStateFinished();
            } else {
                handlePostScrub();
            }
        }  else if (OnPlaybackEventListener.EVENT_REWIND == reason || OnPlaybackEventListener.EVENT_SEEK_TIME_BACKWARD == reason) {
            handlePostScrub();
        }
    }

    /**
     * Records mediaId even when playback is refused. With a restricted stream and no download, the
     * call does nothing further.
     */
    @Override
    public void playMedia(final String name, final boolean isDownloaded) {
        if (Casting.isCasting()) {
            setVolume(0);
        } else {
            setVolume(1);
        }

        mediaId = name;
        final NetworkSettingsProvider networkSettingsProvider =
                Podcast.getNetworkSettingsProvider();
        final boolean streamingRestricted = networkSettingsProvider.isStreamingRestricted(context);

        // we only play if streaming is allowed or the media is already downloaded
        if (isDownloaded || !streamingRestricted) {
            setPlaybackControllerIfNull();
            // The request time is stamped before play, so it is in the cache when the engine
            // starts.
            PlaybackCache.get(name).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
            playbackController.play();
        }
    }

    /**
     * Same streaming rule as the other overload, but it seeks to startPositionMs first. A seek
     * that throws is only logged, and play still goes ahead from wherever the engine is.
     */
    @Override
    public void playMedia(final String name, boolean isDownloaded, final long startPositionMs) {
        if (Casting.isCasting()) {
            setVolume(0);
        } else {
            setVolume(1);
        }

        mediaId = name;
        final NetworkSettingsProvider networkSettingsProvider =
                Podcast.getNetworkSettingsProvider();
        final boolean streamingRestricted = networkSettingsProvider.isStreamingRestricted(context);
        if (!isDownloaded && streamingRestricted) {
            return;
        }
        setPlaybackControllerIfNull();
        try {
            playbackController.seek(startPositionMs, seekModeTime);
        } catch (Exception ex) {
            logger.error("HarleyPlayer threw exception because we tried to seek when nothing was playing "
                    +ex);
        }
        // Stamped after the seek and before play, as in the other overload.
        PlaybackCache.get(name).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        playbackController.play();
    }

    @Override
    public void play() {
        setPlaybackControllerIfNull();
        // Uses mediaId from the last prepareMedia or playMedia call.
        PlaybackCache.get(mediaId).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        playbackController.play();
    }

    @Override
    public void pause() {
        setPlaybackControllerIfNull();
        playbackController.pause();
    }

    /**
     * Skips forward 30000 ms. If the target reaches the duration, nothing happens. For example,
     * position 100000 in a 120000 track gives 130000, so the call returns. Otherwise it seeks,
     * stores the offset and reports the target position to the callback.
     */
    @Override
    public void fastForward() {
        setPlaybackControllerIfNull();

        final long duration = playbackController.getDurationMillis();

        // Skip forward 30 seconds
        final long finalCurrentPostion =
                playbackController.getPositionMillis() + 30000L;

        if (finalCurrentPostion >= duration) {
            return;
        }

        PlaybackCache.get(mediaId).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        try {
            playbackController.seek(finalCurrentPostion, seekModeTime);
        } catch (Exception ex) {
            logger.error("HarleyPlayer threw exception because we tried to seek when nothing was playing "
                    +ex);
        }

        // Saved even when the seek above threw, so the stored offset is the requested target.
        Podcast.getPlayback().setPlaybackStartOffset(mediaId, finalCurrentPostion);

        if (callback == null) {
            return;
        }

        // The callback gets the computed target, not a position read back from the engine.
        callback.onPlaybackPositionChanged(finalCurrentPostion);
    }

    @Override
    public int fastForwardOffsetMS() {
        return 0;
    }

    /**
     * Skips back 15000 ms. A target of 0 or less is ignored, so any position up to 15000 ms does
     * nothing. For example, position 10000 gives -5000 and the call returns.
     */
    @Override
    public void rewind() {
        setPlaybackControllerIfNull();

        // Skip back 15 seconds
        final long finalCurrentPostion = playbackController.getPositionMillis()
                - 15000L;

        if (finalCurrentPostion <= 0) {
            return;
        }

        PlaybackCache.get(mediaId).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        try {
            playbackController.seek(finalCurrentPostion, seekModeTime);
        } catch (Exception ex) {
            logger.error("HarleyPlayer threw exception because we tried to seek when nothing was playing "
                    +ex);
        }

        Podcast.getPlayback().setPlaybackStartOffset(mediaId, finalCurrentPostion);

        if (callback == null) {
            return;
        }

        callback.onPlaybackPositionChanged(finalCurrentPostion);
    }

    @Override
    public int rewindOffsetMS() {
        return 0;
    }

    @Override
    public void setVolume(final float volume) {
    }

    /**
     * Stores the speed first so that scheduleHeartbeat uses the new period. For example, 2.0 gives
     * a 500 ms beat. The heartbeat is only restarted if the last podcast status was RENDERING.
     */
    @Override
    public void setPlaybackSpeed(final float speed) {
        setPlaybackControllerIfNull();
        playbackSpeed = speed;

        if (heartbeatPositionScheduledFuture != null) {
            heartbeatPositionScheduledFuture.cancel(true);
        }

        if (previousState == PlayStatus.RENDERING) {
            heartbeatPositionScheduledFuture = scheduleHeartbeat();
        }

        playbackController.setPlaybackSpeed(speed);
    }

    /**
     * Cancels the position and heartbeat tasks and publishes the builder's last state, with
     * mediaId as extras. The buffered poll is left running.
     */
    @Override
    public void stop() {
        setPlaybackControllerIfNull();

        if (positionScheduledFuture != null) {
            positionScheduledFuture.cancel(true);
        }

        if (heartbeatPositionScheduledFuture != null) {
            heartbeatPositionScheduledFuture.cancel(true);
        }

        final Bundle extras = new Bundle();
        extras.putString("mediaId", mediaId);

        if (mediaSessionCompat == null) {
            setMediaSession();
        }
        // The builder is shared, so the state and position published here are whatever setState
        // last put into it.
        mediaSessionCompat.setPlaybackState(playbackStateBuilder.setExtras(extras).build());

        if (callback == null) {
            return;
        }

        // Reached only when a callback is still attached.
        callback.onPlaybackStopped();
    }

    /**
     * Tears down in order. It cancels all tasks, stops if a podcast item is rendering or
     * buffering, unregisters the listeners and drops the controller. isPodcastsMediaItem later in
     * this method fetches the controller again from the engine.
     */
    @Override
    public void clear() {
        setPlaybackControllerIfNull();
        cancelScheduledFutures();
        if (isPodcastsMediaItem() && (playbackController.getPlayStatus().equals(PlayStatus.RENDERING) || playbackController.getPlayStatus().equals(PlayStatus.BUFFERING))) {
            stop();
        }
        playbackController.removeOnPlayStateChangedListener(this);
        playbackController.removeOnPlaybackEventListener(this);
        playbackController = null;

        if (callback != null) {
            callback.onPlaybackCleared();
        }

        // The casting callback is unregistered unless Podcast.isFireOS() is true.
        if (!Podcast.isFireOS()) {
            CastingSessionManager.getInstance().unregisterListener(castingConnectionCallback);
        }

        if (mediaSessionCompat == null) {
            setMediaSession();
        }

        //Publish a STATE_NONE state to the MediaSession.
        if (isPodcastsMediaItem()) {
            // Publishes STATE_NONE at position 0 with extras cleared, so stale markers such as
            // playbackFinished do not carry over.
            mediaSessionCompat.setPlaybackState(playbackStateBuilder
                    .setState(PlaybackStateCompat.STATE_NONE, 0, playbackSpeed).setExtras(null)
                    .build());
        }

        final PlaybackConfig playbackConfig = com.amazon.music.media.playback.Playback.getInstance().getPlaybackConfig();
        if (playbackConfig != null) {
            // Restores the default that setSequencerPlaybackProvider changes when unification is
            // off.
            playbackConfig.setCustomKeyHandlingRequired(false);
        }
        com.amazon.music.media.playback.Playback.getInstance().getAudioFocusManager().removeListener(audioFocusListener);
    }

    @Override
    public void clearNotifications() {
        if (callback == null) {
            return;
        }

        callback.onPlaybackRemovedFromLockScreen();
    }

    /**
     * With unification on, seeks are ignored unless a podcast item is loaded. Without it, the seek
     * goes through for any item. A seek that throws is logged, and the callback still gets the
     * requested position.
     */
    @Override
    public void seekTo(final long position) {
        setPlaybackControllerIfNull();
        if (Podcast.isPlaybackUnificationEnabled() && !isPodcastsMediaItem()) {
            return;
        }
        PlaybackCache.get(mediaId).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        try {
            playbackController.seek(position, seekModeTime);
        } catch (Exception ex) {
            logger.error("HarleyPlayer threw exception because we tried to seek when nothing was playing"
                    +ex);
        }

        if (callback == null) {
            return;
        }

        callback.onPlaybackPositionChanged(position);
    }

    /**
     * Records when buffering began so setPlaybackStatePlaying can measure a rebuffer. It starts
     * the buffered-amount poll with no initial delay and stops the heartbeat, but leaves the
     * position poll running.
     */
    public void setPlaybackStateBuffering() {
        setPlaybackControllerIfNull();
        bufferStartedAt = System.currentTimeMillis();
        if (mediaSessionCompat == null) {
            setMediaSession();
        }
        // With unification on, the buffering state is left to the engine's own session.
        if (!Podcast.isPlaybackUnificationEnabled()) {
            mediaSessionCompat.setPlaybackState(playbackStateBuilder
                    .setState(PlaybackStateCompat.STATE_BUFFERING,
                            playbackController.getPositionMillis(), playbackSpeed)
                    .setExtras(null)
                    .build());
        }

        if (bufferedPositionScheduledFuture != null) {
            bufferedPositionScheduledFuture.cancel(true);
        }

        bufferedPositionScheduledFuture = executorService
                .scheduleAtFixedRate(new BufferedPositionRunnable(), 0, 200,
                        TimeUnit.MILLISECONDS);

        if (heartbeatPositionScheduledFuture != null) {
            heartbeatPositionScheduledFuture.cancel(true);
        }
    }

    /**
     * Decides what kind of start this is. PREPARING to RENDERING while isPreparing is true is a
     * first start and is tagged streamingInitiated. A start after PREPARING, or after SEEKING with
     * a rebuffer flagged, when isPreparing is false is tagged streamingRebuffered. For example,
     * bufferStartedAt 1000 and now 1750 give rebufferDurationMS 750. Coming from BUFFERING only
     * fires onPlaybackResumed.
     */
    public void setPlaybackStatePlaying() {
        setPlaybackControllerIfNull();
        final Bundle playbackExtras = new Bundle();
        long rebufferDurationMS = -1L;

        if (previousState == PlayStatus.PREPARING ||
                (previousState == PlayStatus.SEEKING && isRebufferTriggered)) {
            if (isPreparing) {
                isPreparing = false;
                playbackExtras.putString("streamingInitiated", "");
                // With no callback the method returns here, before the polls start and before any
                // state is published.
                if (callback == null) {
                    return;
                }
                // Set the duration
                callback.onMediaBuffered(playbackController.getDurationMillis());
                if (Podcast.isPlaybackUnificationEnabled()) {
                    callback.onPlaybackStarted();
                }
            } else {
                playbackExtras.putString("streamingRebuffered", "");
                // When no buffering start was recorded, the duration stays -1, the flag stays set,
                // and -1 is passed to onPlaybackRebuffered.
                if (bufferStartedAt != null) {
                    rebufferDurationMS = System.currentTimeMillis() - bufferStartedAt;
                    playbackExtras.putLong("rebufferDurationMS", rebufferDurationMS);
                    isRebufferTriggered = false;
                }
                if (callback != null && Podcast.isPlaybackUnificationEnabled()) {
                    callback.onPlaybackRebuffered(rebufferDurationMS);
                    callback.onPlaybackResumed();
                }
            }
        } else if (previousState == PlayStatus.BUFFERING) {
            if (callback != null && Podcast.isPlaybackUnificationEnabled()) {
                callback.onPlaybackResumed();
            }
        }

        // Restarts the 200 ms position poll, with its first run right away.
        if (positionScheduledFuture != null) {
            positionScheduledFuture.cancel(true);
        }

        positionScheduledFuture = executorService
                .scheduleAtFixedRate(new PositionRunnable(), 0, 200, TimeUnit.MILLISECONDS);

        if (heartbeatPositionScheduledFuture != null) {
            heartbeatPositionScheduledFuture.cancel(true);
        }

        // May be null when the heartbeat gate is off, and the null checks elsewhere allow for
        // that.
        heartbeatPositionScheduledFuture = scheduleHeartbeat();

        if (mediaSessionCompat == null) {
            setMediaSession();
        }

        // With unification on, only callbacks report the start, and no session state is published
        // here.
        if (Podcast.isPlaybackUnificationEnabled()) {
            return;
        }
        mediaSessionCompat.setPlaybackState(playbackStateBuilder
                .setState(PlaybackStateCompat.STATE_PLAYING,
                        playbackController.getPositionMillis(), playbackSpeed)
                .setExtras(playbackExtras)
                .build());
    }

    /**
     * Cancels all three scheduled tasks. Unification on reports the pause to the callback only.
     * Otherwise STATE_PAUSED is published at the current engine position.
     */
    public void setPlaybackStatePaused() {
        cancelScheduledFutures();
        if (mediaSessionCompat == null) {
            setMediaSession();
        }
        setPlaybackControllerIfNull();

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (callback != null) {
                callback.onPlaybackPaused();
            }
        } else {
            mediaSessionCompat.setPlaybackState(playbackStateBuilder
                    .setState(PlaybackStateCompat.STATE_PAUSED,
                            playbackController.getPositionMillis(),
                            playbackSpeed)
                    .setExtras(null)
                    .build());
        }
    }

    /**
     * Publishes the end once per prepared item, as STATE_PAUSED with a playbackFinished marker in
     * the extras. This is published whether or not unification is enabled, and all scheduled tasks
     * are cancelled.
     */
    public void setPlaybackStateFinished() {
        if (isFinished) {
            return;
        }

        isFinished = true;
        cancelScheduledFutures();
        setPlaybackControllerIfNull();
        final Bundle bundle = new Bundle();
        bundle.putString("playbackFinished", "");
        if (mediaSessionCompat == null) {
            setMediaSession();
        }
        mediaSessionCompat.setPlaybackState(playbackStateBuilder
                .setState(PlaybackStateCompat.STATE_PAUSED,
                        playbackController.getPositionMillis(),
                        playbackSpeed)
                .setExtras(bundle)
                .build());
    }

    /**
     * Publishes STATE_ERROR at position 0 with a streamingRestricted marker, so session listeners
     * can tell this error from a playbackError.
     */
    public void setPlaybackStateForStreamingRestricted() {
        logger.error("Playback Error, streaming is restricted");
        final Bundle playbackError = new Bundle();
        playbackError.putString("streamingRestricted", "");
        if (mediaSessionCompat == null) {
            setMediaSession();
        }
        mediaSessionCompat.setPlaybackState(playbackStateBuilder
                .setState(
                        PlaybackStateCompat.STATE_ERROR,
                        0, playbackSpeed)
                .setExtras(playbackError)
                .build());
    }

    /**
     * Starts the heartbeat with no initial delay when its feature gate is on. Otherwise it returns
     * null, which callers store as the future.
     */
    public ScheduledFuture scheduleHeartbeat() {
        if (PodcastFeatureGating.HEARTBEAT.isEnabled()) {
            return heartbeatExecutorService
                    .scheduleAtFixedRate(new HeartbeatPositionRunnable(), 0,
                            getHeartbeatPeriodMilliseconds(), TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * For example, speed 1.5 gives round(1000 / 1.5), which is 667 ms. Speed 2 gives 500 ms. Speed
     * 0 falls back to 1000 ms.
     */
    public long getHeartbeatPeriodMilliseconds() {
        // One heartbeat per second of content, scaled by the playback speed.
        return playbackSpeed != 0.0f ? Math.round(DateUtils.SECOND_IN_MILLIS / playbackSpeed) :
                DateUtils.SECOND_IN_MILLIS;
    }

    /**
     * After this, the scheduled runnables return early and the callback-based notifications stop.
     * Stopping the notification receiver is skipped if it is null.
     */
    @Override
    public void removeCallback() {
        callback = null;
        if (notificationReceiver == null) {
            return;
        }
        notificationReceiver.removeReceiver();
    }

    /**
     * Parses the JSON string under mediaMetadataElement and copies its fields into the shared
     * builder. Title and subtitle go under both the display keys and the title and artist keys.
     * The duration comes from the podcast Playback, not from the element. A missing string or null
     * result changes nothing, and a parse IOException is logged and nothing is published.
     */
    @Override
    public void setMediaMetadata(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            String mediaMetadataElement = bundle.getString("mediaMetadataElement", null);
            if(mediaMetadataElement == null) {
                return;
            }
            MediaMetadataElement mediaMetadata = Mappers.mapper()
                    .readValue(mediaMetadataElement, MediaMetadataElement.class);
            if(mediaMetadata == null) {
                return;
            }
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                            mediaMetadata.getMediaId());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                            mediaMetadata.getArtwork());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                            mediaMetadata.getTitle());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                            mediaMetadata.getSubtitle());
            mediaMetadataBuilder
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                            Podcast.getPlayback().getPlaybackDuration());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                            mediaMetadata.getLogo());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                            mediaMetadata.getTitle());
            mediaMetadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                            mediaMetadata.getSubtitle());

            if(mediaSessionCompat == null) {
                setMediaSession();
            }
            // The builder keeps keys from earlier calls, so any key not written above keeps its
            // old value.
            mediaSessionCompat.setMetadata(mediaMetadataBuilder.build());
        } catch (IOException e) {
            logger.error("Error reading MediaMetadataElement from extras bundle for the MediaSession", e);
        }
    }

    /**
     * Overwrites only the duration and publishes again, keeping all other keys from the last
     * setMediaMetadata.
     */
    @Override
    public void updateMetadataKeyDuration() {
        mediaMetadataBuilder
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                        Podcast.getPlayback().getPlaybackDuration());
        if(mediaSessionCompat == null) {
            setMediaSession();
        }
        mediaSessionCompat.setMetadata(mediaMetadataBuilder.build());
    }

    @Override
    public boolean isDucking() {
        return isDucking;
    }

    @Override
    public boolean isPlaying() {
        boolean returnValue = false;

        return returnValue;
    }

    @Override
    public void duck() {
        isDucking = true;
        setVolume(.3f);
    }

    @Override
    public void unDuck() {
        isDucking = false;
        setVolume(1.0f);
    }

    /**
     * The gate used by most methods. An empty current item counts as not podcast content.
     */
    public boolean isPodcastsMediaItem() {
        setPlaybackControllerIfNull();
        final MediaItem mediaItem = playbackController.getCurrentMediaItem();

        return mediaItem != null && mediaItem.getType() == MediaItem.Type.PODCAST_CONTENT;
    }

    /**
     * cancel(true) interrupts a run in progress. The futures are not nulled, and cancelling a done
     * future again has no effect.
     */
    private void cancelScheduledFutures() {
        if (positionScheduledFuture != null) {
            positionScheduledFuture.cancel(true);
        }

        if (heartbeatPositionScheduledFuture != null) {
            heartbeatPositionScheduledFuture.cancel(true);
        }

        if (bufferedPositionScheduledFuture != null) {
            bufferedPositionScheduledFuture.cancel(true);
        }
    }

    /**
     * Only system pause and system stop change state, and both publish a pause. System normal
     * re-stamps the request time for the current mediaId. The other callbacks only log.
     */
    private final AudioFocusManager.Listener audioFocusListener = new AudioFocusManager.Listener() {
        @Override
        public void onAudioFocusChanged(final boolean hasFocus) {
            logger.debug("Harley-onAudioFocusChanged: {}", hasFocus);
        }

        @Override
        public void onSystemDuck() {
            logger.debug("Harley-onSystemDuck");
        }

        @Override
        public void onSystemNormal() {
            logger.debug("Harley-onSystemNormal");
            PlaybackCache.get(mediaId).updatePlaybackRequestedAtTimstampMS(System.currentTimeMillis());
        }

        @Override
        public void onSystemPause() {
            logger.debug("Harley-onSystemPause");
            setPlaybackStatePaused();
        }

        @Override
        public void onSystemStop() {
            logger.debug("Harley-onSystemStop");
            setPlaybackStatePaused();
        }
    };

    /**
     * Custom key handling is set to true when unification is off and false when it is on. The
     * default provider is built with this class's metrics, frame and prebuffer listeners. It is
     * installed as the engine's provider only if it is a sequencer provider; otherwise null is
     * returned and nothing is installed.
     */
    private SequencerPlaybackProvider setSequencerPlaybackProvider() {
        PlaybackConfig playbackConfig = com.amazon.music.media.playback.Playback.getInstance().getPlaybackConfig();
        if(!Podcast.isPlaybackUnificationEnabled()) {
            playbackConfig.setCustomKeyHandlingRequired(true);
        } else {
            playbackConfig.setCustomKeyHandlingRequired(false);
        }
        final PlayerPlaybackProvider defaultPlaybackProvider =
                playbackConfig.getDefaultPlaybackProvider(
                        null, playbackMetricsListener, frameChangedListener,
                        prebufferChangedListener);
        if (defaultPlaybackProvider instanceof SequencerPlaybackProvider) {
            com.amazon.music.media.playback.Playback.getInstance().setPlaybackProvider(defaultPlaybackProvider);
            return (SequencerPlaybackProvider) defaultPlaybackProvider;
        }
        return null;
    }

    /**
     * Stores the engine's initial playback delay in the cache entry for the current mediaId. A
     * failed stream start publishes STATE_ERROR at the current position, with the error message
     * under playbackError, whether or not unification is enabled.
     */
    public OnPlaybackMetricsListener playbackMetricsListener =
            new OnPlaybackMetricsListener() {
                @Override
                public void streamingInitiated(int i, MTSAttributes mtsAttributes) {
                    logger.debug("streamingInitiated:  " +
                            mtsAttributes.getInitialPlaybackDelay());
                    final PlaybackCache playbackCache = PlaybackCache.get(mediaId);
                    playbackCache.updateInitialPlaybackDelayFromPlayer(
                            mtsAttributes.getInitialPlaybackDelay());
                }

                @Override
                public void onTrackFinished(int i, MTSAttributes mtsAttributes) {
                    logger.debug("onTrackFinished");
                }

                @Override
                public void streamingInitFailed(int i, MTSAttributes mtsAttributes) {
                    logger.debug("streamingInitFailed");
                    final String errorMessage = mtsAttributes.getErrorMessage();
                    logger.error("Playback Error: {}", errorMessage);
                    final Bundle playbackError = new Bundle();
                    playbackError.putString("playbackError", errorMessage);
                    if (mediaSessionCompat == null) {
                        setMediaSession();
                    }

                    setPlaybackControllerIfNull();
                    mediaSessionCompat.setPlaybackState(playbackStateBuilder
                            .setState(
                                    PlaybackStateCompat.STATE_ERROR,
                                    playbackController.getPositionMillis(), playbackSpeed)
                            .setExtras(playbackError)
                            .build());
                }

                @Override
                public void playbackTerminated(int i, MTSAttributes mtsAttributes) {
                    logger.debug("playbackTerminated");
                }

                @Override
                public void streamingRequiredRebuffering(int trackId, float durationSeconds,
                                                         MTSAttributes mtsAttributes) {
                    logger.debug("streamingRequiredRebuffering");
                }
            };

    /**
     * Takes the buffer at index channelCount minus 1, so index 1 for stereo and index 0 for mono.
     * It reads that buffer as native-order floats and scales each sample by Short.MAX_VALUE, then
     * truncates to short. For example, 0.5 gives 16383.5, which becomes 16383.
     */
    private OnFrameChangedListener frameChangedListener = new OnFrameChangedListener() {
        @Override
        public void frameReady(final int trackID, final int frameIndex,
                               final AudioFormat format, final ArrayList<ByteBuffer> bb) {
            final ByteBuffer monoAudioBytes;

            monoAudioBytes = bb.get(format.getChannelCount() - 1);
            // The byte order must be set before asFloatBuffer, because the float view takes the
            // buffer's order when it is created.
            monoAudioBytes.order(ByteOrder.nativeOrder());

            FloatBuffer floatBuffer = monoAudioBytes.asFloatBuffer();
            // A new array is built for each frame, so the posted task below does not share it with
            // later frames.
            final double[] audioBufferBytes = new double[floatBuffer.remaining()];
            float sample = 0.0f;

            for (int i = 0; i < audioBufferBytes.length; i++) {
                sample = floatBuffer.get(i) * Short.MAX_VALUE;
                audioBufferBytes[i] = (short) sample;
            }

            // Save the audio data to the transcript implementation.
            Handlers.INSTANCE.getBackground().post(new Runnable() {
                @Override
                public void run() {
                    transcriptImplementation = Podcast.getPlayback().getTranscriptImplementation();
                    if (transcriptImplementation == null) {
                        return;
                    }
                    transcriptImplementation.putData(audioBufferBytes);
                }
            });
        }

    };

    /**
     * A prebufferEnd of 0 marks that the next start after SEEKING is a rebuffer. Nothing here
     * clears the flag; setPlaybackStatePlaying does.
     */
    private OnPrebufferChangedListener prebufferChangedListener =
            new OnPrebufferChangedListener() {
                @Override
                public void prebufferChanged(final int id, final long prebufferStart,
                                             final long prebufferEnd) {
                    logger.debug("testHarley prebufferStart: {}", prebufferStart);
                    logger.debug("testHarley prebufferEnd: {}", prebufferEnd);
                    if(prebufferEnd == 0) {
                        isRebufferTriggered = true;
                    }
                }
            };

    /**
     * A lost cast connection pauses local playback. A casting error sets the volume to 1 directly
     * through the controller's volume provider.
     */
    private CastingConnectionCallback castingConnectionCallback =
            new CastingConnectionCallback() {
                @Override
                public void onConnected(CastingDevice device) {
                    setVolume(0);
                }

                @Override
                public void onDisconnected(TerminationReason reason) {
                    pause();
                    setVolume(1);
                }

                @Override
                public void onError(CastingException error) {
                    setPlaybackControllerIfNull();
                    playbackController.getVolumeProvider().onSetVolumeTo(1);
                }
            };

    /**
     * Ignored during preparation. Otherwise it reads the position the engine reached after a skip
     * event, saves it as the start offset and cache progress, then notifies the podcast Playback.
     */
    private void handlePostScrub() {
        if (isPreparing) {
            return;
        }

        final long offset = playbackController.getPositionMillis();
        Podcast.getPlayback().setPlaybackStartOffset(mediaId, offset);
        PlaybackCache.get(mediaId).updateProgress(offset);
        Podcast.getPlayback().onPlaybackPostScrub();
    }

    /**
     * Keeps an existing session. When there is none, it borrows the engine's session only with
     * unification on; otherwise the field stays null.
     */
    public void setMediaSession() {
        if (mediaSessionCompat != null) {
            return;
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            mediaSessionCompat = com.amazon.music.media.playback.Playback.getInstance().getMediaSession();
        }
    }

    /**
     * Needed because clear sets the controller to null while the listeners and scheduled tasks may
     * still call in.
     */
    private void setPlaybackControllerIfNull() {
        if (playbackController != null) {
            return;
        }
        playbackController =
                com.amazon.music.media.playback.Playback.getInstance()
                        .getPlaybackController(ControlSource.APP_UI);
    }

    /**
     * Reports the position to the callback on each beat for podcast items. It skips a position of
     * 0, and also skips when no callback is attached. Exceptions are caught because an uncaught
     * one would stop scheduleAtFixedRate from running the task again.
     */
    private final class HeartbeatPositionRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (callback == null) {
                    return;
                }

                setPlaybackControllerIfNull();
                final long currentPosition = playbackController.getPositionMillis();

                if (!isPodcastsMediaItem()) {
                    return;
                }

                if (currentPosition == 0) {
                    return;
                }

                callback.onHeartbeatPositionChanged(currentPosition);
            } catch (final Exception exception) {
                logger.error("HeartbeatPositionRunnable: ", exception);
            }
        }
    }

    /**
     * Runs every 200 ms while playing, with the same skips for no callback, non-podcast items and
     * position 0. It catches exceptions so the fixed-rate schedule keeps running.
     */
    private final class PositionRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (callback == null) {
                    return;
                }

                setPlaybackControllerIfNull();

                final long currentPosition = playbackController.getPositionMillis();

                if (!isPodcastsMediaItem()) {
                    return;
                }

                if (currentPosition == 0) {
                    return;
                }

                callback.onPlaybackPositionChanged(currentPosition);
            } catch (final Exception exception) {
                logger.error("PositionRunnable: ", exception);
            }
        }
    }

    /**
     * Runs every 200 ms from the buffering state and reports the engine's buffered amount as is,
     * including 0. It catches exceptions so the fixed-rate schedule keeps running.
     */
    private final class BufferedPositionRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (callback == null) {
                    return;
                }

                setPlaybackControllerIfNull();
                if (!isPodcastsMediaItem()) {
                    return;
                }

                long amountBuffered = playbackController.getAmountBuffered();
                callback.onBufferedPositionChanged(amountBuffered);

            } catch (final Exception exception) {
                logger.error("BufferedPositionRunnable: ", exception);
            }
        }
    }
}
