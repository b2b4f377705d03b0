/*
 * Holds what one visual library row shows: its texts, badges, artwork, icons and flags. It passes
 * the shared row values (artwork, content type, metadata, library, like and download state) up to
 * TableRowItemModel. The row-specific values are stored as properties here, either overriding
 * parent members or adding new ones. equals and hashCode combine the parent's result with this
 * class's own fields, so two rows compare by value. copy rebuilds a new instance from the current
 * property values.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Most flags are nullable Booleans defaulting to false. showExplicitBadge and showOverflow default
 * to true instead, and enableAdd is a non-null Boolean that also defaults to true. primaryText,
 * rowImage, contentType and metadata have no defaults, so every caller must supply them.
 */
open class VisualRowItemModel constructor(
    rowNumber: Int? = null,
    primaryText: String,
    secondaryText1: String? = null,
    secondaryText2: String? = null,
    date: String? = null,
    time: String? = null,
    hasLyricsAvailable: Boolean? = false,
    shouldShowBadging: Boolean? = false,
    stereoBadgeText: String? = null,
    spatialBadgeText: String? = null,
    hasBadgeError: Boolean? = false,
    displayState: DisplayState = DisplayState.NORMAL,
    showExplicitBadge: Boolean? = true,
    showEnhancedBadge: Boolean? = false,
    rowImage: ArtworkFrameModel,
    rowImageId: Int? = null,
    primaryTextId: Int? = null,
    target: String? = null,
    canDrag: Boolean? = false,
    is16x9Tile: Boolean? = false,
    showShuffleIcon: Boolean? = false,
    showStationIcon: Boolean? = false,
    showOverflow: Boolean? = true,
    insetHorizontally: Boolean = false,
    viewRefId: String? = null,
    contentType: Int,
    metadata: ContentMetadata,
    isInLibrary: Boolean = false,
    isSuggestion: Boolean = false,
    enableAdd: Boolean = true,
    downloadStateModel: DownloadStateModel? = null,
    showSDCardIcon: Boolean = false,
    isLiked: Boolean = false
) : TableRowItemModel(
    viewRefId = viewRefId,
    rowImage = rowImage,
    contentType = contentType,
    metadata = metadata,
    isInLibrary = isInLibrary,
    isSuggestion = isSuggestion,
    enableAdd = enableAdd,
    isLiked = isLiked,
    downloadStateModel = downloadStateModel,
    showSDCardIcon = showSDCardIcon,
    insetHorizontally = insetHorizontally
) {
    // rowNumber, the two secondary texts, primaryText and displayState are var, so they can be
    // reassigned after construction; the other overridden values stay fixed once set.
    override var rowNumber: Int? = rowNumber
    override var primaryText = primaryText
    override var secondaryText1 = secondaryText1
    override var secondaryText2 = secondaryText2
    override val date: String? = date
    override val time: String? = time
    override val hasLyricsAvailable: Boolean? = hasLyricsAvailable
    override val shouldShowBadging: Boolean? = shouldShowBadging
    override val stereoBadgeText: String? = stereoBadgeText
    override val spatialBadgeText: String? = spatialBadgeText
    override val hasBadgeError: Boolean? = hasBadgeError
    override var displayState: DisplayState = displayState
    override val showExplicitBadge: Boolean? = showExplicitBadge

    // These properties exist only in this class. rowImage is kept here as well as being handed to
    // the parent constructor.
    val showEnhancedBadge: Boolean? = showEnhancedBadge
    val rowImage: ArtworkFrameModel = rowImage
    val rowImageId: Int? = rowImageId
    val primaryTextId: Int? = primaryTextId
    val target: String? = target
    val canDrag: Boolean? = canDrag
    val is16x9Tile: Boolean? = is16x9Tile
    val showShuffleIcon: Boolean? = showShuffleIcon
    val showStationIcon: Boolean? = showStationIcon
    val showOverflow: Boolean? = showOverflow

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a plain
        // VisualRowItemModel, even when every field matches, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        // The cast cannot fail here because the class check above has already matched.
        other as VisualRowItemModel
        // showEnhancedBadge, rowImageId and primaryTextId are never compared, so two rows that
        // differ only in those fields count as equal.
        if (rowNumber != other.rowNumber) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText1 != other.secondaryText1) return false
        if (secondaryText2 != other.secondaryText2) return false
        if (date != other.date) return false
        if (time != other.time) return false
        if (hasLyricsAvailable != other.hasLyricsAvailable) return false
        if (shouldShowBadging != other.shouldShowBadging) return false
        if (stereoBadgeText != other.stereoBadgeText) return false
        if (spatialBadgeText != other.spatialBadgeText) return false
        if (hasBadgeError != other.hasBadgeError) return false
        if (displayState != other.displayState) return false
        if (rowImage != other.rowImage) return false
        if (target != other.target) return false
        if (canDrag != other.canDrag) return false
        if (is16x9Tile != other.is16x9Tile) return false
        if (showShuffleIcon != other.showShuffleIcon) return false
        if (showStationIcon != other.showStationIcon) return false
        if (showOverflow != other.showOverflow) return false
        if (insetHorizontally != other.insetHorizontally) return false
        if (showSDCardIcon != other.showSDCardIcon) return false
        if (downloadStateModel != other.downloadStateModel) return false
        if (showExplicitBadge != other.showExplicitBadge) return false
        if (isLiked != other.isLiked) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the parent hash and folds in each field with the multiplier 31, with a null
        // field adding 0. For example, a parent hash of 1 and a primaryText hash of 5 give 31 * 1
        // + 5 = 36. Every field hashed here is also compared in equals. rowNumber, displayState,
        // hasLyricsAvailable and the badge fields are compared but left out of the hash.
        var result = super.hashCode()
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + (secondaryText1?.hashCode() ?: 0)
        result = 31 * result + (secondaryText2?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + rowImage.hashCode()
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (canDrag?.hashCode() ?: 0)
        result = 31 * result + (is16x9Tile?.hashCode() ?: 0)
        result = 31 * result + (showShuffleIcon?.hashCode() ?: 0)
        result = 31 * result + (showStationIcon?.hashCode() ?: 0)
        result = 31 * result + (showOverflow?.hashCode() ?: 0)
        result = 31 * result + insetHorizontally.hashCode()
        result = 31 * result + showSDCardIcon.hashCode()
        result = 31 * result + (downloadStateModel?.hashCode() ?: 0)
        result = 31 * result + (showExplicitBadge?.hashCode() ?: 0)
        result = 31 * result + isLiked.hashCode()
        return result
    }

    // Builds a new row from the current property values, taking viewRefId from the parent's
    // viewReferenceId. Only the reference to rowImage is passed, so the copy and the original
    // share the same artwork model object.
    fun copy() = VisualRowItemModel(
        rowNumber = rowNumber,
        primaryText = primaryText,
        secondaryText1 = secondaryText1,
        secondaryText2 = secondaryText2,
        date = date,
        time = time,
        hasLyricsAvailable = hasLyricsAvailable,
        shouldShowBadging = shouldShowBadging,
        stereoBadgeText = stereoBadgeText,
        spatialBadgeText = spatialBadgeText,
        hasBadgeError = hasBadgeError,
        displayState = displayState,
        showExplicitBadge = showExplicitBadge,
        rowImage = rowImage,
        target = target,
        canDrag = canDrag,
        is16x9Tile = is16x9Tile,
        showShuffleIcon = showShuffleIcon,
        showStationIcon = showStationIcon,
        showOverflow = showOverflow,
        insetHorizontally = insetHorizontally,
        viewRefId = viewReferenceId,
        contentType = contentType,
        metadata = metadata,
        isInLibrary = isInLibrary,
        isSuggestion = isSuggestion,
        enableAdd = enableAdd,
        downloadStateModel = downloadStateModel,
        showSDCardIcon = showSDCardIcon,
        isLiked = isLiked
    )
}
