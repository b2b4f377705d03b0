package com.amazon.avod.playbackclient.presenters;

/**
 * Moves the player's controls between a surface embedded in the player's view and one in their
 * own window.
 */
public interface SurfaceSwitcher {
    boolean isEmbedded();

    void switchToEmbedded();

    void switchToWindowBased();
}
