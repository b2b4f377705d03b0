/*
 * Wraps a blocking library-state lookup from the DAO in an RxJava Observable, passing the track
 * ids, ASINs and page size along with the provider's current offline flag. The DAO call runs on
 * subscription, emits one list and then completes. A SearchServiceException is logged and
 * re-emitted as a new exception that keeps only the message.
 */
package com.amazon.music.find.service

import com.amazon.music.find.data.database.LibrarySearchDao
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.providers.SearchFeaturesProvider

import io.reactivex.rxjava3.core.Observable

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * LibraryStateService implementation to fetch local library state
 *
 * @property librarySearchDao local library search DAO
 * @property searchFeaturesProvider provider for search features, environment and capabilities
 */
internal class LibraryStateServiceDefault(
    private val librarySearchDao: LibrarySearchDao,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : LibraryStateService {
    override fun requestState(executionContext: ExecutionContext, trackIds: List<Long>, trackAsins: List<String>, pageSize: Int?): Observable<List<ContentOwnershipItem>> {
        // The DAO call runs on whichever thread subscribes; nothing here applies a scheduler.
        return Observable.create { emitter ->
            try {
                emitter.onNext(
                    librarySearchDao.requestState(
                        trackIds,
                        trackAsins,
                        searchFeaturesProvider.isOffline,
                        pageSize
                    )
                )
                emitter.onComplete()
            } catch (e: SearchServiceException) {
                // Only the message text is carried over, so the original stack trace and cause are
                // not attached.
                val msg = "Something went wrong while getting library requestState, exception:${e.message}"
                logger.warn(msg)
                emitter.onError(SearchServiceException(msg))
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(LibraryStateServiceDefault::class.java.name)
    }
}
