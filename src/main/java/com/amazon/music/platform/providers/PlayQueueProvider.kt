package com.amazon.music.platform.providers

import com.amazon.music.platform.data.entity.EntityItemIdentifier

/**
 * Provider to interact with playback queues and offer access states for specific
 * entities regarding their position within the queue.
 */
public interface PlayQueueProvider : InterfaceProvider {

    /*
     * Add media to play queue of respective position configured internally.
     */
    @Throws(Throwable::class)
    public suspend fun add(entityItemIdentifier: EntityItemIdentifier, position: PlayQueuePosition): Boolean
}
