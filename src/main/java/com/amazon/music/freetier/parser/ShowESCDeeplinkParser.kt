/*
 * Turns deeplinks whose path matches /custom-mix into a ShowESCDestination built from the ref and
 * tag query parameters that ParserUtil reads from the URI.
 */
package com.amazon.music.freetier.parser

import android.net.Uri

import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil
import com.amazon.music.freetier.destination.ShowESCDestination

class ShowESCDeeplinkParser : DeeplinkParser<ShowESCDestination> {
    override fun getUrlRegex(): String = "/custom-mix"

    override fun parse(uri: Uri): ShowESCDestination =
        ShowESCDestination(
            ParserUtil.getRefQueryParam(uri),
            ParserUtil.getTagQueryParam(uri)
        )
}
