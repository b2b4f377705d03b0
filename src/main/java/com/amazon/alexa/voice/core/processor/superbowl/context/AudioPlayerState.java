/*
 * Lists the audio player activities, each with the string id used in JSON, and parses text back
 * into a constant leniently.
 */
package com.amazon.alexa.voice.core.processor.superbowl.context;

public enum AudioPlayerState {
    IDLE("IDLE"),
    PLAYING("PLAYING"),
    PAUSED("PAUSED"),
    BUFFER_UNDERRUN("BUFFER_UNDERRUN"),
    FINISHED("FINISHED"),
    STOPPED("STOPPED"),
    UNKNOWN("UNKNOWN");

    private final String id;

    AudioPlayerState(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches ids case-insensitively, so "playing" yields PLAYING. Null or unrecognised text
     * yields UNKNOWN rather than an error.
     */
    public static AudioPlayerState parse(final String id) {
        for (final AudioPlayerState type : values()) {
            if (type.id.equalsIgnoreCase(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
