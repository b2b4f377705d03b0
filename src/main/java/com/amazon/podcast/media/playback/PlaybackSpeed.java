/*
 * Fixed set of playback rates, each pairing the float multiplier used for playback with a longer
 * label and a shorter icon label.
 */
package com.amazon.podcast.media.playback;

public enum PlaybackSpeed {

    POINT_5(.5f, "0.5 x", "0.5X"),
    POINT_8(.8f, "0.8 x", "0.8X"),
    ONE(1f, "1 x", "1X"),
    ONE_POINT_TWO(1.2f, "1.2 x", "1.2X"),
    ONE_POINT_FOUR(1.4f, "1.4 x", "1.4X"),
    ONE_POINT_FIVE(1.5f, "1.5 x", "1.5X"),
    ONE_POINT_SIX(1.6f, "1.6 x", "1.6X"),
    ONE_POINT_EIGHT(1.8f, "1.8 x", "1.8X"),
    TWO(2f, "2 x", "2X"),
    THREE(3f, "3 x", "3X");

    private final String displayText;
    private final String iconText;
    private final float value;

    PlaybackSpeed(float value, String displayText, String iconText) {
        this.displayText = displayText;
        this.iconText = iconText;
        this.value = value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getIconText() {
        return iconText;
    }

    public float getValue() {
        return value;
    }

    /**
     * Linear scan with exact float equality, so only a value taken from one of these constants
     * matches. For example, 1.2f finds ONE_POINT_TWO, while 1.25f or the -1 default from
     * PlaybackPreferences returns null.
     */
    public static PlaybackSpeed lookupByValue(final float value) {
        for (final PlaybackSpeed playbackSpeed : PlaybackSpeed.values()) {
            if (playbackSpeed.getValue() == value) {
                return playbackSpeed;
            }
        }
        return null;
    }
}
