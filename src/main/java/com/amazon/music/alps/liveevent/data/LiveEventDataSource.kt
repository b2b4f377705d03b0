package com.amazon.music.alps.liveevent.data

import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Source of a live event's details.
 */
interface LiveEventDataSource {
    fun getEvent(eventId: String): Observable<LiveEvent>
}
