/*
 * A track search result with known encodings, plus artist, album, disc and file details; most
 * fields are nullable, while the track and disc numbers, size and explicit flag are non-null.
 */
package com.amazon.music.find.model.search

import com.amazon.music.models.AssetQuality

interface SearchTrack : SearchItem, ContentEncodingAware {
    val artist: String?
    val artistAsin: String?
    val album: String?
    val albumAsin: String?
    val albumArtist: String?
    val luid: String?
    val duration: Int?
    val trackNum: Int
    val discNum: Int
    val size: Int
    val isExplicit: Boolean
    val localUri: String?
    val assetQualities: MutableList<AssetQuality>?
    val languageOfPerformances: List<String>?
}
