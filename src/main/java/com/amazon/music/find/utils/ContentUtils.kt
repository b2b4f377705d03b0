/*
 * Builds the string maps of view metrics for a search suggestion row or a search history row by
 * merging activity fields with container fields. For suggestions, the shown list is also packed
 * into one field. Each entity or text suggestion becomes an EntityContentInfo carrying its list
 * index, and the list is written as CBOR, gzipped and Base64-encoded. A failure anywhere in that
 * chain is logged and the field is left out.
 */
package com.amazon.music.find.utils

import android.util.Log
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.SearchSuggestionEntity
import com.amazon.music.find.model.SearchSuggestionText
import com.amazon.music.find.model.metrics.EntityContentInfo
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.fasterxml.jackson.core.Base64Variant
import com.fasterxml.jackson.core.Base64Variants
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

object ContentUtils {

    val TAG: String = ContentUtils::class.java.simpleName

    const val KEY_SEARCH_QUERY = "searchQuery"

    const val KEY_ACTIVITY_ID = "activityId"
    const val KEY_ACTIVITY_ID_TYPE = "activityIdType"
    const val KEY_VIEW_REFERENCE_ID = "viewReferenceId"
    const val CLEAR_SEARCH_HISTORY_BUTTON_NAME = "CLEAR_SEARCH_HISTORY_BUTTON_NAME"
    const val KEY_EVENT_ID = "eventId"
    const val KEY_RESPONSE_ID = "responseId"
    const val KEY_RESPONSE_ID_TYPE = "responseIdType"

    private val base64: Base64Variant = Base64Variants.getDefaultVariant()
    private val cborObjectMapper = CBORMapper()

    fun getContentViewDataForSearchSuggestion(
        eventId: String,
        pos: Int,
        containerType: ContainerType,
        activityId: String?,
        query: String?,
        suggestions: List<SearchSuggestion>?,
        responseId: String?
    ): Map<String, String?> {
        // viewReferenceId joins the event id and the position, so eventId "e1" at pos 2 gives
        // "e1_2". The query, activity id and response id may be stored as null values.
        val activityViewData: Map<String, String?> = mapOf(
            KEY_EVENT_ID to eventId,
            KEY_VIEW_REFERENCE_ID to eventId + "_" + pos,
            KEY_ACTIVITY_ID to activityId,
            KEY_ACTIVITY_ID_TYPE to ActivityIdType.SEARCH_SUGGESTION_ID.metricValue,
            KEY_RESPONSE_ID to responseId,
            KEY_RESPONSE_ID_TYPE to ResponseIdType.INSTANT_SEARCH_ID.metricValue,
            KEY_SEARCH_QUERY to query
        )

        // Mutable so that the serialized entities can be added only when they exist.
        val suggestionViewData = mutableMapOf<String, String>(
            "contentSrc" to "client",
            "contentName" to "inlineSearchSuggestions",
            "containerIndex" to pos.toString(),
            "containerType" to containerType.metricValue,
            "pageType" to PageType.BROWSE_SEARCH_SUGGESTIONS.metricValue
        ).apply {
            // Skipped when suggestions is null or encoding returned null. An empty list still
            // produces an encoded value.
            suggestions?.let { getSerializedContentInfo(it) }?.let { serializedContentInfo ->
                put("entitiesSerialized", serializedContentInfo)
            }
        }

        // The two maps share no keys, so the merge loses nothing.
        return activityViewData + suggestionViewData
    }

    private fun getSerializedContentInfo(suggestions: List<SearchSuggestion>): String? {
        val entityContentInfoList = ArrayList<EntityContentInfo>()
        // pos advances for every suggestion, not only for the encoded ones, so indexes keep their
        // original list positions. For example, an entity, then another suggestion type, then a
        // text suggestion yields entries at 0 and 2.
        var pos = 0
        for (suggestion in suggestions) {
            getEntityContentInfo(suggestion, pos++)?.let { entityContentInfo ->
                entityContentInfoList.add(entityContentInfo)
            }
        }
        return encodeContext(entityContentInfoList)
    }

    /**
     * Returns null for any suggestion that is neither an entity nor a text suggestion, and the
     * caller drops it.
     */
    private fun getEntityContentInfo(
        searchSuggestion: SearchSuggestion,
        index: Int
    ): EntityContentInfo? {
        return if (searchSuggestion is SearchSuggestionEntity) {
            val entityId = searchSuggestion.searchEntity.entityId
            val entityType = searchSuggestion.searchEntity.entityType
            val entityIdType = searchSuggestion.searchEntity.entityIdType
            EntityContentInfo(
                entityType,
                entityIdType,
                index,
                entityId
            )
        } else if (searchSuggestion is SearchSuggestionText) {
            val entityId = searchSuggestion.id
            // The text suggestion's title is passed as the extra fifth argument, after its id.
            val secondaryTitle = searchSuggestion.title
            EntityContentInfo(
                EntityType.SEARCH_SUGGESTION,
                EntityIdType.SEARCH_SUGGESTION_ID,
                index,
                entityId,
                secondaryTitle
            )
        } else{
            null
        }
    }

    /**
     * Same layout as the suggestion map, but with no activity, response or serialized-entity
     * fields.
     */
    fun getContentViewDataForSearchHistory(
        eventId: String,
        pos: Int,
        containerType: ContainerType,
        query: String?
    ): Map<String, String?> {
        val activityViewData: Map<String, String?> = mapOf(
            KEY_EVENT_ID to eventId,
            KEY_VIEW_REFERENCE_ID to eventId + "_" + pos,
            KEY_SEARCH_QUERY to query
        )

        val suggestionViewData: Map<String, String> = mapOf(
            "contentSrc" to "client",
            "contentName" to "searchHistory",
            "containerIndex" to pos.toString(),
            "containerType" to containerType.metricValue,
            "pageType" to PageType.BROWSE_SEARCH_HISTORY.metricValue
        )

        return activityViewData + suggestionViewData
    }

    /**
     * Returns null instead of throwing when CBOR writing or compression fails, so callers treat
     * the encoded field as optional.
     */
    private fun encodeContext(obj: Any?): String? {
        var encodedContext: String? = null
        try {
            val cborData: ByteArray = cborObjectMapper.writeValueAsBytes(obj)
            encodedContext = base64.encode(gzip(cborData))
        } catch (e: Exception) {
            Log.e(TAG, "Encountered exception during serialization", e)
        }
        return encodedContext
    }

    @Throws(IOException::class)
    private fun gzip(content: ByteArray): ByteArray {
        // The gzip stream is closed inside the outer block before the bytes are read, because
        // closing writes the gzip trailer. Reading any earlier would return incomplete data.
        ByteArrayOutputStream(content.size).use { bos ->
            GZIPOutputStream(bos).use { gzipOut -> gzipOut.write(content) }
            return bos.toByteArray()
        }
    }
}
