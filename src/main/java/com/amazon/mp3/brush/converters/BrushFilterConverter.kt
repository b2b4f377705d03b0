/*
 * Converts the brush service's filter groups into filter view models: one FilterCollectionModel
 * per Filter, holding one entry per entity. The public convert delegates to
 * convertFilterListToFilterCollectionModel. That method creates each parent collection first and
 * fills its filters afterwards, because every FilterItemModel keeps a reference back to its
 * parent.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Filter
import com.amazon.musicensembleservice.brush.Genre
import com.amazon.musicensembleservice.brush.MoodsAndActivities

class BrushFilterConverter {

    companion object {

        fun convert(filters : List<Filter>?) : List<FilterCollectionModel>? {
            return convertFilterListToFilterCollectionModel(filters)
        }

        /**
         * Genre and MoodsAndActivities map to identical items. Any other entity type yields null
         * rather than being skipped.
         */
        private fun convertEntityToFilterItemModel(filter : Entity, parentCollectionModel : FilterCollectionModel) : FilterItemModel? {
            return when(filter) {
                is Genre -> {
                    FilterItemModel(
                        browseId = filter.browseId,
                        title = filter.title,
                        selected = filter.isSelected,
                        blockRef = filter.blockRef,
                        parentCollection = parentCollectionModel
                    )
                }
                is MoodsAndActivities -> {
                    FilterItemModel(
                        browseId = filter.browseId,
                        title = filter.title,
                        selected = filter.isSelected,
                        blockRef = filter.blockRef,
                        parentCollection = parentCollectionModel
                    )
                }
                else -> {
                    null
                }
            }
        }

        private fun convertFilterListToFilterCollectionModel(filters : List<Filter>?) : List<FilterCollectionModel>? {
            // A null list stays null, while an empty list gives an empty result.
            if (filters == null) {
                return null
            }
            val retList = mutableListOf<FilterCollectionModel>()
            filters.forEach {
                // Starts with an empty filters list so the items can reference this object. The
                // list is replaced once all items exist.
                val parentCollectionModel = FilterCollectionModel(
                    title = it.title,
                    filters = emptyList(),
                    blockRef = it.blockRef
                )
                var filterList : MutableList<FilterItemModel?> = mutableListOf()
                // Adds one slot per entity in order, including null slots for unsupported types,
                // so the resulting filters list can contain nulls.
                it.entities.forEach { entity ->
                    filterList.add(convertEntityToFilterItemModel(entity,parentCollectionModel))
                }
                parentCollectionModel.filters = filterList
                retList.add(parentCollectionModel)
            }

            return retList

        }
    }
}
