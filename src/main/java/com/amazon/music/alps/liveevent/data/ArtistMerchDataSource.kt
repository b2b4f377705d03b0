package com.amazon.music.alps.liveevent.data

import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Source of an artist and the merchandise sold for them; empty when the artist has none.
 */
interface ArtistMerchDataSource {
    fun getArtist(id: String): Observable<Optional<ArtistMerchQuery.Artist>>
}
