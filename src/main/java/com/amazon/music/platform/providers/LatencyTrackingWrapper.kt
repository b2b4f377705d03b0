package com.amazon.music.platform.providers

/**
 * An instance of a LatencyTrackingWrapper is a wrapper around a specific request's latency tracking
 * Each instance is responsible for a single invocation of a feature to track latencies
 */
public interface LatencyTrackingWrapper {
    /**
     * Mark the beginning of a request to a data source associated with this instance
     */
    public fun request()

    /**
     * Mark the beginning of a response from a data source associated with this instance
     */
    public fun response()

    /**
     * Mark the beginning of a render of a view associated with the data source
     * associated with this instance.
     */
    public fun rendering()

    /**
     * Marks this instance as complete.
     * Calling any of the other methods on this instance after complete becomes meaningless
     */
    public fun complete()
}
