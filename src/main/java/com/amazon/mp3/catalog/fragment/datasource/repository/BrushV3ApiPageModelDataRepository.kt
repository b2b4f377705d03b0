/*
 * Serves browse page grids through a v3 RxUiV3Page, building v3 page requests, plus automotive
 * requests for car mode. First loads, follow-up pages, browse-id and refinement fetches all go
 * through fetchPageFromNetwork. It records request latency and asks a newly created RxUiV3Page for
 * the page, with no cache step tried first. Expiry checks and invalidation build a first-page
 * request and defer the RxUiV3Page call to subscription via fromCallable. Car-mode methods build
 * an AutomotiveServicePageRequest instead, carrying a platform string and optional id lists.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import android.content.Context

import com.amazon.mp3.brush.RxUiV3Page
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.browse.brush.BrushLatencyReportingUtil
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.page.api.model.AutomotiveServicePageRequest
import com.amazon.music.page.api.model.PageRequest
import com.amazon.music.views.library.models.PageGridViewModel

import io.reactivex.rxjava3.core.Observable

class BrushV3ApiPageModelDataRepository(private val context: Context) : PageModelDataRepository {

    override fun fetchInitPageGridData(
        uri: String,
        nextPageToken: String?,
        isArtistUpsell: Boolean,
        getCached: Boolean,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        return fetchPageFromNetwork(uri, nextPageToken, refinementLists)
    }

    override fun fetchMorePageGridData(
        pageIndex: Int,
        nextPageToken: String,
        isArtistUpsell: Boolean,
        uri: String,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        // Paging uses the same path as the first load, so the REQUEST latency mark is recorded for
        // every page, not just the first.
        return fetchPageFromNetwork(uri, nextPageToken, refinementLists)
    }

    override fun isPageGridDataExpired(uri: String): Observable<Boolean> {
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        // A null token and null refinements describe the first, unrefined page. The Fire OS flag
        // is read from PlatformUtil when this method runs.
        val request =
            BrowseFactory.createBrushV3PageRequest(context, uri, null, PlatformUtil.isFireOS(), null)
        return Observable.fromCallable {
            rxUiPage.isPageExpired(request)
        }
    }

    override fun invalidateCachedPageGridData(uri: String): Observable<Boolean> {
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        // Uses the same request shape as isPageGridDataExpired. The invalidation itself happens
        // only when the returned Observable is subscribed.
        val request =
            BrowseFactory.createBrushV3PageRequest(context, uri, null, PlatformUtil.isFireOS(), null)
        return Observable.fromCallable {
            rxUiPage.invalidateCache(request)
        }
    }

    override fun fetchPageFromNetworkWithBrowseId(
        uri: String,
        nextPageToken: String?,
        browseId: String?
    ): Observable<PageGridViewModel> {
        // Delegates with refinementLists left at its null default.
        return fetchPageFromNetwork(uri, nextPageToken)
    }

    override fun fetchPageFromNetworkWithRefinements(
        uri: String,
        nextPageToken: String?,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        return fetchPageFromNetwork(uri, nextPageToken, refinementLists)
    }

    /**
     * Fetch page with v3 browse from network.
     */
    private fun fetchPageFromNetwork(
        uri: String,
        nextPageToken: String?,
        refinementLists: Map<String, List<String>>? = null
    ): Observable<PageGridViewModel> {
        // Latency is marked on every call, when the method runs rather than when the result is
        // subscribed.
        BrushLatencyReportingUtil.trackLatency(uri, LatencyTrackingLeg.REQUEST)
        // A new RxUiV3Page is obtained from BrowseFactory for each fetch.
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        val request: PageRequest =
            BrowseFactory.createBrushV3PageRequest(
                context,
                uri,
                nextPageToken,
                PlatformUtil.isFireOS(),
                refinementLists
            )
        return rxUiPage[request]
    }

    /**
     * Fetches a car-mode page. The optional id strings and widgetId go straight into the
     * automotive request, and the podcast show slot is null. Unlike the other fetches here, no
     * request latency is tracked.
     */
    fun fetchCarModePage(
        uri: String,
        platform: String,
        presetIds: String? = null,
        downloadedIds: String? = null,
        recentlyPlayedIds: String? = null,
        recentlyModifiedIds: String? = null,
        widgetId: String? = null
    ): Observable<PageGridViewModel> {
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        val request: AutomotiveServicePageRequest = BrowseFactory.createAutomotiveBrushV3PageRequest(
            context,
            uri,
            platform,
            presetIds,
            downloadedIds,
            recentlyPlayedIds,
            recentlyModifiedIds,
            widgetId,
            null
        )
        return rxUiPage[request]
    }

    /**
     * Builds the same automotive request with every optional id slot null and only podcastShowId
     * filled, for a show's episode list. Request latency is recorded before the request is built.
     */
    fun fetchCarModePodcastEpisodeListPage(
        uri: String,
        platform: String,
        podcastShowId: String
    ): Observable<PageGridViewModel> {
        BrushLatencyReportingUtil.trackLatency(uri, LatencyTrackingLeg.REQUEST)
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        val request: AutomotiveServicePageRequest = BrowseFactory.createAutomotiveBrushV3PageRequest(
            context,
            uri,
            platform,
            null,
            null,
            null,
            null,
            null,
            podcastShowId
        )
        return rxUiPage[request]
    }

    /**
     * The request carries only uri and platform, with every optional id and podcastShowId null.
     * The cache call is deferred to subscription.
     */
    fun invalidateCarModePage(uri: String, platform: String): Observable<Boolean> {
        val rxUiPage = BrowseFactory.createRxUiV3Page(context)!!
        val request =
            BrowseFactory.createAutomotiveBrushV3PageRequest(context, uri, platform, null, null, null, null, null, null)
        return Observable.fromCallable {
            rxUiPage.invalidateCache(request)
        }
    }
}
