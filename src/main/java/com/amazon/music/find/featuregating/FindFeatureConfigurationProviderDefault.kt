/*
 * Assembles the instant-search suggestion settings from feature gates and configuration values,
 * and reads how long search history is kept. buildInstantSearchConfig first combines three gates
 * to choose which configuration key lists the suggestion field types. It reads that key as a JSON
 * array from the Configuration registered in the global Providers map and keeps the entries that
 * match a SearchSuggestionFieldType. A fourth gate chooses the local entity types, and the numeric
 * limits come from the constructor's configurationProvider; without that provider, only the mode
 * and the local entity types are set.
 */
package com.amazon.music.find.featuregating

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.find.model.SearchSuggestionFieldType
import com.amazon.music.find.model.configuration.InstantSearchSuggestionConfig
import com.amazon.music.find.model.configuration.InstantSearchSuggestionMode
import com.amazon.music.platform.find.FeatureGateKeys
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.WeblabProvider

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive

class FindFeatureConfigurationProviderDefault(
    val configurationProvider: ConfigurationProvider?,
    val weblabProvider: WeblabProvider?,
    val featureGateProvider: FeatureGateProvider?
) : FindFeatureConfigurationProvider {

    override fun buildInstantSearchConfig() : InstantSearchSuggestionConfig {
        // The `!!` throws if the class-name lookup yields null. If no instance is registered, or
        // the instance is not a Configuration, the safe casts give null, the array read below is
        // skipped and the supported type set ends up empty. This source is separate from the
        // constructor's configurationProvider.
        val configuration = (Providers.providerInstances.get(getOriginalClassName(ConfigurationProvider::class)!!)
            as? ConfigurationProvider) as? Configuration

        // Pick the configuration key that lists the supported suggestion field types
        val instantSearchLevelApi = if (FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_WITH_OVERFLOW.isEnabled()) {
            // With the overflow gate off, INSTANT_SEARCH_API_LEVEL is chosen whatever the other
            // two gates say. With it on, SR_FT and EXTENDED pick one of four keys: SR_FT on and
            // EXTENDED off gives INSTANT_SEARCH_API_LEVEL_ENTITIES_SR_FT, and both off gives
            // INSTANT_SEARCH_API_LEVEL_ENTITIES.
            if (FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_SR_FT.isEnabled()) {
                if (FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_EXTENDED.isEnabled()) {
                    FeatureGateKeys.INSTANT_SEARCH_API_LEVEL_ENTITIES_EXTENDED_SR_FT
                }
                else {
                    FeatureGateKeys.INSTANT_SEARCH_API_LEVEL_ENTITIES_SR_FT
                }
            }
            else {
                if (FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_EXTENDED.isEnabled()) {
                    FeatureGateKeys.INSTANT_SEARCH_API_LEVEL_ENTITIES_EXTENDED
                }
                else {
                    FeatureGateKeys.INSTANT_SEARCH_API_LEVEL_ENTITIES
                }
            }
        } else {
            FeatureGateKeys.INSTANT_SEARCH_API_LEVEL
        }
        // List of text, track, artist, album, playlist, podcastShow, podcastEpisode
        val supportedTypesForSuggestion = configuration?.value(
            key = instantSearchLevelApi.id,
            type = JsonArray::class
        )?.map { it.jsonPrimitive }
            ?: emptyList()

        // Each element's string content is compared with the enum constants' toString(). Strings
        // that match none of the seven are dropped, and toSet collapses repeats, so an array with
        // one unknown entry and one type listed twice yields only the distinct known types. The
        // jsonPrimitive call above throws for any array element that is not a primitive.
        val supportedTypes = supportedTypesForSuggestion.mapNotNull {
            when (it.content) {
                SearchSuggestionFieldType.TEXT.toString() -> SearchSuggestionFieldType.TEXT
                SearchSuggestionFieldType.TRACK.toString() -> SearchSuggestionFieldType.TRACK
                SearchSuggestionFieldType.ARTIST.toString() -> SearchSuggestionFieldType.ARTIST
                SearchSuggestionFieldType.PODCAST_SHOW.toString() -> SearchSuggestionFieldType.PODCAST_SHOW
                SearchSuggestionFieldType.PODCAST_EPISODE.toString() -> SearchSuggestionFieldType.PODCAST_EPISODE
                SearchSuggestionFieldType.ALBUM.toString() -> SearchSuggestionFieldType.ALBUM
                SearchSuggestionFieldType.PLAYLIST.toString() -> SearchSuggestionFieldType.PLAYLIST
                else -> null
            }
        }.toSet()

        // Local suggestions and history use the narrower entity set without tracks only when this
        // gate passes.
        val supportedEntityTypes = if (FindFeatureGating.HIDE_TRACKS_IN_LOCAL_SUGGESTIONS_AND_HISTORY.isEnabled()) {
            InstantSearchSuggestionConfig.SUPPORTED_LOCAL_ENTITY_TYPES_MINUS_TRACKS
        } else {
            InstantSearchSuggestionConfig.SUPPORTED_LOCAL_ENTITY_TYPES
        }

        // Each limit is read by key on every call; nothing is cached. The date range is widened to
        // Long because the config field takes a Long.
        val config = configurationProvider?.let {
            val maxEntities = it.getIntForKey(FeatureGateKeys.INSTANT_SEARCH_MAX_SUGGESTION_RESULTS.id)
            val minQueryLength = it.getIntForKey(FeatureGateKeys.INSTANT_SEARCH_MIN_ENTITY_QUERY_LENGTH.id)
            val maxQuerySize = it.getIntForKey(FeatureGateKeys.INSTANT_SEARCH_ENTITY_QUERY_SIZE.id)
            val basisResultCount = it.getIntForKey(FeatureGateKeys.INSTANT_SEARCH_ENTITY_RESULT_COUNT_BASIS.id)
            val recentEntityDateRangeInDays = it.getIntForKey(FeatureGateKeys.INSTANT_SEARCH_RECENT_ENTITY_DATE_RANGE.id).toLong()
            InstantSearchSuggestionConfig(
                suggestionMode = InstantSearchSuggestionMode.ENTITY_FIRST,
                maxElementsToDisplay = maxEntities,
                minEntityQueryLength = minQueryLength,
                entityQuerySize = maxQuerySize,
                maxEntitiesCount = basisResultCount,
                suggestionRecentEntityDateRange = recentEntityDateRangeInDays,
                localEntityTypes = supportedEntityTypes,
                apiLevel = supportedTypes
            )
        }

        // Without a configurationProvider, every other field takes its
        // InstantSearchSuggestionConfig default, apiLevel included, so the supported types
        // computed above do not reach this result.
        return config ?: InstantSearchSuggestionConfig(
            suggestionMode = InstantSearchSuggestionMode.ENTITY_FIRST,
            localEntityTypes = supportedEntityTypes
        )
    }

    /**
     * Read again on each access; null when no configurationProvider was supplied.
     */
    override val searchHistoryTTLDays: Int?
        get() = configurationProvider?.getIntForKey(FeatureGateKeys.SEARCH_HISTORY_TTL_DAYS.id)
}
