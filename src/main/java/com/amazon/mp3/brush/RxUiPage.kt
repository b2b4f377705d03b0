/*
 * Fetches a Brush page through the wrapped UiPage, converts it into a PageGridViewModel and hands
 * it to subscribers through an RxJava Observable. For album URIs on phones with the video-stories
 * feature on, get goes through getData. That path blocks on a coroutine which fetches the page on
 * the IO dispatcher while FireFly video stories load in parallel under a 2000 ms limit. Other
 * requests are fetched and converted in line. When the response entity is an Album, conversion
 * first writes its tracks to the local database and may build an in-memory album cache. The
 * isCacheExpired flag is set by invalidateCache and read by getUiPageData.
 */
package com.amazon.mp3.brush

import android.content.Context
import android.net.Uri
import android.os.TransactionTooLargeException

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.brush.converters.BrushPageGridConverter
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.cache.BrushAlbumCacheHelper
import com.amazon.mp3.catalog.fragment.provider.FireFlyServiceProvider
import com.amazon.mp3.catalog.fragment.provider.VideoStoryRetriever
import com.amazon.mp3.detailpages.album.converter.AlbumBrushPageConverter
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.browse.BrowsePageFactory
import com.amazon.mp3.prime.data.AsinSubstitutionException
import com.amazon.mp3.prime.data.AsinSubstitutionHandler
import com.amazon.mp3.util.Log
import com.amazon.music.browse.BrowseException
import com.amazon.music.browse.brush.BrushLatencyReportingUtil
import com.amazon.music.browse.page.PageRequest
import com.amazon.music.browse.page.UiPage
import com.amazon.music.connect.firefly.FireFlyService
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PageResponse

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A wrapper on top of UiPage to add Rx functionality
 */
