package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;

/**
 * Attributes of a subtitle element.
 */
public final class SubtitleAttribute {
    private SubtitleAttribute() {
    }

    /** The region used when a subtitle names none: the bottom fifth of the screen, inset 10% each side. */
    public static final class Defaults {
        public static final Dimension ORIGIN = new Dimension(10, 80);
        public static final Dimension EXTENT = new Dimension(80, 20);

        private Defaults() {
        }
    }
}
