package com.amazon.music.find.service

import com.amazon.music.platform.find.service.history.SearchHistoryItem

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

/**
 * Interface to search history service.
 * Search History Service is responsible for managing and fetching recent search history.
 */
interface SearchHistoryService {

    /**
     * Gets recent search history for the current profile.
     * Recent search history includes search queries and search results.
     *
     * @param executionContext execution context
     * @return Observable which completes with a list of SearchHistoryItems, in descending order by timestamp (most recent first).
     *         If successful, the observable will complete without an error,
     *         If SQL or any other error occurs, the observable will error with a SearchHistoryServiceException.
     */
    fun getRecentSearchHistory(executionContext: ExecutionContext) : Observable<List<SearchHistoryItem>>

    /**
     * Put recent search query to local database
     *
     * @param executionContext execution context
     * @param query recent search query executed by user
     * @param timestamp search time
     * @return Observable<Unit> that completes if successful, otherwise errors with a SearchHistoryServiceException
     */
    fun putRecentSearchQuery(executionContext: ExecutionContext, query: String, timestamp: Long) : Observable<Unit>

    /**
     * Delete all recent search history for the current profile.
     *
     * @param executionContext execution context
     * @return Observable<Unit> that completes when all search history for the current profile has been deleted
     */
    fun deleteSearchHistory(executionContext: ExecutionContext) : Observable<Unit>

    /**
     * Deletes all search history that has timestamp older than TTL.
     *
     * The TTL can be customized by the client through SearchHistoryConfiguration.
     * If no TTL is specified, the default TTL of 90 Days is used.
     *
     * @param executionContext execution context
     * @return Observable<Unit> that completes when all search history that has timestamp older than TTL has been deleted
     */
    fun deleteExpiredHistory(executionContext: ExecutionContext?) : Observable<Unit>

    /**
     * Syncs search history for the default profile so that
     * the profile_id attribute for the records is populated by the current profile's directed id.
     *
     * @return Observable<Unit> that completes when all search history has been synced for default profiles
     */
    fun syncDefaultProfileHistory() : Observable<Unit>
}