class RxUiPage(
    private val mUiPage: UiPage,
    private val withResponseLatency: Boolean,
    private val withProcessingLatency: Boolean) {

    /**
     * Becomes true through invalidateCache or the expiry check in getUiPageData; nothing in this
     * class sets it back to false, so once true, later fetches skip the expiry query.
     */
    private var isCacheExpired = false

    /**
     * Retrieves grid view model for a [request] and returns an observable that calls [onNext] and then
     * [onComplete] if the request is completed, [onError] otherwise
     */
    operator fun get(request: PageRequest, context: Context, getCached: Boolean = false): Observable<PageGridViewModel> {
        // The body runs on each subscription, on the subscribing thread, and blocks it until fetch
        // and conversion end. A null model is turned into an exception, so subscribers get either
        // one onNext followed by onComplete, or a single onError.
        return Observable.create { observable ->
            try {
                if (shouldCallFireFly(request)) {
                    val uiPageResponse = getData(request, context, getCached)
                    uiPageResponse?.let {
                        observable.onNext(it)
                        observable.onComplete()
                    } ?: throw Exception("Response is null.")
                } else {
                    val museResponse = getUiPageData(request, context, getCached)
                    val uiPageResponse = convertUiPageResponse(museResponse, context)
                    uiPageResponse?.let {
                        observable.onNext(it)
                        observable.onComplete()
                    } ?: throw Exception("Response is null.")
                }
            } catch (e: Exception) {
                // Every branch forwards the exception to onError; the branches differ only in
                // logging, and BrowseException is passed on without a log entry here.
                when (e) {
                    is BrowseException -> {
                        observable.onError(e)
                    }

                    is TransactionTooLargeException -> {
                        Log.error(TAG, "Transaction too large", e)
                        observable.onError(e)
                    }

                    is AsinSubstitutionException -> {
                        Log.warning(TAG, "Asin substitution attempt failed", e)
                        observable.onError(e)
                    }

                    else -> {
                        Log.error(TAG, "Unknown exception trying to fetch RxUiPage", e)
                        observable.onError(e)
                    }
                }
            }
        }
    }

    /**
     * Allows for determination of if the ui page data will be fetched from cache
     */
    fun isPageExpired(request: PageRequest, profileId: String?): Boolean {
        return mUiPage.isCacheExpired(request, profileId)
    }

    /**
     * Setting the flag before delegating means the next getUiPageData call skips asking the UiPage
     * whether the cache is expired.
     */
    fun invalidateCache(request: PageRequest, profileId: String?): Boolean {
        isCacheExpired = true
        return mUiPage.invalidateCache(request, profileId)
    }

    /**
     * Order matters: the optional cache is built first, the album URI comes from the cache or is
     * derived from artist, title and asin, and tracks are inserted before the album is read back,
     * so the read sees the inserted rows. With the phase1 feature off, the converter receives a
     * null cache.
     */
    private fun getAlbumPageConverter(
        album: Album,
        museResponse: PageResponse,
        context: Context
    ): AlbumBrushPageConverter {
        var albumCache: AlbumCache? = null

        if (Feature.album_detail_performance_improvements_phase1.isEnabled()) {
            Log.debug(TAG, "Feature album_detail_performance_improvements_phase1 isEnabled")
            albumCache = BrushAlbumCacheHelper.buildCacheFromBrushAlbum(album)
        }

        // Get Album entity uri
        val albumUri = albumCache?.getCollectionUri() ?: ContentPlaybackUtils.getAlbumUri(
            album.artists.firstOrNull()?.name,
            album.title,
            album.asin
        )

        // Add album's tracks to the local database
        addCatalogEntityToDb(museResponse.entity, context)

        // Runs only when the phase1 feature built a cache; a missing database album leaves the
        // metadata fields as built, while track URIs are always refreshed from the Brush tracks.
        albumCache?.let { cache ->
            // Get Album from db
            val dbAlbum = retrieveCachedAlbum(albumUri, context)
            // Update album metadata fields
            dbAlbum?.let { BrushAlbumCacheHelper.updateCacheWithLibraryAlbum(cache, dbAlbum) }
            // Update tracks and trackUris in memory cache from brush album
            BrushAlbumCacheHelper.updateCacheWithBrushTrackUris(cache, album.tracks)
        }

        // This check only logs; the converter below is built the same way either way.
        if (Feature.album_detail_performance_improvements_phase1B.isEnabled(true)) {
            Log.debug(TAG, "FeatureFlag caching isEnabled for Album DP")
        }
        return AlbumBrushPageConverter(context, albumCache)
    }

    private fun retrieveCachedAlbum(
        albumUri: Uri, context: Context
    ): com.amazon.mp3.library.item.Album? {
        // A new factory is created per lookup, and the result is null when the database has no
        // album for the URI.
        return CirrusSourceLibraryItemFactory(context).getAlbum(albumUri)
    }

    /**
     * Non-Album entities and null do nothing. Other failures are logged and swallowed so the page
     * still converts, but an AsinSubstitutionException reaches get's catch and ends the Observable
     * with onError.
     */
    private fun addCatalogEntityToDb(entity: Entity?, context: Context) {
        try {
            if (entity is Album) {
                addAlbumTracksToLocalDb(entity, context)
            }
        } catch (e: Exception) {
            if (e is AsinSubstitutionException) {
                // Only asin substitution failures are rethrown
                throw e
            }
            Log.error(
                TAG, "Error adding catalog tracks from Brush entity to local database: " +
                        "exception = $e, message ${e.message}"
            )
        }
    }

    /**
     * An album without convertible tracks writes nothing to the database.
     */
    private fun addAlbumTracksToLocalDb(album: com.amazon.musicensembleservice.brush.Album, context: Context) {
        val primeTracks = PrimeItemsTransformationUtil.convertAlbumTracksToPrimeTracks(album)
        if (primeTracks.isNotEmpty()) {
            // Substitution runs only when the feature is on and the service returned a different
            // asin from the one requested; otherwise an empty map is passed, meaning no asin
            // updates.
            val updatedAsin = if (Feature.update_purchased_track_asin_substitution.isEnabled() && album.requestedAsin != album.asin) {
                val asinSubstitutionHandler = AsinSubstitutionHandler()
                asinSubstitutionHandler.handleAlbumAsinSubstitution(album.asin, album.requestedAsin, primeTracks)
            } else  emptyMap()
            // insert tracks directly into local database
            CTAPrimeCache(context).insertPrimeTracks(album.asin, null, null, primeTracks, updatedAsin)
        }
    }

    @Throws(InterruptedException::class)
    fun getData(request: PageRequest, context: Context, getCached: Boolean): PageGridViewModel? {
        // runBlocking holds the calling thread until both fetches finish or FireFly times out;
        // @Throws declares InterruptedException for Java callers.
        return runBlocking {
            val uiPageResponse = getPageData(request, context, getCached)
            return@runBlocking uiPageResponse
        }
    }

    /**
     * Retrieves grid view model for a [PageRequest], fetching muse and firefly data in parallel
     */
    suspend fun getPageData(
        request: PageRequest,
        context: Context,
        getCached: Boolean
    ): PageGridViewModel? {
        // coroutineScope waits for both child jobs, and a failure in the page fetch cancels the
        // FireFly job and propagates out. The FireFly job runs on the caller's context; only the
        // blocking call moves to IO. runInterruptible lets the 2000 ms timeout interrupt it, and
        // withTimeoutOrNull then leaves fireflyResponse null.
        return coroutineScope {
            var museResponse: PageResponse? = null
            var fireflyResponse :List<VideoStoryMetadata>? = null

            val museJob = launch(Dispatchers.IO) {
                museResponse = getUiPageData(request, context, getCached)
            }
            val fireFlyJob = launch {
                withTimeoutOrNull(2000) {
                    fireflyResponse = runInterruptible(Dispatchers.IO) {
                        getFireFlyData(request, context, getCached)
                    }
                }
            }

            // Joining the page fetch first lets conversion, including album database writes,
            // overlap with the FireFly wait before the second join.
            museJob.join()
            val uiPageResponse = convertUiPageResponse(museResponse, context)
            fireFlyJob.join()

            // A null result (timeout, error or unparsable URI) or an empty list leaves the
            // converted page unchanged.
            fireflyResponse?.let {
                if (it.isNotEmpty()) {
                    updatePageGridViewModel(uiPageResponse, it)
                }
            }
            uiPageResponse
        }
    }

    /**
     * Only the first CollectionDetailHeaderModel is swapped for a VideoStoryHeaderModel; without
     * one, the model list is reassigned as an unchanged copy, and a null view model is left alone.
     */
    private fun updatePageGridViewModel(pageGridViewModel: PageGridViewModel?, fireflyResponse: List<VideoStoryMetadata>) {
        val models = pageGridViewModel?.models?.toMutableList()
        val index = models?.indexOfFirst { it is com.amazon.music.views.library.models.CollectionDetailHeaderModel }
        if (models != null && index != null && index >= 0) {
            val headerModel = models[index] as? com.amazon.music.views.library.models.CollectionDetailHeaderModel
            val videoStoryHeaderModel = headerModel?.let { convertToVideoStoryHeader(it, fireflyResponse) }

            if (videoStoryHeaderModel != null) {
                models[index] = videoStoryHeaderModel
            }
        }

        if (pageGridViewModel != null && models != null) {
            pageGridViewModel.models = models.toList()
        }
    }
    /**
     * Copies each constructor field of the existing header and attaches the story list;
     * isSonicRushEnabled is not a constructor parameter, so it is copied afterwards.
     */
    private fun convertToVideoStoryHeader(model: com.amazon.music.views.library.models.CollectionDetailHeaderModel , storyMetadata: List<VideoStoryMetadata>) :  com.amazon.music.views.library.models.VideoStoryHeaderModel {
        val videoStoryHeaderModel = com.amazon.music.views.library.models.VideoStoryHeaderModel(
            viewReferenceId = model.viewReferenceId,
            labelText = model.labelText,
            headlineTitle = model.headlineTitle,
            headlineTitleId = model.headlineTitleId,
            primaryTitle = model.primaryTitle,
            primaryTitleViewId = model.primaryTitleViewId,
            secondaryTitle = model.secondaryTitle,
            actionIcons = model.actionIcons,
            metadata = model.metadata,
            downloadStateModel = model.downloadStateModel,
            storyMetadata = storyMetadata,
            artworkUrl = model.artworkUrl,
            labelBadgeText = model.labelBadgeText
        )
        videoStoryHeaderModel.isSonicRushEnabled = model.isSonicRushEnabled

        return videoStoryHeaderModel
    }

    /**
     * Converts a muse [PageResponse] into a grid view model
     */
    private fun convertUiPageResponse(museResponse: PageResponse?, context: Context): PageGridViewModel? {
        // Album entities get the album converter with its database and cache side effects; all
        // other entities get the base converter. A null response yields null without touching the
        // database.
        val uiPageResponse: PageGridViewModel?
        val baseBrushPageConverter: BrushPageGridConverter?
        if (museResponse != null) {
            val entity = museResponse.entity
            baseBrushPageConverter = if (entity is Album) {
                getAlbumPageConverter(entity, museResponse, context)
            } else {
                BrushPageGridConverter(context)
            }
            uiPageResponse = baseBrushPageConverter.convert(
                museResponse, baseBrushPageConverter.getChildrenModels(
                    museResponse
                )
            )
        } else {
            uiPageResponse = null
            baseBrushPageConverter = null
        }
        // The album converter is cleared only after convert has produced the model, so the cache
        // is no longer needed; the base converter needs no cleanup.
        val albumBrushPageConverter = baseBrushPageConverter as? AlbumBrushPageConverter
        albumBrushPageConverter?.clear()

        return uiPageResponse
    }

    internal fun getUiPageData(request: PageRequest, context: Context, getCached: Boolean): PageResponse? {
        // A null nextToken marks a first-page fetch rather than a continuation, and latency is
        // tracked only for those.
        val isPageFetch = request.nextToken == null
        val profileId = BrowsePageFactory.getProfileId(context)
        // The expiry check runs only while the flag is false, so once true it is never queried
        // again here.
        if (!isCacheExpired) {
            isCacheExpired = isPageExpired(request, profileId)
        }
        if (withResponseLatency && isPageFetch) {
            BrushLatencyReportingUtil.trackLatency(request.uri, LatencyTrackingLeg.RESPONSE)
        }
        // The RESPONSE and PROCESSING marks bracket this fetch, so both are recorded around the
        // same call.
        val museResponse = mUiPage[request, getCached, profileId]
        if (withProcessingLatency && isPageFetch) {
            BrushLatencyReportingUtil.trackLatency(request.uri, LatencyTrackingLeg.PROCESSING)
        }
        return museResponse
    }

    internal fun getFireFlyData(request: PageRequest, context: Context, getCached: Boolean): List<VideoStoryMetadata>? {
        // Any exception from the retriever returns null, which getPageData treats like a timeout;
        // a null parsed URI skips the call and returns null too.
        val start = System.currentTimeMillis()
        val fireFlyService: FireFlyService = FireFlyServiceProvider(context).get()
        val videoStoryRetriever: VideoStoryRetriever = VideoStoryRetriever(fireFlyService)
        val parsedUri = parseUri(request)
        val storyResponse: List<VideoStoryMetadata>?
        var end = 0L

        try {
            storyResponse = parsedUri?.let { videoStoryRetriever.getRelatedStoryForAlbum(it) }
            end = System.currentTimeMillis()
        } catch (e: Exception) {
            end = System.currentTimeMillis()
            return null
        }

        // Elapsed milliseconds are logged only when retrieval succeeded.
        Log.info("FIREFLY_ALBUM_LATENCY", (end - start).toString())

        return storyResponse
    }
    /**
     * All three must hold: an album URI, a non-tablet device and the video-stories feature
     * enabled.
     */
    private fun shouldCallFireFly(request: PageRequest): Boolean {
        return isPageAlbum(request)
                && !BrowseFactory.isTabletDevice()
                && Feature.video_stories_on_album_detail_page_supported.isEnabled()
    }

    private fun isPageAlbum(request: PageRequest): Boolean {
        // A case-sensitive substring match anywhere in the URI, not a check of a specific segment.
        return request.uri.contains("album");
    }

    private fun parseUri(request: PageRequest): String? {
        val uri = request.uri
        val segments = uri.split("/");
        val index = if (segments[0].equals("uri:", ignoreCase = true)) 2 else 0
        return if (segments.size > index + 1) segments[index + 1] else null
    }
    companion object {
        private val TAG: String = RxUiPage::class.java.simpleName
    }
}
