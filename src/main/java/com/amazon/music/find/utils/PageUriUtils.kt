/*
 * Writes and reads the search page URI that carries a search screen's state. constructPageUri
 * turns a FindDestination into a path-and-query string. Each getter reparses that string through
 * getQueryValue, which yields null when a parameter is absent or parsing throws. getExperienceMode
 * combines the getters to pick the screen variant. The parameter-name constants are the only
 * contract between writer and readers, so renaming one breaks round-trips of URIs already built.
 */
package com.amazon.music.find.utils

import android.net.Uri

import com.amazon.music.destination.FindDestination
import com.amazon.music.destination.parser.FindDeeplinkParser
import com.amazon.music.find.viewmodels.SearchAction
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * PageUri is of the following format
 * search?q={searchTerm}&entityType={entityType}&contentPos={position}&do={action}&filter={filter}&source={voice/tap}&queryMetadata={queryMetadata}&history=true
 */
object PageUriUtils {
    /**
     * SEARCH_SEGMENT is the single path segment constructPageUri writes. APP_INTERACTION_SEGMENT
     * is only checked by isAppInteraction.
     */
    const val SEARCH_SEGMENT = "search"
    const val APP_INTERACTION_SEGMENT = "appInteraction"

    /**
     * These names are written by constructPageUri and read by the getters below; both sides must
     * agree.
     */
    const val SEARCH_TERM_QUERY_PARAM = "q"
    const val ENTITY_TYPE_QUERY_PARAM = "entityType"
    const val SEARCH_HISTORY_QUERY_PARAM = "history"
    const val CONTENT_POS_QUERY_PARAM = "contentPos"
    const val DO_ACTION_QUERY_PARAM = "do"
    /**
     * These are the only "do" values getSearchAction recognizes; any other value maps to null.
     */
    const val DO_PLAY_VALUE = "play"
    const val DO_PLAYFULL_VALUE = "playfull"
    const val DO_SEE_MORE_VALUE = "seeMore"
    const val FILTER_QUERY_PARAM = "filter"
    /**
     * containsLibraryFilter looks for this as a substring of the filter value, so it may sit among
     * other filter text.
     */
    const val FILTER_QUERY_LIBRARY_SEARCH_VALUE = "isLibrary|true"
    const val SOURCE_QUERY_PARAM = "source"
    /**
     * Only this exact value yields VOICE. Any other source, or no source at all, counts as TAP.
     */
    const val SOURCE_QUERY_VOICE_VALUE = "voice"
    const val QUERYMETADATA_QUERY_PARAM = "queryMetadata"

    private val logger: Logger = LoggerFactory.getLogger(PageUriUtils::class.java.name)

    @JvmStatic
    fun matchesFindRegex(uri: Uri): Boolean {
        // A URI without a path never matches. Regex.matches must cover the entire path, not just
        // part of it.
        val pageUriString = uri.path ?: return false
        return Regex(FindDeeplinkParser.getFindUrlRegex()).matches(pageUriString)
    }

    /**
     * Construct pageUri from FindDestination
     */
    @JvmStatic
    fun constructPageUri(findDestination: FindDestination): String {
        val searchTerm = findDestination.searchTerm
        val entityType = findDestination.seeMoreEntityType
        val contentPos = findDestination.contentPosition
        val action = findDestination.playbackDirective
        val filter = findDestination.searchFilter
        val source = findDestination.source
        val queryMetadata = findDestination.queryMetadata
        val history = findDestination.isSearchHistory

        // The builder gets no scheme or host, only a path and a query. Null optional fields are
        // omitted entirely, and appendQueryParameter percent-encodes values. For example, term "a
        // b" with history false gives q=a%20b&history=false.
        val pageUri = Uri.Builder().apply {
            appendPath(SEARCH_SEGMENT)
            searchTerm?.let { appendQueryParameter(SEARCH_TERM_QUERY_PARAM, it) }
            entityType?.let { appendQueryParameter(ENTITY_TYPE_QUERY_PARAM, it) }
            // Converting with toInt writes a whole number, which getContentPosition can parse back
            // with toInt.
            contentPos?.let { appendQueryParameter(CONTENT_POS_QUERY_PARAM, it.toInt().toString()) }
            action?.let { appendQueryParameter(DO_ACTION_QUERY_PARAM, it) }
            filter?.let { appendQueryParameter(FILTER_QUERY_PARAM, it) }
            source?.let { appendQueryParameter(SOURCE_QUERY_PARAM, it) }
            queryMetadata?.let { appendQueryParameter(QUERYMETADATA_QUERY_PARAM, it) }
            // history is always written, even as "false". isSearchHistory reads an absent value
            // and "false" the same way.
            appendQueryParameter(SEARCH_HISTORY_QUERY_PARAM, history.toString())
        }.build()
        return pageUri.toString()
    }

    /**
     * Matches pageUri segments
     */
    @JvmStatic
    fun isAppInteraction(uri: Uri): Boolean {
        val segments = uri.pathSegments

        // An empty path or extra segments, such as appInteraction/x, give false.
        if (segments.size != 1) return false

        return segments[0] == APP_INTERACTION_SEGMENT
    }

