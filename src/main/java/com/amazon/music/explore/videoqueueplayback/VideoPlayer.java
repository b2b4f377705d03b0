/*
 * Wraps a single ExoPlayer instance that plays one progressive HTTP URI at a time and turns its
 * state changes into events on VideoQueuePlayerManager.Callback, posted through a handler: a
 * loading notice after one second of buffering, ready, started, position ticks every 200 ms, and a
 * single finished event. The player is built lazily by prepareQueueItem, so setTextureView, play,
 * pause and mute do nothing until that has been called. shutdown releases the player, and the next
 * prepareQueueItem builds a fresh one. onVideoSizeChanged rescales the attached TextureView so the
 * video keeps its aspect ratio.
 */
package com.amazon.music.explore.videoqueueplayback;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.TextureView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a wrapper around the SimpleExoPlayer API that would take a set of data sources and be
 * able to return a callback when a data source has started playing and finished.
 */
class VideoPlayer implements Player.Listener {
    private static final Logger logger = LoggerFactory.getLogger("VideoPlayer");
    /**
     * If buffering ends within this time, no loading notice appears, because the READY branch
     * cancels the pending task before it fires.
     */
    private static final int CONTENT_LOADING_DELAY_MILLIS = 1000;
    /**
     * Used both as the delay before the first position report after playback starts and as the
     * interval between later reports.
     */
    private static final int PLAYBACK_DELAY_MILLIS = 200;

    private final Context context;
    private final VideoQueuePlayerManager.Callback callback;
    private final PositionRunnable positionRunnable = new PositionRunnable();
    private final DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("Amazon Music");
    private final ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    /**
     * Runs only the delayed loading notice; its task posts back to the handler, so the callback
     * never runs on this executor's thread.
     */
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Bound to the looper of the thread that constructs this object; every callback event and
     * position tick is posted here.
     */
    private final Handler handler = new Handler();

    private TextureView textureView;
    private SimpleExoPlayer exoPlayer;
    private ScheduledFuture contentLoadingFuture;
    /**
     * Index of the most recently prepared queue item, sent with each position report.
     */
    private int queuePosition;
    /**
     * Updated only when tracks change; before that it is 0.
     */
    public int duration;

    /**
     * Ensures a single finished event per item, even if ENDED is reported more than once; reset
     * when the player reaches READY again.
     */
    public boolean isPlaybackFinished;

    VideoPlayer(Context context, VideoQueuePlayerManager.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        logger.info("on tracks changed");
        if (isInitialized()) {
            duration = (int) exoPlayer.getDuration();
        }
    }

    @Override
    public void onLoadingChanged(boolean reason) {
        logger.info("on loading changed");
    }

