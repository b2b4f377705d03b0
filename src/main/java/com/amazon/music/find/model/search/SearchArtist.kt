/*
 * Describes an artist search result with contributor asin, album count and track count.
 */
package com.amazon.music.find.model.search

interface SearchArtist : SearchItem {
    val contributorAsin: String?
    val albumCount: Int
    val trackCount: Int
}
