/*
 * Builds an "Add songs" button for a playlist detail page. Only Playlist items are handled and any
 * other item yields null. The button appears only when PlaylistUtil reports that the playlist can
 * be removed and the pdp_add_songs_button_enabled gate is on. When the configuration would show an
 * upsell option, the button gets a small top margin.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.ContainerModelConfiguration
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * A converter class that converts an `AbstractItem` object to a `ButtonNavigatorModel` object.
 */
class PlaylistDetailAddSongsButtonNavigatorConverter(
    private val context: Context?,
    private val configuration: ContainerModelConfiguration
) : SingleBaseModelConverter<AbstractItem> {

    override fun convert(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is Playlist -> {
                convertPlaylist(data)
            }
            else -> null
        }
    }

    private fun convertPlaylist(playlist: Playlist): ButtonNavigatorModel? {
        // Evaluated before the feature gate, so this lookup runs even when the gate is off.
        val canRemovePlaylist = PlaylistUtil.canRemovePlaylist(context, playlist.contentUri)
        val showUpsell = configuration.shouldShowUpsellOption(playlist)
        // A small top margin applies only alongside the upsell option; otherwise the margin is
        // null.
        val spacer = if(showUpsell) SpacerKey.SMALL else null
        return if (canRemovePlaylist && Feature.pdp_add_songs_button_enabled.isEnabled()) {
            // The label comes from the application context, but the icon comes from the supplied
            // context, which may be null; in that case the button has no icon.
            ButtonNavigatorModel(
                viewId = playlist.asin,
                text = AmazonApplication.getContext().resources.getString(R.string.dmusic_playlist_context_add_songs),
                target = "AddSongs",
                icon = context?.resources?.getDrawable(com.amazon.music.find.R.drawable.ic_action_add),
                buttonSizeKey = ButtonSizeKey.MEDIUM_WITH_ICON,
                buttonStyleKey = ButtonStyleKey.BORDERLESS_OUTLINE,
                sideMarginSpacer = SpacerKey.SMALL,
                topMarginSpacer = spacer,
                width = -2
            )
        } else null
    }
}
