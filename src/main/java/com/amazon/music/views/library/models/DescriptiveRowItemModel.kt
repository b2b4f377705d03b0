/*
 * Describes one descriptive table row: numbering, primary and secondary text, date and time,
 * lyrics and audio badges, a slot number and layout flags. Content, library, download and display
 * flags are passed up to TableRowItemModel. As a commentary toggle observer, it sets
 * commentaryVisible from updateCommentaryToggleState, and the setter notifies listeners only when
 * the value changes. Equality joins the superclass check to a field-by-field comparison, and the
 * hash folds a similar set of fields with the usual 31 multiplier.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * The second positional argument to TableRowItemModel is always null here, whatever the caller
 * passes.
 */
class DescriptiveRowItemModel(
    override var rowNumber: Int? = null,
    override var primaryText: String,
    override var secondaryText1: String? = null,
    override var secondaryText2: String? = null,
    override val date: String? = null,
    override val time: String? = null,
    override val hasLyricsAvailable: Boolean?,
    override val shouldShowBadging: Boolean?,
    override val stereoBadgeText: String?,
    override val spatialBadgeText: String?,
    override val hasBadgeError: Boolean?,
    override var displayState: DisplayState = DisplayState.NORMAL,
    override val showExplicitBadge: Boolean? = true,
    val slotNumber: SlotNumber,
    val showStationIcon: Boolean = false,
    val showRowCta: Int? = null,
    val commentaryText: String? = null,
    val shouldShowPopularity: Boolean = true,
    val shouldAddPadding: Boolean = false,
    viewRefId: String? = null,
    contentType: Int,
    metadata: ContentMetadata,
    isInLibrary: Boolean = false,
    enableAdd: Boolean = true,
    downloadStateModel: DownloadStateModel? = null,
    showSDCardIcon: Boolean = false,
    insetHorizontally: Boolean = false,
    isLiked: Boolean = false,
    isSuggestion: Boolean = false
) : TableRowItemModel(
    viewRefId, null, contentType = contentType, metadata = metadata, isInLibrary = isInLibrary, enableAdd = enableAdd,
    downloadStateModel = downloadStateModel, showSDCardIcon = showSDCardIcon, insetHorizontally = insetHorizontally, isLiked = isLiked, isSuggestion = isSuggestion,
), CommentaryToggleStateObserver {

    // Kept out of equals and hashCode, so toggling commentary never makes two otherwise equal rows
    // unequal.
    var commentaryVisible: Boolean = false
        set(value) {
            // Filters repeats: setting true twice in a row notifies only once.
            if (value != field) {
                field = value
                // Sends change code 20, distinct from codes 21 and 22 used by
                // EnhanceButtonTextRowItemModel.
                notifyChanged(20)
            }
        }

    // Goes through the commentaryVisible setter, so a toggle that reports the current state causes
    // no notification.
    override fun updateCommentaryToggleState(isEnabled: Boolean) {
        commentaryVisible = isEnabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a plain
        // DescriptiveRowItemModel.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as DescriptiveRowItemModel

        // showRowCta, commentaryText, shouldShowPopularity and shouldAddPadding are not compared,
        // so rows differing only in those are equal.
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
        if (slotNumber != other.slotNumber) return false
        if (showStationIcon != other.showStationIcon) return false
        if (showSDCardIcon != other.showSDCardIcon) return false
        // Delegates to DownloadStateModel.equals, which ignores progress unless the state is
        // DOWNLOADING or ERROR_DOWNLOADING.
        if (downloadStateModel != other.downloadStateModel) return false
        if (showExplicitBadge != other.showExplicitBadge) return false

        return true
    }

    // Each field is folded in as result = 31 * result + hash, with null counting as 0, and Int
    // overflow simply wraps. rowNumber is compared in equals but not hashed, which keeps equal
    // rows on equal hashes.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + (secondaryText1?.hashCode() ?: 0)
        result = 31 * result + (secondaryText2?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (hasLyricsAvailable?.hashCode() ?: 0)
        result = 31 * result + (shouldShowBadging?.hashCode() ?: 0)
        result = 31 * result + (stereoBadgeText?.hashCode() ?: 0)
        result = 31 * result + (spatialBadgeText?.hashCode() ?: 0)
        result = 31 * result + (hasBadgeError?.hashCode() ?: 0)
        result = 31 * result + displayState.hashCode()
        result = 31 * result + slotNumber.hashCode()
        result = 31 * result + showStationIcon.hashCode()
        result = 31 * result + showSDCardIcon.hashCode()
        result = 31 * result + (downloadStateModel?.hashCode() ?: 0)
        result = 31 * result + (showExplicitBadge?.hashCode() ?: 0)
        return result
    }
}
