package com.amazon.music.views.library.models

import android.os.Parcelable

/**
 * One entry of a refinement: either a single filter ([FilterItemModel]) or a group of them
 * ([FilterCollectionModel]).
 */
interface FilterModel : Parcelable {
    fun isCollection(): Boolean
    fun isSelected(): Boolean
    fun getCollectionModel(): FilterCollectionModel?
    fun getItemModel(): FilterItemModel?
}
