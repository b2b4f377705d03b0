/*
 * A pill wrapping a FilterModel: updateFilterModel swaps the filter and signals a change, and
 * equality compares content, focus and viewId on top of the base class.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class RefinementPillModel(
        viewReferenceId: String?,
        var content: FilterModel?,
        var isFocused: Boolean = false,
        val viewId: Int? = null,
        val parentRefinementListModel: ExposedRefinementListModel? = null
) : BaseViewModel(viewReferenceId) {

    fun updateFilterModel(filterModel: FilterModel) {
        content = filterModel
        // Signals only after content has been replaced, so any reader sees the new filter.
        notifyChanged(11)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as RefinementPillModel

        if (content != other.content) return false
        if (isFocused != other.isFocused) return false
        if (viewId != other.viewId) return false

        return true
    }

    /**
     * Uses only the base hash and content; objects that equals treats as equal match on both, so
     * their hashes agree.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }
}
