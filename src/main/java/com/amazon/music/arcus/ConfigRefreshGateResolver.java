package com.amazon.music.arcus;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ConfigRefreshGateResolver contains a variable number of {@link ConfigRefreshGate}s. It
 * determines if, based on the states of the gates, a config should be refreshed.
 */
class ConfigRefreshGateResolver {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigRefreshGateResolver.class.getSimpleName());

    private AtomicBoolean currentlyRefreshing = new AtomicBoolean(false);

    private final Set<ConfigRefreshGate> refreshGates;

    public ConfigRefreshGateResolver(Set<ConfigRefreshGate> refreshGates) {
        // The set must be non-empty; with no gates, nothing could ever report REFRESH_NEEDED.
        Validate.notNull(refreshGates);
        Validate.notEmpty(refreshGates);

        this.refreshGates = refreshGates;
    }

    /**
     * @return true if the config should be refreshed, false otherwise.
     */
    public boolean shouldConfigBeRefreshed() {
        // Config is not refreshed if we are currently refreshing it.
        boolean shouldRefresh = false;
        // While a refresh is running no gate is consulted and the answer is false.
        if (!isCurrentlyRefreshing()) {
            for (ConfigRefreshGate gate : refreshGates) {
                ConfigRefreshGateState state = gate.getGateState();
                // Because BLOCKED resets the result and stops the loop, the outcome is independent
                // of set iteration order: NEEDED then BLOCKED gives false, as does BLOCKED alone.
                if (ConfigRefreshGateState.REFRESH_BLOCKED.equals(state)) {
                    // REFRESH_BLOCKED has veto power over the others.
                    shouldRefresh = false;
                    break;
                } else if (ConfigRefreshGateState.REFRESH_NEEDED.equals(state)) {
                    // REFRESH_NEEDED will be true if at least one gate needs a refresh, BUT doesn't have veto power.
                    // Therefore, we can't just return the value immediately.
                    shouldRefresh = true;
                }
            }
        }
        return shouldRefresh;
    }

    public void setCurrentlyRefreshing(boolean currentlyRefreshing) {
        this.currentlyRefreshing.set(currentlyRefreshing);
    }

    public boolean isCurrentlyRefreshing() {
        return currentlyRefreshing.get();
    }

}
