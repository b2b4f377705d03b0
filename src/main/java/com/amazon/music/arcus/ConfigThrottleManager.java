package com.amazon.music.arcus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ConfigThrottleManager manages the config refresh throttle, and stores the throttle state.
 */
class ConfigThrottleManager implements ConfigRefreshGate {

    /**
     * AtomicBoolean makes a change to the flag visible across threads.
     */
    private final AtomicBoolean throttled = new AtomicBoolean(false);

    /**
     * @return true if the config refresh should be throttled, false otherwise.
     */
    public boolean isThrottled() {
        return throttled.get();
    }

    /**
     * Sets the throttling state.
     *
     * @param isThrottled if the refresh should be throttled.
     */
    public void setIsThrottled(boolean isThrottled) {
        throttled.set(isThrottled);
    }

    /**
     * @see ConfigRefreshGate#getGateState()
     */
    @Override
    public ConfigRefreshGateState getGateState() {
        // REFRESH_BLOCKED vetoes every other gate in ConfigRefreshGateResolver, so while throttled
        // no refresh starts even if the threshold has passed.
        return isThrottled() ? ConfigRefreshGateState.REFRESH_BLOCKED : ConfigRefreshGateState.REFRESH_ALLOWED;
    }
}
