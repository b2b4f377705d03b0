/*
 * Fetches one live event through GraphQL as an Observable that emits the LiveEvent fragment once
 * and then completes. Each path other than success ends the stream with an error instead of a
 * value: a missing service, an absent event, or a failed query. Subscribers must therefore handle
 * onError.
 */
package com.amazon.music.alps.liveevent.data

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.LiveEventQuery
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FireFlyServiceProvider
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class FireFlyLiveEventDataSource @JvmOverloads constructor(
    private val fireFlyService: FireFlyServiceProvider? =
        Providers.providerInstances[getOriginalClassName(FireFlyServiceProvider::class)!!] as? FireFlyServiceProvider,
) : LiveEventDataSource {

    override fun getEvent(eventId: String): Observable<LiveEvent> =
        rxObservable<LiveEvent> {
            // The id is not checked here, and a null service makes the response null, which falls
            // to the else branch.
            when (val response = fireFlyService?.query(LiveEventQuery(eventId))) {
                is Outcome.Success -> {
                    val data = response.value.data
                    // Both the query's liveEvent field and the fragment inside it can be null, and
                    // either being null counts as empty.
                    val liveEvent = data?.liveEvent?.liveEvent
                    if (liveEvent != null) {
                        send(liveEvent)
                    } else {
                        throw Throwable("getEvent is empty")
                    }
                }
                is Outcome.Failure -> {
                    // Rethrows the original cause so subscribers see the underlying failure rather
                    // than a generic message.
                    throw response.cause
                }
                else -> {
                    throw Throwable("getEvent failed")
                }
            }
        }
}
