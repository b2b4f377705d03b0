/*
 * Decides whether search items pass the selected audio-quality filters, and merges content
 * encodings across a collection of items. Tracks and albums pass when any of their encodings is
 * among the selected ones. Artists and playlists are not inspected: they pass only when no
 * audio-quality filter is set.
 */
package com.amazon.music.find.api.util

import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.ContentEncodingAware
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.TrackSearchItem

object SearchFilterUtil {

    fun trackMatchesAudioQualities(
        track: TrackSearchItem,
        searchFilterSelections: SearchFilterSelections
    ): Boolean {
        return contentEncodingsMatchAudioQualities(track, searchFilterSelections)
    }

    fun albumMatchesAudioQualities(
        album: AlbumSearchItem,
        searchFilterSelections: SearchFilterSelections
    ): Boolean {
        return contentEncodingsMatchAudioQualities(album, searchFilterSelections)
    }

    fun artistMatchesAudioQualities(
        artist: ArtistSearchItem,
        searchFilterSelections: SearchFilterSelections
    ): Boolean {
        return !searchFilterSelections.hasAudioQualityFilters()
    }

    fun playlistMatchesAudioQualities(
        playlist: PlaylistSearchItem,
        searchFilterSelections: SearchFilterSelections
    ): Boolean {
        return !searchFilterSelections.hasAudioQualityFilters()
    }

    fun contentEncodingsMatchAudioQualities(
        item: ContentEncodingAware,
        searchFilterSelections: SearchFilterSelections
    ): Boolean {
        // Converts each selected filter to its ContentEncoding so it can be compared with the
        // item's encodings.
        val selectedContentEncodings = searchFilterSelections.selectedAudioQualityFilters.map {
            it.toContentEncoding()
        }
        return if (selectedContentEncodings.isNotEmpty()) {
            val itemContentEncodings = item.contentEncoding
            // An item with null encodings fails any active filter. For example, item encodings {A,
            // B} with selections [B, C] intersect to {B}, so the item passes.
            itemContentEncodings?.intersect(selectedContentEncodings)?.isNotEmpty() ?: false
        } else {
            // With no selections there is nothing to filter on, so every item passes.
            true
        }
    }

    fun getCollectionContentEncodings(
        list: List<ContentEncodingAware>
    ): List<ContentEncoding> {
        // Items with null encodings are skipped. For example, [A, B] and [B, C] union to A, B, C
        // with the duplicate dropped. An empty or all-null list gives an empty list.
        return list.mapNotNull { it.contentEncoding }.map { it.toSet() }
            .reduceOrNull { acc, set ->
                acc.union(set)
            }?.toList() ?: emptyList()
    }

}
