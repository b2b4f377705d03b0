package com.amazon.mp3.find.view

import com.amazon.music.find.viewmodels.SearchAction
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Carries out one kind of search action (play, ...) on the content a search result row stands
 * for; SearchMetadataHandlerFactory picks the first handler that can handle the action.
 */
interface ContentMetadataActionHandler {
    fun canHandle(action: SearchAction): Boolean

    fun handle(contentMetadata: ContentMetadata, interactionType: InteractionType)

    fun handle(contentMetadataList: List<ContentMetadata>, positionToStart: Int, interactionType: InteractionType)
}
