package com.amazon.music.find.viewmodels

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Carries out a search action (such as play) on search results, for voice requests.
 */
interface ContentMetadataHandlerFactory {
    fun handle(contentMetadata: ContentMetadata, action: SearchAction, interactionType: InteractionType)

    fun handle(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        action: SearchAction,
        interactionType: InteractionType
    )
}
