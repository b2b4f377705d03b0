package com.amazon.music.platform.providers

/**
 * setCurrentActor throws when the id is not found, so callers must handle that failure.
 */
public interface ActorAuthenticationProvider : InterfaceProvider {

    /**
     * Use given [id] as current actor for authentication
     * @throws Throwable in case actor is not found
     */
    @Throws(Throwable::class)
    public fun setCurrentActor(id: String)

    /**
     * Returns OAuth Token for the given [id]
     */
    public suspend fun getActorOAuthToken(id: String): String
}
