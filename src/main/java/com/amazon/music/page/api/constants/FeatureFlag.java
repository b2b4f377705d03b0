/*
 * Maps each flag constant to the wire string that getFeature returns. The automotive request
 * builder stores these strings, not the constants, in its feature flag list, and adds the car mode
 * shoveler string at most once.
 */
package com.amazon.music.page.api.constants;

/**
 * Feature flag to be used with page request builders
 */
public enum FeatureFlag {
    INCLUDE_VIDEO("includeVideo"),
    INCLUDE_LIVE_STREAM("includeLiveStream"),
    INCLUDE_PODCAST("includePodcast"),
    INCLUDE_SPATIAL_AUDIO("includeSpatialAudio"),
    INCLUDE_PODCAST_CONTENT("includePodcastContent"),
    USE_BRUSH_V3_CATEGORY_PAGES("useBrushV3CategoryPages"),
    USE_CAR_MODE_VISUAL_SHOVELER("useCarModeVisualShoveler"),
    INCLUDE_VIDEO_STORY("includeVideoStory");

    String feature;

    FeatureFlag(String feature) {
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
    }

}
