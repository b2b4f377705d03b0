package com.amazon.avod.playback.player.actions;

/**
 * Shuts the player down and releases its resources.
 */
public class ShutdownAction implements Action {
    private final boolean mShouldRetainReusableComponents;

    /**
     * @param shouldRetainReusableComponents keep the renderer's reusable parts (e.g. codecs) for the next playback
     */
    public ShutdownAction(final boolean shouldRetainReusableComponents) {
        mShouldRetainReusableComponents = shouldRetainReusableComponents;
    }

    public boolean shouldRetainReusableComponents() {
        return mShouldRetainReusableComponents;
    }
}
