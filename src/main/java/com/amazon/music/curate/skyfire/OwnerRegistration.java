/*
 * Contract for registering and deregistering an owner by its string id.
 */
package com.amazon.music.curate.skyfire;

public interface OwnerRegistration {
    void registerOwner(String ownerId);
    void deregisterOwner(String ownerId);
}
