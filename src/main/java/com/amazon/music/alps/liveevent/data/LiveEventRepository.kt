/*
 * Serves live event details by handing each request straight to the wrapped remote source, adding
 * nothing of its own.
 */
package com.amazon.music.alps.liveevent.data

import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import io.reactivex.rxjava3.core.Observable

class LiveEventRepository(private val remote: LiveEventDataSource) : LiveEventDataSource {
    override fun getEvent(eventId: String): Observable<LiveEvent> {
        // Each call returns the remote's own observable.
        return remote.getEvent(eventId)
    }
}
