package com.amazon.video.sdk.avod.playbackclient.subtitle;

/**
 * The choices a subtitle preset is made of.
 */
public final class SubtitlePreset {
    private SubtitlePreset() {
    }

    /** The font families a subtitle can be shown in. */
    public enum Font {
        UNDEFINED,
        MONOSPACE_SERIF,
        PROPORTIONAL_SERIF,
        MONOSPACE_SANS_SERIF,
        PROPORTIONAL_SANS_SERIF,
        CASUAL,
        CURSIVE,
        SMALL_CAPITALS
    }

    /** How the edges of the subtitle's characters are drawn. */
    public enum EdgeType {
        NONE,
        RAISED,
        DEPRESSED,
        UNIFORM,
        DROP_SHADOW
    }
}
