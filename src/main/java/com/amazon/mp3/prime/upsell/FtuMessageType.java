/*
 * Maps the string names of first-time-use messages to enum constants and back, using a linear scan
 * over the constants.
 */
package com.amazon.mp3.prime.upsell;

public enum FtuMessageType {
    UNKNOWN(""),
    INITIALIZED("initialized"),
    NOT_NOW("notnow"),
    CONTINUE("continue"),
    START_PLAYING("startPlaying"),
    EMIT_METRIC("emitMetric");

    private final String mName;

    FtuMessageType(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Falls back to UNKNOWN when no name matches, including for a null value, since equals(null)
     * is false.
     */
    public static FtuMessageType fromString(final String value) {
        for (FtuMessageType type : FtuMessageType.values()) {
            if (type.mName.equals(value)) {
                return type;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mName;
    }
}
