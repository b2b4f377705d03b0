/*
 * Records which filters are chosen against a FilterMetadata tree. Selections are stored as
 * FilterElement objects built from an id alone and are always matched by id. The filterItemModels
 * view marks each metadata item as selected when its browseId is among those ids.
 */
package com.amazon.music.find.model.filter

import com.amazon.music.views.library.models.FilterItemModel

data class SearchFilterSelections(
    val filterMetadata: FilterMetadata,
    val selections: MutableList<FilterElement>
) {
    companion object {
        val EMPTY_SELECTION = SearchFilterSelections(FilterMetadata(emptyList()), mutableListOf())
    }

    val hasActiveFilters: Boolean
        get() = selections.isNotEmpty()

    fun reset() {
        selections.clear()
    }

    val filterItemModels: List<FilterItemModel>
        get() {
            val models = filterMetadata.allFilterItemModels
            // Mutating the models here is contained, because allFilterItemModels builds new model
            // objects on every call. A null browseId leaves the model unselected.
            models.forEach { model ->
                model.apply {
                    selected = browseId?.let { selectionId ->
                        containsSelection(selectionId)
                    } ?: false
                }
            }
            return models
        }

    fun hasMyMusicFilter() = containsSelection(FilterMetadata.MY_MUSIC_FILTER_ID)

    fun addMyMusicFilter() {
        // addSelection appends without checking, so this guard keeps at most one My Music entry
        // when added this way.
        if (!hasMyMusicFilter()) {
            addSelection(FilterMetadata.MY_MUSIC_FILTER_ID)
        }
    }

    fun removeMyMusicFilter() {
        if (hasMyMusicFilter()) {
            removeSelection(FilterMetadata.MY_MUSIC_FILTER_ID)
        }
    }

    fun removeSelection(id: String) {
        // Removes every entry with this id, including duplicates.
        selections.removeIf { it.id == id }
    }

    fun addSelection(id: String) {
        selections.add(FilterElement(id = id))
    }

    /**
     * Selections with ids [A, B] contain B but not C.
     */
    fun containsSelection(id: String) = selections.map { it.id }.contains(id)

    fun selectionsEqual(target: List<FilterElement>) = compareLists(selections, target)

    /**
     * Compares membership only, ignoring order and repeat counts, so [A, A, B] equals [B, A],
     * using the elements' own equals.
     */
    private fun <T> compareLists(source: List<T>, target: List<T>) = source.containsAll(target) && target.containsAll(source)

    fun deepCopy(): SearchFilterSelections {
        return SearchFilterSelections(
            filterMetadata = filterMetadata.deepCopy(),
            selections = selections.map {
                it.deepCopy()
            }.toMutableList()
        )
    }

    val selectedAudioQualityFilters: List<FilterElement>
        get() = selections.filter {
            it.id == FilterMetadata.UHD_FILTER_ID ||
                it.id == FilterMetadata.SONY_360_FILTER_ID ||
                it.id == FilterMetadata.DOLBY_ATMOS_FILTER_ID
        }

    fun hasAudioQualityFilters(): Boolean = this.selectedAudioQualityFilters.isNotEmpty()

    val allAudioQualityFilters: List<FilterElement>
        get() = this.filterMetadata.allAudioQualityFilters
}
