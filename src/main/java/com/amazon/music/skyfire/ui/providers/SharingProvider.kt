/*
 * Declares two ways to share an entity: with each field passed on its own, or as a map of named
 * arguments.
 */
package com.amazon.music.skyfire.ui.providers

import android.content.Context
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType

/**
 * Shares a link to an entity.
 */
interface SharingProvider {
    /**
     * Callers that leave out entityType pass EntityType.UNKNOWN.
     */
    fun share(
        context: Context,
        title: String?,
        subject: String?,
        message: String?,
        entityId: String?,
        entityIdType: String?,
        refMarker: String?,
        entityType: EntityType = EntityType.UNKNOWN
    )

    fun share(context: Context, args: Map<String, String?>)
}
