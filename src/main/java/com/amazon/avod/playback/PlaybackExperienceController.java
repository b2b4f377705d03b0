package com.amazon.avod.playback;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.playback.subtitles.SubtitlesListener;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A representation of behaviors available during playback and their associated actions.
 */
public interface PlaybackExperienceController {
    /**
     * Whether or not the video player is allowed to play content when only partially pre-fetched.
     */
    void setRestrictPlaybackToBufferedContent(boolean restrictPlaybackToBufferedContent);

    /**
     * Scales the volume on the video player to the incoming scale multiplier.
     * @param scale The amount to scale the volume with.
     */
    void scaleVolume(float scale);

    /**
     * Sets whether the video player is in the background.
     */
    void setVideoPlayerInBackground(boolean backgroundPlayback);

    /**
     * Triggers a failover via the content session.
     *
     * @param failoverType The type of failover to trigger
     * @param mode         The mode to failover to, can be null
     */
    void manuallyTriggerFailover(@Nonnull FailoverType failoverType, @Nullable FailoverMode mode);

    /**
     * Trigger a zigzag between origins at intervals.
     * @param secondsPerSwitch Seconds between switches.
     */
    void setFailoverZigZagSpeed(int secondsPerSwitch);

    /**
     * Signals that subtitle callback handling is complete.
     */
    void onSubtitlesCallbackComplete();

    /**
     * Register a subtitle listener for this player.
     * @param subtitlesListener the listener to register
     */
    void registerSubtitleListener(@Nonnull SubtitlesListener subtitlesListener);

    /**
     * Deregister a subtitle listener for this player.
     */
    void deregisterSubtitleListener(@Nonnull SubtitlesListener subtitlesListener);

    /**
     * Returns the list of subtitle languages available in the title we are trying to play.
     * @return a set of language codes
     */
    @Nonnull
    Set<String> getAvailableSubtitleLanguageCodes();

    /**
     * Returns true if it is possible to stream subtitles during playback.
     * @return true if supported, false otherwise
     */
    boolean isStreamingSubtitlesSupported();

    /**
     * Starts downloading subtitles.
     * @param languageCode subtitle language code to download
     */
    void startSubtitleDownload(final String languageCode);

    /**
     * Stops downloading out of band subtitles.
     */
    void stopSubtitleDownload();

    /**
     * @return A list of AudioTrackMetadata
     * @throws IllegalPlayerStateException
     */
    @Nonnull
    ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList()
            throws IllegalPlayerStateException;

    /**
     * @return audio track id, absent if none
     */
    @Nonnull
    Optional<String> getAudioTrackId();

    /**
     * Returns the currently selected audio language
     * @return the language if selected, absent otherwise
     */
    @Nonnull
    Optional<String> getCurrentAudioLanguage();

    /**
     * @return Video Config of open content
     * @throws IllegalPlayerStateException
     */
    @Nonnull
    VideoConfig getVideoConfig() throws IllegalPlayerStateException;

    /**
     * @return the {@link PlaybackZoomLevel} appropriate for the current video
     */
    @Nonnull
    PlaybackZoomLevel getZoomLevel();

    /**
     * @param zoomLevel to set
     */
    void setZoomLevel(@Nonnull PlaybackZoomLevel zoomLevel);

    /**
     * @return the Playback metrics reporter
     */
    @Nullable
    PlaybackMediaEventReporters getAloysiusReporter();

    /**
     * @param playbackSettings the video rendering settings
     * @throws PlaybackException
     */
    default void changeOutputDisplay(@Nonnull final VideoRenderingSettings playbackSettings) throws PlaybackException {
        // Default no-op implementation
    }

    /**
     * @return available audio languages
     */
    @Nonnull
    Set<String> getAvailableAudioLanguages();

    /**
     * Gets the live window end time in milliseconds.
     *
     * @return Live window end time in milliseconds.
     */
    long getLiveTimeWindowEndMillis();

    /**
     * Gets the live window start time in milliseconds.
     *
     * @return Live window start time in milliseconds.
     */
    long getLiveTimeWindowStartMillis();

    /**
     * Overrides the video quality of the playing stream.
     * @param qualityLevel the quality level from the manifest representing the desired quality
     */
    default void overrideVideoQuality(@Nullable final QualityLevel qualityLevel) {
        // unsupported default implementation
    }

    /**
     * Whether the video track can be recreated.
     */
    default boolean isVideoTrackRecreationSupported() {
        // Defaults to false, so an implementation reports support only by overriding this method.
        return false;
    }

    /**
     * Set the stream playback speed.
     * @param rate the playback speed
     *      Caller should verify that playback speed adjustment is supported
     */
    default void setPlaybackSpeed(float rate) {
        // unsupported default implementation
    }

    /**
     * Tells whether playback speed adjustment is supported.
     * @return true if playback speed adjustment is supported, false otherwise
     */
    default boolean isPlaybackSpeedAdjustmentSupported() {
        // Defaults to false, matching the default setPlaybackSpeed above, which ignores the rate.
        // An implementation that overrides one of the two should override the other as well, so
        // that callers who check this first get a consistent answer.
        return false;
    }

    /**
     * Sets the {@link TimelineManager} for the content being played.
     */
    default void setTimelineManager(@Nonnull TimelineManager timelineManager) {
        // unsupported default implementation
    }
}
