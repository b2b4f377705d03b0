/*
 * A refinement row for one FilterItemModel whose selection lives in the content's selected flag,
 * read through isActive and written through setActive; a null content reads as unselected and
 * ignores writes.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.StateModel

class RefinementFilterRowItemModel(
        viewReferenceId: String?,
        override val content: FilterItemModel?,
) : RefinementRowItemModel<FilterItemModel>(viewReferenceId), StateModel {

    override fun getTitle(): String {
        return content?.title ?: ""
    }

    override fun getSubTitle(): String? {
        return content?.subTitle
    }

    /**
     * Selection and active state are the same flag.
     */
    override fun isSelected(): Boolean {
        return isActive()
    }

    // Last value handed to setActive; isActive() reads the state from the content
    private var isActive: Boolean = content?.selected ?: false

    override fun isActive(): Boolean {
        return content?.selected ?: false
    }

    override fun setActive(value: Boolean) {
        isActive = value
        // isActive() reads this flag, so this write is what changes the result it returns.
        content?.selected = value
    }

    override fun getViewId(): Int? {
        return content?.viewId
    }

}
