/*
 * Loads one page of followed artists from a remote catalog service and turns it into a grid page
 * model, wrapped in an RxJava Single. Nothing runs until the Single is subscribed, and the work
 * then moves to the IO scheduler. There it records a response latency leg, fetches, records a
 * processing leg, converts and emits the model. A missing service ends the Single with an error.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import com.amazon.mp3.catalog.fragment.converter.LibraryFollowedArtistPageConverter
import com.amazon.mp3.catalog.fragment.provider.FireFlyServiceProvider
import com.amazon.mp3.catalog.fragment.provider.FollowedArtistRetriever
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LibraryFollowedArtistDataProvider(
    private val context: Context,
    private val pageLoadLatencyCode: PageLoadLatencyCode?
) : PageViewModelDao {

    private val pageConverter: LibraryFollowedArtistPageConverter =
        LibraryFollowedArtistPageConverter(context)

    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> {
        // A new provider is made on each call, but the service is only requested inside the
        // Single, on the IO thread.
        val fireflyServiceProvider = FireFlyServiceProvider(context)
        return Single.create<PageGridViewModel> { emitter ->
            pageLoadLatencyCode?.let {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.RESPONSE,
                        it
                    )
                )
            }
            // A null nextPageToken is sent as an empty string, always with a count of 50.
            fireflyServiceProvider.get()?.let { catalogService ->
                val followedArtist = FollowedArtistRetriever(catalogService)
                    .getFollowedArtist(nextPageToken ?: "", 50)

                pageLoadLatencyCode?.let {
                    LatencyTracker.track(
                        LatencyEventDescriptor(
                            LatencyTrackingLeg.PROCESSING,
                            it
                        )
                    )
                }
                val childItemModels = pageConverter.getChildrenModels(followedArtist, pageIndex)
                // If convert returns another type, the cast throws, and Single.create passes that
                // throw to the subscriber as an error.
                val pageModel = pageConverter.convert(followedArtist, childItemModels) as PageGridViewModel
                // The let block ends with onSuccess returning Unit, so the elvis branch below runs
                // only when the provider returns no service.
                emitter.onSuccess(pageModel)
            } ?: emitter.onError(IllegalStateException("Catalog service unavailable"))
        }.subscribeOn(Schedulers.io())
    }

}
