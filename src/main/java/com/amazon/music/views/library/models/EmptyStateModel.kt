/*
 * Holds the title, optional message and optional button kind for an empty screen, with equality
 * over those three fields plus the BaseViewModel check.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class EmptyStateModel(
    val title: String,
    val message: String?,
    val buttonType: EmptyStateButtonType?
) : BaseViewModel(null) {
    /**
     * buttonType is compared with its own equals, and none of the EmptyStateButtonType subclasses
     * overrides it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as EmptyStateModel

        if (title != other.title) return false
        if (message != other.message) return false
        if (buttonType != other.buttonType) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash, then folds title, message and buttonType with multiplier 31,
        // counting null as 0.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttonType?.hashCode() ?: 0)
        return result
    }
}
