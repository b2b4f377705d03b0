/*
 * Holds a car-mode navigation button's label, target and isLastItem flag next to BaseViewModel's
 * view id, with equals, hashCode and toString written by hand over all four values.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class CarModeButtonNavigatorModel(
    viewId: String? = null,
    val text: String,
    val target: String,
    var isLastItem: Boolean = false
) : BaseViewModel(viewId) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarModeButtonNavigatorModel) return false

        if (viewReferenceId != other.viewReferenceId) return false
        if (text != other.text) return false
        if (target != other.target) return false
        if (isLastItem != other.isLastItem) return false

        return true
    }

    /**
     * Uses the multiply-by-31 fold in the same field order as equals; isLastItem is a var, so
     * setting it changes both equality and the hash.
     */
    override fun hashCode(): Int {
        var result = viewReferenceId?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + (if (isLastItem) 1 else 0)

        return result
    }

    override fun toString(): String {
        return "CarModeButtonNavigatorModel(viewId=$viewReferenceId, text=$text, target=$target, isLastItem=$isLastItem)"
    }
}
