// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.hub;

import java.util.UUID;

public final class SubscriptionToken {
    private final UUID uuid = UUID.randomUUID();

    @Override
    public String toString() {
        return "SubscriptionToken{" + uuid + "}";
    }
}
