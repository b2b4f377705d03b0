/*
 * Specializes the library context menu for tracks inside a playlist. It passes the activity,
 * fragment, page type, both listeners, feature gates and scope on to LibraryContextMenuProvider,
 * with null in two further slots, and overrides only how the menu's metrics are tagged.
 */
package com.amazon.mp3.providers

import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AbstractTrackContextMenuListener
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.ContentMetadata

import kotlinx.coroutines.CoroutineScope

class PlaylistTrackContextMenuProvider(
    activity: BaseActivity,
    fragment: ContextMenuSupportingFragment,
    pageType: PageType,
    private val trackContextMenuListener: AbstractTrackContextMenuListener?,
    playlistContextMenuListener: AbstractPlaylistContextMenuListener?,
    coroutineScope: CoroutineScope,
    featureGateProvider: FeatureGateProvider?
) : LibraryContextMenuProvider(
    activity,
    fragment,
    pageType,
    trackContextMenuListener,
    playlistContextMenuListener,
    null,
    null,
    featureGateProvider,
    coroutineScope
) {

    /**
     * Every menu event from this provider is tagged as SHOW_OVERFLOW.
     */
    override val actionType: ActionType
        get() = ActionType.SHOW_OVERFLOW

    /**
     * Returns CD_OBJECT_ID for any metadata without inspecting it.
     */
    override fun getMetadataIdType(contentMetadata: ContentMetadata): EntityIdType {
        return EntityIdType.CD_OBJECT_ID
    }

    /**
     * Always null, so no entity id is read from the metadata for this menu.
     */
    override fun getMetadataId(contentMetadata: ContentMetadata): String? {
        return null
    }
}
