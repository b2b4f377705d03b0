/*
 * Keeps a lookup from entity item types to library use cases so that callers can fetch the
 * interactor for tracks, playlists or albums. The constructor registers three interactors, all
 * built from the same context. addInteractor can add further mappings or replace one, and
 * getInteractor returns whatever is stored under the requested type.
 */
package com.amazon.mp3.platform.providers.library

import android.content.Context
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.library.LibraryUseCase
import com.amazon.music.platform.providers.LibraryProvider

class LibraryProviderImpl(context: Context) : LibraryProvider {
    /**
     * LinkedHashMap keeps insertion order, and a type that is registered again keeps its first
     * position but points to the new interactor.
     */
    private val mappings: MutableMap<EntityItemType, LibraryUseCase<*>> = LinkedHashMap()

    init {
        val trackInteractor = TrackInteractor(context)
        val playlistInteractor = PlaylistInteractor(context)
        val albumInteractor = AlbumInteractor(context)

        addInteractor(SingleType.Track, trackInteractor)
        addInteractor(CollectionType.Playlist, playlistInteractor)
        addInteractor(CollectionType.Album, albumInteractor)
    }

    /**
     * A later call for the same type overwrites the earlier interactor, and T only constrains the
     * argument because the map stores the use case unparameterised.
     */
    fun <T : EntityItem> addInteractor(type: EntityItemType, interactor: LibraryUseCase<out T>) {
        mappings[type] = interactor
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : EntityItem> getInteractor(type: EntityItemType): LibraryUseCase<T> {
        // Unchecked cast: callers must request the T the interactor was registered with.
        // An unregistered type has no interactor to give and throws.
        return mappings[type] as LibraryUseCase<T>
    }
}
