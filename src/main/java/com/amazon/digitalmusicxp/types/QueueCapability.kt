/*
 * Groups five action strategies for a queue; four are required, and the last is private, nullable
 * and null by default.
 */
package com.amazon.digitalmusicxp.types

data class QueueCapability(
    val hideUpcomingEntities: ActionStrategy,
    val blockQueueMutations: ActionStrategy,
    val shuffle: ActionStrategy,
    val loopAll: ActionStrategy,
    private val djMode: ActionStrategy? = null,
)
