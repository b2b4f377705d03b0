/*
 * Picks the download interactor for an entity type. A track gets a TrackEntityDownloadInteractor
 * and a playlist gets a PlaylistEntityDownloadInteractor, each paired with a helper of the
 * matching kind built on the same context. Any other type is rejected with
 * DownloadEntityNotSupported.
 */
package com.amazon.mp3.platform.providers.downloads

import android.content.Context
import com.amazon.mp3.platform.mediaitem.PlaylistEntityItemHelper
import com.amazon.mp3.platform.mediaitem.TrackEntityItemHelper
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType

object DownloadInteractorFactory {

    @Throws(DownloadEntityNotSupported::class)
    fun getDownloadInteractor(context: Context, entityItemType: EntityItemType): EntityDownloadInteractor {
        return when (entityItemType) {
            is SingleType.Track -> {
                // A new helper and interactor are built on every call, and nothing is cached
                // between calls.
                val trackEntityItemHelper = TrackEntityItemHelper(context)
                TrackEntityDownloadInteractor(context, trackEntityItemHelper)
            }
            is CollectionType.Playlist -> {
                val playlistEntityItemHelper = PlaylistEntityItemHelper(context)
                PlaylistEntityDownloadInteractor(context, playlistEntityItemHelper)
            }
            else -> {
                // The message embeds the type's toString, so the caller can see which type was
                // refused.
                throw DownloadEntityNotSupported("$entityItemType not supported")
            }
        }
    }
}
