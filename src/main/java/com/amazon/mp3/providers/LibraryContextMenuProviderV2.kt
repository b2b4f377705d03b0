/*
 * Shows a context menu for artist entries in library views. It stores the tapped view, metadata
 * and interaction type, asks the fragment to open a menu for that view, and forwards menu creation
 * and item selection to a FollowedArtistContextMenuProvider. The stored fields are state shared
 * between calls, so onCreateContextMenu and onContextMenuItemSelected rely on openContextMenu
 * having run first for the same selection. Only ArtistMetadata is accepted for display, and the
 * artist provider is created on the first artist menu.
 */
package com.amazon.mp3.providers

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.FollowedArtistContextMenuProvider
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata

internal open class LibraryContextMenuProviderV2(
    private val activity: FragmentActivity,
    private val fragment: ContextMenuSupportingFragment,
    private val pageType: PageType,
    private val artistContextMenuListener: FollowedArtistContextMenuProvider.FollowedArtistContextMenuListener?
) : MetadataContextMenuHandler {

    companion object {
        private val TAG = LibraryContextMenuProviderV2::class.java.simpleName
    }

    /**
     * Holds the most recent selection, which openContextMenu sets and both menu callbacks read.
     */
    private var selectedMetadata: ContentMetadata? = null
    private var selectedView: View? = null
    private var interactionType: InteractionType? = null
    private var contextMenuProvider: ContextMenuProvider<*>? = null
    private val actionType: ActionType = ActionType.VIEW_CONTEXT_MENU
    private val artistMenuProvider by lazy {
        FollowedArtistContextMenuProvider(activity,artistContextMenuListener)
    }

    /**
     * The artist metadata handed to the menu provider as its item and later attached to the target
     * view's tag.
     */
    private var item: Any? = null

    override fun shouldDisplayContextMenu(metadata: ContentMetadata): Boolean {
        return metadata is ArtistMetadata
    }

    override fun openContextMenu(
        view: View,
        metadata: ContentMetadata,
        interaction: InteractionType
    ) {
            selectedMetadata = metadata
            selectedView = view
            interactionType = interaction
            fragment.openContextMenuForView(this, view)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        sourceId: String?
    ) {
        // For non-artist metadata, contextMenuProvider and item keep their earlier values, which
        // stay null until an artist menu has been built.
        selectedMetadata?.let {
            if (it is ArtistMetadata) {
                contextMenuProvider = artistMenuProvider
                item = it
            }
        }

        contextMenuProvider?.setBlockRef(selectedMetadata?.viewId)
        // The position argument is fixed at 0, and the provider receives the stored interaction
        // type together with this class's VIEW_CONTEXT_MENU action and page type.
        contextMenuProvider?.onCreateContextMenu(activity, menu, item, 0, sourceId,
            actionType, pageType, interactionType, null, null)
    }

    override fun shouldBindContextMenuOnFreeTier(): Boolean {
        return AmazonApplication.getCapabilities()
            .isFreeTierUserPlaylistEditingEnabled
    }

    override fun onContextMenuItemSelected(menuItem: MenuItem?, sourceId: String?): Boolean {
        // Returns false without a provider, which is the case until onCreateContextMenu has seen
        // an artist.
        if (contextMenuProvider == null) {
            Log.error(TAG, "Could not handle context menu selection; ContextMenuProvider is null")
            return false
        }

        // Builds the menu info the provider takes: position 0, and an id parsed from the artist's
        // uri, or 0 when the selection is not an artist.
        val menuInfo = AdapterView.AdapterContextMenuInfo(
            selectedView, 0, selectedMetadata?.let {
                if (it is ArtistMetadata) {
                    MediaProvider.Artists.getArtistId(it.uri)
                } else 0L
            } ?: 0L)

        // The stored item reaches the provider as the target view's tag, so selectedView must have
        // been set by openContextMenu beforehand.
        menuInfo.targetView.tag = item
        val didHandleSelection: Boolean = contextMenuProvider?.let {
            it.onContextMenuItemSelected(activity, menuItem, menuInfo, sourceId)
        } ?: let {
            clearSelectedData()
            return false
        }
        return didHandleSelection
    }

    override fun updateStateProvider(metadata: ContentMetadata) {}

    private fun clearSelectedData() {
        selectedMetadata = null
        selectedView = null
        interactionType = null
        contextMenuProvider = null
        item = null
    }
}
