package com.amazon.music.find.service

import android.database.sqlite.SQLiteException

import com.amazon.music.find.data.database.SearchEntityDao
import com.amazon.music.find.data.database.SearchQueryDao
import com.amazon.music.find.data.database.entities.SearchEntityData
import com.amazon.music.find.data.database.entities.SearchQueryData
import com.amazon.music.find.model.configuration.SearchEntityConfiguration
import com.amazon.music.find.model.configuration.SearchHistoryConfiguration
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.common.SearchEntity
import com.amazon.music.platform.find.service.history.SearchHistoryEntity
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.music.platform.find.service.history.SearchHistoryQuery

import io.reactivex.rxjava3.core.Observable

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.Unit

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Search History Service Default implementation is responsible for managing and fetching recent search history.
 *
 * @param searchQueryDao DAO object around the search_query SQLite database table
 * @param searchEntityDao DAO object around the search_entity SQLite database table
 * @param uiConfigurationService Interface to UI Configuration service used to gather search history configuration.
 * @param userSettingService Implementation and Interface to user settings service that gives access to user modifiable setting APIs
 * @param searchFeaturesProvider Provider for search features that fetches capabilities related to offline vs online service
 */
internal class SearchHistoryServiceDefault(
    private val searchQueryDao: SearchQueryDao,
    private val searchEntityDao: SearchEntityDao,
    private val uiConfigurationService: UIConfigurationService,
    private val userSettingService: UserSettingsService,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : SearchHistoryService {

    /**
     * Gets recent search history for the current profile.
     * Recent search history includes recent search queries and recent search entities executed via search.
     * When offline, an empty list is returned.
     *
     * The max amount of recent search queries and search entities that can be returned is in SearchHistoryConfiguration.
     * An upper bound for the number of recent queries and entities combined is contained in
     * SearchHistoryConfiguration.
     * It is a union of recent search entities and those recent search queries that don't duplicate a newer entity title,
     * sorted by timestamp in descending order.
     * Only search entities of the local entity types in SearchHistoryConfiguration (or the supported defaults) are fetched.
     *
     * @param executionContext execution context (unused)
     * @return Observable which completes with a list of SearchHistoryItems, in descending order by timestamp (most recent first).
     *         If successful, the observable will complete without an error,
     *         If SQL or any other error occurs, the observable will error with a SearchHistoryServiceException.
     */
    override fun getRecentSearchHistory(executionContext: ExecutionContext): Observable<List<SearchHistoryItem>> {
        // Offline returns an empty list without reading either table.
        if (searchFeaturesProvider.isOffline) {
            return Observable.just(emptyList())
        }
        // Profile and configuration are read when this method is called, so a later subscription
        // still uses these values.
        val profileId = searchFeaturesProvider.currentProfileMusicDirectedId
        val searchHistoryConfiguration = uiConfigurationService.searchHistoryConfiguration
        // A missing entity or query configuration counts as zero, and that side is then skipped.
        val entityCount = searchHistoryConfiguration.searchEntityConfiguration?.count ?: 0
        val queryHistoryCount = searchHistoryConfiguration.searchQueryConfiguration?.count ?: 0
        // zip emits only when both sources emit, so each source must emit a list even when its
        // count is zero. An error from either source fails the whole result.
        return Observable.zip(
            getRecentSearchEntities(profileId, entityCount, searchHistoryConfiguration),
            getRecentQueries(profileId, queryHistoryCount)
        ) { recentEntities, recentQueries ->
            val uniqueRecentQueries = recentQueries.filter { recentQuery ->
                recentEntities.hasUniqueTitleOrNewer(recentQuery.query, recentQuery.timestamp)
            }
            val entitiesWithTimestamp = recentEntities.map { it.timestamp to it }
            val queriesWithTimestamp = uniqueRecentQueries.map { it.timestamp to it }
            // Sorted newest first. sortedWith is stable, so on equal timestamps entities stay
            // ahead of queries because they come first in the flattened list.
            val item = listOf(entitiesWithTimestamp, queriesWithTimestamp).flatten().sortedWith(Comparator { left, right ->
                compareValues(
                    right.first,
                    left.first
                )
            }).take(searchHistoryConfiguration.maxReturnEntityCount).mapNotNull {
                // The merged pairs share only a common supertype, so this when needs an else
                // branch.
                when (val item = it.second) {
                    is SearchEntityData -> {
                        SearchHistoryEntity(
                            searchQuery = item.title,
                            searchEntity = SearchEntity(
                                entityId = item.entityId,
                                entityType = item.entityType,
                                entityIdType = item.entityIdType,
                                entityProperties = item.entityProperties,
                                contentUrl = item.contentUrl,
                                imageUrl = item.imageUrl
                            )
                        )
                    }
                    is SearchQueryData -> {
                        SearchHistoryQuery(searchQuery = item.query)
                    }
                    else -> null
                }
            }
            item
        }
    }

    private fun getRecentSearchEntities(
        profileId: String,
        searchEntityCount: Int,
        searchHistoryConfiguration: SearchHistoryConfiguration
    ): Observable<List<SearchEntityData>> {
        // A count of zero or less makes no database call and emits an empty list, which keeps the
        // zip above working.
        return if (searchEntityCount > 0) {
            Observable.fromCallable {
                try {
                    // Falls back to the supported local entity types when the configuration gives
                    // none.
                    val supportedLocalEntityTypes =
                        searchHistoryConfiguration.searchEntityConfiguration?.localEntityTypes
                            ?: SearchEntityConfiguration.SUPPORTED_LOCAL_ENTITY_TYPES
                    searchEntityDao.getRecentSearchEntitiesFromSearch(
                        profileId,
                        searchEntityCount,
                        supportedLocalEntityTypes
                    )
                } catch (sqliteException: SQLiteException) {
                    val errorMessage =
                        "SQLite error occurred when getting search entities in database: ${sqliteException.message}"
                    logger.warn(errorMessage)
                    // Exceptions thrown inside fromCallable become onError. Both SQLite and other
                    // failures reach callers as SearchHistoryServiceException.
                    throw SearchHistoryServiceException(errorMessage)
                } catch (exception: Exception) {
                    val errorMessage = "Failed to get get recent search entities: ${exception.message}"
                    logger.warn(errorMessage)
                    throw SearchHistoryServiceException(errorMessage)
                }
            }
        } else {
            Observable.just(emptyList())
        }
    }

    private fun getRecentQueries(profileId: String, searchQueryCount: Int): Observable<List<SearchQueryData>> {
        // A count of zero or less makes no database call and emits an empty list, which keeps the
        // zip above working.
        return if (searchQueryCount > 0) {
            Observable.fromCallable {
                try {
                    searchQueryDao.getRecentSearchHistory(
                        profileId,
                        searchQueryCount
                    )
                } catch (sqliteException: SQLiteException) {
                    val errorMessage =
                        "SQLite error occurred when getting recent search queries in database: ${sqliteException.message}"
                    logger.warn(errorMessage)
                    // Both SQLite and other failures reach callers as
                    // SearchHistoryServiceException.
                    throw SearchHistoryServiceException(errorMessage)
                } catch (exception: Exception) {
                    val errorMessage = "Failed to get get recent search queries: ${exception.message}"
                    logger.warn(errorMessage)
                    throw SearchHistoryServiceException(errorMessage)
                }
            }
        } else {
            Observable.just(emptyList())
        }
    }

    /**
     * Put recent search query to local database
     *
     * @param executionContext execution context (unused)
     * @param query recent search query executed by user
     * @param timestamp search time
     * @return Observable<Unit> that completes if successful, otherwise errors with a SearchHistoryServiceException
     */
    override fun putRecentSearchQuery(executionContext: ExecutionContext, query: String, timestamp: Long): Observable<Unit> {
        return Observable.create { emitter ->
            try {
                val profileId = searchFeaturesProvider.currentProfileMusicDirectedId
                searchQueryDao.put(SearchQueryData(query, timestamp, profileId))
                // Completes without calling onNext, so subscribers get no Unit item from this
                // method.
                emitter.onComplete()
            } catch (sqliteException: SQLiteException) {
                val errorMessage =
                    "SQLite error occurred when inserting/updating search query in database: ${sqliteException.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            } catch (exception: Exception) {
                val errorMessage = "Failed to insert/update search query in database: ${exception.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            }
        }
    }

    /**
     * Delete all recent search history for the current profile.
     *
     * Deletes recent search queries, resets the navigation-from-search state of search entities and removes
     * community playlist entities for the current profile. Also records the time the search history was cleared.
     *
     * @param executionContext execution context (unused)
     * @return Observable<Unit> that completes when all search history for the current profile has been deleted
     */
    override fun deleteSearchHistory(executionContext: ExecutionContext): Observable<Unit> {
        return Observable.create { emitter ->
            try {
                val profileId = searchFeaturesProvider.currentProfileMusicDirectedId
                searchQueryDao.deleteAll(profileId)
                // Entities stay stored. Only their navigation-from-search flag is set to false.
                searchEntityDao.resetNavigationFromSearch(profileId, false)
                // Community playlist entities are removed outright for this profile.
                searchEntityDao.removeByEntityType(profileId, listOf(EntityType.COMMUNITY_PLAYLIST))
                // The clear date is recorded only after all three database steps have succeeded.
                userSettingService.updateLastClearSearchHistoryDate(System.currentTimeMillis())
                emitter.onNext(Unit)
                emitter.onComplete()
            } catch (sqliteException: SQLiteException) {
                val errorMessage =
                    "SQLite error occurred when inserting/updating search query in database when deleting search history " +
                            "in database: ${sqliteException.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            } catch (exception: Exception) {
                val errorMessage = "Failed to delete search history in database: ${exception.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            }
        }
    }

    /**
     * Deletes all search history that has timestamp older than TTL.
     *
     * The TTL is taken from the search entity configuration in SearchHistoryConfiguration and applies to both
     * search queries and search entities. If it isn't specified, the default TTL of 90 Days is used.
     *
     * @param executionContext execution context (unused)
     * @return Observable<Unit> that completes when all search history that has timestamp older than TTL has been deleted
     */
    override fun deleteExpiredHistory(executionContext: ExecutionContext?): Observable<Unit> {
        // The search entity TTL is used for both search queries and search entities.
        // If none is specified, the default TTL (90 Days) is used.
        val ttlDays = uiConfigurationService.searchHistoryConfiguration.searchEntityConfiguration?.ttlDays
            ?: DEFAULT_TTL_DAYS
        // The cutoff is computed when this method is called, not when the Observable is
        // subscribed.
        val expiredTimestamp = getExpiredTimestamp(System.currentTimeMillis(), ttlDays)
        return Observable.create { emitter ->
            try {
                // Records older than the cutoff are removed from both tables using the same entity
                // TTL.
                searchQueryDao.deleteExpired(expiredTimestamp)
                searchEntityDao.deleteExpired(expiredTimestamp)
                emitter.onNext(Unit)
                emitter.onComplete()
            } catch (sqliteException: SQLiteException) {
                val errorMessage =
                    "SQLite error occurred when deleting expired history in database: ${sqliteException.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            } catch (exception: Exception) {
                val errorMessage = "Failed to delete expired search history in database: ${exception.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            }
        }
    }

    /**
     * Subtracts ttlDays from the current time. For 90 days that is 90 × 86,400,000 = 7,776,000,000
     * ms.
     */
    private fun getExpiredTimestamp(currentTimeMillis: Long, ttlDays: Int) : Long {
        val minusMilliSeconds = TimeUnit.DAYS.toMillis(ttlDays.toLong())
        return currentTimeMillis - minusMilliSeconds
    }

    /**
     * If the current profile is the default profile, syncs its search history so that
     * the profile_id attribute for the records is populated by the current profile's directed id.
     *
     * @return Observable<Unit> that completes when all search history has been synced for default profiles
     */
    override fun syncDefaultProfileHistory(): Observable<Unit> {
        return Observable.create { emitter ->
            try {
                // isDefaultProfile may be null. Only an explicit true triggers the sync.
                if (searchFeaturesProvider.isDefaultProfile == true) {
                    val profileId = searchFeaturesProvider.currentProfileMusicDirectedId
                    searchQueryDao.syncDefaultProfileHistory(profileId)
                    searchEntityDao.syncDefaultProfileHistory(profileId)
                }
                // Emits Unit and completes even when this isn't the default profile and nothing
                // was synced.
                emitter.onNext(Unit)
                emitter.onComplete()
            } catch (sqliteException: SQLiteException) {
                val errorMessage =
                    "SQLite error occurred when updating profile_id for default profile in database: ${sqliteException.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            } catch (exception: Exception) {
                val errorMessage = "Failed to sync history for default profile in database: ${exception.message}"
                logger.warn(errorMessage)
                emitter.onError(SearchHistoryServiceException(errorMessage))
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SearchHistoryServiceDefault::class.java.name)
        private const val DEFAULT_TTL_DAYS = 90
        private val matchDistanceMin = 0.92

        // Titles are the same when the Jaro-Winkler distance of their lowercase forms exceeds matchDistanceMin.
        private fun isSameTitle(title1: String, title2: String, matchDistanceMin: Double): Boolean {
            val left = title1.lowercase(Locale.getDefault())
            val right = title2.lowercase(Locale.getDefault())
            // Scores range from 0 to 1, higher means more alike, and identical strings score 1.
            val distance = StringUtils.getJaroWinklerDistance(left, right)
            // Strictly greater, so a score of exactly 0.92 does not count as the same title.
            return distance > matchDistanceMin
        }

        /**
         * Returns false as soon as one entity has a similar title and a later timestamp. An empty
         * entity list always returns true.
         */
        private fun List<SearchEntityData>.hasUniqueTitleOrNewer(queryTitle: String, queryTimestamp: Long): Boolean {
            forEach { entity ->
                if (isSameTitle(
                        entity.title,
                        queryTitle,
                        matchDistanceMin
                    ) && queryTimestamp < entity.timestamp
                ) {
                    return false
                }
            }
            return true
        }
    }
}
