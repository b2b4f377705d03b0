package com.amazon.music.platform.providers

import com.amazon.music.platform.data.PCAProfile

/**
 * An interface that abstracts away concrete implementation details for
 * a profile system.
 */
public interface ProfileProvider : InterfaceProvider {

    /**
     * Returns the publisher of auth token changes
     */
    public fun <T> getAuthTokenPublisher(): T

    /**
     * Returns the publisher of profile switch notifications
     */
    public fun <T> getProfileSwitchNotificationPublisher(): T

    /**
     * Suspending variant may throw any Throwable; the blocking variant below declares no throw and
     * blocks its caller.
     */
    @Throws(Throwable::class)
    public suspend fun getAccessToken(): String

    public fun getAccessTokenBlocking(): String

    /**
     * Returns profile instance or null
     */
    public fun currentProfile() : PCAProfile?

    /**
     * Switches the current profile to [to]
     */
    @Throws(Throwable::class)
    public suspend fun switchProfile(to: PCAProfile?)
}
