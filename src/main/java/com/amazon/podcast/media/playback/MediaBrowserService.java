/*
 * Runs one MediaPlayer at a time behind a MediaSessionCompat: session callbacks turn into player
 * calls, and player listeners turn into PlaybackStateCompat updates through setState. A media must
 * first be opened by onPrepareFromMediaId. Play requests that arrive before the player reports
 * prepared are held in playWhenPrepared and pendingOffset, then replayed in onPrepared.
 * releasePlayer resets that per-media state and runs before each new prepare, on stop, on
 * clearPlayback and on destroy. A main-looper handler drives the once-a-second position ticker
 * while the player is playing.
 */
package com.amazon.podcast.media.playback;

import Podcast.MelviVo.v1_0.MediaMetadataElement;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.mappers.Mappers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The legacy podcast player service, used while playback unification is off. Playback connects to
 * it with a MediaBrowserCompat and drives it through the session's transport controls: prepare
 * and play from a media id (extras audioUri, playbackActions; playOffsetMS), play, pause, stop,
 * seek, fast forward (30 s) and rewind (15 s), and the custom actions clearPlayback,
 * setPlaybackSpeed (speed), clearLockScreen, setMediaMetadata and setMetadataKeyDuration
 * (mediaMetadataElement as JSON). The sleep timer comes as browser custom actions (setSleepTimer
 * with timerDuration, stopSleepTimer) and runs in SleepTimer.
 *
 * States go back through the session's PlaybackStateCompat with the extras Playback reads:
 * streamingInitiated on the first start of a media, streamingRebuffered and rebufferDurationMS
 * after a stall, playbackFinished on completion, playbackError on an error and mediaId on stop.
 * A user pause carries no extras. Duration, position, buffered position and heartbeat go to
 * Playback directly through PodcastPlayerCallbackImpl, once a second while playing.
 */
public final class MediaBrowserService extends MediaBrowserServiceCompat {

    private static final Logger logger = LoggerFactory.getLogger(MediaBrowserService.class.getSimpleName());
    private static final String ROOT_ID = "podcast_root";
    private static final long POSITION_INTERVAL_MS = 1000L;
    private static final long FAST_FORWARD_MS = 30000L;
    private static final long REWIND_MS = 15000L;

    /**
     * Used only to schedule positionUpdates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused for every state. Each build sets actions, state and extras again, so extras from an
     * earlier state never carry over.
     */
    private final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
    /**
     * Reused across episodes. Keys stay in the builder until overwritten, even after
     * clearLockScreen.
     */
    private final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    private final SleepTimer sleepTimer = new SleepTimer();

    private MediaSessionCompat session;
    private PodcastPlayerCallback callback;
    private MediaPlayer player;
    private String mediaId;
    /**
     * Replaced by the playbackActions extra on each prepare. If that extra is absent, the previous
     * mask stays.
     */
    private long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE;
    /**
     * Kept across episodes and applied on every start.
     */
    private float speed = 1f;
    /**
     * True only between onPrepared and releasePlayer. seek, fast forward, rewind and position
     * reads all require it.
     */
    private boolean prepared;
    private boolean playWhenPrepared;
    /**
     * Whether streamingInitiated has already been sent for the current media.
     */
    private boolean started;
    /**
     * Offset requested before prepare; zero means none.
     */
    private long pendingOffset;
    /**
     * Start time of the current stall, or -1 when no stall is being timed.
     */
    private long bufferingStartedAt = -1L;

