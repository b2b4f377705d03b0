package com.amazon.music.casting.session;

/**
 * How a casting session was connected: by the user (MANUAL), by auto-connect (AUTOMATIC), or
 * again after an interruption of either kind.
 */
public enum CastingConnectionType {
    MANUAL("manual"),
    AUTOMATIC("automatic"),
    MANUAL_RECONNECT("manualReconnect"),
    AUTOMATIC_RECONNECT("automaticReconnect");

    private final String name;

    CastingConnectionType(String name) {
        this.name = name;
    }

    /**
     * The name the connection type is reported under in metrics.
     */
    public String getName() {
        return name;
    }
}
