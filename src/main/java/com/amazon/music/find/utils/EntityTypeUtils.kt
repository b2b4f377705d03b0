/*
 * Maps search section types and lowercase path-style strings onto EntityType. Anything unmatched
 * returns null so callers can skip it.
 */
package com.amazon.music.find.utils

import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SectionType

object EntityTypeUtils {

    /**
     * Some sections map onto a differently named type, such as SOCCER_SECTION to SPORT. Any
     * section not listed returns null.
     */
    fun convertFromSectionType(sectionType: SectionType): EntityType? = when (sectionType) {
        SectionType.ARTISTS_SECTION -> EntityType.ARTIST
        SectionType.ALBUMS_SECTION -> EntityType.ALBUM
        SectionType.TRACKS_SECTION -> EntityType.TRACK
        SectionType.PLAYLISTS_SECTION -> EntityType.PLAYLIST
        SectionType.STATIONS_SECTION -> EntityType.STATION
        SectionType.PODCAST_SHOW_SECTION -> EntityType.PODCAST_SHOW
        SectionType.PODCAST_EPISODE_SECTION -> EntityType.PODCAST_EPISODE
        SectionType.VIDEO_SECTION -> EntityType.VIDEO
        SectionType.VIDEO_PLAYLIST_SECTION -> EntityType.VIDEO_PLAYLIST
        SectionType.SOCCER_SECTION -> EntityType.SPORT
        SectionType.COMMUNITY_PLAYLIST_SECTION -> EntityType.COMMUNITY_PLAYLIST
        else -> null
    }

    /**
     * Matching is exact: "songs" gives TRACK and "podcasts" gives PODCAST_SHOW, while
     * "community-playlist" is singular, unlike the other keys. Null, other casing or other
     * spellings return null.
     */
    fun convertFromString(value: String?): EntityType? = when (value) {
        "artists" -> EntityType.ARTIST
        "albums" -> EntityType.ALBUM
        "songs" -> EntityType.TRACK
        "playlists" -> EntityType.PLAYLIST
        "stations" -> EntityType.STATION
        "podcasts" -> EntityType.PODCAST_SHOW
        "episodes" -> EntityType.PODCAST_EPISODE
        "videos" -> EntityType.VIDEO
        "video-playlists" -> EntityType.VIDEO_PLAYLIST
        "community-playlist" -> EntityType.COMMUNITY_PLAYLIST
        else -> null
    }
}
