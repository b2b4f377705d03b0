package com.amazon.music.find.model.search

import com.amazon.music.contentEncoding.ContentEncoding

/**
 * Album results override contentEncoding as a non-null list, so callers need no null check.
 */
interface SearchAlbum : SearchItem, ContentEncodingAware {
    val artist: String?
    val artistAsin: String?
    override val contentEncoding: List<ContentEncoding>
    val languageOfPerformances: List<String>
    val trackCount: Int
}
