package com.amazon.mp3.view.refinements

import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel

/**
 * One session of the refinement overflow menu: edits go to [tempCollection] and reach the original
 * collection only on [commit].
 */
interface RefinementOverflowSession {
    val tempCollection: FilterCollectionModel

    fun updateFilterCollectionModel(clickedFilterItemModel: FilterItemModel?)

    fun isDataChanged(): Boolean

    fun commit()

    fun reset()
}