    @Override
    public void onPlayerStateChanged(boolean playReady, int i) {
        logger.debug("onPlayerStateChanged, playReady " + playReady);
        logger.debug("state " + i);

        if (i == Player.STATE_BUFFERING) {
            // Only one loading notice can be pending at a time, so further buffering states that
            // arrive while one waits schedule nothing new.
            if (contentLoadingFuture == null) {
                contentLoadingFuture = executorService.schedule(() -> {
                    handler.post(() -> {
                        callback.onContentLoading();
                        // Cleared on the handler thread after firing, so a later buffering spell
                        // can schedule a new notice.
                        contentLoadingFuture = null;
                    });
                }, CONTENT_LOADING_DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
        } else if (i == Player.STATE_READY) {
            isPlaybackFinished = false;
            if (contentLoadingFuture != null) {
                contentLoadingFuture.cancel(true);
                contentLoadingFuture = null;
            }

            handler.post(callback::onContentReady);
            // Position ticks start only when the player is both ready and set to play; the return
            // skips the removeCallbacks below so the ticks just posted keep running.
            if (playReady) {
                handler.postDelayed(positionRunnable, PLAYBACK_DELAY_MILLIS);
                handler.post(callback::onPlaybackStarted);
                return;
            }
        } else if (i == Player.STATE_ENDED) {
            if (!isPlaybackFinished) {
                handler.post(callback::onPlaybackFinished);
                isPlaybackFinished = true;
            }
        }
        // Reached for every other state, including READY while paused, so position reports stop
        // whenever playback is not running.
        handler.removeCallbacks(positionRunnable);
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onPlayerError(PlaybackException e) {
        logger.error("Error playing video", e);
        // Errors stop position reports and any pending loading notice. No callback is told about
        // the failure.
        if (contentLoadingFuture != null) {
            contentLoadingFuture.cancel(true);
            contentLoadingFuture = null;
        }
        handler.removeCallbacks(positionRunnable);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onVideoSizeChanged(final VideoSize videoSize) {
        final int width = videoSize.width;
        final int height = videoSize.height;
        if (textureView == null) {
            return;
        }
        // Passes the video's width and height as zoomToFit's scaleX and scaleY.
        zoomToFit(width, height, textureView);
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    public boolean isInitialized() {
        return exoPlayer != null;
    }

    /**
     * After release, isInitialized is false, so play, pause and mute do nothing until
     * prepareQueueItem builds a new player.
     */
    public void shutdown() {
        if (isInitialized()) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    public void play() {
        if (isInitialized()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (isInitialized()) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public void mute() {
        if (isInitialized()) {
            exoPlayer.setVolume(0f);
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Any existing player is reused and its source replaced, so only one item plays at a time; the
     * stored position tags later position reports.
     */
    void prepareQueueItem(final int queuePosition, final String uri) {
        logger.info("preparing media with uri {}", uri);
        initializeExoPlayer();
        this.queuePosition = queuePosition;

        final ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(uri)));
        exoPlayer.setMediaSource(source);
        exoPlayer.prepare();
    }

    private SimpleExoPlayer initializeExoPlayer() {
        if (!isInitialized()) {
            // In library parameter order, the buffer durations are 15 s minimum, 30 s maximum, 625
            // ms buffered before playback starts and 5 s after a rebuffer; the allocator hands out
            // 64 KiB segments.
            final DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 64 * 1024))
                    .setBufferDurationsMs(15000, 30000, 625, 5000)
                    .build();
            exoPlayer = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector(context))
                    .setLoadControl(loadControl)
                    .build();
            // This registration routes the player's state, track, size and error events to the
            // listener methods of this class.
            exoPlayer.addListener(this);
        }
        return exoPlayer;
    }

    /**
     * Scales the view so the video fills it while keeping the video's aspect ratio.
     */
    private void zoomToFit(float scaleX, float scaleY, TextureView textureView) {
        float newScaleX = 1.0f;
        float newScaleY = 1.0f;

        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        float viewAspectRatio = viewWidth / viewHeight;
        float videoAspectRatio = scaleX / scaleY;

        // Example: a 1080x1920 view (ratio 0.5625) showing a 1920x1080 video (ratio 1.778) takes
        // the else branch, giving newScaleX = 1.778 / 0.5625 ≈ 3.16, so the video fills the view's
        // height and its width overflows.
        if (viewAspectRatio > videoAspectRatio) {
            newScaleY = viewAspectRatio / videoAspectRatio;
        } else if (videoAspectRatio > viewAspectRatio) {
            newScaleX = videoAspectRatio / viewAspectRatio;
        }

        Matrix matrix = new Matrix();
        // Scaling about the view's centre crops the overflow equally from both sides.
        matrix.setScale(newScaleX, newScaleY, viewWidth / 2, viewHeight / 2);
        textureView.setTransform(matrix);
    }

    void setTextureView(final TextureView textureView) {
        logger.info("setting surface view");
        // The view is stored and attached only if the player already exists, so this must follow
        // prepareQueueItem.
        if (isInitialized()) {
            this.textureView = textureView;
            exoPlayer.setVideoTextureView(textureView);
        }
    }

    private class PositionRunnable implements Runnable {
        @Override
        public void run() {
            // Stops rescheduling once the player has been released, which ends the reporting loop.
            if (exoPlayer != null) {
                callback.onPlaybackPositionChanged(queuePosition, exoPlayer.getCurrentPosition());
                handler.postDelayed(this, PLAYBACK_DELAY_MILLIS);
            }
        }
    }
}
