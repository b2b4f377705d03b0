package com.amazon.mp3.recents.repository

import com.amazon.mp3.recents.data.RecentsPageData
import rx.Observable

/**
 * Where the recents page gets its recent items and playlists from.
 */
interface RecentsRepository {
    fun fetchRecentsPageGridData(): Observable<RecentsPageData>
}
