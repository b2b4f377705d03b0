/*
 * Contract for the object that drives the podcast media player: loading or preparing media by URL,
 * transport controls, seeking, volume, speed and ducking, plus metadata and notification upkeep.
 */
package com.amazon.podcast.media.playback;

import android.os.Bundle;

public interface PodcastPlaybackController {

    void playMedia(final String url, boolean afterCurrent);

    /**
     * Same as the two-argument form, but it also carries a resume position.
     */
    void playMedia(final String url, boolean afterCurrent, final long resumePosition);

    void prepareMedia(final String url, final Bundle extras, final String contentId, final String mediaSessionId);

    void clearNotifications();

    void play();

    void pause();

    void stop();

    void clear();

    void rewind();

    int rewindOffsetMS();

    void fastForward();

    int fastForwardOffsetMS();

    void seekTo(final long position);

    void setVolume(final float volume);

    void setPlaybackSpeed(final float playbackSpeed);

    boolean isPlaying();

    boolean isDucking();

    void duck();

    void unDuck();

    void updateMetadataKeyDuration();

    void removeCallback();

    void setMediaMetadata(Bundle extras);
}
