package com.amazon.music.skyfire.core;

/**
 * Registers the owners whose methods may be run.
 */
public interface OwnerRegistry {
    void registerOwner(String ownerId);

    void unregisterOwner(String ownerId);

    boolean isOwnerAvailable(String ownerId);
}
