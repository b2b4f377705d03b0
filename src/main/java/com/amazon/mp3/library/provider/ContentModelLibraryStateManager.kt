/*
 * Keeps the library, ownership, like and download state shown by a page's view models in step with
 * backend answers. State is requested either one model at a time through libraryStateProvider or
 * in one batch through a handler the caller supplies. Answers come back through
 * updateLibraryState, which gives updateLibraryStateData to pageStateManager.updateModelState so
 * that models whose track or album ASIN matches get new flags, download state and eligibility.
 * Like changes take the same route with updateTrackLikeState.
 */
package com.amazon.mp3.library.provider

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.ContentEligibilityData
import com.amazon.music.views.library.models.base.Eligible
import com.amazon.music.views.library.models.base.LibraryAddableModel

class ContentModelLibraryStateManager(
    private val pageStateManager: PageStateManager,
    private val libraryStateProvider: LibraryStateProvider
) {

    /**
     * Sends one request to libraryStateProvider for each track or album model that
     * pageStateManager walks; nothing is returned here.
     */
    fun requestLibraryState() {
        pageStateManager.performActionPerModel() {
            requestLibraryState(it)
        }
    }

    /**
     * Gathers track ids and ASINs from the page, then calls the handler once with both lists and a
     * callback. The callback maps each ownership item back to its PrimeTrack and updates library
     * state from the decoded status.
     */
    fun requestLibraryStateInBatch(fetchRequestStateHandler: (List<Long>, List<String>, (List<ContentOwnershipItem>) -> Unit) -> Unit) {
        // A track goes into the id map when it has a content id and into the ASIN map only
        // otherwise; a repeated key is overwritten, so the last model seen wins.
        val mapIdToContentOwnershipItem = mutableMapOf<Long, PrimeTrack>()
        val mapAsinToContentOwnershipItem = mutableMapOf<String, PrimeTrack>()
        pageStateManager.performActionPerContentModel {
            collectContentIdOrAsin(it, mapIdToContentOwnershipItem, mapAsinToContentOwnershipItem)
        }

        fetchRequestStateHandler(mapIdToContentOwnershipItem.keys.toList(), mapAsinToContentOwnershipItem.keys.toList()) { ownershipItems ->
            ownershipItems.forEach {
                // Items with no ownership status are skipped, not treated as unowned.
                val ownershipStatus = it.ownershipStatus ?: return@forEach
                val statusEnum = ContentOwnershipStatus.fromValue(ownershipStatus.toInt())

                // The id lookup is tried first; the ASIN map is used when the item has no id or
                // its id was not collected.
                val item = it.id?.let { id -> mapIdToContentOwnershipItem[id] }
                    ?: it.asin?.let { asin -> mapAsinToContentOwnershipItem[asin] }

                item?.apply {
                    // This goes through the ASIN overload's null check, so a track matched by id
                    // that has no ASIN causes no update.
                    updateLibraryState(this, LibraryStateData(isOwned = statusEnum.isOwned, isInLibrary = statusEnum.isInLibrary))
                }
            }
        }
    }

    /**
     * Only track metadata is collected; album or other models, and tracks with neither id nor
     * ASIN, are left out of the batch.
     */
    private fun collectContentIdOrAsin(model: BaseViewContentModel, mapIdToTrack: MutableMap<Long, PrimeTrack>, mapAsinToTrack: MutableMap<String, PrimeTrack>) {
        model.metadata?.apply {
            if (this is TrackMetadata) {
                val track = PrimeItemsTransformationUtil.convertToPrimeTrack(this)
                val contentId = track.id
                val asin = track.asin
                when {
                    contentId != null -> {
                        mapIdToTrack[contentId] = track
                    }

                    asin != null -> {
                        mapAsinToTrack[asin] = track
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the item has no ASIN.
     */
    fun updateLibraryState(item: SearchItem, libraryStateData: LibraryStateData, callback: (() -> Unit)? = null) {
        val asin = item.asin
        asin?.let {
            pageStateManager.updateModelState(asin, libraryStateData, ::updateLibraryStateData, callback)
        }
    }

    /**
     * Items that are not PrimeTrack are ignored.
     */
    fun updateLikeState(item: SearchItem, isLiked: Boolean, callback: (() -> Unit)? = null) {
        if (item is PrimeTrack) {
            updateLikeState(item, isLiked, callback)
        }
    }

    fun updateLikeState(track: PrimeTrack, isLiked: Boolean, callback: (() -> Unit)?) {
        pageStateManager.updateContentModelState(track, isLiked, ::updateTrackLikeState, callback)
    }

    fun updateLibraryState(asin: String, libraryStateData: LibraryStateData, callback: (() -> Unit)? = null) {
        pageStateManager.updateModelState(asin, libraryStateData, ::updateLibraryStateData, callback)
    }

    /**
     * Changes a model only if it carries track metadata with the same ASIN and is a
     * LibraryAddableModel; an unchanged like value sends no notification.
     */
    private fun updateTrackLikeState(model: BaseViewContentModel, primeTrack: PrimeTrack, isLiked: Boolean) {
        val trackMetadata = model.metadata as? TrackMetadata ?: return
        if (trackMetadata.asin != primeTrack.asin) {
            return
        }
        if (model !is LibraryAddableModel) {
            return
        }
        if (model.isLiked != isLiked) {
            model.isLiked = isLiked
            model.notifyChangedLibraryState()
        }
    }

    /**
     * Content models supply their metadata and other Eligible models their eligibilityMetadata;
     * only track and album metadata leads to a request.
     */
    private fun requestLibraryState(model: BaseViewModel) {
        var metadata: ContentMetadata? = null
        if (model is BaseViewContentModel) {
            metadata = model.metadata
        } else if (model is Eligible) {
            metadata = model.eligibilityMetadata
        }
        metadata?.apply {
            when (this) {
                is TrackMetadata -> {
                    requestTrackState(this)
                }

                is AlbumMetadata -> {
                    requestAlbumState(this)
                }
            }
        }
    }

    private fun requestTrackState(metadata: TrackMetadata) {
        libraryStateProvider.requestState(PrimeItemsTransformationUtil.convertToPrimeTrack(metadata))
    }

    private fun requestAlbumState(metadata: AlbumMetadata) {
        libraryStateProvider.requestState(PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata))
    }

    /**
     * Reports true only when the model is Eligible and its eligibility metadata is a track or
     * album with the given ASIN. Null fields in libraryStateData leave the matching values as they
     * are, while eligibility is rewritten on every match.
     */
    fun updateLibraryStateData(model: BaseViewModel, asin: String, libraryStateData: LibraryStateData): Boolean {
        if (model !is Eligible) {
            return false
        }

        val adapterModel = model as Eligible
        when (val metadata = model.eligibilityMetadata) {
            is TrackMetadata -> {
                if (metadata.asin == asin) {
                    libraryStateData.isInLibrary?.let {
                        if (model is LibraryAddableModel) {
                            model.updateLibraryState(it)
                        }
                        metadata.isInLibrary = it
                    }
                    // Only tracks take download state; both table rows and horizontal tiles get
                    // the converted value, and the metadata keeps the raw one.
                    libraryStateData.downloadState?.let {
                        if (model is TableRowItemModel) {
                            model.updateDownloadState(TrackDownloadStateModelConverter().convert(it))
                        }

                        if (model is HorizontalTileModel) {
                            model.updateDownloadState(TrackDownloadStateModelConverter().convert(it))
                        }

                        metadata.downloadState = it
                    }

                    updateEligibilityModel(adapterModel, libraryStateData)
                    return true
                }
            }

            is AlbumMetadata -> {
                if (metadata.asin == asin) {
                    libraryStateData.isInLibrary?.let {
                        if (model is LibraryAddableModel) {
                            model.updateLibraryState(it)
                        }
                        metadata.isInLibrary = it
                    }

                    updateEligibilityModel(adapterModel, libraryStateData)
                    return true
                }
            }
        }

        return false
    }

    /**
     * isDownloaded is true only when downloadState equals 0, so a null downloadState gives false;
     * isOwned is copied as it is.
     */
    fun updateEligibilityModel(model: Eligible, libraryStateData: LibraryStateData) {
        model.updateEligibilityData(
            ContentEligibilityData(isOwned = libraryStateData.isOwned, isDownloaded = libraryStateData.downloadState == 0)
        )
    }
}
