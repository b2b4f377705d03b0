/*
 * Drives an album detail page on top of BrushViewModel. It fetches extra album data for albumAsin
 * in the background, collapses or expands the tracklist rows of the page model, and changes which
 * latency legs are tracked. fetchInitPage runs the album lookup on the IO dispatcher with a
 * listener that records changed album IDs and ASINs, then posts them through
 * initialAlbumDataFetchStatus. Tracklist visibility is kept as one flag. Toggling it changes the
 * models already held in the page LiveData and posts that same object again so observers redraw.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.cta.CtaAlbumRequester
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.views.library.models.MultiStateButtonModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumBrushViewModel(
    application: Application,
    uri: String,
    nextPageToken: String?,
    isArtistUpsell: Boolean,
    supportRefinements: Boolean,
    activeFilterModelBrowseId: String?,
    refinementLists: Map<String, List<String>>?,
    val albumAsin: String?
) : BrushViewModel(application, uri, nextPageToken, isArtistUpsell, supportRefinements, activeFilterModelBrowseId, refinementLists) {

    /**
     * Starts false, so tracklist rows are hidden by default, because setTracklistModelsVisibility
     * takes its default hidden argument from this flag.
     */
    private var isTracklistVisible: Boolean = false
    val initialAlbumDataFetchStatus = MutableLiveData<AlbumDataFetchInfo>()
    override var shouldPerformInitialFetch: Boolean = false
    private var changedAlbumAsin: String? = null
    private var changedAlbumId: Long? = null
    /**
     * Keeps the values reported during the album request. fetchInitPage posts whatever these
     * fields hold when the request returns, or null for any callback that never ran.
     */
    private val albumMetadataChangeListener = object: CTAPrimeCache.AlbumMetadataChangeListener {
        override fun onAlbumIdChanged(albumId: Long) {
            Log.debug(TAG, "album ID change has occurred, the new album ID: $albumId")
            changedAlbumId = albumId
        }

        override fun onAlbumAsinChanged(albumAsin: String) {
            Log.debug(TAG, "album ASIN has changed, the new album ASIN is: $albumAsin")
            changedAlbumAsin = albumAsin
        }
    }
    private val albumLatencyEventListener = AlbumLatencyEventListener()

    override val brushLatencyLegs: Set<LatencyTrackingLeg>
        get() {
        // With album_detail_telemetry_correction on, only PROCESSING is tracked here, while
        // AlbumLatencyEventListener tracks the RESPONSE leg when the album request completes.
        return if (Feature.album_detail_telemetry_correction.isEnabled()) {
            setOf(LatencyTrackingLeg.PROCESSING)
        } else {
            super.brushLatencyLegs
        }
    }

    fun toggleTracklistVisibility() {
        setTracklistVisible(!isTracklistVisible)
    }

    private fun setTracklistVisible(value: Boolean) {
        // Returns early when nothing changes, so setting the same value again causes no repost.
        if (isTracklistVisible == value) return
        isTracklistVisible = value
        val currentPageModel = getPageModelLiveData().value
        if (currentPageModel != null) {
            setTracklistModelsVisibility(currentPageModel)
            // The same page model object is posted again after its models were changed in place,
            // so observers pick up the new visibility. postValue can be called from any thread.
            getPageModelLiveData().postValue(currentPageModel)
        }
    }

    /**
     * Example: isTracklistVisible false gives hidden true. That hides every Hideable between the
     * first MultiStateButtonModel and the last track row, and passes true to that button's
     * updateDisplayText. A null pageGridViewModel does nothing.
     */
    fun setTracklistModelsVisibility(pageGridViewModel: PageGridViewModel?, hidden: Boolean = !isTracklistVisible) {
        if (pageGridViewModel != null) {
            val tracklistSection = getTracklistSection(pageGridViewModel.models)
            if (tracklistSection != null) {
                for (model in tracklistSection.filterIsInstance<Hideable>()) {
                    model.updateVisibility(hidden)
                }
            }
            val collapseExpandButton = pageGridViewModel.models.filterIsInstance<MultiStateButtonModel>().firstOrNull()
            collapseExpandButton?.updateDisplayText(hidden)
            resetCopyrightVisibility(pageGridViewModel)
        }
    }

    /**
     * Returns the models after the first MultiStateButtonModel up to and including the last TableRowItemModel,
     * or null if either is missing
     */
    private fun getTracklistSection(models: List<BaseViewModel>): List<BaseViewModel>? {
        val firstIndex = models.indexOfFirst {
            it is MultiStateButtonModel
        }
        val lastIndex = models.indexOfLast {
            it is TableRowItemModel
        }

        return if (firstIndex != -1 && lastIndex != -1) {
            models.subList(firstIndex + INCREMENT_POSITION, lastIndex + INCREMENT_POSITION)
        } else {
            null
        }
    }

    /**
     * Copyright text change visibility in order to let it render again in alignment with the newly visible tracklist
     */
    private fun resetCopyrightVisibility(pageGridViewModel: PageGridViewModel?) {
        /** This first retrieves the api specified COPYRIGHT view model **/
        val copyrightModel = pageGridViewModel
                ?.models
                ?.firstOrNull { baseViewModel ->
                    baseViewModel.tags?.contains(COPYRIGHT_TAG) ?: false
                }

        /** Once the COPYRIGHT model is retrieved, its visibility is appropriately reset to hidden and visible in a quick succession **/
        if (copyrightModel is TextRowItemModel) {
            copyrightModel.updateVisibility(true)
            copyrightModel.updateVisibility(false)
        }
    }

    override fun fetchInitPage(pageSize: Int) {
        Log.debug(TAG, "fetching initial album data for Album Detail")
        setIsFetching(true)
        // The fetching flag is set before the launch, and the lookup runs on the IO dispatcher.
        // When albumAsin is null, nothing is requested or posted.
        viewModelScope.launch(Dispatchers.IO) {
            albumAsin?.let { albumAsin ->
                try {
                    CtaAlbumRequester(
                        getApplication<Application>().applicationContext,
                        false,
                        albumMetadataChangeListener,
                        albumLatencyEventListener
                    ).requestTracksForAsin(albumAsin)
                } catch (e: Exception) {
                    // A failed lookup is only logged. The status below is still posted with
                    // completed true and whatever IDs were captured.
                    Log.error(TAG, "Error when requesting initial album data via Album Lookup")
                }
                initialAlbumDataFetchStatus.postValue(
                    AlbumDataFetchInfo(
                        completed = true,
                        albumAsin = changedAlbumAsin,
                        albumId = changedAlbumId
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Also used as the log tag by AlbumLatencyEventListener.
         */
        internal val TAG: String = AlbumBrushViewModel::class.java.simpleName
        private const val COPYRIGHT_TAG = "COPYRIGHT"
        private const val INCREMENT_POSITION = 1
    }

    // Holds the result of the initial request for extra album information
    data class AlbumDataFetchInfo(
        val completed: Boolean,
        val albumAsin: String?,
        val albumId: Long?
    )
}
