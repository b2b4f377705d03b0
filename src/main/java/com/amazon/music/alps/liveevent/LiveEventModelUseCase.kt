/*
 * Sits between the data sources and the UI: it fetches a live event by id, looks up merch for the
 * event's first listed artist, and turns an event into page models using converters from the
 * factory. detail takes an artist such as the one getArtist emits, while lineups needs only the
 * event.
 */
package com.amazon.music.alps.liveevent

import com.amazon.music.alps.liveevent.converters.LiveEventConverterFactory
import com.amazon.music.alps.liveevent.data.ArtistMerchDataSource
import com.amazon.music.alps.liveevent.data.LiveEventDataSource
import com.amazon.music.alps.liveevent.ktx.isFestival
import com.amazon.music.alps.liveevent.ktx.lineups
import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

/**
 * The Use Case which interfaces between Data and UI
 */
class LiveEventModelUseCase(
    private val liveEventDataSource: LiveEventDataSource,
    private var artistMerchDataSource: ArtistMerchDataSource,
    private val liveEventConverterFactory: LiveEventConverterFactory
) {
    fun getLiveEventDetail(eventId: String): Observable<LiveEvent> {
        return liveEventDataSource.getEvent(eventId)
    }

    fun getArtist(event: LiveEvent?): Observable<Optional<ArtistMerchQuery.Artist>> {
        // Festivals never get artist merch; an empty Optional is emitted at once without a data
        // source request.
        if (event != null && event.isFestival()) {
            return Observable.just(Optional.empty())
        }
        // Uses the first artist of the first lineup. Any missing level, or a null event, gives
        // null and so an empty Optional; for example, lineups [[X, Y], [Z]] give X's id.
        val artistId = event?.lineups?.getOrNull(0)?.artists?.getOrNull(0)?.artist?.artistEmbedded?.id
        return if (artistId.isNullOrEmpty()) {
            Observable.just(Optional.empty())
        } else {
            artistMerchDataSource.getArtist(id = artistId)
        }
    }

    fun detail(event: LiveEvent, artist: ArtistMerchQuery.Artist?): BaseViewContainerModel<out BaseViewModel> {
        val converter = liveEventConverterFactory.liveEventDetailPageGridConverter
        // The artist is handed to the converter before children are built; with a null artist this
        // call is skipped.
        artist?.let {
            converter.setArtistMerch(artist)
        }
        val viewModels = converter.getChildrenModels(event)
        // The !! means a null result from convert throws NullPointerException instead of
        // returning.
        return converter.convert(event, viewModels)!!
    }

    fun lineups(event: LiveEvent): BaseViewContainerModel<out BaseViewModel> {
        val converter = liveEventConverterFactory.lineupsPageGridConverter
        val viewModels = converter.getChildrenModels(event)
        return converter.convert(event, viewModels)!!
    }
}
