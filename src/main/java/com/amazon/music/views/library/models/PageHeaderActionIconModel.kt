/*
 * Describes one action icon of a page header: its action type, enabled and clickable state, size,
 * optional large-button text and view id. The secondary constructor also takes activated and
 * isFromTopLevelActions, delegates to the primary one and then assigns them. Equality compares
 * only the six primary values, so models differing just in those two flags are equal.
 */
package com.amazon.music.views.library.models

class PageHeaderActionIconModel(
    val actionType: ActionType,
    var isEnabled: Boolean = true,
    var canClickWhenDisabled: Boolean = false,
    val isLargeIcon: Boolean = false,
    var largeButtonText: String? = null,
    var viewId: Int? = null
) {

    /** Whether the icon shows its active (on) state, e.g. shuffle with playable tracks. */
    var activated: Boolean = true

    /** Whether the icon stands among the page's top-level actions rather than in the overflow. */
    var isFromTopLevelActions: Boolean = false

    /**
     * Delegation runs first, so the flags passed here overwrite their defaults afterwards.
     */
    constructor(
        actionType: ActionType,
        isEnabled: Boolean = true,
        canClickWhenDisabled: Boolean = false,
        isLargeIcon: Boolean = false,
        largeButtonText: String? = null,
        viewId: Int? = null,
        activated: Boolean = true,
        isFromTopLevelActions: Boolean = false
    ) : this(actionType, isEnabled, canClickWhenDisabled, isLargeIcon, largeButtonText, viewId) {
        this.activated = activated
        this.isFromTopLevelActions = isFromTopLevelActions
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PageHeaderActionIconModel

        if (actionType != other.actionType) return false
        if (isEnabled != other.isEnabled) return false
        if (canClickWhenDisabled != other.canClickWhenDisabled) return false
        if (isLargeIcon != other.isLargeIcon) return false
        if (largeButtonText != other.largeButtonText) return false
        if (viewId != other.viewId) return false

        return true
    }

    /**
     * Hashes only actionType and viewId, a subset of what equals compares, so equal models share a
     * hash; a null viewId counts as 0.
     */
    override fun hashCode(): Int {
        var result = actionType.hashCode()
        result = 31 * result + (viewId ?: 0)
        return result
    }

    enum class ActionType {
        PLAY,
        STATION,
        SHUFFLE,
        ADD,
        SHARE,
        OVERFLOW,
        DOWNLOAD,
        FOLLOW,
        FAVORITE,
        EDIT,
        ENHANCE
    }

    companion object {
        /**
         * With no argument, returns three models for PLAY, STATION and SHUFFLE, each with default
         * flags.
         */
        fun generateArtistActionIconModels(actionIconTypes: Array<ActionType> = arrayOf(ActionType.PLAY, ActionType.STATION, ActionType.SHUFFLE)) =
            actionIconTypes.map { PageHeaderActionIconModel(it) }
    }
}
