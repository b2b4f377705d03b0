/*
 * Wraps the remote search path in a named cache keyed by the query request, so an equal request
 * made again within the write TTL gets the stored SearchResult instead of a new call to the
 * parent's executeSearch. The companion object registers that cache with CacheManager once, when
 * the class is loaded, before any instance looks it up by the same name. Every lookup reports a
 * hit or miss flex event tagged with the search term.
 */
package com.amazon.music.find.api

import com.amazon.music.find.cache.CacheManager
import com.amazon.music.find.data.database.LibrarySearchDao
import com.amazon.music.find.model.ExecuteQueryRequest
import com.amazon.music.find.providers.SearchEntityFactory
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.search.SearchResult
import com.amazon.music.search.SearchService
import org.slf4j.LoggerFactory

/**
 * Cached [SearchApi] implementation for remote search, backed by [SearchService]
 */
class CachedRemoteSearchApi(
    private val searchConfiguration: SearchService.Configuration,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val searchEntityFactory: SearchEntityFactory,
    private val uiConfigurationService: UIConfigurationService,
    private val librarySearchDao: LibrarySearchDao
) : RemoteSearchApi(
    searchConfiguration,
    searchFeaturesProvider,
    searchEntityFactory,
    uiConfigurationService,
    librarySearchDao
) {

    /**
     * Fetched by the class-wide name, so all instances share one cache; the companion init has
     * already run by the time an instance is constructed.
     */
    private val cache = CacheManager.getCache<ExecuteQueryRequest, SearchResult>(CACHE_NAME)


    /**
     * The loader lambda calls the parent's search and fills the cache on a miss, and the callback
     * gets the hit flag (its second argument is unused). Whether two requests hit the same entry
     * depends on how ExecuteQueryRequest compares equal. The !! throws if the cache yields null.
     */
    override fun executeSearch(queryRequest: ExecuteQueryRequest): SearchResult =
        cache.get(queryRequest, { super.executeSearch(queryRequest) }) { cacheHit, _ ->
            reportCacheHitMetric(cacheHit, queryRequest.searchTerm)
        }!!

    /**
     * Handle for cache hit vs cache missed events.
     *
     * @param cacheHit  Indicate whether cache is used
     * @param searchTerm    The search term to pass through as flex string
     */
    private fun reportCacheHitMetric(cacheHit: Boolean, searchTerm: String) {
        // The event name picks the hit or miss constant, and the raw search term goes into flex
        // string 1.
        val event = FlexEvent.builder(
            when (cacheHit) {
                true -> FLEX_EVENT_CATALOG_SEARCH_RESULTS_CACHE_HIT
                false -> FLEX_EVENT_CATALOG_SEARCH_RESULTS_CACHE_MISSED
            }
        ).withFlexStr1(searchTerm)
         .build()

        // Sent through the global metrics manager, once per executeSearch call.
        MetricsHolder.getManager().handleEvent(event)
    }

    companion object {

        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(CachedRemoteSearchApi::class.java.name)
        /**
         * The fully qualified class name, shared by buildCache and getCache so both refer to the
         * same cache.
         */
        private val CACHE_NAME = CachedRemoteSearchApi::class.java.name

        // 5 minutes
        private const val CACHE_WRITE_TTL = 5L * 60L * 1000L
        /**
         * At most five entries, each expiring 5 × 60 × 1000 = 300,000 ms after it was written.
         */
        private const val CACHE_SIZE = 5L

        // constants for flex events
        private const val FLEX_EVENT_CATALOG_SEARCH_RESULTS_CACHE_HIT = "findSearchResultsCacheHit"
        private const val FLEX_EVENT_CATALOG_SEARCH_RESULTS_CACHE_MISSED = "findSearchResultsCacheMissed"

        /**
         * A failure here is only logged, so class loading and construction still go ahead.
         */
        init {
            try {
                logger.debug("$TAG::registering $CACHE_NAME cache")
                CacheManager.buildCache<ExecuteQueryRequest, SearchResult>(CACHE_NAME) { builder ->
                    builder.withMaxCacheSize(CACHE_SIZE)
                        .withWriteExpireTimeMilliseconds(CACHE_WRITE_TTL)
                }
            } catch (e: Exception) {
                logger.error("$TAG::init. Unable to initialize cache manager. ${e.message}")
            }
        }
    }
}
