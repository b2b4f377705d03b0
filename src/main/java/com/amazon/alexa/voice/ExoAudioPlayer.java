/*
 * Adapts ExoPlayer to the voice core's AudioPlayer: prepare picks a media source, play and pause
 * switch play-when-ready, and one listener turns ExoPlayer's state changes into Callback calls for
 * each registered callback. The player and a Handler share one looper, so listener calls and fade
 * steps run on that looper's thread. A fade is a chain of delayed runnables held in the fade
 * field. A later setVolume or fadeVolume removes the pending step first, so two ramps never fight
 * over the volume.
 */
package com.amazon.alexa.voice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.internal.audio.StaticAudioDataSource;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An {@link AudioPlayer} on ExoPlayer; it plays Alexa's speech and streams. Use it on the thread
 * that made it.
 */
public final class ExoAudioPlayer implements AudioPlayer {
    /**
     * Six steps 50 ms apart; the first step runs as soon as it is posted, so a whole fade takes
     * about 250 ms.
     */
    private static final long FADE_STEP_MILLIS = 50;
    private static final int FADE_STEPS = 6;

    private final Context context;
    private final ExoPlayer player;
    private final Handler handler;
    /**
     * Copy-on-write lets a callback be added while a state change is being handed out without
     * disturbing that loop.
     */
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The pending fade step, or null when no fade is running; the last step clears it itself.
     */
    private Runnable fade;

    public ExoAudioPlayer(final Context context) {
        this.context = context.getApplicationContext();
        // A thread without a looper falls back to the main looper, and the handler uses the same
        // looper as the player so fade steps run where the player's callbacks do.
        final Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.player = new ExoPlayer.Builder(this.context).setLooper(looper).build();
        this.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(final int state) {
                for (final Callback callback : callbacks) {
                    // Each ExoPlayer state maps to one callback; any other value is ignored.
                    switch (state) {
                        case Player.STATE_IDLE:
                            callback.onPlaybackIdle();
                            break;
                        case Player.STATE_BUFFERING:
                            callback.onPlayerBuffering();
                            break;
                        case Player.STATE_READY:
                            callback.onPlaybackReady();
                            break;
                        case Player.STATE_ENDED:
                            callback.onPlaybackEnded();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(final boolean isPlaying) {
                // Not playing also covers buffering, ended and idle, so paused is reported only
                // when the player is ready with play-when-ready off, the same test as isPaused.
                final boolean paused = !isPlaying && player.getPlaybackState() == Player.STATE_READY
                        && !player.getPlayWhenReady();
                for (final Callback callback : callbacks) {
                    if (isPlaying) {
                        callback.onPlaybackStarted();
                    } else if (paused) {
                        callback.onPlaybackPaused();
                    }
                }
            }

            @Override
            public void onPlayerError(final PlaybackException error) {
                for (final Callback callback : callbacks) {
                    callback.onPlaybackError(error);
                }
            }
        });
    }

    @Override
    public void prepare(final AudioSource audioSource) {
        Preconditions.notNull(audioSource, "audioSource == null");
        // The media item's URI is empty; the bytes are read through a data source factory built on
        // audioSource.
        player.setMediaSource(new ProgressiveMediaSource.Factory(new StaticAudioDataSource.Factory(audioSource))
                .createMediaSource(MediaItem.fromUri(Uri.EMPTY)));
        player.prepare();
    }

    @Deprecated
    @Override
    public void prepare(final String stream) {
        Preconditions.notNull(stream, "stream == null");
        // The URL is opened by ExoPlayer's default data source, which picks how to read it from
        // the URI scheme.
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(Uri.parse(stream))));
        player.prepare();
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seek(final long position) {
        player.seekTo(position);
    }

    @Override
    public void setVolume(final float volume) {
        // Cancelling first stops a queued fade step from overwriting the volume set here.
        cancelFade();
        player.setVolume(clamp(volume));
    }

    @Override
    public void fadeVolume(final float volume) {
        cancelFade();
        // The ramp starts from the current volume, which may be partway through a cancelled fade.
        final float from = player.getVolume();
        final float to = clamp(volume);
        fade = new Runnable() {
            private int step;

            @Override
            public void run() {
                step++;
                // Linear ramp: from 1.0 to 0.4 gives 0.9 after step 1, 0.7 after step 3 and
                // exactly 0.4 after step 6.
                player.setVolume(from + (to - from) * step / FADE_STEPS);
                if (step < FADE_STEPS) {
                    handler.postDelayed(this, FADE_STEP_MILLIS);
                } else {
                    // The finished ramp clears the field so cancelFade has nothing left to remove.
                    fade = null;
                }
            }
        };
        // The first step is posted rather than run here, so it happens on the handler's thread.
        handler.post(fade);
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public float getMinimumVolume() {
        return 0f;
    }

    @Override
    public float getMaximumVolume() {
        return 1f;
    }

    @Override
    public boolean isIdle() {
        return player.getPlaybackState() == Player.STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        // A player that is buffering or idle with play-when-ready off is not counted as paused.
        return player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    @Override
    public boolean isEnded() {
        return player.getPlaybackState() == Player.STATE_ENDED;
    }

    @Override
    public boolean isBuffering() {
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void addCallback(final Callback callback) {
        Preconditions.notNull(callback, "callback == null");
        // A callback already registered is not added twice, so it is told once per change.
        callbacks.addIfAbsent(callback);
    }

    private void cancelFade() {
        if (fade != null) {
            // Drops any queued run of the current step, ending the ramp at whatever volume it had
            // reached.
            handler.removeCallbacks(fade);
            fade = null;
        }
    }

    private float clamp(final float volume) {
        // Keeps the volume within 0 to 1: 1.5 becomes 1 and -0.2 becomes 0.
        return Math.max(getMinimumVolume(), Math.min(getMaximumVolume(), volume));
    }
}
