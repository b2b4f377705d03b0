package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * The context (overflow) menu of an item: whether it has one, opening it, and keeping the menu's
 * state in step with the bound item.
 */
interface MetadataContextMenuProvider {
    fun shouldDisplayContextMenu(metadata: ContentMetadata): Boolean

    fun openContextMenu(view: View, metadata: ContentMetadata, interaction: InteractionType)

    /** Called at bind time so the menu's state follows the bound item. */
    fun updateStateProvider(metadata: ContentMetadata)

    /** Whether free-tier customers get the menu on tiles. */
    fun shouldBindContextMenuOnFreeTier(): Boolean
}
