package com.amazon.music.recommendation;

/**
 * The content tier recommendation requests ask for; value is what requests carry.
 */
public enum RecommendationsContentSelector {
    PRIME("PRIME"),
    MUSIC_SUBSCRIPTION("MUSIC_SUBSCRIPTION"),
    KATANA("KATANA"),
    FREE("FREE");

    public final String value;

    RecommendationsContentSelector(final String value) {
        this.value = value;
    }
}
