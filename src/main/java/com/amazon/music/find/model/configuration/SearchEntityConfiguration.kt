/*
 * Holds an entity count, an optional day-based lifetime, and the set of entity types kept locally,
 * which defaults to the ten types listed in the companion.
 */
package com.amazon.music.find.model.configuration

import com.amazon.music.platform.find.common.EntityType

/**
 * This class represents all config required for search entities
 */
data class SearchEntityConfiguration(
    val count: Int,
    val ttlDays: Int?,
    val localEntityTypes: Set<EntityType> = SUPPORTED_LOCAL_ENTITY_TYPES
) {

    companion object {
        /**
         * Default for localEntityTypes, given as a read-only set.
         */
        val SUPPORTED_LOCAL_ENTITY_TYPES = setOf(
            EntityType.TRACK,
            EntityType.ALBUM,
            EntityType.VIDEO,
            EntityType.PODCAST_SHOW,
            EntityType.PODCAST_EPISODE,
            EntityType.PLAYLIST,
            EntityType.STATION,
            EntityType.ARTIST,
            EntityType.VIDEO_PLAYLIST,
            EntityType.COMMUNITY_PLAYLIST,
        )
        /**
         * Holds the same ten types without TRACK, leaving nine; minus builds a new set and leaves
         * the first unchanged.
         */
        val SUPPORTED_LOCAL_ENTITY_TYPES_MINUS_TRACKS = SUPPORTED_LOCAL_ENTITY_TYPES.minus(EntityType.TRACK)

    }
}
