package com.amazon.avod.content;

import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.smoothstream.manifest.VideoManifest;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a content session knows of the content it fetches.
 */
public interface ContentSessionContext {
    /**
     * @return the session's current state (it changes as the session runs)
     */
    @Nonnull
    ContentSessionState getState();

    @Nonnull
    VideoSpecification getSpecification();

    boolean isManifestRefreshEnabledForLive();

    /**
     * @return the length of the content, null until its manifest is read
     */
    @Nullable
    TimeSpan getDuration();

    /** @return the URLs the session fetches from; null until they are known */
    @Nullable
    AudioVideoUrls getAudioVideoUrls();

    @Nonnull
    ContentSessionType getSessionType();

    /** @return the session's quality heuristics; null when it adapts no quality */
    @Nullable
    Heuristics getHeuristics();

    /** @return the manifest of the content */
    @Nonnull
    VideoManifest getManifest();

    @Nonnull
    PlaybackEventReporter getPlaybackEventReporter();
}
