package com.amazon.mp3.prime.upsell.nightwing.model;

/**
 * The kind of content or entry point an upsell was raised from. getValue() is the string sent
 * with the upsell request; deep links name the entity by its constant name.
 */
public enum UpsellSourceEntity {
    ALBUM("ALBUM"),
    ALBUM_PAGE("ALBUM_PAGE"),
    ALEXA_HISTORY("ALEXA_HISTORY"),
    ARTIST("ARTIST"),
    GENRE("GENRE"),
    PERSISTENT_UPSELL_INGRESS("PERSISTENT_UPSELL_INGRESS"),
    PLAYLIST("PLAYLIST"),
    PLAYLIST_DETAIL("PLAYLIST_DETAIL"),
    STATION("STATION"),
    TRACK("TRACK"),
    UNKNOWN_ENTITY("UNKNOWN_ENTITY");

    private final String value;

    private UpsellSourceEntity(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
