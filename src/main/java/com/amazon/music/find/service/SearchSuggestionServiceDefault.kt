/*
 * Builds the suggestions shown while the user types by combining results from the remote
 * suggestion API with matching entities from the profile's locally stored search history.
 * getSearchSuggestions screens the query first. It then zips the remote call with a local database
 * lookup, and each of those falls back to an empty result on error. The remote results are split
 * into entities and texts. When any entity spec is enabled, the V2 path tags each item by origin
 * with mergeSuggestions and cuts each group with sliceSuggestions, which can favour local items.
 * Otherwise the older path dedupes entities, trims counts and orders the two groups by suggestion
 * mode.
 */
package com.amazon.music.find.service

import android.database.sqlite.SQLiteException

import androidx.annotation.VisibleForTesting

import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionRequest
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionResponse
import com.amazon.music.find.data.database.SearchEntityDao
import com.amazon.music.find.data.database.entities.SearchEntityData
import com.amazon.music.find.model.ElementOrigin
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.SearchSuggestionEntity
import com.amazon.music.find.model.SearchSuggestionText
import com.amazon.music.find.model.configuration.InstantSearchSuggestionConfig
import com.amazon.music.find.model.configuration.InstantSearchSuggestionMode
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.common.SearchEntity

import io.reactivex.rxjava3.core.Observable

import java.util.EnumSet
import java.util.HashSet
import java.util.concurrent.TimeUnit

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Default implementation for the [SearchSuggestionService] backed by the suggestion API and the
 * locally stored search entity history.
 */
