/*
 * Maps page filters into filter collections and those collections into refinement pills through
 * static companion functions. Each filter becomes one collection whose items are built from the
 * filter's button entities; every item points back to its collection and records the filter's id.
 * The pill conversion then wraps each collection unchanged.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Filter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.RefinementPillModel

class BrushV3FilterConverter: BaseModelConverter<Filter> {
    companion object {
        /**
         * A null filter list gives null, while an empty list gives an empty list.
         */
        fun convert(filters: List<Filter>?): List<FilterCollectionModel>? {
            return convertFilterListToFilterCollectionModel(filters)
        }

        private fun convertFilterListToFilterCollectionModel(filters: List<Filter>?): List<FilterCollectionModel>? {
            if(filters == null) {
                return null
            }

            val filterCollections = mutableListOf<FilterCollectionModel>()
            for(filter in filters) {
                // The collection is created with no items first so that each item can hold a
                // reference to it as its parent before the items are assigned.
                val filterCollectionModel = FilterCollectionModel(
                    title = filter.title,
                    filters = emptyList(),
                    blockRef = filter.blockRef)

                // Items keep the order of the filter's entities, and the list has one entry per
                // entity, including null entries.
                val filterItems = filter.entities.map {
                    convertEntityToFilterItemModel(it, filterCollectionModel, filter.id)
                }

                // Replaces the empty placeholder list, so the collection only becomes complete
                // after this step.
                filterCollectionModel.filters = filterItems

                filterCollections.add(filterCollectionModel)
            }
            return filterCollections
        }

        private fun convertEntityToFilterItemModel(filter: Entity?, parentCollectionModel: FilterCollectionModel,collectionId: String): FilterItemModel? {
            // Entities that are null or carry no button become null items instead of being
            // dropped.
            return filter?.button?.let {
                FilterItemModel(
                    browseId = it.id,
                    title = it.title,
                    selected = it.isSelected,
                    blockRef = it.blockRef,
                    parentCollection = parentCollectionModel,
                    collectionId = collectionId
                )
            }
        }

        /**
         * Builds one pill per collection with the collection as its content; a null input gives
         * null.
         */
        fun convertFilterCollectionList(collectionModel: List<FilterCollectionModel>?): List<RefinementPillModel>? {
            if(collectionModel == null) {
                return null
            }

            return collectionModel.map {
                RefinementPillModel(
                    null,
                    content = it
                )
            }
        }
    }
}
