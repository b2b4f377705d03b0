/*
 * Resolves /personal-insights links, including those with a trailing path, into a
 * PersonalInsightsDestination. parse gathers every value through ParserUtil helpers: the action,
 * entity type and id, percentage and domain, plus ref and tag. It passes them to the destination
 * in that same order.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.PersonalInsightsDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.getAction
import com.amazon.music.destination.parser.ParserUtil.getDomain
import com.amazon.music.destination.parser.ParserUtil.getEntityIdQueryParam
import com.amazon.music.destination.parser.ParserUtil.getEntityTypeQueryParam
import com.amazon.music.destination.parser.ParserUtil.getPercentageQueryParam
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

class PersonalInsightsDeeplinkParser: DeeplinkParser<PersonalInsightsDestination> {
    companion object {
        private const val PERSONAL_INSIGHTS_SEGMENT = "personal-insights"
    }
    override fun getUrlRegex(): String {
        return "/$PERSONAL_INSIGHTS_SEGMENT${optional("/.*")}"
    }

    override fun parse(uri: Uri): PersonalInsightsDestination {
        // getAction yields an Action, the type the destination stores, not a raw string.
        val action = getAction(uri)
        val entityType = getEntityTypeQueryParam(uri)
        val entityId = getEntityIdQueryParam(uri)
        val percentage = getPercentageQueryParam(uri)
        val domain = getDomain(uri)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        // entityType, entityId, percentage and domain are all String, so the compiler would not
        // catch two of them passed in swapped order.
        return PersonalInsightsDestination(action, entityType, entityId, percentage, domain, refTag, tagTag)
    }
}
