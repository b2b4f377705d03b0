/*
 * Holds a casting session's reconnection timings and parental-control settings, with no way to
 * change them once built. The Builder takes every value in its constructor, and build() passes
 * them to the private constructor, so instances come only through the Builder. No value is
 * checked: zero, negative values, a minimum interval above the maximum, or a null
 * parental-controls object all pass through unchanged. toString lists every field for logging.
 */
package com.amazon.music.casting.session;

import com.amazon.music.casting.session.things.ClientThingShadow;

public class CastingSessionConfig {

    /**
     * The max amount of time the casting session may consider itself as
     * disconnected.
     */
    private final int maxTimeoutSeconds;

    /**
     * The max amount of time for the casting session to try and recover from a
     * device being offline.
     */
    private final int maxDeviceOfflineTimeoutSeconds;

    /**
     * The minimum time to wait before every reconnection attempt
     */
    private final int minReconnectIntervalSeconds;

    /**
     * The max time to wait before every reconnection attempt
     */
    private final int maxReconnectIntervalSeconds;

    /**
     * The number of times the session attempts to recover from a device offline
     * exception
     */
    private final int reconnectAttemptsThreshold;

    /**
     * The allowed parental controls that the session will use
     */
    private final ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls;

    public int getMaxTimeoutSeconds() {
        return maxTimeoutSeconds;
    }

    public int getMaxDeviceOfflineTimeoutSeconds() {
        return maxDeviceOfflineTimeoutSeconds;
    }

    public int getMinReconnectIntervalSeconds() {
        return minReconnectIntervalSeconds;
    }

    public int getMaxReconnectIntervalSeconds() {
        return maxReconnectIntervalSeconds;
    }

    /**
     * Unlike the four other ints, this one is a count of attempts, not a number of seconds.
     */
    public int getReconnectAttemptsThreshold() {
        return reconnectAttemptsThreshold;
    }

    public ClientThingShadow.State.ReportedNode.AllowedParentalControls getAllowedParentalControls() {
        return allowedParentalControls;
    }

    /**
     * The constructor is private so configs come only from Builder.build(). The parameter names
     * drop the "Seconds" suffix, but the values land in the seconds fields in the same order.
     */
    private CastingSessionConfig(int maxTimeoutSeconds, int maxDeviceOfflineTimeoutSeconds, int minReconnectInterval,
            int maxReconnectInterval, int reconnectThreshold,
            ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
        this.maxTimeoutSeconds = maxTimeoutSeconds;
        this.maxDeviceOfflineTimeoutSeconds = maxDeviceOfflineTimeoutSeconds;
        this.minReconnectIntervalSeconds = minReconnectInterval;
        this.maxReconnectIntervalSeconds = maxReconnectInterval;
        this.reconnectAttemptsThreshold = reconnectThreshold;
        this.allowedParentalControls = allowedParentalControls;
    }

    /**
     * Builder for {@link CastingSessionConfig}.
     */
    public static class Builder {
        /**
         * The Builder fields are final, so one Builder holds one fixed set of values. Each call to
         * build() returns a new config with equal values.
         */
        private final int maxTimeoutSeconds;
        private final int maxDeviceOfflineTimeoutSeconds;
        private final int minReconnectIntervalSeconds;
        private final int maxReconnectIntervalSeconds;
        private final int reconnectAttemptsThreshold;
        private final ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls;

        /**
         * All values are positional, and five of them are ints, so swapped arguments still
         * compile. For example, passing 30 then 5 for the minimum and maximum reconnect intervals
         * yields a minimum of 30 above a maximum of 5, with no complaint.
         */
        public Builder(int maxTimeoutSeconds, int maxDeviceOfflineTimeoutSeconds, int minReconnectIntervalSeconds,
                int maxReconnectIntervalSeconds, int reconnectAttemptsThreshold,
                ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
            super();
            this.maxTimeoutSeconds = maxTimeoutSeconds;
            this.maxDeviceOfflineTimeoutSeconds = maxDeviceOfflineTimeoutSeconds;
            this.minReconnectIntervalSeconds = minReconnectIntervalSeconds;
            this.maxReconnectIntervalSeconds = maxReconnectIntervalSeconds;
            this.reconnectAttemptsThreshold = reconnectAttemptsThreshold;
            this.allowedParentalControls = allowedParentalControls;
        }

        /**
         * Builds {@link CastingSessionConfig}
         *
         * @return a configured instance of {@link CastingSessionConfig}
         */
        public CastingSessionConfig build() {
            // The argument order must match the private constructor's parameter order exactly,
            // because the five ints are told apart only by position.
            return new CastingSessionConfig(this.maxTimeoutSeconds, this.maxDeviceOfflineTimeoutSeconds,
                    this.minReconnectIntervalSeconds, this.maxReconnectIntervalSeconds, this.reconnectAttemptsThreshold,
                    this.allowedParentalControls);
        }
    }

    @Override
    public String toString() {
        // The capacity of 256 is only a sizing hint; the StringBuilder grows if the field names
        // and values run longer.
        StringBuilder builder = new StringBuilder(256);
        builder.append("CastingSessionConfig{");
        builder.append("maxTimeoutSeconds=");
        builder.append(maxTimeoutSeconds);
        builder.append(", maxDeviceOfflineTimeoutSeconds=");
        builder.append(maxDeviceOfflineTimeoutSeconds);
        builder.append(", minReconnectIntervalSeconds=");
        builder.append(minReconnectIntervalSeconds);
        builder.append(", maxReconnectIntervalSeconds=");
        builder.append(maxReconnectIntervalSeconds);
        builder.append(", reconnectAttemptsThreshold=");
        builder.append(reconnectAttemptsThreshold);
        builder.append(", allowedParentalControls=");
        // append(Object) uses the object's toString, so a null parental-controls value prints as
        // "null" instead of throwing.
        builder.append(allowedParentalControls);
        builder.append("}");
        return builder.toString();
    }
}
