package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * An entity to provide the user information.
 */
public abstract class UserInfoProvider {

    /**
     * Returns the customer id of the current user.
     *
     * @return The customer id of the current user.
     */
    @NonNull
    public String customerId() {
        // Every method in this class throws UnsupportedOperationException unless the host subclass
        // overrides it. The String and Set results are declared @NonNull, so overrides should
        // return empty values rather than null.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the music territory of the current user.
     *
     * @return The music territory of the current user.
     */
    @NonNull
    public String musicTerritory() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the marketplace id of the current user.
     *
     * @return The marketplace id of the current user.
     */
    @NonNull
    public String marketplaceId() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns a snapshot of the current user's benefits.
     *
     * @return A snapshot of the current user's benefits.
     */
    @NonNull
    public Set<String> benefits() {
        // Documented as a snapshot: callers should read it again to see changes in the user's
        // benefits rather than keep the returned set.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Podcast is launched
     *
     * @return Whether Podcast is launched
     */
    public boolean isPodcastLaunched()
    {
        // The tier flags below are independent booleans. Nothing in this class makes them mutually
        // exclusive.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Unlimited tier is launched
     *
     * @return Whether Unlimited tier is launched
     */
    public boolean isUnlimitedTierLaunched()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Free tier is launched
     *
     * @return Whether Free tier is launched
     */
    public boolean isFreeTierLaunched()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Unlimited HD tier is launched
     *
     * @return Whether Unlimited HD tier is launched
     */
    public boolean isUnlimitedHDTierLaunched()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Prime tier is launched
     *
     * @return Whether Prime tier is launched
     */
    public boolean isPrimeTierLaunched()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether Bundlesliga tier is launched
     *
     * @return Whether Bundlesliga tier is launched
     */
    public boolean isBundlesligaTierLaunched()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether explicit language filter is enabled.
     *
     * If explicit language filter is enabled, the explicit contents will be filtered from episodes.
     *
     * @return Whether explicit language filter is enabled.
     */
    public boolean isExplicitLanguageFilterEnabled()
    {
        // When true, explicit content is expected to be filtered out of episodes.
        throw new UnsupportedOperationException();
    }
}
