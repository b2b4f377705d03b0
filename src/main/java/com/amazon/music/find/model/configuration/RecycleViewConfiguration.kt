/*
 * Holds one optional delay in milliseconds for delayed invalidation; null allowed.
 */
package com.amazon.music.find.model.configuration

data class RecycleViewConfiguration(
    val invalidateDelayedDurationInMilliseconds: Long?
)
