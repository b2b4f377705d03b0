package com.amazon.mp3.brush

import android.content.Context
import com.amazon.mp3.brush.v3.converters.BrushV3PageGridConverter
import com.amazon.mp3.prime.browse.BrowsePageFactory
import com.amazon.music.browse.brush.BrushLatencyReportingUtil
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.page.api.MusicLandingPageApiGatewayClient
import com.amazon.music.page.api.model.BasePageRequest
import com.amazon.music.page.api.model.PageRequest
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * RxUiV3Page wraps the MusicLandingPageApiGatewayClient.
 * It fetches the page for a [PageRequest.getUri] and returns an [Observable<PageGridViewModel>],
 * converting the response within a try catch block so that a null response or an exception
 * is reported as an error.
 */
class RxUiV3Page(
    private val client: MusicLandingPageApiGatewayClient,
    private val context: Context
) {

    /**
     * @return [Observable<PageGridViewModel>] emitting the converted page once.
     */
    operator fun get(request: BasePageRequest): Observable<PageGridViewModel> {
        val v3Converter = BrushV3PageGridConverter(context)
        val profileId = BrowsePageFactory.getProfileId(context)
        // The fetch runs on each subscription, not when get is called. The converter and profile
        // id are captured once per call.
        return Observable.create { emitter ->
            try {
                // Marks the start of the response leg before the network call.
                BrushLatencyReportingUtil.trackLatency(request.uri, LatencyTrackingLeg.RESPONSE)

                // Previews are always fetched fresh
                if (request.uri == "previews") {
                    // Clears the cached page so the following get goes to the service.
                    client.invalidateCache(request, profileId)
                }

                val response = client.get(request, profileId)
                // The processing leg covers converting the response into view models.
                BrushLatencyReportingUtil.trackLatency(request.uri, LatencyTrackingLeg.PROCESSING)

                val pageV3ViewModel = response?.let {
                    v3Converter.convert(
                        response.page,
                        v3Converter.getChildrenModels(response.page))
                }

                // A null response and a response that converts to null both end up as an error
                // through the catch below.
                if (pageV3ViewModel != null) {
                    emitter.onNext(pageV3ViewModel)
                    emitter.onComplete()
                } else {
                    throw Exception("Response is null.")
                }
            } catch (exception: Exception) {
                // Any failure from the client or the converter reaches subscribers as an error
                // instead of being thrown.
                emitter.onError(exception)
            }
        }
    }

    /**
     * Proxy call of how to check if page is expired to the client.
     */
    fun isPageExpired(request: PageRequest) =
        client.isPageExpired(request, BrowsePageFactory.getProfileId(context))

    /**
     * Force invalidate the cache.
     */
    fun invalidateCache(request: BasePageRequest) =
        client.invalidateCache(request, BrowsePageFactory.getProfileId(context))
}
