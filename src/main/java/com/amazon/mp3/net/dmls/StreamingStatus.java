/*
 * Lists the streaming states a status entry can carry, each paired with the exact text used for
 * it, and maps text back to a state.
 */
package com.amazon.mp3.net.dmls;

public enum StreamingStatus {
    UNDEFINED("UNDEFINED"),
    PLAY("PLAY"),
    PAUSE("PAUSE"),
    STOP("STOP");

    private String mName;

    StreamingStatus(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Does a linear scan over all constants with an exact, case-sensitive match; null, "play" or
     * any unknown text falls through to UNDEFINED.
     */
    public static StreamingStatus fromString(String name) {
        StreamingStatus result = StreamingStatus.UNDEFINED;

        for (StreamingStatus status : values()) {
            if (status.mName.equals(name)) {
                result = status;
                break;
            }
        }
        return result;
    }
}
