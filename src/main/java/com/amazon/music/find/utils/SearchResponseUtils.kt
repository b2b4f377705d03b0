/*
 * Decides whether a search response should be treated as a track search. It walks sectionOrdering
 * in order and stops at the first listed section that has items. A top-hit section decides by the
 * type of its first item. A non-empty tracks section gives true, and any other known non-empty
 * content section gives false. Empty sections and spell correction are skipped. A null response, a
 * null or empty ordering, or an ordering where every section is empty gives false.
 */
package com.amazon.music.find.utils

import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.search.SectionType

/** A Utils class with helper function for 'SearchResponse' */
object SearchResponseUtils {

    /** returns true if search was search for Track else false */
    fun isTrackSearch(searchResponse: SearchResponse?): Boolean {
        // A null response or null sectionOrdering skips the loop and falls through to the final
        // false.
        searchResponse?.sectionOrdering?.let {
            if (it.isEmpty()) {
                return false
            }
            // Handle volume case where there could exist a variety of sections in "sectionOrdering"

            for (sectionType in it) {
                // The response's ordering decides the result. For [ALBUMS, TRACKS], non-empty
                // albums give false, while empty albums with non-empty tracks give true.
                when (sectionType) {
                    SectionType.TOP_HIT_SECTION -> {
                        if (searchResponse.topHitItems.isNotEmpty()) {
                            // Only the first top hit is checked. A track there gives true and
                            // anything else gives false, whatever later sections hold.
                            return searchResponse.topHitItems[0] is TrackSearchItem
                        }
                    }
                    SectionType.TRACKS_SECTION -> {
                            if (searchResponse.tracks.isNotEmpty()) {
                                return true
                            }
                    }
                    // Checking sections other than Tracks to cover possibility that there is a
                    // variety of sections returned; incase API incorrectly sends tracks
                    SectionType.ALBUMS_SECTION -> {
                        if (searchResponse.albums.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.ARTISTS_SECTION -> {
                        if (searchResponse.artists.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.STATIONS_SECTION -> {
                        if (searchResponse.stations.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.PLAYLISTS_SECTION -> {
                        if (searchResponse.playlists.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.COMMUNITY_PLAYLIST_SECTION -> {
                        if (searchResponse.communityPlaylists.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.PODCAST_EPISODE_SECTION -> {
                        if (searchResponse.podcastEpisodes.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.PODCAST_SHOW_SECTION -> {
                        if (searchResponse.podcastShows.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.VIDEO_PLAYLIST_SECTION -> {
                        if (searchResponse.videoPlaylists.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.VIDEO_SECTION -> {
                        if (searchResponse.videos.isNotEmpty()) {
                            return false
                        }
                    }
                    SectionType.SPELL_CORRECTION_SECTION -> {
                        // Do nothing; iterate to next sectionOrdering item
                    }
                    else -> {
                        // A section type not listed above ends the check with false even when it
                        // has no items, unlike the listed sections, which are skipped when empty.
                        return false
                    }
                }
            }
        }

        // This is reached when every section was empty or was spell correction.
        return false
    }

}
