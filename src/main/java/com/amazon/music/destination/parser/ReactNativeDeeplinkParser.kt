/*
 * Turns a deeplink Uri into a ReactNativeDestination that carries the full link text, the
 * presentation style fixed at construction, and the ref and tag query values. getUrlRegex hands
 * back the constructor pattern so the caller can decide which links reach parse.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.ReactNativeDestination
import com.amazon.music.destination.core.DeeplinkParser

/**
 * Parser to handle targeted deeplinks for ReactNative.
 */
class ReactNativeDeeplinkParser(
    private val urlRegex: String,
    private val presentationStyle: String
) : DeeplinkParser<ReactNativeDestination> {
    override fun getUrlRegex(): String = urlRegex

    /**
     * Order matters here: for ?ref_=a&ref=b the result is b, because ref is tried before ref_.
     */
    private val REF_QUERY_PARAM_NAMES: List<String> = listOf("ref", "ref_")
    private val TAG_QUERY_PARAM_NAME = "tag"

    override fun parse(uri: Uri): ReactNativeDestination {
        val ref = getRefQueryParam(uri)
        val tag = getTagQueryParam(uri)
        return ReactNativeDestination(uri.toString(), presentationStyle, ref, tag)
    }

    private fun getRefQueryParam(uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        // Returns the first ref parameter found, checking the names in priority order
        for (ref in REF_QUERY_PARAM_NAMES) {
            val queryParam = uri.getQueryParameter(ref)
            if (queryParam != null) {
                return queryParam
            }
        }
        return ""
    }

    private fun getTagQueryParam(uri: Uri?): String {
        // A missing tag yields an empty string, never null.
        return uri?.getQueryParameter(TAG_QUERY_PARAM_NAME) ?: ""
    }
}
