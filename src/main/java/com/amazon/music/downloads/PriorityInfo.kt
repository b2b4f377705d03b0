/*
 * Immutable pairing of a priority string with its reason string.
 */
package com.amazon.music.downloads

data class PriorityInfo (
    val priority: String,
    val reason: String
)