    private final Runnable positionUpdates = new Runnable() {
        @Override
        public void run() {
            // The loop stops itself once the player is paused, released or not yet prepared, so it
            // never needs a separate cancel for those cases.
            if (player == null || !prepared || !player.isPlaying()) {
                return;
            }
            final long position = player.getCurrentPosition();
            callback.onPlaybackPositionChanged(position);
            callback.onHeartbeatPositionChanged(position);
            // Reschedules itself; start() begins the loop and removeCallbacks ends it.
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Playback is looked up once here and used for all player callbacks of this service.
        callback = new PodcastPlayerCallbackImpl(Podcast.getPlayback());
        session = new MediaSessionCompat(this, MediaBrowserService.class.getSimpleName());
        session.setCallback(new SessionCallback());
        // Publishing the token lets connected MediaBrowserCompat clients build a controller for
        // this session.
        setSessionToken(session.getSessionToken());
    }

    @Override
    public void onDestroy() {
        // The ticker is removed before the player is released, so no tick reads a released player.
        handler.removeCallbacks(positionUpdates);
        releasePlayer();
        session.release();
        super.onDestroy();
    }

    /** Only this app may browse; there is nothing to list, the service exists for its session. */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull final String clientPackageName, final int clientUid, @Nullable final Bundle rootHints) {
        // Returning null refuses the connection for every other package.
        return getPackageName().equals(clientPackageName) ? new BrowserRoot(ROOT_ID, null) : null;
    }

    @Override
    public void onLoadChildren(@NonNull final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
    }

