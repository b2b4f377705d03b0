/*
 * Plays a queue of story videos, and a preview queue built from a carousel element, through one
 * shared VideoPlayer. The prepare methods store the element and load position 0 the first time
 * only. The play methods read that stored element, so each must follow its matching prepare
 * method. Switching to a position pauses playback, detaches the surface, prepares the item's URI,
 * attaches the playback's texture view for that position and plays. The Callback given at
 * construction goes straight to the VideoPlayer, so player events reach the caller without passing
 * through this manager.
 */
package com.amazon.music.explore.videoqueueplayback;

import DrateNo.v1_0.VideoStoryContent;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;
import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueElement;
import Touch.WidgetsInterface.v1_0.VideoCarouselElement;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class VideoQueuePlayerManager {


    /**
     * In-between layer with VideoQueuePlayback and VideoPlayer
     */
    public interface Callback {
        void onPlaybackStarted();
        void onPlaybackPositionChanged(int seconds, long bytesDownloaded);
        void onPlaybackFinished();

        void onContentLoading();
        void onContentReady();
    }

    private final Logger logger = LoggerFactory.getLogger("VideoQueuePlayer");
    private final Context context;
    private final Callback callback;
    private final VideoPlayer videoPlayer;
    private final VideoQueuePlayback videoQueuePlayback;
    private VideoCarouselElement videoCarouselElement;

    public VideoQueuePlayerManager(Context context, Callback callback, VideoQueuePlayback videoQueuePlayback) {
        this.context = context;
        this.callback = callback;
        this.videoQueuePlayback = videoQueuePlayback;
        // The callback is handed to the player here, and the manager never invokes it itself.
        videoPlayer = new VideoPlayer(context, callback);
    }

    /**
     * Needs prepareQueue first, because videoQueueElement is read here. Position must be a valid
     * index into videoItems, and that item's playable content must be a VideoStoryContent or the
     * cast throws.
     */
    public void playQueuePosition(int position) {
        logger.info("playing queue at position {}", position);
        this.currentPosition = position;
        PlaybackTemplate queueItem = videoQueueElement.videoItems().get(position);
        VideoStoryContent content = (VideoStoryContent) queueItem.playableContent();
        // Playback is paused and the surface detached before the new item is prepared. Only then
        // is this position's own texture view attached, so each queue position renders into its
        // own view.
        videoPlayer.pause();
        videoPlayer.setTextureView(null);
        videoPlayer.prepareQueueItem(position, content.uri());
        videoPlayer.setTextureView(videoQueuePlayback.getTextureView(position));
        videoPlayer.play();
    }


    private VideoQueueElement videoQueueElement;
    /**
     * A value of -1 means no queue item has been prepared yet. prepareQueue relies on this to load
     * item 0 only once.
     */
    private int currentPosition = -1;

    /**
     * This is the same -1 sentinel as currentPosition, but for the preview queue, checked by
     * preparePreviewQueue.
     */
    private int currentPreviewPosition = -1;

    public void prepareQueue(VideoQueueElement videoQueueElement) {
        logger.info("preparing queue");
        this.videoQueueElement = videoQueueElement;
        // videoItems must be non-empty, because item 0 is read even when it is not loaded.
        PlaybackTemplate queueItem = videoQueueElement.videoItems().get(0);
        VideoStoryContent content = (VideoStoryContent) queueItem.playableContent();
        // Only the first call loads item 0. For example, after playQueuePosition(3) sets
        // currentPosition to 3, a later prepareQueue just swaps the stored element and leaves the
        // player on its current item.
        if (currentPosition < 0) {
            currentPosition = 0;
            videoPlayer.prepareQueueItem(0, content.uri());
        }
    }

    /**
     * Preview positions map as follows: 0 is artworkIntro, 1 is artwork, and n ≥ 2 is the intro
     * URI of carousel item n−2. For example, position 4 reads items().get(2). preparePreviewQueue
     * must have stored the carousel element first.
     */
    public void playPreviewQueuePosition(int position) {
        this.currentPreviewPosition = position;
        videoPlayer.pause();
        videoPlayer.setTextureView(null);
        String content = null;
        if (position == 0) {
            content = videoCarouselElement.artworkIntro();
        } else if (position == 1) {
            content = videoCarouselElement.artwork();
        } else {
            content = ((VideoStoryContent) videoCarouselElement.items()
                    .get(position-2).content()).introUri();
        }

        videoPlayer.prepareQueueItem(position, content);
        videoPlayer.setTextureView(videoQueuePlayback.getTextureView(position));
        videoPlayer.play();
    }

    public void preparePreviewQueue(VideoCarouselElement videoCarouselElement) {
        this.videoCarouselElement = videoCarouselElement;
        if (currentPreviewPosition < 0) {
            currentPreviewPosition = 0;
            videoPlayer.prepareQueueItem(0, videoCarouselElement.artworkIntro());
        }
        // Muting runs on every call, even when the first preview item was already prepared.
        videoPlayer.mute();
    }


    public int getDuration() {
        return videoPlayer.getDuration();
    }

    public void play() {
        videoPlayer.play();
    }

    public void pause() {
        videoPlayer.pause();
    }

    public void shutdown() {
        videoPlayer.shutdown();
    }
}
