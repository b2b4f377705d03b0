package com.amazon.avod.media.playback;

import com.amazon.avod.media.error.MediaErrorCode;

/**
 * Told of a video presentation's life: prepared, started, completed, errored, terminated.
 */
public interface VideoPresentationEventListener {
    void onPrepared(VideoPresentation presentation, PlaybackDataSource playbackDataSource);

    void onStarted(VideoPresentation presentation, PlaybackDataSource playbackDataSource);

    void onCompletion(VideoPresentation presentation);

    void onError(VideoPresentation presentation, MediaErrorCode errorCode);

    void onTerminated();
}
