/*
 * Describes a playlist search result: counts, rating and flags are non-null, while text and list
 * fields may be null.
 */
package com.amazon.music.find.model.search

interface SearchPlaylist : SearchItem {
    val languageOfPerformances: List<String>?
    val description: String?
    val authors: List<String>?
    val trackCount: Int
    val playlistId: String?
    val ownership: Boolean
    val numReviews: Int
    val rating: Float
    val seriesAsin: String?
    val isSharedUserPlaylist: Boolean
}
