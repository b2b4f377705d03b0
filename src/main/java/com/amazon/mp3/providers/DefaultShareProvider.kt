/*
 * Shares artists from library views. For ArtistMetadata it builds a share from the artist's asin,
 * title and image against the current music domain, starts it, and records a SHARE click metric.
 * Any other metadata is ignored, though the domain is still read first.
 */
package com.amazon.mp3.providers

import android.content.Context

import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.ArtistShareProvider
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.providers.ShareProvider

internal class DefaultShareProvider(private val context: Context) : ShareProvider {

    override fun share(metadata: ContentMetadata) {
        val musicDomain = EndpointsProvider.get().musicDomain
        if (metadata is ArtistMetadata) {
            ArtistShareProvider(context, musicDomain, metadata.asin, metadata.title, metadata.imageUrl).startShare()
            UIEventHandler.emitUiClickMetric(
                ActionType.SHARE,
                metadata
            )
        }
    }
}
