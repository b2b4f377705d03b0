/*
 * Binds a casting-device tile and picks its click behaviour from the model's active flag, its
 * device type and whether the provider reports it as casting. Every bind resets width, device
 * type, visibility, enabled state, spinner and the disconnect button. Only active tiles go on to
 * style the artwork and set title and subtitle. handleStateChange handles only payload 1, which it
 * passes on to the artwork frame binder.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.CastingListItemHorizontalTileModel
import com.amazon.music.views.library.models.enums.DeviceTypeEnum
import com.amazon.music.views.library.providers.CastingTileListenerProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.music.views.library.views.CastingListItemHorizontalTileView
import kotlin.reflect.KClass

/**
 * CastingListItemHorizontalTileBinder is responsible to render, bind, and handle click and context menu
 * for Casting List Tiles.
 */
internal class CastingListItemHorizontalTileBinder(
    private val styleSheet: StyleSheet,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private var clickListenerFactory: ClickListenerFactory,
    private val contextMenuProvider: MetadataContextMenuProvider?,
    private val castingTileListenerProvider: CastingTileListenerProvider
) : BaseStateChangeBinder<CastingListItemHorizontalTileView, CastingListItemHorizontalTileModel> {
    private var alexaDevicesEnabled = true
    private var chromecastDevicesEnabled = true

    override fun createView(context: Context): CastingListItemHorizontalTileView {
        return CastingListItemHorizontalTileView(context, styleSheet)
    }

    override fun handleStateChange(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel,
                                   payload: Any) {
        // Any payload other than the Int 1 is ignored. Payload 1 needs a non-null
        // artworkFrameModel, or the assertion throws.
        when (payload) {
            1 -> {
                artworkFrameBinder.handleStateChange(view.artworkFrameLayout,
                        model.artworkFrameModel!!, payload)
            }
        }
    }

    override fun bind(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel) {
        // With no width given, -1 is passed on, and updateViewWidth decides what that means.
        bind(view, model, -1)
    }

    /**
     * Configure size, layout, graphic styles and metadata for a
     * [CastingListItemHorizontalTileModel] based on the given
     * model, [StyleSheet] and width.
     *
     * @param view to populate with a title, subtitle, artwork image, button setup stylesheet
     * @param model to bind to the view
     * @param width width to apply to the view
     */
    fun bind(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel, width: Int) {
        view.setTag(model)
        val artworkFrameLayout: ArtworkFrameView = view.artworkFrameLayout
        val artworkFrameModel: ArtworkFrameModel? = model.artworkFrameModel
        val metaData = model.metadata
        var active = false
        // A null isActive is treated as inactive.
        if (model.isActive != null) {
            active = model.isActive!!
        }
        view.updateViewWidth(width)
        // A null header leaves whatever header the view already shows.
        if (model.headerTitle != null) {
            view.setHeader(model.headerTitle!!)
        }

        view.setUpDeviceType(model.deviceType)
        // Visible, enabled and no spinner are restored on every bind, before any listener is
        // chosen.
        view.visibility = View.VISIBLE
        view.isEnabled = true
        view.showSpinner(false)


        // Inactive TROUBLESHOOT tiles open the metadata URI with ACTION_VIEW. Other inactive tiles
        // that are not casting use the provider's click listener. Active tiles that are not
        // casting open the context menu as a TAP. A tile that is casting gets no click listener
        // here, so it keeps whatever listener it had before.
        if (!active) {
            if (model.deviceType == DeviceTypeEnum.TROUBLESHOOT) {
                view.setOnClickListener { v ->
                    val intent = Intent(Intent.ACTION_VIEW, model.metadata.uri);
                    view.context.startActivity(intent)
                }
            } else if (!castingTileListenerProvider.isCasting(model)) {
                view.setOnClickListener { v ->
                    castingTileListenerProvider.clickListener(view, model)
                }
            }
        } else {
            if (!castingTileListenerProvider.isCasting(model)) {
                view.setOnClickListener { v ->
                    contextMenuProvider?.openContextMenu(view, metaData, InteractionType.TAP)
                }
            }
        }

        // The provider is asked again for each call, and its answer drives both the disconnect
        // icon and the casting state.
        view.setDisconnectIcon(castingTileListenerProvider.isCasting(model))
        view.updateViewVisibility(active)
        view.setIsCasting(castingTileListenerProvider.isCasting(model))
        // The disconnect listener is set for every tile, active or not, before the inactive early
        // return.
        view.disconnectButton.setOnClickListener { v ->
            castingTileListenerProvider.disconnectListener(view, model)
        }


        // Inactive tiles stop here, so their artwork, title and subtitle are not bound.
        if (!active) {
            return
        }

        // The default artwork dimension is cut to whole pixels. It is used for the square layout
        // params and as the fallback image size key.
        var artworkSizePx = view.context.resources.getDimension(R.dimen.artwork_default_dimen).toInt()
        artworkFrameLayout.layoutParams = ConstraintLayout.LayoutParams(artworkSizePx, artworkSizePx)

        if (artworkFrameModel != null) {
            artworkFrameBinder.bind(artworkFrameLayout, artworkFrameModel)
        }
        val playButtonSize = styleSheet.getButtonSize(ButtonSizeKey.SMALL)
        val playIconSizeDp = playButtonSize?.height
        val playIconColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)
        // The play icon is styled only when the SMALL button height and the accent colour are both
        // defined.
        if (playIconSizeDp != null && playIconColor != null) {
            artworkFrameLayout.setPlayNotificationIconStyle(playIconSizeDp, playIconColor)
        }
        artworkFrameLayout.setPlayIconGravity(Gravity.BOTTOM or Gravity.START, true)
        artworkFrameLayout.setIndicatorSize(styleSheet, IndicatorSizeKey.SMALL)

        val imageStyle = styleSheet.getImageStyle(ImageStyleKey.DEFAULT)
        if (imageStyle != null) {
            artworkFrameLayout.artworkImageView.setImageStyle(imageStyle)
        }
        // Without a model image size, the pixel size becomes the key. For a dimension of 56.7
        // pixels the key is 56.
        var imageSizeKey = model.artworkFrameModel?.imageSize
        if (imageSizeKey == null) {
            imageSizeKey = artworkSizePx
        }
        val imageSizeStyle = styleSheet.getImageSize(imageSizeKey)

        // Only when the style sheet has a size for that key is the image resized and the artwork
        // frame set to wrap its content.
        if (imageSizeStyle != null) {
            artworkFrameLayout.artworkImageView.setImageSize(imageSizeStyle)
            artworkFrameLayout.setArtworkSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Title and subtitle are set only when present, so null values leave the previous text in
        // place.
        if (model.title != null) {
            view.setTitle(model.title!!)
        }

        if (model.subTitle != null) {
            view.setSubtitle(model.subTitle!!)
        }

    }


    override fun getModelClass(): KClass<CastingListItemHorizontalTileModel> {
        return CastingListItemHorizontalTileModel::class
    }
}
