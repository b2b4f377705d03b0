package com.amazon.mp3.platform.providers

import android.content.Context
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.platform.mediaitem.EntityItemUtils
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.providers.PlayQueuePosition
import com.amazon.music.platform.providers.PlayQueueProvider

/**
 * Adds tracks and playlists to the play queue, next or at its end. Other entity types have no
 * content URI here and are not added.
 */
class PlayQueueProviderImpl(private val context: Context) : PlayQueueProvider {

    @Throws(Throwable::class)
    override suspend fun add(entityItemIdentifier: EntityItemIdentifier, position: PlayQueuePosition): Boolean {
        val uri = EntityItemUtils.getEntityItemUri(context, entityItemIdentifier) ?: return false
        val tracksUri = EntityItemUtils.getEntityItemTracksUri(uri, entityItemIdentifier) ?: return false
        NowPlayingQueueUtil.getInstance().addToPlayQueue(tracksUri, position == PlayQueuePosition.NEXT)
        return true
    }
}
