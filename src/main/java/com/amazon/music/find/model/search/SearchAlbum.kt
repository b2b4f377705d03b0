package com.amazon.music.find.model.search

import com.amazon.music.contentEncoding.ContentEncoding

/**
 * An album item found by search; its encodings and languages are null when the service sent none.
 */
interface SearchAlbum : SearchItem, ContentEncodingAware {
    val artist: String?
    val artistAsin: String?
    override val contentEncoding: List<ContentEncoding>?
    val languageOfPerformances: List<String>?
    val trackCount: Int
}
