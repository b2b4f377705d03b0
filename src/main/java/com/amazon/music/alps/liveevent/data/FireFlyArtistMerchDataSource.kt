/*
 * Runs one artist merch GraphQL query and turns the result into an Observable that emits a single
 * Optional and then completes. The query runs inside an rxObservable coroutine, so it runs when
 * the Observable is subscribed to. If the query succeeds and returns data, the Optional holds the
 * artist. Any other result, such as a blank id, a missing service, missing data or a failed query,
 * is logged and emitted as Optional.empty(), so subscribers never receive an error signal.
 */
package com.amazon.music.alps.liveevent.data

import android.util.Log
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FireFlyServiceProvider
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlinx.coroutines.rx3.rxObservable

/**
 * The default looks up the registered FireFly provider by class name; `as?` gives null if the
 * provider is missing or has a different type.
 */
class FireFlyArtistMerchDataSource @JvmOverloads constructor(
    internal val fireFlyService: FireFlyServiceProvider? =
        Providers.providerInstances[getOriginalClassName(FireFlyServiceProvider::class)!!] as? FireFlyServiceProvider,
) : ArtistMerchDataSource {
    internal val tag = FireFlyArtistMerchDataSource::class.java.simpleName

    override fun getArtist(artistId: String): Observable<Optional<ArtistMerchQuery.Artist>> =
        rxObservable<Optional<ArtistMerchQuery.Artist>> {
            // A blank id skips the network call entirely and emits an empty result.
            if (artistId.isNotBlank()) {
                // If the service is null, the safe call returns null, which matches neither
                // Outcome case and falls to the else branch.
                when (val response = fireFlyService?.query(ArtistMerchQuery(artistId))) {
                    is Outcome.Success -> {
                        val data = response.value.data
                        val artist = data?.artist
                        if (artist != null) {
                            send(Optional.of(artist))
                        } else {
                            Log.e(tag, "getArtist is empty")
                            send(Optional.empty())
                        }
                    }
                    is Outcome.Failure -> {
                        // The failure's cause may have no message, so the generic text is used
                        // instead.
                        Log.e(tag, response.cause.message ?: "getArtist is empty")
                        send(Optional.empty())
                    }
                    else -> {
                        Log.e(tag, "getArtist failed")
                        send(Optional.empty())
                    }
                }
            } else {
                Log.e(tag, "missing required argument")
                send(Optional.empty())
            }
        }
}
