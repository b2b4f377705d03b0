/*
 * Resolves /merch/shop links, including those with a trailing path, to a MerchShopDestination. The
 * path only selects this parser. Everything the destination holds comes from the category,
 * sequence and name query values and the ref and tag values.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.MerchShopDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

class MerchShopDeeplinkParser : DeeplinkParser<MerchShopDestination> {

    companion object {
        private const val MERCH_SEGMENT = "merch"
        private const val SHOP_SEGMENT = "shop"
        private const val QUERY_PARAM_CATEGORY = "category"
        private const val QUERY_PARAM_SEQUENCE = "sequence"
        private const val QUERY_PARAM_NAME = "name"
    }

    /**
     * Use URI pattern /merch/shop with an optional trailing path
     */
    override fun getUrlRegex(): String =
        "/${MERCH_SEGMENT}/${SHOP_SEGMENT}${optional("/.*")}"

    override fun parse(uri: Uri): MerchShopDestination {
        // Android's Uri.getQueryParameter returns null for an absent key. So
        // /merch/shop?category=tees gives category tees, with null sequence and name.
        val category = uri.getQueryParameter(QUERY_PARAM_CATEGORY)
        val sequence = uri.getQueryParameter(QUERY_PARAM_SEQUENCE)
        val name = uri.getQueryParameter(QUERY_PARAM_NAME)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return MerchShopDestination(category, sequence, name, refTag, tagTag)
    }
}