    @Override
    public void onCustomAction(@NonNull final String action, final Bundle extras, @NonNull final Result<Bundle> result) {
        if ("setSleepTimer".equals(action)) {
            // A missing timerDuration becomes 0. The reply echoes the request extras back.
            sleepTimer.startTimer(extras.getLong("timerDuration", 0L));
            result.sendResult(extras);
        } else if ("stopSleepTimer".equals(action)) {
            sleepTimer.stopTimer();
            result.sendResult(null);
        } else {
            // Unknown actions are answered with an error rather than left unanswered.
            result.sendError(null);
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPrepareFromMediaId(final String id, final Bundle extras) {
            // Drops any previous player and clears prepared and pendingOffset before the new media
            // is set up.
            releasePlayer();
            mediaId = id;
            actions = extras.getLong("playbackActions", actions);
            // A new media gets its own streamingInitiated on its first start.
            started = false;
            playWhenPrepared = false;
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // prepared must be set before seek, which otherwise returns early.
                    prepared = true;
                    callback.onMediaBuffered(mp.getDuration());
                    // For example, a play at playOffsetMS 120000 arriving during preparation seeks
                    // to 120000 here and then starts.
                    if (pendingOffset != 0L) {
                        seek(pendingOffset);
                        pendingOffset = 0L;
                    }
                    if (playWhenPrepared) {
                        start();
                    } else {
                        // Prepared but not asked to play (a restore): a pause that is not a user's.
                        setState(PlaybackStateCompat.STATE_PAUSED, new Bundle());
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    handler.removeCallbacks(positionUpdates);
                    // Reports the full duration so progress ends exactly at the end, even if the
                    // last tick came up to a second earlier.
                    callback.onPlaybackPositionChanged(mp.getDuration());
                    final Bundle finished = new Bundle();
                    finished.putBoolean("playbackFinished", true);
                    // Finishing leaves the player loaded and reports a paused state flagged
                    // playbackFinished, not a stop.
                    setState(PlaybackStateCompat.STATE_PAUSED, finished);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                    handler.removeCallbacks(positionUpdates);
                    final Bundle error = new Bundle();
                    error.putString("playbackError", "MediaPlayer error " + what + "/" + extra);
                    setState(PlaybackStateCompat.STATE_ERROR, error);
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
                    if (prepared) {
                        // Converts percent to milliseconds, for example 25 % of 600000 gives
                        // 150000. Casting to long first keeps duration times percent from
                        // overflowing int on long episodes.
                        callback.onBufferedPositionChanged(mp.getDuration() * (long) percent / 100L);
                    }
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // The initial BUFFERING set before prepareAsync records no start time, so
                        // only stalls reported by the player are timed.
                        bufferingStartedAt = System.currentTimeMillis();
                        setState(PlaybackStateCompat.STATE_BUFFERING, new Bundle());
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && bufferingStartedAt >= 0) {
                        final Bundle rebuffered = new Bundle();
                        rebuffered.putBoolean("streamingRebuffered", true);
                        // For example, a stall starting at 1000 and ending at 3500 gives 2500.
                        rebuffered.putLong("rebufferDurationMS", System.currentTimeMillis() - bufferingStartedAt);
                        // Reset so a buffering end without a matching start is ignored.
                        bufferingStartedAt = -1L;
                        setState(PlaybackStateCompat.STATE_PLAYING, rebuffered);
                    }
                    return false;
                }
            });
            try {
                player.setDataSource(extras.getString("audioUri"));
                // Buffering is reported before preparation starts; onPrepared then moves to
                // playing or paused.
                setState(PlaybackStateCompat.STATE_BUFFERING, new Bundle());
                player.prepareAsync();
            } catch (final IOException | RuntimeException e) {
                logger.error("onPrepareFromMediaId: cannot open " + id, e);
                final Bundle error = new Bundle();
                // String.valueOf turns a null exception message into the text "null".
                error.putString("playbackError", String.valueOf(e.getMessage()));
                setState(PlaybackStateCompat.STATE_ERROR, error);
            }
        }

        @Override
        public void onPlayFromMediaId(final String id, final Bundle extras) {
            // Requests for any media other than the prepared one, or before any prepare, are
            // ignored.
            if (player == null || !id.equals(mediaId)) {
                return;
            }
            // Without playOffsetMS the offset is 0, so playing an already prepared media restarts
            // it from the beginning.
            final long offset = extras == null ? 0L : extras.getLong("playOffsetMS", 0L);
            if (prepared) {
                player.seekTo((int) offset);
                callback.onPlaybackPositionChanged(offset);
                start();
            } else {
                // Stored for onPrepared to seek and start.
                playWhenPrepared = true;
                pendingOffset = offset;
            }
        }

        @Override
        public void onPlay() {
            if (player == null) {
                return;
            }
            if (prepared) {
                start();
            } else {
                // A play before prepare is deferred; onPrepared starts it.
                playWhenPrepared = true;
            }
        }

        @Override
        public void onPause() {
            // Cleared before the checks, so a pause during preparation cancels a pending play and
            // onPrepared reports a non-user pause instead.
            playWhenPrepared = false;
            if (player == null || !prepared || !player.isPlaying()) {
                return;
            }
            player.pause();
            handler.removeCallbacks(positionUpdates);
            callback.onPlaybackPositionChanged(player.getCurrentPosition());
            // Null extras is what marks this as a user pause.
            setState(PlaybackStateCompat.STATE_PAUSED, null);
        }

        @Override
        public void onStop() {
            if (player == null) {
                return;
            }
            // Read before releasePlayer nulls the player; an unprepared player reports 0.
            final long position = prepared ? player.getCurrentPosition() : 0L;
            final String stoppedMediaId = mediaId;
            releasePlayer();
            callback.onPlaybackPositionChanged(position);
            final Bundle stopped = new Bundle();
            stopped.putString("mediaId", stoppedMediaId);
            // The state itself carries position 0 because the player is already gone; the real
            // position went through the callback above.
            setState(PlaybackStateCompat.STATE_STOPPED, stopped);
        }

        @Override
        public void onSeekTo(final long position) {
            seek(position);
        }

        @Override
        public void onFastForward() {
            if (player == null || !prepared) {
                return;
            }
            final long target = player.getCurrentPosition() + FAST_FORWARD_MS;
            // Jumps past the end are dropped, not clamped. For example, position 100000 with
            // duration 110000 gives 130000, which is ignored.
            if (target >= player.getDuration()) {
                return;
            }
            seek(target);
            // Also records the target in Playback as the start offset for this media.
            Podcast.getPlayback().setPlaybackStartOffset(mediaId, target);
        }

        @Override
        public void onRewind() {
            if (player == null || !prepared) {
                return;
            }
            final long target = player.getCurrentPosition() - REWIND_MS;
            // For example, position 10000 gives -5000 and position 15000 gives 0, and both are
            // ignored.
            if (target <= 0) {
                return;
            }
            seek(target);
            Podcast.getPlayback().setPlaybackStartOffset(mediaId, target);
        }

        @Override
        public void onCustomAction(final String action, final Bundle extras) {
            switch (action) {
                case "clearPlayback":
                    releasePlayer();
                    // With mediaId cleared, later onPlayFromMediaId calls are ignored until the
                    // next prepare.
                    mediaId = null;
                    setState(PlaybackStateCompat.STATE_NONE, new Bundle());
                    clearLockScreen();
                    break;
                case "setPlaybackSpeed":
                    speed = extras.getFloat("speed", 1f);
                    // Setting the params of a paused MediaPlayer starts it, so a paused player
                    // takes the speed on its next start.
                    if (player != null && prepared && player.isPlaying()) {
                        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                    }
                    break;
                case "clearLockScreen":
                    clearLockScreen();
                    break;
                case "setMediaMetadata":
                    setMediaMetadata(extras);
                    break;
                case "setMetadataKeyDuration":
                    // Only the duration is refreshed; every other key comes from what the builder
                    // already holds.
                    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                            Podcast.getPlayback().getPlaybackDuration());
                    session.setMetadata(metadataBuilder.build());
                    break;
                default:
                    // Logged only; no state is sent back.
                    logger.error("onCustomAction: unknown custom action " + action);
                    break;
            }
        }
    }

    private void start() {
        // Clearing this keeps a later onPrepared from starting playback a second time.
        playWhenPrepared = false;
        session.setActive(true);
        // The speed is applied on each start, since a paused player does not take it from
        // setPlaybackSpeed.
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        // The isPlaying guard lets start run again on a playing player just to refresh state and
        // speed.
        if (!player.isPlaying()) {
            player.start();
        }
        final Bundle extras = new Bundle();
        // streamingInitiated is sent only on the first start after a prepare.
        if (!started) {
            started = true;
            extras.putBoolean("streamingInitiated", true);
        }
        setState(PlaybackStateCompat.STATE_PLAYING, extras);
        // Removing before posting keeps a single ticker loop, whose first tick runs at once.
        handler.removeCallbacks(positionUpdates);
        handler.post(positionUpdates);
    }

    private void seek(final long position) {
        // Seeks before prepare are dropped here; onPrepared handles an early offset through
        // pendingOffset instead.
        if (player == null || !prepared) {
            return;
        }
        player.seekTo((int) position);
        // Reports the new position right away instead of waiting for the next tick.
        callback.onPlaybackPositionChanged(position);
    }

    private void setState(final int state, @Nullable final Bundle extras) {
        // The state speed is 0 unless playing, so controllers do not advance the shown position
        // while paused.
        final long position = player != null && prepared ? player.getCurrentPosition() : 0L;
        session.setPlaybackState(stateBuilder
                .setActions(actions)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? speed : 0f)
                .setExtras(extras)
                .build());
    }

    /** Reads the episode's MediaMetadataElement (JSON) into the session's metadata. */
    private void setMediaMetadata(final Bundle extras) {
        final String json = extras == null ? null : extras.getString("mediaMetadataElement");
        // A missing bundle or key leaves the metadata unchanged.
        if (json == null) {
            return;
        }
        try {
            // Unreadable JSON throws IOException, which is logged below and leaves the session
            // metadata as it was.
            final MediaMetadataElement metadata = Mappers.mapper().readValue(json, MediaMetadataElement.class);
            // Title fills both title keys and subtitle fills both artist and subtitle; the
            // duration comes from Playback, not from the JSON.
            metadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, metadata.getMediaId())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, metadata.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getSubtitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, metadata.getSubtitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, metadata.getArtwork())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Podcast.getPlayback().getPlaybackDuration());
            session.setMetadata(metadataBuilder.build());
        } catch (final IOException e) {
            logger.error("setMediaMetadata: cannot read the media metadata", e);
        }
    }

    private void clearLockScreen() {
        // Clears only the session copy; metadataBuilder keeps its values for later builds.
        session.setMetadata(null);
        session.setActive(false);
    }

    private void releasePlayer() {
        // The ticker is stopped before the player is released.
        handler.removeCallbacks(positionUpdates);
        if (player != null) {
            player.release();
            player = null;
        }
        // These resets run even with no player. mediaId, started, speed and actions are kept.
        prepared = false;
        playWhenPrepared = false;
        pendingOffset = 0L;
    }
}
