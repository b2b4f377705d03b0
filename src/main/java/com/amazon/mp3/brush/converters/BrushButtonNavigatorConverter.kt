/*
 * Maps one entity to a button navigator model. An Album may yield an upsell button. A Button or
 * NavigationEntity yields a button carrying its block ref, title and target. Any other entity type
 * yields null. The album path reads metadata using modelConfiguration and takes its label from an
 * application string resource.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Button
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.NavigationEntity

class BrushButtonNavigatorConverter(
    var modelConfiguration: ModelConfiguration? = null
): SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        return when (data) {
            is Album -> convertAlbum(data)
            is Button -> getModelFromButton(data)
            is NavigationEntity -> getModelFromNavigationEntity(data)
            else -> null
        }
    }

    private fun convertAlbum(data: Album): ButtonNavigatorModel? {
        val metadata = BrushConverterUtils.getAlbumMetadata(data, modelConfiguration)

        // The button exists only when a new AlbumModelConfiguration says upsell should be shown
        // for this album's metadata; otherwise null is returned and nothing is drawn. Unlike the
        // other two paths, this one sets an empty target and explicit size, style and margins
        // instead of the model's defaults.
        return if (AlbumModelConfiguration().shouldShowUpsellOption(metadata)) {
            ButtonNavigatorModel(
                viewId = data.blockRef,
                text = AmazonApplication.getContext().resources.getString(R.string.dmusic_sonicrush_upsell_dialog),
                target = "",
                buttonSizeKey = ButtonSizeKey.MEDIUM,
                buttonStyleKey = ButtonStyleKey.GLASS_OUTLINE,
                topMarginSpacer = SpacerKey.MEDIUM,
                bottomMarginSpacer = SpacerKey.MEDIUM
            )
        } else {
            null
        }
    }

    private fun getModelFromButton(data: Button): BaseViewModel {
        val viewId = data.blockRef
        val buttonText = data.title
        val viewDeepLink = data.target
        return ButtonNavigatorModel(
            viewId = viewId,
            text = buttonText,
            target = viewDeepLink
        )
    }

    /**
     * Mirrors getModelFromButton field for field, so a change to one mapping usually needs the
     * same change here.
     */
    private fun getModelFromNavigationEntity(data: NavigationEntity): BaseViewModel {
        val viewId = data.blockRef
        val buttonText = data.title
        val viewDeepLink = data.target

        return ButtonNavigatorModel(
            viewId = viewId,
            text = buttonText,
            target = viewDeepLink
        )
    }
}
