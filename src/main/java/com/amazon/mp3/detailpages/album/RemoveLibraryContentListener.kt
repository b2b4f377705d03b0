/*
 * Handles confirmation of removing the album's content from the library by marking the fragment's
 * loaded items as not in the library, refreshing the header, logging a click metric and leaving
 * the page; removal completion is not acted on.
 */
package com.amazon.mp3.detailpages.album

import android.net.Uri

import com.amazon.mp3.fragment.contextmenu.RemoveLibraryContentProvider
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.base.LibraryAddableModel

internal class RemoveLibraryContentListener(
    private val fragment: AlbumDetailFragment
) : RemoveLibraryContentProvider.OnRemoveLibraryContentListener {
    override fun onRemoveContentComplete(uri: Uri?) {}

    override fun onRemoveContentConfirm() {
        // Clears the flag on each model and on its track metadata alike, so both report the
        // removal; with no refinements manager or model list, nothing is updated.
        fragment.refinementsManager?.unfilteredFilterableBaseViewModels?.filterIsInstance<LibraryAddableModel>()?.filter { it.isInLibrary }?.forEach { item ->
            item.updateLibraryState(isInLibrary = false)
            (item.metadata as? TrackMetadata)?.isInLibrary = false
        }
        fragment.apply {
            updateHeaderActions(forceLoadData = true)
            emitUiClickMetric(ActionType.REMOVE_ALBUM_FROM_CLOUD, -1)
            activity?.supportFragmentManager?.popBackStack()
        }
    }
}
