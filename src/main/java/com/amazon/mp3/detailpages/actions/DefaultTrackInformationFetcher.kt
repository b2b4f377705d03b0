/*
 * Resolves the tracks behind a page's view models into MusicTrack objects for the play-collection
 * action. Each query calls modelFetcher with the mutable pageModel, so results depend on pageModel
 * being set first. Track metadata URIs are turned into MusicTrack through the application's
 * library item factory. The results are wrapped in rx Observables that emit one value and then
 * complete. The total count is read separately, from the first page header's metadata.
 */
package com.amazon.mp3.detailpages.actions

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

import rx.Observable

/**
 * Default TrackInformationFetcher
 *
 * fetch the modelFetcher when tracks info is needed
 */
open class DefaultTrackInformationFetcher(
    protected val modelFetcher: BaseViewModelFetcher
) : PlayCollectionAction.TrackInformationFetcher {
    /**
     * The page whose models every lookup reads; each method calls fetchModels again rather than
     * caching the models.
     */
    var pageModel: PageGridViewModel? = null

    /**
     * Open so subclasses can change how a URI becomes a track; a null result is dropped by
     * getTracks and emitted as-is by getTrack.
     */
    protected open fun getMusicTrack(uri: Uri): MusicTrack? {
        return AmazonApplication
            .getLibraryItemFactory()
            .getTrackIncludingPrimePlaylistTrack(uri)
    }

    override fun getAllTracks(): Observable<List<MusicTrack>> {
        // runBlocking runs getTracks on the subscribing thread, so the subscriber receives the
        // whole list as one emission before completion.
        return Observable.create { subscriber ->
            runBlocking {
                val tracks = getTracks()
                subscriber.onNext(tracks)
                subscriber.onCompleted()
            }
        }
    }

    /**
     * Null models are dropped, and models for which idRetriever returns null add nothing; map is
     * used only to append to ids, and a read-only copy is returned.
     */
    override fun allIds(idRetriever: (BaseViewModel) -> String?): List<String> {
        val ids = mutableListOf<String>()

        modelFetcher.fetchModels(pageModel)?.filterNotNull()?.map { track ->
            idRetriever(track)?.also { trackId ->
                ids += trackId
            }
        }

        return ids.toList()
    }

    suspend fun getTracks(): List<MusicTrack> {
        val tracks = mutableListOf<MusicTrack>()

        // Only content models with TrackMetadata whose URI resolves to a track are kept, in model
        // order, so the list can be shorter than the models.
        modelFetcher.fetchModels(pageModel)?.map { track ->
            // let other coroutines run between items
            yield()

            if (track is BaseViewContentModel) {
                val metadata = track.metadata

                if (metadata is TrackMetadata) {
                    getMusicTrack(metadata.uri)?.let {
                        tracks.add(it)
                    }
                }
            }
        }

        return tracks
    }

    /**
     * An out-of-range position, such as 5 with 5 models, logs a warning and gives null, which
     * later becomes an Observable emitting null.
     */
    override fun getTrack(position: Int): Observable<MusicTrack?> {
        var model = modelFetcher.fetchModels(pageModel)?.let { models ->
            if (position < models.size && position >= 0) {
                models[position]
            } else {
                Log.warning(TAG, "invalid position: $position for container with ${models.size} filterable items, return null")
                null
            }
        }

        // A non-content model and a null from the lookup are handled alike; the warning is logged
        // only when a model existed.
        if (model !is BaseViewContentModel) {
            if (model != null) {
                Log.warning(TAG, "filterable item model is not a BaseViewContentModel type, return null")
            }

            model = null
        }

        return (model as? BaseViewContentModel)?.metadata?.uri?.let { uri ->
            Log.debug(TAG, "retrieved track from position $position, its uri is: $uri")
            getTrack(uri)
        } ?: run {
            Log.warning(TAG, "Unable to find model for track in position $position")
            Observable.just(null)
        }
    }

    /**
     * Unknown metadata types, a missing header or a null count all give 0; artist and user
     * playlist counts are converted with toInt.
     */
    override fun getTrackTotalCount(): Int {
        return pageModel?.models?.let { models ->
            models.filterIsInstance<PageHeaderModel>().getOrNull(0)?.metadata?.let { metadata ->
                when (metadata) {
                    is AlbumMetadata -> metadata.trackCount
                    is PlaylistMetadata -> metadata.trackCount
                    is ArtistMetadata -> metadata.trackCount?.toInt()
                    is UserPlaylistMetadata -> metadata.trackCount?.toInt()
                    is VideoStoryMetadata -> metadata.trackCount
                    else -> 0
                }
            }
        } ?: 0
    }

    /**
     * The lookup is deferred until subscription and runs again for each subscriber.
     */
    fun getTrack(uri: Uri): Observable<MusicTrack?> {
        return Observable.create<MusicTrack?> { subscriber ->
            subscriber.onNext(getMusicTrack(uri))
            subscriber.onCompleted()
        }
    }

    companion object {
        private val TAG = DefaultTrackInformationFetcher::class.simpleName
    }
}
