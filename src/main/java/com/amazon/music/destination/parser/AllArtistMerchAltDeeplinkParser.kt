/*
 * Turns links shaped /merch/artists/<id> into an AllArtistMerchDestination. getUrlRegex gives the
 * path pattern, which limits the id to ASCII letters and digits. parse then reads the id, the
 * category query value and the ref and tag values from the same Uri and hands them to the
 * destination.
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
 * Parse path with the "merch" segment before the "artists" segment
 * /merch/artists/<mid>?category=<The merch category>
 */
class AllArtistMerchAltDeeplinkParser : DeeplinkParser<AllArtistMerchDestination> {

    companion object {
        private const val MERCH_SEGMENT = "merch"
        private const val ARTISTS_SEGMENT = "artists"
        private const val QUERY_PARAM_CATEGORY = "category"
    }

    override fun getUrlRegex(): String =
        "/${MERCH_SEGMENT}/${ARTISTS_SEGMENT}/[A-Za-z0-9]+${optional("/.*")}"

    override fun parse(uri: Uri): AllArtistMerchDestination {
        // The id is looked up after the artists segment, because in this path order artists is the
        // segment just before the id. For example, /merch/artists/B0X1?category=tees yields B0X1.
        val artistId = findSegmentAfter(uri, ARTISTS_SEGMENT)
        val category = uri.getQueryParameter(QUERY_PARAM_CATEGORY)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return AllArtistMerchDestination(artistId, category, refTag, tagTag)
    }
}
