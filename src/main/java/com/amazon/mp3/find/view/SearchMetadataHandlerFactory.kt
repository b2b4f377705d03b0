/*
 * Routes a search action, for one content item or a list with a start position, to the first
 * injected handler whose canHandle accepts that action.
 */
package com.amazon.mp3.find.view

import com.amazon.music.find.viewmodels.ContentMetadataHandlerFactory
import com.amazon.music.find.viewmodels.SearchAction
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.ContentMetadata

class SearchMetadataHandlerFactory(
    private val handlers: List<ContentMetadataActionHandler>,
    ) : ContentMetadataHandlerFactory {

    override fun handle(contentMetadata: ContentMetadata, action: SearchAction, interactionType: InteractionType) {
        // Handlers are tried in list order, so an earlier handler wins when several accept the
        // same action; when none accepts, the call does nothing.
        val handler = handlers.firstOrNull { it.canHandle(action) }
        handler?.handle(contentMetadata, interactionType)
    }

    override fun handle(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        action: SearchAction,
        interactionType: InteractionType,
        ) {
        val handler = handlers.firstOrNull { it.canHandle(action) }
        handler?.handle(contentMetadataList, positionToStart, interactionType)
    }
}
