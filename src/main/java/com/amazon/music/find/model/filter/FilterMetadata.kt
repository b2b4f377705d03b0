/*
 * Holds a tree of filter nodes, made of leaf elements and containers, and derives flat views from
 * it. These views are a depth-first list of every leaf element, UI item models built from that
 * list, and the direct element children of the quality container. Every view is recomputed from
 * the tree on each access, and nothing is cached.
 */
package com.amazon.music.find.model.filter

import com.amazon.music.views.library.models.FilterItemModel

data class FilterMetadata(val filterElements: List<AbstractFilterElement>) {

    val allFilters: List<FilterElement>
        get() {
            val childFilterElements = mutableListOf<FilterElement>()
            filterElements.forEach { abstractFilterElement ->
                getAllFilterElements(abstractFilterElement, childFilterElements)
            }
            return childFilterElements
        }

    /**
     * Adds the node if it is an element, then recurses into its children if it is a container, so
     * the output is in pre-order and a parent element comes before its descendants.
     */
    private fun getAllFilterElements(
        abstractFilterElement: AbstractFilterElement,
        filterElements: MutableList<FilterElement>
    ) {
        (abstractFilterElement as? FilterElement)?.let {
            filterElements.add(it)
        }
        (abstractFilterElement as? FilterContainer)?.children?.forEach {
            getAllFilterElements(it, filterElements)
        }
    }

    val allFilterItemModels: List<FilterItemModel>
        get() = allFilters.map {
            // A null title becomes an empty string, and the filter id is passed in two argument
            // positions.
            FilterItemModel(
                it.id,
                it.title ?: "",
                null,
                false,
                it.id,
                null,
                false,
                null
            )
        }

    val allAudioQualityFilters: List<FilterElement>
        get() {
            // Only a single top-level container with this id counts. A missing id, a duplicate id
            // or a non-container node all yield an empty list, and nested elements below the
            // direct children are skipped.
            val audioQualities = filterElements.singleOrNull { it.id == QUALITY_CONTAINER_ID } as? FilterContainer
            return audioQualities?.children?.filterIsInstance<FilterElement>() ?: emptyList()
        }

    fun getAudioQualityFilterById(id: String): FilterElement? {
        // Returns null both when no quality filter has this id and when more than one does.
        return allAudioQualityFilters.singleOrNull { id == it.id }
    }

    companion object {
        const val MY_MUSIC_FILTER_ID = "MY_MUSIC_FILTER"
        const val LIBRARY_CONTAINER_ID = "LIBRARY_CONTAINER"
        const val QUALITY_CONTAINER_ID = "QUALITY_CONTAINER"
        const val UHD_FILTER_ID = "UHD_FILTER"
        const val SONY_360_FILTER_ID = "SONY_360_FILTER"
        const val DOLBY_ATMOS_FILTER_ID = "DOLBY_ATMOS_FILTER"
    }

    fun deepCopy(): FilterMetadata {
        return FilterMetadata(
            filterElements.map {
                it.deepCopy()
            }
        )
    }
}
