package com.amazon.avod.media.playback.util;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;

import javax.annotation.Nullable;

/**
 * The video stream a player is playing: the quality levels it can choose between.
 */
public class VideoConfig {
    private final QualityLevel[] mVideoQualityLevels;

    public VideoConfig(@Nullable QualityLevel[] videoQualityLevels) {
        mVideoQualityLevels = videoQualityLevels == null ? null : videoQualityLevels.clone();
    }

    /**
     * @return the video quality levels, or null when the stream has none known.
     */
    @Nullable
    public QualityLevel[] getVideoQualityLevels() {
        return mVideoQualityLevels == null ? null : mVideoQualityLevels.clone();
    }
}
