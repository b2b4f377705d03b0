package com.amazon.music.find.service

import com.amazon.music.find.model.search.ContentOwnershipItem
import io.reactivex.rxjava3.core.Observable

/**
 * Looks up whether tracks are in the customer's library.
 */
interface LibraryStateService {
    fun requestState(executionContext: ExecutionContext, trackIds: List<Long>, trackAsins: List<String>, pageSize: Int? = null): Observable<List<ContentOwnershipItem>>
}
