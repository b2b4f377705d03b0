package com.amazon.mp3.alps.adapters

import android.content.Context
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.skyfire.ui.providers.SharingProvider

/**
 * Lets the live event pages share through the app's sharing provider.
 */
class ALPSSharingProviderAdapter(
    private val sharingProvider: SharingProvider
) : com.amazon.music.alps.providers.SharingProvider {

    /**
     * Unpacks ShareContent into the app provider's positional arguments. A missing message falls
     * back to the URL, and the id type goes by its enum name (null stays null). A missing entity
     * type becomes UNKNOWN.
     */
    override fun share(context: Context, content: com.amazon.music.alps.providers.SharingProvider.ShareContent) {
        sharingProvider.share(
            context,
            content.title,
            content.subject,
            content.message ?: content.url,
            content.entityId,
            content.entityIdType?.name,
            content.refMarker,
            content.entityType ?: EntityType.UNKNOWN
        )
    }
}
