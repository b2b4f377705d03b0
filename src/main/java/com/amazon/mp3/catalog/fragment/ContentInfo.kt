package com.amazon.mp3.catalog.fragment

import com.amazon.music.views.library.models.FilterItemModel

/**
 * The content info a refinement click metric carries: the refinement's name and its position
 * among its collection's filters (null when it has no collection, -1 when it is not among them).
 */
class ContentInfo(filterItemModel: FilterItemModel, position: Int?) : HashMap<String?, String?>() {
    init {
        put(CONTENT_NAME, filterItemModel.title)
        put(CONTENT_POSITION, position?.toString())
    }

    companion object {
        const val CONTENT_NAME = "contentName"
        const val CONTENT_POSITION = "contentPosition"

        fun toMap(name: String?, position: Int?): Map<String?, String?> =
            hashMapOf(CONTENT_NAME to name, CONTENT_POSITION to position?.toString())
    }
}

internal fun contentInfo(filterItemModel: FilterItemModel, position: Int?) = ContentInfo(filterItemModel, position)
