/*
 * Each constant carries the string returned by getName, which is separate from the enum's own
 * name().
 */
package com.amazon.music.inappmessaging.external.model;

public enum IntentID {
    PLAYLIST_OVERFLOW_MENU("playlistOverflowMenu");

    private final String name;

    IntentID(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
