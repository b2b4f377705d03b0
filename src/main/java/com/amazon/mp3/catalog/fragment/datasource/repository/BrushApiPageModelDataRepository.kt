/*
 * Serves browse page grids through RxUiPage, building a PageRequest from the URI and paging token.
 * Each method gets a new RxUiPage from getRxUiPage, which turns on response and processing latency
 * tracking only when those legs are in withLatencyEvents. Initial and follow-up loads try
 * fetchFromCache first and switch to fetchPageFromNetwork when it completes empty. Expiry and
 * invalidation wrap the RxUiPage call in fromCallable, so it runs on subscription.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import android.app.Application

import com.amazon.mp3.brush.RxUiPage
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.browse.BrowsePageFactory
import com.amazon.music.browse.brush.BrushLatencyReportingUtil
import com.amazon.music.browse.page.PageRequest
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.views.library.models.PageGridViewModel

import io.reactivex.rxjava3.core.Observable

class BrushApiPageModelDataRepository(
    private val application: Application,
    private val withLatencyEvents: Set<LatencyTrackingLeg>
) : PageModelDataRepository {

    override fun fetchInitPageGridData(
        uri: String,
        nextPageToken: String?,
        isArtistUpsell: Boolean,
        getCached: Boolean,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        // The network Observable is built as an argument while this method runs, not on
        // subscription. So the REQUEST latency mark in fetchPageFromNetwork is recorded right
        // away.
        return fetchFromCache(uri)
            .switchIfEmpty(fetchPageFromNetwork(uri, nextPageToken, isArtistUpsell, getCached))
    }

    override fun fetchMorePageGridData(
        pageIndex: Int,
        nextPageToken: String,
        isArtistUpsell: Boolean,
        uri: String,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        // Paging always passes getCached as false. Because nextPageToken is non-null here,
        // fetchPageFromNetwork never records request latency for these calls.
        return fetchFromCache(uri)
            .switchIfEmpty(fetchPageFromNetwork(uri, nextPageToken, isArtistUpsell, false))
    }

    override fun isPageGridDataExpired(uri: String): Observable<Boolean> {
        val rxUiPage = getRxUiPage()
        // A null token and isArtistUpsell false describe the first page of uri. The profileId is
        // read now, while the expiry check itself waits for subscription.
        val request = BrowseFactory.createPageRequest(application, uri, null, false)
        val profileId = BrowsePageFactory.getProfileId(application)
        return Observable.fromCallable {
            rxUiPage.isPageExpired(request, profileId)
        }
    }

    override fun invalidateCachedPageGridData(uri: String): Observable<Boolean> {
        val rxUiPage = getRxUiPage()
        // Uses the same request shape as isPageGridDataExpired. The Boolean emitted is whatever
        // invalidateCache returns once subscribed.
        val request = BrowseFactory.createPageRequest(application, uri, null, false)
        val profileId = BrowsePageFactory.getProfileId(application)
        return Observable.fromCallable {
            rxUiPage.invalidateCache(request, profileId)
        }
    }

    override fun fetchPageFromNetworkWithBrowseId(
        uri: String,
        nextPageToken: String?,
        browseId: String?
    ): Observable<PageGridViewModel> {
        val rxUiPage = getRxUiPage()
        val request: PageRequest =
            BrowseFactory.createPageRequestWithBrowseId(application, uri, nextPageToken, browseId)
        // Uses the two-argument get operator, so no getCached flag is passed, unlike
        // fetchPageFromNetwork.
        return rxUiPage[request, application]
    }

    override fun fetchPageFromNetworkWithRefinements(
        uri: String,
        nextPageToken: String?,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel> {
        val rxUiPage = getRxUiPage()
        val request: PageRequest =
            BrowseFactory.createPageRequestWithBrowseId(application, uri, nextPageToken, null)
        return rxUiPage[request, application]
    }

    /**
     * Creates a new RxUiPage on every call. For example, with only RESPONSE in withLatencyEvents,
     * response tracking is on and processing tracking is off.
     */
    private fun getRxUiPage(): RxUiPage {
        return BrowseFactory.createRxUiPage(
            application,
            withLatencyEvents.contains(LatencyTrackingLeg.RESPONSE),
            withLatencyEvents.contains(LatencyTrackingLeg.PROCESSING)
        )
    }

    // Returns an empty stream, so callers always fall through to the network.
    private fun fetchFromCache(uri: String) =
        Observable.fromIterable(arrayListOf<PageGridViewModel>())

    private fun fetchPageFromNetwork(
        uri: String,
        nextPageToken: String?,
        isArtistUpsell: Boolean,
        getCached: Boolean
    ): Observable<PageGridViewModel> {
        // Request latency is marked only for a first-page load. With REQUEST enabled, a call whose
        // nextPageToken is null records it; a paging call carrying a token does not.
        if (withLatencyEvents.contains(LatencyTrackingLeg.REQUEST) && nextPageToken == null) {
            BrushLatencyReportingUtil.trackLatency(uri, LatencyTrackingLeg.REQUEST)
        }
        val rxUiPage = getRxUiPage()
        val request: PageRequest =
            BrowseFactory.createPageRequest(application, uri, nextPageToken, isArtistUpsell)
        // The three-argument get forwards getCached to RxUiPage.
        return rxUiPage[request, application, getCached]
    }
}
