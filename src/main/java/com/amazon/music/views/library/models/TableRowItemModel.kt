/*
 * Defines the shared state and update logic for a table row: download state, SD card icon,
 * availability, insets, visibility, row number and texts, plus abstract display and badge flags
 * for subclasses. Each update method compares the new value with the current one and returns early
 * when they are equal. Otherwise it stores the value and calls notifyChanged with a numeric change
 * id. checkForChanges diffs a freshly built model against this one through those same methods, so
 * only real differences fire notifications.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.models.base.Insettable
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.providers.AvailabilityState

abstract class TableRowItemModel(
        viewRefId: String?,
        rowImage: ArtworkFrameModel?,
        contentType: Int,
        metadata: ContentMetadata,
        isInLibrary: Boolean = false,
        isSuggestion: Boolean = false,
        enableAdd: Boolean = true,
        isLiked: Boolean = false,
        downloadStateModel: DownloadStateModel?,
        showSDCardIcon: Boolean = false,
        availabilityState: AvailabilityState = AvailabilityState.AVAILABLE,
        insetHorizontally: Boolean = false,
        hidden: Boolean = false
): LibraryAddableModel(viewRefId,
        rowImage,
        contentType,
        metadata,
        isInLibrary,
        isSuggestion,
        enableAdd,
        isLiked),
        Insettable,
        Hideable,
        TableRowItem {

    /**
     * Shared by every instance. Play state values missing from this map fall back to NORMAL in
     * updatePlayState.
     */
    companion object {
        // play state (2 = playing, 1 = paused, 0 = none) to row display state
        private val playStateToDisplayStateMapping: MutableMap<Int, DisplayState> =
                mutableMapOf(
                        2 to DisplayState.PLAYING,
                        1 to DisplayState.PAUSED,
                        0 to DisplayState.NORMAL)
    }

    /**
     * Subclasses supply the display state and badge flags. All of these take part in equals and
     * hashCode below.
     */
    abstract override var displayState: DisplayState
    abstract override val hasLyricsAvailable: Boolean?
    abstract override val shouldShowBadging: Boolean?
    abstract override val stereoBadgeText: String?
    abstract override val spatialBadgeText: String?
    abstract override val hasBadgeError: Boolean?
    abstract override val showExplicitBadge: Boolean?

    var downloadStateModel: DownloadStateModel? = downloadStateModel

    var showSDCardIcon: Boolean = showSDCardIcon
        private set

    /**
     * Changed only through updateAvailabilityState. It is not compared in equals or hashed in
     * hashCode.
     */
    private var availabilityState: AvailabilityState = availabilityState

    override var insetHorizontally: Boolean = insetHorizontally

    override var hidden: Boolean = hidden

    /**
     * When the metadata is a TrackMetadata, the index is copied into it as well, so its row number
     * stays in step. Change id 16 is the same one the text updates use.
     */
    fun updateRowNumber(index: Int?) {
        if (rowNumber == index) {
            return
        }
        rowNumber = index
        if (metadata is TrackMetadata) {
            metadata.rowNumber = index
        }
        notifyChanged(16)
    }

    override fun updateVisibility(hidden: Boolean) {
        if (this.hidden == hidden) {
            return
        }
        this.hidden = hidden
        notifyChanged(5)
    }

    /**
     * Compares with DownloadStateModel equality, so an equal but distinct instance causes no store
     * and no notification.
     */
    fun updateDownloadState(downloadStateModel: DownloadStateModel) {
        if (this.downloadStateModel == downloadStateModel) {
            return
        }

        this.downloadStateModel = downloadStateModel
        notifyChanged(12)
    }

    fun updateSDCardVisibility(show: Boolean) {
        if (showSDCardIcon == show) {
            return
        }
        showSDCardIcon = show
        notifyChanged(14)
    }

    fun updatePrimaryText(updatedText: String) {
        if (primaryText == updatedText) {
            return
        }
        primaryText = updatedText
        notifyChanged(16)
    }

    /**
     * Both texts are compared as a pair. If either differs, both are replaced, null included, and
     * one notification fires.
     */
    fun updateSecondaryText(secondaryText1: String? = null, secondaryText2: String? = null) {
        if (this.secondaryText1 == secondaryText1 &&
                this.secondaryText2 == secondaryText2) {
            return
        }

        this.secondaryText1 = secondaryText1
        this.secondaryText2 = secondaryText2
        notifyChanged(16)
    }

    fun updateAvailabilityState(availabilityState: AvailabilityState) {
        if (this.availabilityState != availabilityState) {
            this.availabilityState = availabilityState
            notifyChanged(19)
        }
    }

    /**
     * Runs the base class diff first, then applies this level's fields from the new model.
     * Availability, visibility and inset are not carried over here.
     */
    override fun checkForChanges(newModelState: BaseViewModel) {
        super.checkForChanges(newModelState)

        if (newModelState is TableRowItemModel) {
            // A null download state in the new model leaves the current one in place rather than
            // clearing it.
            newModelState.downloadStateModel?.let {
                updateDownloadState(it)
            }
            // A null row number in the new model clears this one, unless it is already null.
            updateRowNumber(newModelState.rowNumber)
            updateSDCardVisibility(newModelState.showSDCardIcon)
            updatePrimaryText(newModelState.primaryText)
            updateSecondaryText(newModelState.secondaryText1, newModelState.secondaryText2)
        }
    }

    override fun updatePlayState(newPlayState: Int) {
        // we don't want to change state of button to playing when disabled
        if (displayState != DisplayState.DISABLED) {
            // Example: newPlayState 2 gives PLAYING, 1 gives PAUSED, and 5 or -1 gives NORMAL. The
            // base class still receives every value, even when the row is disabled.
            displayState = playStateToDisplayStateMapping[newPlayState] ?: DisplayState.NORMAL
        }
        super.updatePlayState(newPlayState)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so instances of two different subclasses never
        // compare equal, even with matching fields.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) {
            return false
        }

        other as TableRowItemModel

        if (downloadStateModel != other.downloadStateModel) return false
        if (showSDCardIcon != other.showSDCardIcon) return false
        if (hasLyricsAvailable != other.hasLyricsAvailable) return false
        if (shouldShowBadging != other.shouldShowBadging) return false
        if (stereoBadgeText != other.stereoBadgeText) return false
        if (spatialBadgeText != other.spatialBadgeText) return false
        if (hasBadgeError != other.hasBadgeError) return false
        if (displayState != other.displayState) return false
        if (showExplicitBadge != other.showExplicitBadge) return false
        if (hidden != other.hidden) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, using 0 for null, so models that compare
        // equal also hash alike.
        var result = super.hashCode()
        result = 31 * result + (downloadStateModel?.hashCode() ?: 0)
        result = 31 * result + showSDCardIcon.hashCode()
        result = 31 * result + (hasLyricsAvailable?.hashCode() ?: 0)
        result = 31 * result + (shouldShowBadging?.hashCode() ?: 0)
        result = 31 * result + (stereoBadgeText?.hashCode() ?: 0)
        result = 31 * result + (spatialBadgeText?.hashCode() ?: 0)
        result = 31 * result + (hasBadgeError?.hashCode() ?: 0)
        result = 31 * result + (displayState.hashCode())
        result = 31 * result + (showExplicitBadge?.hashCode() ?: 0)
        result = 31 * result + (hidden.hashCode())
        return result
    }
}
