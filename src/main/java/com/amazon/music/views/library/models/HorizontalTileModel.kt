/*
 * Holds display data for a horizontal tile row and passes library, like, suggestion and artwork
 * state to LibraryAddableModel. Most fields are fixed at construction, but the download state can
 * be refreshed later. checkForChanges runs the base comparison first. It then hands a newer
 * model's download state to updateDownloadState, which stores it and notifies listeners only when
 * it differs from the current one.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.HotspotSupportedModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.models.enums.HorizontalTileType

class HorizontalTileModel @JvmOverloads constructor(
    viewId: String? = null,
    val label: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val tertiaryText: String? = null,
    artworkFrameModel: ArtworkFrameModel,
    var number: Int? = null,
    val shouldShowNumber: Boolean = false,
    val brandingImageResource: Int? = null,
    val durationText: String? = null,
    enableAdd: Boolean = false,
    isInLibrary: Boolean = false,
    val contentEncoding: List<String>? = null,
    var showNavigationIcon: Boolean = false,
    var shouldShowOverflowMenu: Boolean = true,
    var horizontalTileType: HorizontalTileType = HorizontalTileType.REGULAR,
    contentType: Int,
    metadata: ContentMetadata,
    val metadataList: List<ContentMetadata>? = null,
    val is16x9Tile: Boolean = false,
    val shouldEnableOrdinal: Boolean = false,
    var downloadStateModel: DownloadStateModel? = null,
    val shouldDisplayPlaybackIcon: Boolean = false,
    val rank: String? = null,
    val rankMovement: String? = null,
    isLiked: Boolean = false,
    isSuggestion: Boolean = false,
    val isImageCircle: Boolean = false,
    override var hotspotTooltipModel: HotspotTooltipModel? = null
) : LibraryAddableModel(viewId, artworkFrameModel, contentType, metadata, isInLibrary, isSuggestion, enableAdd, isLiked), HotspotSupportedModel {

    /**
     * Equality is judged by DownloadStateModel's equals, so an equal but distinct instance is
     * neither stored nor announced.
     */
    fun updateDownloadState(downloadStateModel: DownloadStateModel) {
        if (this.downloadStateModel == downloadStateModel) {
            return
        }

        this.downloadStateModel = downloadStateModel
        // The notification follows the assignment, so observers read the new value.
        notifyChanged(12)
    }

    /**
     * Only stores the tooltip and, unlike updateDownloadState, sends no change notification.
     */
    override fun setHotspotModel(hotspotModel: HotspotTooltipModel) {
        hotspotTooltipModel = hotspotModel
    }

    override fun checkForChanges(newModelState: BaseViewModel) {
        super.checkForChanges(newModelState)
        if (newModelState is HorizontalTileModel) {
            // A null download state in the new model is skipped, so the current one is kept rather
            // than cleared.
            newModelState.downloadStateModel?.let { this.updateDownloadState(it) }
        }
    }
}
