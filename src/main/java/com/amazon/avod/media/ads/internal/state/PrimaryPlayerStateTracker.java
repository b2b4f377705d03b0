package com.amazon.avod.media.ads.internal.state;

import javax.annotation.Nonnull;

/**
 * Follows the primary player through its sessions so that each start and stop is acted on once:
 * a start counts from uninitialized or after a restart, a stop only after a start or restart.
 */
public class PrimaryPlayerStateTracker {
    public enum PlayerState {
        UNINITIALIZED, STARTED, RESTARTING, STOPPED
    }

    public enum PlayerStateTransitions {
        STARTING, RESTARTING, STOPPING
    }

    private PlayerState mPlayerCurrentState = PlayerState.UNINITIALIZED;

    @Nonnull
    public synchronized PlayerState getPlayerCurrentState() {
        return mPlayerCurrentState;
    }

    /**
     * @return whether the transition is valid from the current state; if so the tracker moves on
     */
    public synchronized boolean isSessionTransition(@Nonnull final PlayerStateTransitions transition) {
        final PlayerState next;
        switch (transition) {
            case STARTING:
                next = mPlayerCurrentState == PlayerState.UNINITIALIZED || mPlayerCurrentState == PlayerState.RESTARTING
                        ? PlayerState.STARTED : null;
                break;
            case RESTARTING:
                next = mPlayerCurrentState == PlayerState.STARTED ? PlayerState.RESTARTING : null;
                break;
            default:
                next = mPlayerCurrentState == PlayerState.STARTED || mPlayerCurrentState == PlayerState.RESTARTING
                        ? PlayerState.STOPPED : null;
                break;
        }
        if (next == null) {
            return false;
        }
        mPlayerCurrentState = next;
        return true;
    }
}
