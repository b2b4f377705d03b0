/*
 * Answers search and see-more requests from the local library database through LibrarySearchDao,
 * always restricted to followed items. Each method wraps one synchronous DAO call in an Observable
 * that emits one response and completes, or turns a SearchServiceException into an error signal.
 * The execution context, spell-correction flag and query metadata play no part in either call.
 */
package com.amazon.music.find.api

import com.amazon.music.find.data.database.LibrarySearchDao
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.SearchFollowSource
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.SearchServiceException
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import io.reactivex.rxjava3.core.Observable
import org.slf4j.LoggerFactory

/**
 * Local [SearchApi] implementation for library search, based on local database
 */
class LocalLibrarySearchApi(
    private val librarySearchDao: LibrarySearchDao,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : SearchApi<GenericSearchResponse> {

    override fun query(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<GenericSearchResponse> {

        // Observable.create defers the DAO call until subscription and repeats it for each
        // subscriber, on the subscriber's thread unless a scheduler is applied.
        return Observable.create<GenericSearchResponse> { emitter ->
            try {
                // Passes the term, offline flag, filters, spell corrections and page size straight
                // through, with the follow source fixed to FOLLOWED.
                emitter.onNext(
                    librarySearchDao.query(
                        searchTerm = query,
                        isOffline = isOffline,
                        searchFilterSelections = searchFilterSelections,
                        spellCorrections = spellCorrections,
                        pageSize = pageSize,
                        searchFollowSource = SearchFollowSource.FOLLOWED
                    )
                )
                // Completes only after the single response was emitted.
                emitter.onComplete()
            } catch (ex: SearchServiceException) {
                val message = "Something went wrong while getting library response:${ex.message}"
                logger.warn(message)
                // A new exception carrying only the combined message replaces the original, so its
                // cause and stack trace are not kept.
                emitter.onError(SearchServiceException(message))
            }
        }
    }

    override fun seeMore(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        entityType: EntityType,
        pageToken: String?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<SeeMoreResponse> {
        // Same single-emission pattern as query, with the same per-subscription DAO call.
        return Observable.create<SeeMoreResponse> { emitter ->
            try {
                // Unlike query, the DAO call gets the entity type but no spell corrections, and
                // the page token goes unused.
                emitter.onNext(
                    librarySearchDao.seeMore(
                        searchTerm = query,
                        isOffline = isOffline,
                        entityType = entityType,
                        searchFilterSelections = searchFilterSelections,
                        pageSize = pageSize,
                        searchFollowSource = SearchFollowSource.FOLLOWED
                    )
                )
                emitter.onComplete()
            } catch (ex: SearchServiceException) {
                val message = "Something went wrong while getting library seeMore response:${ex.message}"
                logger.warn(message)
                // Only SearchServiceException is logged and rewrapped here.
                emitter.onError(SearchServiceException(message))
            }
        }
    }

    companion object {
        /**
         * Shared by both methods for the warnings they log on failure.
         */
        private val logger = LoggerFactory.getLogger(LocalLibrarySearchApi::class.java.name)
    }
}
