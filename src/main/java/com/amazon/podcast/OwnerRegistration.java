package com.amazon.podcast;

/**
 * An owner is identified only by its name string.
 */
public interface OwnerRegistration {

    /**
     * Register into metadata and playback
     *
     * @param owner - name for the owner
     */
    void registerOwner(String owner);

    /**
     * Deregister from metadata and playback
     *
     * @param owner - name for the owner
     */
    void deregisterOwner(String owner);
}
