/*
 * Resolves /merch/items/<id> links to an EntityMerchDetailDestination; the id may hold letters,
 * digits, underscores and hyphens. parse reads the item id from the path and the entityType and
 * entityId query values, which give the item an entity context. It then adds ref and tag.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.EntityMerchDetailDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getQueryParameters
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

class EntityMerchDetailDeeplinkParser : DeeplinkParser<EntityMerchDetailDestination> {

    companion object {
        private const val MERCH_SEGMENT = "merch"
        private const val ITEMS_SEGMENT = "items"
        private const val QUERY_PARAM_ENTITY_TYPE = "entityType"
        private const val QUERY_PARAM_ENTITY_ID = "entityId"
    }

    /**
     * Uses the /merch/items/{id} path segment to identify this regex and any merch-related URIs.
     */
    override fun getUrlRegex(): String =
        "/${MERCH_SEGMENT}/${ITEMS_SEGMENT}/[A-Za-z0-9_-]+${optional("/.*")}"

    /**
     * Parses the current URI as an item ASIN with optional entity context query parameters.
     */
    override fun parse(uri: Uri): EntityMerchDetailDestination {
        // The id is the segment after items. For example, /merch/items/B0-x_1?entityType=ARTIST
        // gives merchId B0-x_1.
        val merchId = findSegmentAfter(uri, ITEMS_SEGMENT)
        // The destination types entityType and entityId as String?, and both are looked up by key
        // in what getQueryParameters returns.
        val entityType = getQueryParameters(uri)[QUERY_PARAM_ENTITY_TYPE]
        val entityId = getQueryParameters(uri)[QUERY_PARAM_ENTITY_ID]
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return EntityMerchDetailDestination(merchId, entityType, entityId, refTag, tagTag)
    }
}
