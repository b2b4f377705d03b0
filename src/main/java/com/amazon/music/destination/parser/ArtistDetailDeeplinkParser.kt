/*
 * Maps artist-detail deep links to an ArtistDetailDestination. getUrlRegex only accepts an ASIN
 * segment right after artist-detail, and parse reads that segment back. parse also reads the
 * artistId, story id, ref and tag query values. Both use the same segment constant.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.ArtistDetailDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getStoryIdQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam

/**
 * Parses /artist-detail/{asin} links into the artist detail page.
 */
class ArtistDetailDeeplinkParser : DeeplinkParser<ArtistDetailDestination> {

    companion object {
        private const val ARTIST_DETAIL_SEGMENT = "artist-detail"
        private const val ARTIST_ID_QUERY_PARAM_NAME = "artistId"
    }

    override fun getUrlRegex(): String =
        "/${ARTIST_DETAIL_SEGMENT}/${ParserUtil.ASIN_REGEX}" + ParserUtil.optional("/.*")

    override fun parse(uri: Uri): ArtistDetailDestination {
        // findSegmentAfter can yield null, and the empty-string fallback keeps the destination's
        // ASIN non-null.
        val artistAsin = findSegmentAfter(uri, ARTIST_DETAIL_SEGMENT) ?: ""
        // Android's getQueryParameter gives null when artistId is absent, so that argument may be
        // null.
        return ArtistDetailDestination(
            artistAsin,
            uri.getQueryParameter(ARTIST_ID_QUERY_PARAM_NAME),
            getStoryIdQueryParam(uri),
            getRefQueryParam(uri),
            getTagQueryParam(uri)
        )
    }
}