class SearchSuggestionServiceDefault(

    private val searchEntityDao: SearchEntityDao,
    private val suggestionApi: SearchSuggestionApi,
    private val uiConfigurationService: UIConfigurationService,
    private val searchFeaturesProvider: SearchFeaturesProvider

) : SearchSuggestionService {

    /**
     * Checks run in order: offline, then blank, then length. An offline user with an over-long
     * query therefore gets an empty response, not an error. The length limit applies to the raw
     * query, before trimming.
     */
    override fun getSearchSuggestions(
        executionContext: ExecutionContext,
        query: String
    ): Observable<SearchSuggestionResponse> {

        // Read once per call and captured by the zip combiner below, so the local lookup and the
        // aggregation use the same settings.
        val instantSearchConfig =
            uiConfigurationService.searchSuggestionConfiguration.instantSearchConfig

        return when {

            // return empty list as suggestions are not valid for offline customers
            searchFeaturesProvider.isOffline -> Observable.just(SearchSuggestionResponse())

            StringUtils.isEmpty(query) || StringUtils.isWhitespace(query) ->
                Observable.just(SearchSuggestionResponse())

            // Errors the stream instead of throwing, so the exception reaches the subscriber.
            query.length > MAX_QUERY_LENGTH -> Observable.error(
                SearchSuggestionServiceException("Search query max length exceeded")
            )

            else -> {

                // Both the remote request and the local history match use the trimmed text.
                val trimmedQuery = query.trim()
                // zip pairs the items of the two sources in order. Each source's error is replaced
                // by a fallback item, so a failure on one side still yields a response built from
                // the other side. The combiner itself can still error, for example when
                // aggregateSuggestionsV2 rejects the config.
                Observable.zip(
                    suggestionApi
                        .getSearchSuggestions(
                            executionContext,
                            SearchSuggestionRequest(trimmedQuery)
                        )
                        .onErrorReturnItem(SearchSuggestionResponse()),
                    getLocalSuggestionEntities(
                        searchFeaturesProvider.currentProfileMusicDirectedId,
                        trimmedQuery,
                        instantSearchConfig
                    )
                        .onErrorReturnItem(emptyList()),
                    { searchSuggestionResponse, localSuggestionEntities ->

                        val remoteSuggestionEntities =
                            searchSuggestionResponse.suggestions.filterIsInstance<SearchSuggestionEntity>()
                        // Remote suggestions that are neither SearchSuggestionEntity nor
                        // SearchSuggestionText are dropped by these two filters.
                        val remoteSuggestionTexts =
                            searchSuggestionResponse.suggestions.filterIsInstance<SearchSuggestionText>()

                        // This path has no local texts, so every merged text is tagged Remote
                        // only. Local entities are deduped inside mergeSuggestions rather than
                        // here.
                        val suggestions = if (instantSearchConfig.isAnyEntitySpecEnabled()) {

                            aggregateSuggestionsV2(
                                remoteSuggestionEntities,
                                localSuggestionEntities,
                                remoteSuggestionTexts,
                                emptyList(),
                                instantSearchConfig
                            )

                        } else {

                            // The legacy path receives entities already deduped by mergeEntities,
                            // with no origin tags.
                            aggregateSuggestions(
                                remoteSuggestionTexts,
                                mergeEntities(remoteSuggestionEntities, localSuggestionEntities),
                                instantSearchConfig
                            )
                        }

                        // queryId comes from the remote response, or from its default when the API
                        // call failed.
                        SearchSuggestionResponse(
                            suggestions,
                            searchSuggestionResponse.queryId
                        )
                    }
                )
            }
        }
    }

    // merge local entities and remote entities and filter out duplicates
    @VisibleForTesting
    fun mergeEntities(
        remoteEntities: List<SearchSuggestionEntity>,
        localEntities: List<SearchSuggestionEntity>
    ): List<SearchSuggestionEntity> {

        // The key is entityId followed directly by entityIdType. Remote items come first in the
        // combined list, and filter keeps an item only when add returns true. So a remote entity
        // wins over a local one with the same key, and repeats within one list are dropped too.
        // Example: remote [A], local [A, B] gives [A(remote), B].
        val uniqueEntityIds = HashSet<String>()
        val uniqueEntities = (remoteEntities + localEntities).filter {
            uniqueEntityIds.add("${it.searchEntity.entityId}${it.searchEntity.entityIdType}")
        }

        return uniqueEntities
    }


    // merge local and remote entities and texts, then slice them to the configured limits
    @VisibleForTesting
    fun aggregateSuggestionsV2(
        remoteEntities: List<SearchSuggestionEntity>,
        localEntities: List<SearchSuggestionEntity>,
        remoteTexts: List<SearchSuggestionText>,
        localTexts: List<SearchSuggestionText>,
        instantSearchConfig: InstantSearchSuggestionConfig
    ): List<SearchSuggestion> {

        // Requires minLocalEntitiesCount <= maxEntitiesCount <= maxElementsToDisplay. The
        // exception is thrown inside the zip combiner, so it reaches the subscriber as an error.
        // minLocalSuggestionsCount is not checked here, but sliceSuggestions throws if it exceeds
        // the slot count it is given.
        if ((instantSearchConfig.minLocalEntitiesCount > instantSearchConfig.maxElementsToDisplay) ||
            (instantSearchConfig.minLocalEntitiesCount > instantSearchConfig.maxEntitiesCount) ||
            (instantSearchConfig.maxEntitiesCount > instantSearchConfig.maxElementsToDisplay)
        ) {
            throw SearchSuggestionServiceException("Invalid instant search config")
        }

        // Entities are keyed as in mergeEntities and texts by title, so a local and a remote item
        // with the same key become one item tagged with both origins.
        val mergedEntities = mergeSuggestions(remoteEntities, localEntities) {
            "${it.searchEntity.entityId}${it.searchEntity.entityIdType}"
        }
        val mergedTexts = mergeSuggestions(remoteTexts, localTexts) {
            it.title
        }

        // Entities always come before texts in this path, whatever the suggestion mode. Example
        // with maxElementsToDisplay 8 and maxEntitiesCount 3: 5 entities and 10 texts reach the
        // last branch and give 3 entities plus 5 texts. 5 entities and 4 texts reach the fifth
        // branch and give 4 entities plus all 4 texts.
        val suggestions = when {
            mergedEntities.isEmpty() -> {
                sliceSuggestions(
                    mergedTexts,
                    instantSearchConfig.minLocalSuggestionsCount,
                    instantSearchConfig.maxElementsToDisplay
                )
            }
            mergedTexts.isEmpty() -> {
                sliceSuggestions(
                    mergedEntities,
                    instantSearchConfig.minLocalEntitiesCount,
                    instantSearchConfig.maxElementsToDisplay
                )
            }

            // Everything fits, so no slicing or local preference is applied.
            mergedEntities.size + mergedTexts.size <= instantSearchConfig.maxElementsToDisplay -> {
                (mergedEntities + mergedTexts).map { it.first }
            }

            // Entities within their cap are kept whole, and texts fill the remaining slots, which
            // number at least maxElementsToDisplay - maxEntitiesCount.
            mergedEntities.size <= instantSearchConfig.maxEntitiesCount -> {
                mergedEntities.map { it.first } +
                        sliceSuggestions(
                            mergedTexts,
                            instantSearchConfig.minLocalSuggestionsCount,
                            instantSearchConfig.maxElementsToDisplay - mergedEntities.size
                        )
            }

            // Texts leave slots unused, so entities may take more than maxEntitiesCount: they get
            // maxElementsToDisplay minus the text count.
            mergedTexts.size < instantSearchConfig.maxElementsToDisplay - instantSearchConfig.maxEntitiesCount -> {
                sliceSuggestions(
                    mergedEntities,
                    instantSearchConfig.minLocalEntitiesCount,
                    instantSearchConfig.maxElementsToDisplay - mergedTexts.size
                ) + mergedTexts.map { it.first }
            }

            else -> {
                // Both groups exceed their share, so each is cut to its fixed split of the display
                // slots.
                sliceSuggestions(
                    mergedEntities,
                    instantSearchConfig.minLocalEntitiesCount,
                    instantSearchConfig.maxEntitiesCount
                ) + sliceSuggestions(
                    mergedTexts,
                    instantSearchConfig.minLocalSuggestionsCount,
                    instantSearchConfig.maxElementsToDisplay - instantSearchConfig.maxEntitiesCount
                )
            }
        }

        return suggestions
    }

    /**
     * Returns the remote items in order, each tagged Remote, or Remote and Local when a local item
     * has the same hash. The unmatched local items follow, tagged Local. A matched local item is
     * dropped, so the remote instance is the one kept. The early returns skip hashing, so
     * duplicates within one list survive there. Otherwise associateBy keeps only the last local
     * item per hash, and the leftover map keeps insertion order. Example: remote [A, B], local [B,
     * C] gives [A{Remote}, B{Remote, Local}, C{Local}].
     */
    @VisibleForTesting
    fun <T : SearchSuggestion> mergeSuggestions(
        remote: List<T>,
        local: List<T>,
        hash: (T) -> String
    ): List<Pair<T, EnumSet<ElementOrigin>>> {

        if (remote.isEmpty()) {
            return local.map { Pair(it, EnumSet.of(ElementOrigin.Local)) }
        }
        if (local.isEmpty()) {
            return remote.map { Pair(it, EnumSet.of(ElementOrigin.Remote)) }
        }

        val localMap = local.associateBy { hash(it) }.toMutableMap()
        val remoteList = remote.map {
            Pair(
                it,
                localMap.remove(hash(it)).let { local ->
                    when (local) {
                        null -> EnumSet.of(ElementOrigin.Remote)
                        else -> EnumSet.of(ElementOrigin.Remote, ElementOrigin.Local)
                    }
                }
            )
        }

        return remoteList + localMap.map { Pair(it.value, EnumSet.of(ElementOrigin.Local)) }
    }

    /**
     * Cuts the input to maxCount items while trying to show at least minLocalCount items tagged
     * Local, including those tagged both. If too few Local items fall in the first maxCount, it
     * removes remote-only items from the window, last first, so later items shift in. It stops
     * when enough Local items show, no removable remote-only item remains, or nothing lies beyond
     * the window. The remote-only item at index 0 is never removed. Example: maxCount 3,
     * minLocalCount 2, input [R, R, R, L, L] gives [R, L, L].
     */
    @VisibleForTesting
    fun <T : SearchSuggestion> sliceSuggestions(
        input: List<Pair<T, EnumSet<ElementOrigin>>>,
        minLocalCount: Int,
        maxCount: Int
    ): List<T> {
        // An impossible minimum is rejected rather than capped.
        if (minLocalCount > maxCount) {
            throw SearchSuggestionServiceException("Invalid instant search config")
        }
        if (input.size <= maxCount) {
            return input.map { it.first }
        }

        var localCount = 0
        var lastRemoteOnlyId = -1
        val localMax = input.count { it.second.contains(ElementOrigin.Local) }
        // The target cannot exceed the number of Local items that exist.
        val localMin = minLocalCount.coerceAtMost(localMax)
        val output = input.toMutableList()

        // Tallies one window item. Because the window is scanned upward, lastRemoteOnlyId ends as
        // the highest window index holding a remote-only item, or -1 if there is none.
        fun handleOffender(i: Int) {
            if (input[i].second.contains(ElementOrigin.Local)) {
                localCount++
            } else if (input[i].second.contains(ElementOrigin.Remote)) {
                lastRemoteOnlyId = i
            }
        }

        for (i in 0 until maxCount) {
            handleOffender(i)
        }

        // drop remote-only items from the visible window until enough local items are shown
        while ((localCount < localMin) && (lastRemoteOnlyId > 0) && (output.size > maxCount)) {

            // Removal shifts later items up by one, so the item just past the window enters at
            // maxCount - 1 and is counted if it is Local.
            output.removeAt(lastRemoteOnlyId)

            if (output[maxCount - 1].second.contains(ElementOrigin.Local)) {
                localCount++
            }

            // Items after the removed one inside the window were Local, so the index steps back
            // past them to the previous remote-only item. It may also rest on a remote-only item
            // that just shifted in at the window end. Reaching 0 ends the outer loop.
            while (lastRemoteOnlyId > 0 && output[lastRemoteOnlyId].second.contains(ElementOrigin.Local)) {
                lastRemoteOnlyId--
            }
        }

        // When the loop stops early, output still holds more than maxCount items, so only the
        // window is returned.
        return output.take(maxCount.coerceAtMost(output.size)).map { it.first }
    }


    /**
     * Emits the history entities that match the query. When suggestions are disabled or the query
     * is shorter than minEntityQueryLength, it emits an empty list without touching the database.
     * fromCallable defers the DAO call until zip subscribes.
     */
    private fun getLocalSuggestionEntities(
        profileId: String,
        query: String,
        instantSearchConfig: InstantSearchSuggestionConfig
    ): Observable<List<SearchSuggestionEntity>> {

        return when {
            instantSearchConfig.suggestionMode != InstantSearchSuggestionMode.DISABLED &&
                    (query.length >= instantSearchConfig.minEntityQueryLength) ->

                Observable.fromCallable {
                    try {

                        // The cutoff is now minus suggestionRecentEntityDateRange days in
                        // milliseconds. For example, a range of 7 gives now - 604800000.
                        filterEntityHistory(
                            searchEntityDao.getRecentSearchEntities(
                                profileId,
                                instantSearchConfig.entityQuerySize,
                                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                                    instantSearchConfig.suggestionRecentEntityDateRange
                                ),
                                instantSearchConfig.localEntityTypes
                            ),
                            query
                        ).map { historyEntity ->

                            with(historyEntity) {
                                // Copies the stored row fields into a SearchEntity so local items
                                // can be keyed and merged with remote ones by entityId and
                                // entityIdType.
                                SearchSuggestionEntity(
                                    title,
                                    searchEntity = SearchEntity(
                                        entityId,
                                        entityIdType,
                                        entityType,
                                        imageUrl,
                                        contentUrl,
                                        entityProperties
                                    )
                                )
                            }
                        }

                    } catch (exception: SQLiteException) {
                        // Both catches log the error and rethrow it as
                        // SearchSuggestionServiceException. fromCallable emits that as an error,
                        // which getSearchSuggestions replaces with an empty list. The general
                        // catch also covers failures while filtering and mapping.
                        val errorMessage =
                            "SQLite error occurred when retrieving list of matches in search entities: ${exception.message}"
                        logger.warn(errorMessage)
                        throw SearchSuggestionServiceException(errorMessage)
                    } catch (exception: Exception) {
                        val errorMessage =
                            "Failed to retrieve list of matches in search entities: ${exception.message}"
                        logger.warn(errorMessage)
                        throw SearchSuggestionServiceException(errorMessage)
                    }
                }

            else -> Observable.just(emptyList())
        }
    }

    @VisibleForTesting
    fun filterEntityHistory(
        entities: List<SearchEntityData>,
        query: String
    ): List<SearchEntityData> {

        // An entity is kept if its title matches. Otherwise only its one type-specific field is
        // tried, and a missing properties object or field counts as no match.
        return entities.filter { entity ->
            when {
                titleContainsQuery(entity, query) -> true
                else -> when (entity.entityType) {

                    // community_playlist history items need special logic
                    EntityType.COMMUNITY_PLAYLIST -> curatorContainsQuery(entity, query)

                    EntityType.TRACK, EntityType.ALBUM, EntityType.VIDEO ->
                        artistNameContainsQuery(entity, query)

                    EntityType.PODCAST_SHOW, EntityType.PODCAST_EPISODE ->
                        subtitleContainsQuery(entity, query)

                    else -> false // other history items are filtered on title only
                }
            }
        }
    }

    private fun titleContainsQuery(entity: SearchEntityData, query: String) =
        contains(entity.title, query)

    private fun subtitleContainsQuery(entity: SearchEntityData, query: String) =
        entity.entityProperties?.subTitle?.let { contains(it, query) } ?: false

    private fun artistNameContainsQuery(entity: SearchEntityData, query: String) =
        entity.entityProperties?.artistName?.let { contains(it, query) } ?: false

    private fun curatorContainsQuery(entity: SearchEntityData, query: String) =
        entity.entityProperties?.curator?.let { contains(it, query) } ?: false

    // matches only at the start of the target or at the start of a word
    private fun contains(target: String, query: String): Boolean {

        // Both strings are normalized before searching for every occurrence of the query.
        val indexes = indexesOf(
            com.amazon.music.find.utils.StringUtils.normalize(target),
            com.amazon.music.find.utils.StringUtils.normalize(query)
        )

        return when {
            indexes.isEmpty() -> false
            // A match elsewhere counts only when the character before it in target is a space.
            // With target red rose, for example, rose matches at 4 but ose at 5 does not, assuming
            // normalization leaves these strings as they are.
            indexes.contains(0) -> true
            else -> indexes
                .any { target[it - 1] == ' ' }
        }
    }

    /**
     * Collects the start index of every occurrence, including overlapping ones, because each
     * search resumes one character after the last hit. For example, aa in aaa gives [0, 1].
     */
    private fun indexesOf(target: String, query: String): List<Int> {
        val indexes = arrayListOf<Int>()
        var ind = target.indexOf(query, 0)
        while (ind >= 0) {
            indexes.add(ind)
            ind = target.indexOf(query, ind + 1)
        }
        return indexes
    }

    // Aggregates text suggestions and entity suggestions, trimming the output
    // based on the specified max allowed size
    @VisibleForTesting
    fun aggregateSuggestions(
        textSuggestions: List<SearchSuggestionText>,
        entitySuggestions: List<SearchSuggestionEntity>,
        instantSearchConfig: InstantSearchSuggestionConfig
    ): List<SearchSuggestion> {

        // return text suggestions if feature is disabled
        if (instantSearchConfig.suggestionMode == InstantSearchSuggestionMode.DISABLED) {
            // Here all texts are returned, even beyond maxElementsToDisplay.
            return textSuggestions
        }

        val numberOfTextItems = textSuggestions.size
        val numberOfEntityItems = entitySuggestions.size

        // return text suggestions if we dont have any entity items
        if (numberOfEntityItems == 0) {
            return textSuggestions.take(
                minOf(
                    numberOfTextItems,
                    instantSearchConfig.maxElementsToDisplay
                )
            )
        }

        // return entity suggestions if we dont have any text items
        if (numberOfTextItems == 0) {
            return entitySuggestions.take(
                minOf(
                    numberOfEntityItems,
                    instantSearchConfig.maxElementsToDisplay
                )
            )
        }

        // below this point we have entity suggestions and text suggestions

        // Segregate the entity suggestions and text suggestions based on
        // max allowed items of Entity
        // max allowed items of Text.

        return when {
            // Strict less-than: a total equal to maxElementsToDisplay falls to the next branches,
            // which still keep every item when entities fit their cap. Example with
            // maxElementsToDisplay 8 and maxEntitiesCount 3: 2 entities and 10 texts take the next
            // branch and give 2 entities plus 6 texts.
            numberOfTextItems + numberOfEntityItems < instantSearchConfig.maxElementsToDisplay -> {

                // return the sequenced list
                sequenceSuggestions(
                    instantSearchConfig.suggestionMode,
                    entitySuggestions,
                    textSuggestions
                )
            }
            // Entities within their cap are kept whole, and texts fill the remaining slots.
            numberOfEntityItems <= instantSearchConfig.maxEntitiesCount -> {

                sequenceSuggestions(
                    instantSearchConfig.suggestionMode,
                    entitySuggestions,
                    textSuggestions.take(
                        minOf(
                            numberOfTextItems,
                            instantSearchConfig.maxElementsToDisplay - numberOfEntityItems
                        )
                    )
                )
            }
            // Texts leave slots unused, so entities get maxElementsToDisplay minus the text count,
            // which exceeds maxEntitiesCount here. With the same limits, 6 entities and 2 texts
            // give 6 entities plus 2 texts.
            numberOfTextItems < instantSearchConfig.maxElementsToDisplay -
                    instantSearchConfig.maxEntitiesCount -> {

                sequenceSuggestions(
                    instantSearchConfig.suggestionMode,
                    entitySuggestions.take(
                        minOf(
                            numberOfEntityItems,
                            instantSearchConfig.maxElementsToDisplay - numberOfTextItems
                        )
                    ),
                    textSuggestions
                )
            }
            else -> {
                // Both groups exceed their share, so entities get maxEntitiesCount and texts get
                // the rest.
                sequenceSuggestions(
                    instantSearchConfig.suggestionMode,
                    entitySuggestions.take(instantSearchConfig.maxEntitiesCount),
                    textSuggestions.take(
                        instantSearchConfig.maxElementsToDisplay -
                                instantSearchConfig.maxEntitiesCount
                    )
                )
            }
        }
    }

    @VisibleForTesting
    fun sequenceSuggestions(
        suggestionMode: InstantSearchSuggestionMode,
        entitiesToDisplay: List<SearchSuggestionEntity>,
        textsToDisplay: List<SearchSuggestionText>
    ): List<SearchSuggestion> {

        // ENTITY_FIRST puts entities first. Every other mode, DISABLED included, puts texts first.
        return when (suggestionMode) {
            InstantSearchSuggestionMode.ENTITY_FIRST -> {
                entitiesToDisplay + textsToDisplay
            }
            else -> textsToDisplay + entitiesToDisplay
        }
    }

    companion object {
        /**
         * Compared with String.length, which counts UTF-16 code units, so a character outside the
         * basic plane counts as two.
         */
        private const val MAX_QUERY_LENGTH = 100
        private val logger: Logger = LoggerFactory.getLogger(
            SearchSuggestionServiceDefault::class.java.name
        )
    }
}
