/*
 * Passes artist merch lookups straight through to the wrapped data source, so callers use the
 * repository while the remote source supplies the Observable.
 */
package com.amazon.music.alps.liveevent.data

import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class ArtistMerchRepository(private val remote: ArtistMerchDataSource) : ArtistMerchDataSource {
    override fun getArtist(artistId: String): Observable<Optional<ArtistMerchQuery.Artist>> {
        return remote.getArtist(artistId)
    }
}
