/*
 * Common contract for all search results: id is the only writable member, and every value may be
 * null except the isAvailable and isInLibrary flags.
 */
package com.amazon.music.find.model.search

import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

interface SearchItem {
    var id: Long?
    val title: String?
    val artworkUri: String?
    val contentInfoMap: Map<String, String>?
    val isAvailable: Boolean
    val isInLibrary: Boolean
    val source: String?
    val asin: String?
    val blockRef: String?
    val artworkId: Long?
    val playmodeEligibility: PlaymodeEligibility?
    val itemTypeName: String?
}
