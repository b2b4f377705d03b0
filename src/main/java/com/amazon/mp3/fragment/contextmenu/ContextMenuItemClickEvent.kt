/*
 * Immutable value describing one click on a context menu item, bundling the clicked object with
 * the metric classification and entity identity of that click.
 */
package com.amazon.mp3.fragment.contextmenu

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

data class ContextMenuItemClickEvent @JvmOverloads constructor(
    private val item: Any?,
    private val sourceId: String?,
    val actionType: ActionType?,
    private val interactionType: InteractionType?,
    private val pageType: PageType?,
    private val blockRef: String?,
    private val entityId: String?,
    private val entityIdType: EntityIdType?,
    private val contentInfo: Map<String, String>?,
    private val entityType: EntityType? = null
)
