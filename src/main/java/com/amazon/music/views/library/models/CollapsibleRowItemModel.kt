/*
 * Extends VisualRowItemModel into a row that can collapse and that owns a mutable list of child
 * row models. removeItem and mergeModel change that list, renumber each DescriptiveRowItemModel
 * child to its new zero-based index, and rebuild the secondary text through updateSecondaryText.
 * That text is a label, a middle dot, the child count and a singular or plural word, built by the
 * companion helpers.
 */
package com.amazon.music.views.library.models

import android.content.Context

import com.amazon.music.views.library.R
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Passes the shared fields to VisualRowItemModel with false fixed in the fourteenth position, then
 * overrides many of them below with this class's own properties initialised from the same
 * arguments.
 */
class CollapsibleRowItemModel(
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
    isLiked: Boolean = false,
    isCollapsed: Boolean = false,
    items: MutableList<BaseViewModel>? = null
) : VisualRowItemModel(
    rowNumber, primaryText, secondaryText1,
    secondaryText2, date, time,
    hasLyricsAvailable, shouldShowBadging,
    stereoBadgeText, spatialBadgeText, hasBadgeError,
    displayState, showExplicitBadge, false, rowImage = rowImage,
    rowImageId = rowImageId, primaryTextId = primaryTextId,
    target = target, canDrag = canDrag, is16x9Tile = is16x9Tile,
    showShuffleIcon = showShuffleIcon, showStationIcon = showStationIcon,
    showOverflow = showOverflow, insetHorizontally = insetHorizontally,
    viewRefId = viewRefId, contentType = contentType, metadata = metadata,
    isInLibrary = isInLibrary, isSuggestion = isSuggestion,
    enableAdd = enableAdd, downloadStateModel = downloadStateModel,
    showSDCardIcon = showSDCardIcon, isLiked = isLiked

) {

    var isCollapsed: Boolean = isCollapsed

    // Holds the very list passed in, not a copy, so removeItem and mergeModel also change the
    // caller's list; when it is null, both methods leave the children alone.
    val items: MutableList<BaseViewModel>? = items

    override var rowNumber: Int? = rowNumber
        set(value) {
            field = value
        }
    override var primaryText: String = primaryText
    override var secondaryText1: String? = secondaryText1
        set(value) {
            field = value
        }
    override var secondaryText2: String? = secondaryText2
    override val date: String? = date
    override val time: String? = time
    override val hasLyricsAvailable: Boolean? = hasLyricsAvailable
    override val shouldShowBadging: Boolean? = shouldShowBadging
    override val stereoBadgeText: String? = stereoBadgeText
    override val spatialBadgeText: String? = spatialBadgeText
    override val hasBadgeError: Boolean? = hasBadgeError
    override var displayState: DisplayState = displayState
    override val showExplicitBadge: Boolean? = showExplicitBadge

    companion object {
        /**
         * Returns the artist label, " · ", the size and a song word: a size of 1 gives the
         * singular word, and every other size, 0 included, gives the plural.
         */
        fun getSecondaryStringForArtist(size: Int, context: Context): String {
            return when(size == 1) {
                true -> context.getString(R.string.dmusic_media_browser_service_search_artist) + " \u00B7 " + size + " " + context.getString(R.string.dmusic_fire_library_page_song_singular)
                else -> context.getString(R.string.dmusic_media_browser_service_search_artist) + " \u00B7 " + size + " " + context.getString(R.string.dmusic_fire_library_page_song_plural)
            }
        }
        /**
         * Same layout as getSecondaryStringForArtist, but it starts with the album label.
         */
        fun getSecondaryStringForAlbum(size: Int, context: Context): String {
            return when(size == 1) {
                true -> context.getString(R.string.dmusic_automotive_presets_album) + " \u00B7 " + size + " " + context.getString(R.string.dmusic_fire_library_page_song_singular)
                else -> context.getString(R.string.dmusic_automotive_presets_album) + " \u00B7 " + size + " " + context.getString(R.string.dmusic_fire_library_page_song_plural)
            }
        }

    }

    // Removes the first child equal to item, then renumbers the remaining DescriptiveRowItemModel
    // children through updateRowNumber, so removing B from A, B, C gives C index 1. It then
    // rebuilds the count text from the new size; a null list counts as 0, and any other content
    // type sets the text to an empty string.
    fun removeItem(item: BaseViewModel, context: Context) {
        this.items?.remove(item)
        this.items?.forEachIndexed { index, baseViewModel ->
            if (baseViewModel is DescriptiveRowItemModel) {
                baseViewModel.updateRowNumber(index)
            }
        }
        // content type 0 is an album, 4 an artist
        updateSecondaryText(when(contentType) {
            0 -> {
                getSecondaryStringForAlbum(this.items?.size ?: 0, context)
            }
            4 -> {
                getSecondaryStringForArtist(this.items?.size ?: 0, context)
            }
            else -> {
                ""
            }
        })
    }

    // Appends the other model's children, the same objects, and leaves its list unchanged. It
    // renumbers the children by setting rowNumber directly and always writes the album wording,
    // whatever contentType is. If this model's list is null, nothing is added and the secondary
    // text is set to null.
    fun mergeModel(modelToBeMerged: CollapsibleRowItemModel, context: Context) {
        modelToBeMerged.items?.let { this.items?.addAll(it) }
        this.items?.forEachIndexed { index, baseViewModel ->
            if (baseViewModel is DescriptiveRowItemModel) {
                baseViewModel.rowNumber = index
            }
        }
        updateSecondaryText(this.items?.let { getSecondaryStringForAlbum(it.size, context) })
    }
}
