/*
 * Holds the label, header and three text lines, their font styles, an image URL, content metadata
 * and rows of action buttons for a header view, passing only viewId up to BaseViewModel. Equality,
 * hashCode and toString all cover the same eleven constructor properties, so headers built from
 * equal inputs compare and hash alike.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.FontStyleKey

class HeaderModel(
    private val viewId: String? = null,
    val labelText: String? = null,
    val labelFontStyle: FontStyleKey? = null,
    val headerText: String? = null,
    val headerFontStyle: FontStyleKey? = null,
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val tertiaryText: String? = null,
    val imageUrl: String? = null,
    private val metadata: ContentMetadata? = null,
    val actionButtonRows: List<List<ButtonModel>>? = null
) : BaseViewModel(viewId) {

    /**
     * Two headers are equal only when all eleven properties match; the first field that differs
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderModel) return false

        if (viewId != other.viewId) return false
        if (labelText != other.labelText) return false
        if (labelFontStyle != other.labelFontStyle) return false
        if (headerText != other.headerText) return false
        if (headerFontStyle != other.headerFontStyle) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (tertiaryText != other.tertiaryText) return false
        if (imageUrl != other.imageUrl) return false
        // This relies on ContentMetadata's own equals, while actionButtonRows below compares its
        // nested lists element by element using ButtonModel's equals.
        if (metadata != other.metadata) return false
        if (actionButtonRows != other.actionButtonRows) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so an absent field adds 0 and a
        // header with every field null hashes to 0. Each step multiplies by 31 before adding, so
        // field order changes the result.
        var result = viewId.hashCode()
        result = 31 * result + labelText.hashCode()
        result = 31 * result + labelFontStyle.hashCode()
        result = 31 * result + headerText.hashCode()
        result = 31 * result + headerFontStyle.hashCode()
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + secondaryText.hashCode()
        result = 31 * result + tertiaryText.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + actionButtonRows.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderModel(viewId=$viewId, labelText=$labelText, labelFontStyle=$labelFontStyle, headerText=$headerText, headerFontStyle=$headerFontStyle, primaryText=$primaryText, secondaryText=$secondaryText, tertiaryText=$tertiaryText, imageUrl=$imageUrl, metadata=$metadata, actionButtonRows=$actionButtonRows)"
    }
}
