package com.amazon.music.find.viewmodels

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.providers.ItemOrdinalProvider

open class SearchViewModel constructor(

) : BasePageGridViewModel(), ItemOrdinalProvider {

    /* Holds a snapshot of the search state of the View Model. */
    class SearchViewModelData {

        /**
         * Must be assigned before hashCode or toString is called.
         */
        private lateinit var queryString: String
        private var executedTerm: String? = null

        private var enableSpellCorrections: Boolean = false

        private var catalogSpellCorrections: SpellCorrections? = null
        private var librarySpellCorrections: SpellCorrections? = null

        private var searchResponse: SearchResponse? = null
        private var seeMorePageToken: String? = null
        private var seeMoreEntityType: EntityType? = null
        private var seeMorePageIndex: Int? = null

        private var isOffline: Boolean = false
        private lateinit var filterSelections: SearchFilterSelections

        private var showExposedRefinements = false

        private var itemIndex: Int = 0
        private lateinit var itemMap: Map<Int, ContentMetadata>
        private lateinit var interactionType: InteractionType
        private var showOrdinals: Boolean = false

        private var queryMetadata: String? = null

        private var activityId: String? = null
        private var responseId: String? = null

        /* Override the hash code mechanism and use all the fields to generate a hash. */
        override fun hashCode(): Int {
            // queryString, filterSelections, itemMap and interactionType are lateinit and are read
            // here, so hashCode throws UninitializedPropertyAccessException until all four are
            // assigned.
            var result = queryString.hashCode()
            // Each step multiplies by 31 and adds the next field, so reordering fields changes the
            // result, and a null field adds 0. If queryString hashes to 5 and executedTerm is
            // null, this gives 155. If enableSpellCorrections is then true, it gives 31 * 155 + 1
            // = 4806. Int overflow wraps silently.
            result = 31 * result + (executedTerm?.hashCode() ?: 0)

            result = 31 * result + if (enableSpellCorrections) 1 else 0
            result = 31 * result + (catalogSpellCorrections?.hashCode() ?: 0)
            result = 31 * result + (librarySpellCorrections?.hashCode() ?: 0)

            result = 31 * result + (searchResponse?.hashCode() ?: 0)
            result = 31 * result + (seeMorePageToken?.hashCode() ?: 0)
            result = 31 * result + (seeMoreEntityType?.hashCode() ?: 0)
            // A null page index and an index of 0 both add 0 here.
            result = 31 * result + (seeMorePageIndex?.hashCode() ?: 0)

            result = 31 * result + if (isOffline) 1 else 0
            result = 31 * result + filterSelections.hashCode()

            result = 31 * result + if (showExposedRefinements) 1 else 0

            result = 31 * result + itemIndex.hashCode()
            // A Map's hash is the sum of each entry's key hash xor value hash, so it ignores
            // insertion order and depends on ContentMetadata.hashCode.
            result = 31 * result + itemMap.hashCode()
            result = 31 * result + interactionType.hashCode()
            result = 31 * result + if (showOrdinals) 1 else 0
            result = 31 * result + (queryMetadata?.hashCode() ?: 0)

            result = 31 * result + (activityId?.hashCode() ?: 0)
            result = 31 * result + (responseId?.hashCode() ?: 0)

            return result
        }

        /* Return a representative string listing all the fields. */
        override fun toString(): String {
            // Reads the same lateinit fields as hashCode, so printing or logging this object
            // before they are set also throws.
            return "SearchViewModelData(queryString=$queryString, executedTerm=$executedTerm, " +
                "enableSpellCorrections=$enableSpellCorrections, " +
                "catalogSpellCorrections=$catalogSpellCorrections, " +
                "librarySpellCorrections=$librarySpellCorrections, " +
                "searchResponse=$searchResponse, seeMorePageToken=$seeMorePageToken, " +
                "seeMoreEntityType=$seeMoreEntityType, seeMorePageIndex=$seeMorePageIndex, " +
                "isOffline=$isOffline, filterSelections=$filterSelections, " +
                "showExposedRefinements=$showExposedRefinements, " +
                "itemIndex=$itemIndex, itemMap=$itemMap, interactionType=$interactionType, " +
                "showOrdinals=$showOrdinals, queryMetadata=$queryMetadata, " +
                "activityId=$activityId, responseId=$responseId)"
        }
    }

    // Simple data class to hold resume context arguments.
    data class ResumeContextData constructor(
        val mode: SearchExperienceMode,
        val force: Boolean,
        val interactionType: InteractionType,
        val showOrdinals: Boolean,
        val resetOrdinals: Boolean,
        val filterSelectionsChanged: Boolean,
        val filterSelections: SearchFilterSelections,

        val searchTermChanged: Boolean,
        val searchTerm: String? = null,
        val seeMoreEntityType: EntityType? = null,

        val screenOrientation: Int?,
        val queryMetadata: String? = null

        )
}
