package com.amazon.music.destination.parser;

/**
 * What a deep link asks to do with its content, from its action query parameter.
 */
public enum Action {
    PLAY,
    PLAYFULL,
    PLAY_SPOTLIGHT,
    SHARE,
    RENEW;

    /**
     * Matches the names case-insensitively; null or an unknown value gives null.
     */
    public static Action fromString(final String value) {
        if (value == null) {
            return null;
        }
        for (final Action action : values()) {
            if (action.name().equalsIgnoreCase(value)) {
                return action;
            }
        }
        return null;
    }
}
