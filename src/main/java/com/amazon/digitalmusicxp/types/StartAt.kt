package com.amazon.digitalmusicxp.types

/**
 * Data class representing the point at which the music will start playing.
 *
 * @property queueEntityIdType The type of queue entity.
 * @property queueEntityId The id of the queue entity.
 * @property offsetInMs The offset within the queue entity at which the playback should start.
 */
public data class StartAt(
    public val queueEntityIdType: String,
    public val queueEntityId: String,
    public val offsetInMs: Int,
)
