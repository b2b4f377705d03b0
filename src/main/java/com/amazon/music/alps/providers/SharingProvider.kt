/*
 * Defines how content gets shared: an implementation receives an Android Context and a
 * ShareContent value describing the item, its imagery, text and link.
 */
package com.amazon.music.alps.providers

import android.content.Context
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType

interface SharingProvider {
    fun share(context: Context, content: ShareContent)
    /**
     * Only url lacks a default, so it is the one field callers must supply; contentType defaults
     * to -1, entityType to UNKNOWN, entityIdType to null and most strings to empty.
     */
    data class ShareContent(
        val contentType: Int = -1,
        val refMarker: String? = "",
        val message: String? = "",
        val imageAspectRatio: Float? = 1f,
        val backgroundImage: String? = "",
        val image: String? = "",
        val entityType: EntityType? = EntityType.UNKNOWN,
        val entityIdType: EntityIdType? = null,
        val entityId: String? = "",
        val subject: String? = "",
        val subtitle: String? = "",
        val title: String? = "",
        val url: String
    )
}
