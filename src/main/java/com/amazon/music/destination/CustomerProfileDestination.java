/*
 * Points at one customer's profile, named by its profile key.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to a customer's profile, by its key.
 */
public class CustomerProfileDestination extends Destination {
    private final String profileKey;

    /**
     * The key is stored unchecked; ref and tag go up to Destination.
     */
    public CustomerProfileDestination(final String profileKey, final String ref, final String tag) {
        super(ref, tag);
        this.profileKey = profileKey;
    }

    public String getProfileKey() {
        return profileKey;
    }
}
