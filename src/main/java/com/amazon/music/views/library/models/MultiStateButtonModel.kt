/*
 * Models a button that switches between a primary and a secondary text, with size, style, spacing
 * and width settings. Its only mutable state is showPrimary, which changes through
 * updateDisplayText, and that call also notifies listeners. equals, hashCode and toString are
 * written out by hand over the same twelve properties.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * referenceId doubles as the view id passed to BaseViewModel.
 */
class MultiStateButtonModel(
    private val referenceId: String? = null,
    private val maxButtonWidth: Int? = null,
    val width: Int = -1,
    val primaryText: String,
    val secondaryText: String,
    showPrimary: Boolean = true,
    val isEnabled: Boolean = true,
    private val shouldCenter: Boolean? = true,
    val buttonSizeKey: ButtonSizeKey = ButtonSizeKey.LARGE,
    val buttonStyleKey: ButtonStyleKey = ButtonStyleKey.GLASS,
    val sideMarginSpacer: SpacerKey? = null,
    val topMarginSpacer: SpacerKey? = null
) : BaseViewModel(referenceId) {
    /**
     * The private setter leaves updateDisplayText as the only way to flip the text, so every
     * change is followed by a notification.
     */
    var showPrimary = showPrimary
        private set

    fun updateDisplayText(showPrimary: Boolean) {
        this.showPrimary = showPrimary
        // Notifies even when the value did not change.
        notifyChanged(5)
    }

    /**
     * Base class state is not compared. Two buttons match when all twelve of their own properties
     * match, including the mutable showPrimary, so the result can change after updateDisplayText.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiStateButtonModel) return false

        if (referenceId != other.referenceId) return false
        if (maxButtonWidth != other.maxButtonWidth) return false
        if (width != other.width) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (showPrimary != other.showPrimary) return false
        if (isEnabled != other.isEnabled) return false
        if (shouldCenter != other.shouldCenter) return false
        if (buttonSizeKey != other.buttonSizeKey) return false
        if (buttonStyleKey != other.buttonStyleKey) return false
        if (sideMarginSpacer != other.sideMarginSpacer) return false
        if (topMarginSpacer != other.topMarginSpacer) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses a standard 31-based fold in which null values count as 0 and booleans as 1 or 0,
        // over the same fields as equals, so equal objects hash alike.
        var result = referenceId?.hashCode() ?: 0
        result = 31 * result + (maxButtonWidth?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + secondaryText.hashCode()
        // Because showPrimary is mixed in here, the hash shifts after updateDisplayText.
        result = 31 * result + (if (showPrimary) 1 else 0)
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (shouldCenter?.hashCode() ?: 0)
        result = 31 * result + buttonSizeKey.hashCode()
        result = 31 * result + buttonStyleKey.hashCode()
        result = 31 * result + (sideMarginSpacer?.hashCode() ?: 0)
        result = 31 * result + (topMarginSpacer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MultiStateButtonModel(referenceId=$referenceId, maxButtonWidth=$maxButtonWidth, width=$width, primaryText=$primaryText, secondaryText=$secondaryText, showPrimary=$showPrimary, isEnabled=$isEnabled, shouldCenter=$shouldCenter, buttonSizeKey=$buttonSizeKey, buttonStyleKey=$buttonStyleKey, sideMarginSpacer=$sideMarginSpacer, topMarginSpacer=$topMarginSpacer)"
    }
}
