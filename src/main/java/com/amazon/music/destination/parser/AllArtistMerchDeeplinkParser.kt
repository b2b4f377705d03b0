/*
 * Turns links shaped /artists/merch/<id> into the same AllArtistMerchDestination as the Alt
 * parser, which handles the reversed segment order. getUrlRegex limits the id to ASCII letters and
 * digits. parse reads the id, the category query value and the ref and tag values from the Uri.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.AllArtistMerchDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

/**
 * Parse path with the "merch" segment after the "artists" segment
 * /artists/merch/<mid>?category=<The merch category>
 */
class AllArtistMerchDeeplinkParser : DeeplinkParser<AllArtistMerchDestination> {

    companion object {
        private const val ARTISTS_SEGMENT = "artists"
        private const val MERCH_SEGMENT = "merch"
        private const val QUERY_PARAM_CATEGORY = "category"
    }

    override fun getUrlRegex(): String =
        "/${ARTISTS_SEGMENT}/${MERCH_SEGMENT}/[A-Za-z0-9]+${optional("/.*")}"

    override fun parse(uri: Uri): AllArtistMerchDestination {
        // The id is looked up after merch, not artists, because in this path order merch comes
        // right before the id. For example, /artists/merch/B0X1 yields B0X1.
        val artistId = findSegmentAfter(uri, MERCH_SEGMENT)
        val category = uri.getQueryParameter(QUERY_PARAM_CATEGORY)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return AllArtistMerchDestination(artistId, category, refTag, tagTag)
    }
}
