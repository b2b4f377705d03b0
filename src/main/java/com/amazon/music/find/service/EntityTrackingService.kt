/*
 * Both calls take a nullable execution context and a caller-supplied timestamp, and return an
 * Observable of Unit that signals completion rather than carrying data.
 */
package com.amazon.music.find.service

import com.amazon.music.find.intents.EntityRefreshIntentInfo
import com.amazon.music.find.intents.EntityVisitIntentInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Records the entities the customer visits, for search history.
 */
interface EntityTrackingService {
    fun trackEntity(executionContext: ExecutionContext?, entityVisitIntentInfo: EntityVisitIntentInfo, timestamp: Long): Observable<Unit>

    /**
     * Updates the last access time of an entity instead of recording a visit.
     */
    fun refreshEntityLastAccessTime(executionContext: ExecutionContext?, entityRefreshIntentInfo: EntityRefreshIntentInfo, timestamp: Long): Observable<Unit>
}
