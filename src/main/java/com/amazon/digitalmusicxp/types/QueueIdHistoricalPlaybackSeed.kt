/*
 * Wraps one required queue id string as a value compared by content.
 */
package com.amazon.digitalmusicxp.types

data class QueueIdHistoricalPlaybackSeed(
    val queueId: String,
)
