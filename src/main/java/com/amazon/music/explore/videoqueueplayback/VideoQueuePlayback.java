/*
 * Receives playback events from a VideoQueuePlayerManager that it creates, and passes them on to
 * any number of registered position and content-state listeners. Its public control methods (queue
 * setup, play, pause, seek to a queue position, shutdown) forward to that manager. A video queue
 * or carousel element is handed to the manager for preparation as soon as it is set. Texture views
 * for each queue position come from an optional VideoScreenCallback. Position and finished events
 * are posted to the foreground handler, while content-state events are delivered on the calling
 * thread.
 */
package com.amazon.music.explore.videoqueueplayback;

import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueElement;
import Touch.WidgetsInterface.v1_0.VideoCarouselElement;

import android.content.Context;
import android.view.TextureView;

import com.amazon.music.skyfire.core.OwnerRegistry;
import com.amazon.music.skyfire.core.template.Handlers;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoQueuePlayback implements VideoQueuePlayerManager.Callback {
    private final Logger logger = LoggerFactory.getLogger("VideoQueuePlayback");
    /**
     * These sets are backed by ConcurrentHashMap, so listeners can be added or removed while a
     * delivery loop iterates, and null entries are rejected.
     */
    private final Set<PositionCallback> positionCallbacks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<ContentStateCallback> contentStateCallbacks = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private Context context;
    private VideoScreenCallback videoScreenCallback;
    private VideoQueuePlayerManager videoQueuePlayerManager;
    private VideoQueueElement videoQueue;
    private VideoCarouselElement videoCarouselElement;
    private OwnerRegistry ownerRegistry;
    private MethodsDispatcher methodsDispatcher;

    public VideoQueuePlayback(Context context) {
        this.context = context;
        // Passes itself as two of the manager's arguments; the manager's events come back through
        // the Callback methods below.
        this.videoQueuePlayerManager = new VideoQueuePlayerManager(context, this, this);
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackPositionChanged(int position, long durationPlayed) {
        postPlaybackPositionUpdates(positionCallbacks, position, durationPlayed);
    }

    @Override
    public void onPlaybackFinished() {
        postPlaybackFinishedUpdates(positionCallbacks);
    }

    /**
     * Unlike position events, content-state events are not posted; each listener runs on whichever
     * thread calls this method.
     */
    @Override
    public void onContentLoading() {
        if (CollectionUtils.isEmpty(contentStateCallbacks)) {
            return;
        }

        for (ContentStateCallback playbackCallback : contentStateCallbacks) {
            playbackCallback.onContentLoading();
        }
    }

    @Override
    public void onContentReady() {
        if (CollectionUtils.isEmpty(contentStateCallbacks)) {
            return;
        }

        for (ContentStateCallback playbackCallback : contentStateCallbacks) {
            playbackCallback.onContentReady();
        }
    }

    public void setOwnerRegistry(final OwnerRegistry ownerRegistry) {
        this.ownerRegistry = ownerRegistry;
    }

    /**
     * Set the MethodsDispatcher used by this playback.
     * @param methodsDispatcher the dispatcher to use
     */
    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    /**
     * Setting a queue starts its preparation immediately; setVideoPreviewQueue does the same for a
     * carousel element.
     */
    public void setVideoQueue(VideoQueueElement videoQueue) {
        this.videoQueue = videoQueue;
        prepareQueue();
    }

    public void setVideoPreviewQueue(VideoCarouselElement videoCarouselElement) {
        this.videoCarouselElement = videoCarouselElement;
        preparePreviewQueue();
    }

    public void setVideoScreenCallback(VideoScreenCallback videoScreenCallback) {
        this.videoScreenCallback = videoScreenCallback;
    }

    public int getDuration() {
        return videoQueuePlayerManager.getDuration();
    }

    public void removeVideoScreenCallback() {
        this.videoScreenCallback = null;
    }

    public void addPositionCallback(PositionCallback positionCallback) {
        positionCallbacks.add(positionCallback);
    }

    public void removePositionCallback(PositionCallback positionCallback) {
        // Null is skipped here because the ConcurrentHashMap-backed set would throw on a null key.
        if (positionCallback == null) {
            return;
        }
        positionCallbacks.remove(positionCallback);
    }

    public void addContentStateCallback(ContentStateCallback playbackCallback) {
        contentStateCallbacks.add(playbackCallback);
    }

    public void removeContentStateCallback(ContentStateCallback playbackCallback) {
        if (playbackCallback == null) {
            return;
        }
        contentStateCallbacks.remove(playbackCallback);
    }

    public void shutdown() {
        videoQueuePlayerManager.shutdown();
    }

    public void playQueuePosition(int position) {
        videoQueuePlayerManager.playQueuePosition(position);
    }

    public void playPreviewQueuePosition(int position) {
        videoQueuePlayerManager.playPreviewQueuePosition(position);
    }

    public void play() {
        videoQueuePlayerManager.play();
    }

    public void pause() {
        videoQueuePlayerManager.pause();
    }

    /**
     * Returns null when no screen callback is registered or after removeVideoScreenCallback has
     * been called.
     */
    TextureView getTextureView(int position) {
        if (videoScreenCallback == null) {
            return null;
        }

        return videoScreenCallback.getTextureView(position);
    }

    private void prepareQueue() {
        videoQueuePlayerManager.prepareQueue(videoQueue);
    }

    private void preparePreviewQueue() {
        videoQueuePlayerManager.preparePreviewQueue(videoCarouselElement);
    }

    private void postPlaybackPositionUpdates(final Set<PositionCallback> callbacks,
                                             final int position,
                                             final long durationPlayed) {
        // Emptiness is checked when the event is posted, but the loop later runs on the live set,
        // so listeners removed in the meantime are skipped and newly added ones are included.
        if (CollectionUtils.isEmpty(callbacks)) {
            return;
        }

        Handlers.getForeground().post(() -> {
            for (PositionCallback playbackCallback : callbacks) {
                playbackCallback.onPlaybackPositionChanged(position, durationPlayed);
            }
        });
    }

    private void postPlaybackFinishedUpdates(Set<PositionCallback> callbacks) {
        if (CollectionUtils.isEmpty(callbacks)) {
            return;
        }

        Handlers.getForeground().post(() -> {
            for (PositionCallback playbackCallback : callbacks) {
                playbackCallback.onPlaybackFinished();
            }
        });
    }

    /**
     * Receives progress for the current queue item (its position and the milliseconds played) and
     * the finished event, both on the foreground handler.
     */
    public interface PositionCallback {
        void onPlaybackPositionChanged(int position, long durationPlayed);
        void onPlaybackFinished();
    }

    /**
     * Is told when buffering has lasted long enough to show a loading state, and when content is
     * ready.
     */
    public interface ContentStateCallback {
        void onContentLoading();
        void onContentReady();
    }

    /**
     * Supplies the TextureView on which the video at a given queue position should be shown.
     */
    public interface VideoScreenCallback {
        TextureView getTextureView(int position);
    }
}
