package com.amazon.music.arcus;

/**
 * A condition consulted by {@link ConfigRefreshGateResolver} before the remote configuration is
 * fetched again.
 */
interface ConfigRefreshGate {

    ConfigRefreshGateState getGateState();
}
