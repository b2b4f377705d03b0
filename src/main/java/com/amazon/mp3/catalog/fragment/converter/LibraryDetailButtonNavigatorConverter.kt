/*
 * Produces the upsell button on a playlist detail page when the supplied
 * ContainerModelConfiguration says the playlist should offer one. CatalogPlaylist is tested before
 * Playlist, and both go to the same builder. Any other item, or a playlist the configuration
 * rejects, gives null.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.ContainerModelConfiguration
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

class LibraryDetailButtonNavigatorConverter(private val configuration: ContainerModelConfiguration) :
    SingleBaseModelConverter<AbstractItem> {

    override fun convert(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is CatalogPlaylist -> convertPlaylist(data)
            is Playlist -> convertPlaylist(data)
            else -> return null
        }
    }

    private fun convertPlaylist(data: AbstractItem): ButtonNavigatorModel? {
        // The button uses the item's ASIN as its view id and a localized label from resources. It
        // is medium size with medium side spacing and the glass outline style.
        if (configuration.shouldShowUpsellOption(data)) {
            val entityID = data.asin
            val buttonText =
                AmazonApplication.getContext().resources.getString(R.string.dmusic_sonicrush_upsell_dialog)
            val sizeKey = ButtonSizeKey.MEDIUM
            val styleKey = ButtonStyleKey.GLASS_OUTLINE
            val spacerKey = SpacerKey.MEDIUM
            // Click handling is keyed on the "ShowUpsell" target.
            return ButtonNavigatorModel(
                viewId = entityID,
                text = buttonText,
                target = "ShowUpsell",
                buttonSizeKey = sizeKey,
                buttonStyleKey = styleKey,
                sideMarginSpacer = spacerKey
            )
        }
        return null
    }
}
