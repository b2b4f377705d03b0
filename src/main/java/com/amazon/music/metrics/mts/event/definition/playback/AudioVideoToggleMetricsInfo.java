package com.amazon.music.metrics.mts.event.definition.playback;

/**
 * The audio/video toggle state of a played item: whether the toggle was offered and whether the
 * video side was chosen.
 */
public final class AudioVideoToggleMetricsInfo {

    private final boolean isToggleShown;
    private final boolean isVideoSelected;

    public AudioVideoToggleMetricsInfo(final boolean isToggleShown, final boolean isVideoSelected) {
        this.isToggleShown = isToggleShown;
        this.isVideoSelected = isVideoSelected;
    }

    public boolean isToggleShown() {
        return isToggleShown;
    }

    public boolean isVideoSelected() {
        return isVideoSelected;
    }
}