    /**
     * Parse query value from pageUri for provided [queryParam]
     */
    @JvmStatic
    private fun getQueryValue(pageUri: String?, queryParam: String): String? {
        return try {
            // Uri.getQueryParameter throws on opaque URIs such as "mailto:x". Any exception here
            // is logged and becomes null, so callers cannot tell a malformed URI from a missing
            // parameter.
            pageUri?.let { Uri.parse(it).getQueryParameter(queryParam) }
        } catch (e: Exception) {
            logger.warn("Exception while parsing pageUri for query param [$queryParam]: ${e.message}")
            null
        }
    }

    /**
     * Parse searchTerm [SEARCH_TERM_QUERY_PARAM] from pageUri
     */
    @JvmStatic
    fun getSearchTerm(pageUri: String?): String? {
        return getQueryValue(pageUri, SEARCH_TERM_QUERY_PARAM)
    }

    /**
     * Parse entityType [ENTITY_TYPE_QUERY_PARAM] from pageUri
     */
    @JvmStatic
    fun getSeeMoreEntityType(pageUri: String?): EntityType? {
        return getQueryValue(pageUri, ENTITY_TYPE_QUERY_PARAM)?.let {
            EntityTypeUtils.convertFromString(it)
        }
    }

    /**
     * Parse searchHistory [SEARCH_HISTORY_QUERY_PARAM] from pageUri
     */
    @JvmStatic
    fun isSearchHistory(pageUri: String?): Boolean {
        // The comparison is exact and case-sensitive, so "TRUE" or "1" reads as false.
        return getQueryValue(pageUri, SEARCH_HISTORY_QUERY_PARAM) == "true"
    }

    /**
     * Parse contentPosition [CONTENT_POS_QUERY_PARAM] from pageUri
     */
    @JvmStatic
    fun getContentPosition(pageUri: String?): Int? {
        return getQueryValue(pageUri, CONTENT_POS_QUERY_PARAM)?.let {
            try {
                // A value such as "2.5", "abc" or one beyond Int range throws here. It is logged
                // and returned as null.
                it.toInt()
            } catch (e: Exception) {
                logger.warn("Exception while getting contentPosition from pageUri [$pageUri]: ${e.message}")
                null
            }
        }
    }

    /**
     * Parse SearchAction [DO_ACTION_QUERY_PARAM] from pageUri
     */
    @JvmStatic
    fun getSearchAction(pageUri: String?): SearchAction? {
        return when (getQueryValue(pageUri, DO_ACTION_QUERY_PARAM)) {
            DO_PLAY_VALUE -> SearchAction.PLAY
            DO_PLAYFULL_VALUE -> SearchAction.PLAY_FULL
            DO_SEE_MORE_VALUE -> SearchAction.SEE_MORE
            null -> null
            else -> null
        }
    }

    /**
     * Determine SearchExperienceMode for given pageUri
     */
    @JvmStatic
    fun getExperienceMode(pageUri: String?): SearchExperienceMode {
        // The order of checks matters. SEE_ALL needs both a term and an entity type that converts
        // to non-null. A term alone gives SEARCH_RESULT. Everything else is SEARCH_HISTORY,
        // whether or not history=true, so entityType without q still gives SEARCH_HISTORY.
        return if (getSearchTerm(pageUri) != null && getSeeMoreEntityType(pageUri) != null) {
            SearchExperienceMode.SEE_ALL
        } else if (getSearchTerm(pageUri) != null) {
            SearchExperienceMode.SEARCH_RESULT
        } else if (isSearchHistory(pageUri)) {
            SearchExperienceMode.SEARCH_HISTORY
        } else {
            SearchExperienceMode.SEARCH_HISTORY
        }
    }

    /**
     * Does this [pageUri] contain "isLibrary|true" filter?
     */
    @JvmStatic
    fun containsLibraryFilter(pageUri: String?): Boolean {
        // A missing filter or a failed parse gives false.
        return getQueryValue(pageUri, FILTER_QUERY_PARAM)?.contains(FILTER_QUERY_LIBRARY_SEARCH_VALUE) ?: false
    }

    @JvmStatic
    fun getInteractionType(pageUri: String?): InteractionType {
        return if (SOURCE_QUERY_VOICE_VALUE == getQueryValue(pageUri, SOURCE_QUERY_PARAM)) {
            InteractionType.VOICE
        } else {
            InteractionType.TAP
        }
    }

    /**
     * This overload reads source straight from the destination. For a URI built from the same
     * destination by constructPageUri, it agrees with the string overload.
     */
    @JvmStatic
    fun getInteractionType(findDestination: FindDestination): InteractionType {
        return if (SOURCE_QUERY_VOICE_VALUE == findDestination.source) {
            InteractionType.VOICE
        } else {
            InteractionType.TAP
        }
    }

    /**
     * Parse queryMetadata from pageUri
     */
    @JvmStatic fun getQueryMetadata(pageUri: String?): String? = getQueryValue(pageUri, QUERYMETADATA_QUERY_PARAM)
}
