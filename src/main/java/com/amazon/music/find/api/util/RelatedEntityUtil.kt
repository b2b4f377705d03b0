/*
 * Picks one related playlist for a track or list. It first looks for entries with the
 * FEATURED_PLAYLIST role, then for RELATED_PLAYLIST, and within a role it takes the entry with the
 * lowest sequence number. Entries without a sequence number are ignored. If the chosen entry is
 * not on-demand playable, the private lookup throws, and the public overload logs a warning and
 * returns null.
 */
package com.amazon.music.find.api.util

import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.search.EntityRelationRole
import com.amazon.music.search.RelatedPlaylist
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object RelatedEntityUtil {

    private val logger: Logger = LoggerFactory.getLogger(RelatedEntityUtil::class.java.name)

    fun getRelatedPlaylist(track: MusicSearchTrack): RelatedPlaylist? {
        return getRelatedPlaylist(track.relatedPlaylists)
    }

    /**
     * The try wraps both lookups. So a featured pick that is not on-demand playable throws before
     * the RELATED_PLAYLIST lookup runs, and the result is null rather than a related playlist.
     */
    fun getRelatedPlaylist(relatedPlaylists: List<RelatedPlaylist>?): RelatedPlaylist? {
        try {
            getRelatedPlaylist(relatedPlaylists, EntityRelationRole.FEATURED_PLAYLIST)?.let {
                return it
            }
            getRelatedPlaylist(relatedPlaylists, EntityRelationRole.RELATED_PLAYLIST)?.let {
                return it
            }
        } catch (e: Exception) {
            logger.warn("Something went wrong while parsing Tenzing RelatedPlaylist response: ${e.message}")
        }
        return null
    }

    private fun getRelatedPlaylist(
        relatedPlaylistList: List<RelatedPlaylist>?,
        entityRelationRole: EntityRelationRole
    ): RelatedPlaylist? {
        // A null list, no entry with the role, or no such entry with a sequence number all lead to
        // null.
        return relatedPlaylistList?.filter {
            it.entityRelation?.role == entityRelationRole
        }?.takeIf { it.isNotEmpty() }?.let { listOfFeaturedRelatedPlaylists ->
            getTopRelatedPlaylists(
                listOfFeaturedRelatedPlaylists.toList(),
                entityRelationRole
            )
        }?.firstOrNull()?.let { featuredRelatedPlaylist ->
            if (featuredRelatedPlaylist.playmodeEligibility?.isOnDemandPlayable != true) {
                throw Exception("Expected related playlist to be on demand playable - $featuredRelatedPlaylist.")
            }
            featuredRelatedPlaylist
        }
    }

    // Returns up to maxSize playlists with the given role and a sequence number, lowest sequence number first.
    private fun getTopRelatedPlaylists(
        relatedPlaylistList: List<RelatedPlaylist>,
        entityRelationRole: EntityRelationRole,
        maxSize: Int = 1
    ): List<RelatedPlaylist> {
        return relatedPlaylistList.filter { relatedPlaylist ->
            relatedPlaylist.entityRelation?.role == entityRelationRole
                    && relatedPlaylist.entityRelation?.sequenceNumber != null
        }.sortedBy {
            // For example, sequence numbers 3, 1, 2 sort to 1, 2, 3, and with maxSize 1 only the
            // entry numbered 1 remains.
            it.entityRelation?.sequenceNumber
        }.take(maxSize)
    }

    /**
     * True only when the pick came from the featured lookup. A pick from the RELATED_PLAYLIST
     * fallback, or a null result, gives false.
     */
    fun isRelatedPlaylistFeaturedAndOnDemand(relatedPlaylistList: List<RelatedPlaylist>?): Boolean {
        return getRelatedPlaylist(relatedPlaylistList)?.let {
            it.entityRelation?.role == EntityRelationRole.FEATURED_PLAYLIST &&
                it.playmodeEligibility?.isOnDemandPlayable == true
        } ?: false
    }

}
