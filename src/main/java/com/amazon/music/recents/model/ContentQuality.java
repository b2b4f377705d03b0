package com.amazon.music.recents.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Content qualities a recents request asks for; value is the feature the service takes.
 */
public enum ContentQuality {
    HIGHQUALITY("HIGHQUALITY");

    public final String value;

    ContentQuality(final String value) {
        this.value = value;
    }

    /**
     * The feature values of the qualities, in order.
     */
    public static List<String> toListString(final List<ContentQuality> contentQualities) {
        final List<String> values = new ArrayList<>();
        for (final ContentQuality contentQuality : contentQualities) {
            values.add(contentQuality.value);
        }
        return values;
    }
}
