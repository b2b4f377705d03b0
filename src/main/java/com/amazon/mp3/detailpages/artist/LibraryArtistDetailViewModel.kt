/*
 * Backs a library artist detail page by routing each page response from the base view model into a
 * refinement manager, which keeps the unfiltered data and applies its filters in place of the base
 * model posting. A group download-state provider is paired with a listener that reads the current
 * page model and page state manager; callers register it for a URI and unregister it when done.
 * Track clicks start playback on a private coroutine scope, and any earlier playback launch is
 * cancelled first. onCleared cancels that scope and unregisters the download listener.
 */
package com.amazon.mp3.detailpages.artist

import android.app.Application
import android.content.Context
import android.net.Uri
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.BaseAndroidViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.BaseViewsRefinementManager
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.VisualRowRefinementDataProvider
import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher
import com.amazon.mp3.fragment.viewmodel.OnFilterChangedListener
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.providers.LibraryTracksPlaybackHandler
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class LibraryArtistDetailViewModel(
    application: Application,
    pageDataRepo: PageDataRepository
) : BaseAndroidViewModel(application, pageDataRepo), BaseViewsRefinementManager.Provider {

    /**
     * Set once by the init block, so it is non-null after construction; the nullable type only
     * makes callers use safe calls.
     */
    private var refinementManager: BaseViewsRefinementManager? = null
    override fun getRefinementManager() = refinementManager

    private val context = application.applicationContext
    /**
     * A SupervisorJob keeps one failed playback child from cancelling the scope. cancelChildren
     * leaves the scope usable for the next click, and only playbackJob.cancel in onCleared ends
     * it.
     */
    private val playbackJob = SupervisorJob()
    private val playbackScope = CoroutineScope(Dispatchers.Default + playbackJob)

    private fun initRefinementManager() {
        refinementManager = BaseViewsRefinementManager(VisualRowRefinementDataProvider()).also {
            it.observePageData(pageData)
        }
    }

    /**
     * The base handling runs first, then the refinement manager records the initial model as its
     * unfiltered data.
     */
    override fun handleInitPageResponse(pageModel: PageGridViewModel?) {
        super.handleInitPageResponse(pageModel)
        refinementManager?.updateUnfilteredData(pageModel)
    }

    override fun handleUpdatedPageResponse(
        pageModel: PageGridViewModel?,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        fetchType: FetchType?
    ) {
        // The manager gets the new unfiltered data before the base handling runs, so any later
        // filtering works on this response.
        refinementManager?.updateUnfilteredData(pageModel)
        super.handleUpdatedPageResponse(pageModel, diffUtilFactory, fetchType)
    }

    /**
     * Ignores pageModel and does not call super. The manager filters its own stored unfiltered
     * data instead.
     */
    override fun postUpdatedModels(pageModel: PageGridViewModel?) {
        context?.let { refinementManager?.applyRefinementFilters(it) }
    }

    override fun onCleared() {
        super.onCleared()
        playbackJob.cancel()
        unregisterDownloadStateListener()
    }

    fun setDownloadChangedListener(listener: OnFilterChangedListener) {
        // Despite the method name, this sets the refinement manager's filter-change listener.
        refinementManager?.changedListener = listener
    }

    fun registerDownloadStateListener(uri: Uri?) {
        downloadStateModelProvider.registerDownloadStateModelListener(downloadStateModelProviderListener, uri)
    }

    fun unregisterDownloadStateListener() {
        downloadStateModelProvider.unregisterDownloadStateModelListener()
    }

    /**
     * Read by registerDownloadStateListener. The safe cast yields null when pageData holds
     * anything other than a PageGridViewModel.
     */
    private val downloadStateModelProviderListener: GroupDownloadStateModelProvider.BauhausDefaultListener =
        object : GroupDownloadStateModelProvider.BauhausDefaultListener() {
            override fun getPageModel(): PageGridViewModel? {
                return this@LibraryArtistDetailViewModel.pageData.value as? PageGridViewModel
            }

            override fun getPageStateManager(): PageStateManager {
                return this@LibraryArtistDetailViewModel.pageStateManager
            }
        }

    /**
     * Init blocks and property initializers run in declaration order. This one runs before
     * downloadStateModelProvider below is created, so the refinement setup must not touch that
     * field.
     */
    init {
        initRefinementManager()
    }

    private val downloadStateModelProvider: GroupDownloadStateModelProvider =
        GroupDownloadStateModelProvider(application)

    fun handleTrackItemClickPlayback(
        context: Context?,
        contentMetadata: ContentMetadata,
        contentUri: Uri?,
        trackInformationFetcher: DefaultTrackInformationFetcher
    ) {
        // Nothing happens without a context, or when appendTracksIfNeeded returns null for the
        // URI.
        if (context == null) return
        val updatedUri = ContentPlaybackUtils.appendTracksIfNeeded(contentUri) ?: return
        // clear out any ongoing playback processes
        playbackScope.coroutineContext.cancelChildren()
        // track latency metrics
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, PageLoadLatencyCode.NOW_PLAYING))
        // begin playback processes
        playbackScope.launch {
            val tracks = trackInformationFetcher.getTracks()
            // This is the clicked track's index in the fetched list. For tracks [a, b, c] and a
            // click on b it is 1, and it is -1 when no URI matches.
            val startPos = tracks.indexOfFirst { it.contentUri == contentMetadata.uri }
            // This suspension point lets a newer click, whose cancelChildren cancelled this
            // coroutine, stop it before playback starts.
            yield()
            LibraryTracksPlaybackHandler.initiatePlayback(
                context,
                contentMetadata,
                tracks.size,
                tracks,
                trackInformationFetcher::getTrack,
                startPos,
                false,
                updatedUri,
                null,
                null,
                null
            )
        }
    }

}
