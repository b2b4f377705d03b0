package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.MerchDetailDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam

/**
 * Unlike the other parsers here, the regex has no optional trailing part.
 */
class MerchDetailDeeplinkParser : DeeplinkParser<MerchDetailDestination> {

    companion object {
        private const val MERCH_SEGMENT = "merch"
        private const val ARTISTS_SEGMENT = "artists"
        private const val ITEMS_SEGMENT = "items"
    }

    /**
     * Uses the /merch/artists/{id}/items/{id} path segment to identify this regex and any merch-related URIs.
     */
    override fun getUrlRegex(): String =
        "/${MERCH_SEGMENT}/${ARTISTS_SEGMENT}/[A-Za-z0-9_-]+/${ITEMS_SEGMENT}/[A-Za-z0-9_-]+"

    /**
     * Parses the current URI as an artist id and item slug ASIN.
     */
    override fun parse(uri: Uri): MerchDetailDestination {
        // Both ids come from one path: the artist id follows "artists", and the item id follows
        // "items".
        val artistId = findSegmentAfter(uri, ARTISTS_SEGMENT)
        val merchId = findSegmentAfter(uri, ITEMS_SEGMENT)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return MerchDetailDestination(artistId, merchId, refTag, tagTag)
    }
}
