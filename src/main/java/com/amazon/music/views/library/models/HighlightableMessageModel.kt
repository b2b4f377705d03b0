package com.amazon.music.views.library.models

/**
 * Model to encapsulate a message view item with a highlightable part.
 *
 * @property message Message to be displayed
 * @property buttonType Type of button to show under message
 * @property stringToHighlight Substring within the message to be highlighted
 * @property isEmpty Flag to indicate whether empty view state should be shown
 */
class HighlightableMessageModel(
    message: String? = null,
    val buttonType: ButtonType? = null,
    val stringToHighlight: String? = null,
    val isEmpty: Boolean = false
) : MessageViewModel(message = message) {
    /**
     * Checks MessageViewModel equality first, then the fields added here. isEmpty is not compared,
     * so models differing only in it are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as HighlightableMessageModel

        if (stringToHighlight != other.stringToHighlight) return false
        if (message != other.message) return false
        if (buttonType != other.buttonType) return false

        return true
    }

    /**
     * Extends the parent hash with message, buttonType and stringToHighlight. isEmpty is left out,
     * matching equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttonType?.hashCode() ?: 0)
        result = 31 * result + (stringToHighlight?.hashCode() ?: 0)
        return result
    }
}
