/*
 * Binds a horizontal tile element to a HorizontalTileView. It sizes the artwork from an
 * aspect-ratio fraction and a dimension resource, loads the image, fills the text fields, and
 * wires click handlers that dispatch the element's methods through dispatcherContext. Inverted
 * rectangle elements take a short path with only a long-click handler. Other elements also get
 * badges, an overflow menu and an optional row button. The row button is chosen by the secondary
 * button's icon as download, like or play, and several of these handlers rewrite the element with
 * setValue after dispatching, so later taps see the changed state.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod
import DrateNo.v1_0.Track

import Touch.WidgetsInterface.v1_0.HorizontalItemElement
import Touch.WidgetsInterface.v1_0.ImageResources.Image
import Touch.WidgetsInterface.v1_0.ImageResources.Image.DOWNLOAD_ICON
import Touch.WidgetsInterface.v1_0.ImageResources.Image.FAVORITE_ICON
import Touch.WidgetsInterface.v1_0.ImageResources.Image.FAVORITE_ON_ICON
import Touch.WidgetsInterface.v1_0.ImageResources.Image.PLAY_ICON
import Touch.WidgetsInterface.v1_0.InvertedRectangleHorizontalItemElement
import Touch.WidgetsInterface.v1_0.PlainIconButtonElement
import Touch.WidgetsInterface.v1_0.RectangleHorizontalItemElement

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams

import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.createImageBinder
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.getOrCreateUniqueTag
import com.amazon.music.skyfire.ui.ktx.setValue
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.music.views.library.views.HorizontalTileView
import com.amazon.music.views.library.views.IconPresenter
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.squareup.picasso.Picasso

open class HorizontalItemBinder : ItemElementBinder<HorizontalItemElement, HorizontalTileView>() {

    /**
     * Built on first use, so Picasso, context and styleSheet are read only once an image is
     * actually bound.
     */
    private val imageBinder by lazy {
        createImageBinder(Picasso.get(), context, styleSheet)
    }

    override fun createView(parent: ViewGroup?): HorizontalTileView = HorizontalTileView(context, styleSheet)

    /**
     * A width of -1 is handed to updateViewWidth to mean that no width was supplied.
     */
    override fun bind(element: HorizontalItemElement, view: HorizontalTileView) = bind(element, view, -1 /*No width passed*/)

    override fun bind(element: HorizontalItemElement, view: HorizontalTileView, width: Int) {
        val artworkFrameLayout = view.artworkFrameLayout
        // Rectangle variants use the 16:9 fraction resource and everything else uses 1:1. With
        // base and pbase both 1, getFraction returns the plain fraction.
        val aspectRatio = when(element) {
            is RectangleHorizontalItemElement, is InvertedRectangleHorizontalItemElement ->  artworkFrameLayout.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1)
            else -> artworkFrameLayout.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
        }
        view.updateViewWidth(width)

        // This is the artwork height. Featured and inverted elements share the featured dimension;
        // the first matching branch wins.
        val artworkDimen = when {
            element.isFeatured() -> view.context.resources.getDimension(R.dimen.artwork_dimen_featured).toInt()
            element is InvertedRectangleHorizontalItemElement -> view.context.resources.getDimension(R.dimen.artwork_dimen_featured).toInt()
            else -> view.context.resources.getDimension(R.dimen.artwork_default_dimen).toInt()
        }


        // Inverted tiles divide by the ratio, so they end up narrower than they are tall. For
        // example, with a ratio of 1.5 and artworkDimen 100, a rectangle tile gets width 150,
        // while an inverted tile gets 100 × 0.667 = 66 after truncation.
        val imageSizeAspectRatio = if (element is InvertedRectangleHorizontalItemElement) 1 / aspectRatio else aspectRatio
        val imageWidth = (artworkDimen * imageSizeAspectRatio).toInt()
        LayoutParamUtils.setLayoutMargins(artworkFrameLayout, imageWidth, artworkDimen,
                false)
        bindArtwork(artworkFrameLayout, element)
        artworkFrameLayout.artworkImageView.setScalingFactor(imageSizeAspectRatio)
        setPlayStateIconStyle(artworkFrameLayout)

        artworkFrameLayout.setIndicatorSize(styleSheet, IndicatorSizeKey.SMALL)
        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let {
            artworkFrameLayout.artworkImageView.setImageStyle(it)
        }

        // The image switches to wrap-content sizing only when the stylesheet has an image size for
        // this width. Otherwise the margins set above keep the fixed size.
        styleSheet.getImageSize(imageWidth)?.let {
            artworkFrameLayout.artworkImageView.setImageSize(it)
            artworkFrameLayout.setArtworkSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        view.isEnabled = !element.isDisabled()
        view.setTitle(element.primaryText())
        // Null optional texts become empty strings, which overwrites whatever an earlier bind put
        // in these fields.
        view.setSubtitle(element.secondaryText() ?: "")
        view.setDetailsText(element.tertiaryText() ?: "")
        view.setLabel(element.label() ?: "")

        view.setOnClickListener {
            dispatcherContext?.dispatch(element.onItemSelected())
        }

        // Inverted tiles skip badges, the overflow menu and row buttons. Only the long press is
        // wired here.
        if (element is InvertedRectangleHorizontalItemElement) {
            if(element.onItemContextSelected().isNotEmpty()) {
                view.setOnLongClickListener {
                    dispatcherContext?.dispatch(element.onItemContextSelected())
                    true
                }
            } else {
                // Removes any long-click listener left on this view by an earlier bind.
                view.setOnLongClickListener(null)
            }
        } else {
            // Badge 0 feeds the audio-quality text and badge 1 the immersive text. getOrNull
            // passes null when the list is shorter.
            element.badges()?.let {
                view.setAudioQualityText(it.getOrNull(0)?.description())
                view.setImmersiveBadgeText(it.getOrNull(1)?.description())
            }

             // The overflow button and a long press dispatch the same context methods. An empty
             // list hides the menu and clears the long press.
             if (element.onItemContextSelected().isNotEmpty()) {
                view.showOverflowMenu(true)
                view.setOverflowOnClickListener {
                    dispatcherContext?.dispatch(element.onItemContextSelected())
                    
                }
                view.setOnLongClickListener {
                    dispatcherContext?.dispatch(element.onItemContextSelected())
                    true
                }
            } else {
                view.showOverflowMenu(false)
                view.setOnLongClickListener(null)
            }

             // After a tap, onAddSelected is replaced with an empty list, so further taps dispatch
             // nothing.
             if (element.onAddSelected().isNotEmpty()) {
                view.showRowButton(true)
                view.setRowButtonOnClickListener {
                    dispatcherContext?.dispatch(element.onAddSelected(),
                            getOrCreateUniqueTag(view))
                    element.setValue("onAddSelected", emptyList<Method>())
                }
            }

            if (element.secondaryButton() != null) {
                val secondaryButton = element.secondaryButton() as? PlainIconButtonElement
                // The icon image picks the button variant. Any image outside the three cases below
                // adds no button.
                val imageResource = secondaryButton?.iconResources()?.image()
                when {
                    // Download button case
                    imageResource == DOWNLOAD_ICON -> {
                        // Only Track content can show a download icon, and the download provider
                        // decides by the track's asin.
                        val track = element.playableContent() as? Track
                        if (track != null) {
                            if (downloadProvider.shouldShowDownloadButton(view.context, track.asin())) {
                                view.setLeftIcon(IconPresenter.IconType.DOWNLOAD_ICON) {
                                    element.secondaryButton()?.onItemSelected()
                                            ?.let {
                                                dispatcherContext?.dispatch(
                                                    it, getOrCreateUniqueTag(view)
                                                )
                                            }
                                    // Nulling onItemSelected after the first dispatch means later
                                    // taps find nothing to send.
                                    element.secondaryButton()?.setValue("onItemSelected", null)
                                }
                            }
                        }
                    }
                    // Like button case
                    (imageResource == FAVORITE_ICON || imageResource == FAVORITE_ON_ICON) &&
                            secondaryButton != null -> {
                        // The initial bind only restyles the icon. Each tap dispatches the current
                        // methods, then flips the stored like state.
                        view.showRowButton(true)
                        bindLikes(secondaryButton, view, true)
                        view.setRowButtonOnClickListener {
                            secondaryButton.onItemSelected()?.let {
                                dispatcherContext?.dispatch(it, getOrCreateUniqueTag(view))
                            }
                            bindLikes(secondaryButton, view, false)
                        }
                    }
                    // Play request button
                    imageResource == PLAY_ICON -> {
                        view.showRowButton(true)
                        view.restylePlayIcon()
                        view.setRowButtonOnClickListener {
                            element.secondaryButton()?.onItemSelected()?.let {
                                dispatcherContext?.dispatch(it, getOrCreateUniqueTag(view))
                            }
                            // Cleared after dispatch, so the play request is sent once per bound
                            // element.
                            element.secondaryButton()?.setValue("onItemSelected", null)
                        }
                    }
                }
            }
        }
    }

    /**
     * With initialBind true, this only shows the current state. Otherwise it toggles the like: it
     * renames the like/neutral methods for the next tap, swaps the icon image stored on the
     * element, and restyles the view to the new state.
     */
    private fun bindLikes(secondaryButton: PlainIconButtonElement, view: HorizontalTileView, initialBind: Boolean) {
        val methods = secondaryButton.onItemSelected()
        val likedMethods = listOf("SET_LIKE_TRACK", "SET_NEUTRAL_TRACK")
        // The liked state is read from the stored icon, which the toggle branch rewrites, so
        // repeated taps alternate.
        val isCurrentlyLiked = FAVORITE_ON_ICON == secondaryButton.iconResources()?.image()
        if (initialBind) {
            view.restyleLikeIcons(isCurrentlyLiked)
        } else {
            // For example, if the icon is FAVORITE_ON_ICON, a tap unlikes, so the next tap must
            // like: matching methods are renamed SET_LIKE_TRACK. Methods of other types or names
            // pass through unchanged.
            val newMethods = methods.map {
                if (it is ImmutableTriggerExternalActionMethod && likedMethods.contains(it.name())) {
                    it.withName(if (isCurrentlyLiked) "SET_LIKE_TRACK" else "SET_NEUTRAL_TRACK")
                } else {
                    it
                }
            }.toMutableList()

            val newFavoritesIcon = if (isCurrentlyLiked) FAVORITE_ICON else FAVORITE_ON_ICON
            secondaryButton.setValue("onItemSelected", newMethods)
            secondaryButton.iconResources()?.setValue("image", newFavoritesIcon)
            view.restyleLikeIcons(!isCurrentlyLiked)
        }
    }

    private fun bindArtwork(artworkFrameLayout: ArtworkFrameView, element: HorizontalItemElement) {
        // Style is applied before the image bind so the frame is ready when the image arrives.
        artworkFrameLayout.initStyle(styleSheet)

        if (element is InvertedRectangleHorizontalItemElement) {
            // Inverted tiles drop the play icon and bind with a placeholder resolved from the
            // element's placeholder image.
            artworkFrameLayout.playIcon = null
            imageBinder.bind(
                artworkFrameLayout.artworkImageView.getImage(),
                element.image(),
                14,
                getPlaceholderId(element.placeholder()?.image())
            )
        } else {
            // This only turns the station badge on; nothing in this method turns it off.
            if (element.iconResources()?.image() == Image.ARTWORK_STATION_BADGE) {
                artworkFrameLayout.enableStationBadge(true)
            }
            imageBinder.bind(artworkFrameLayout.artworkImageView.getImage(), element.image(), contentType())
        }
    }

    /**
     * Play-state icons sit at the bottom-start corner, and the play state starts cleared on every
     * bind.
     */
    private fun setPlayStateIconStyle(artworkFrameView: ArtworkFrameView) {
        val iconSize = styleSheet.getButtonSize(ButtonSizeKey.SMALL)?.height
        val iconTint = styleSheet.getColor(ColorKey.COLOR_ACCENT)

        // The notification icon style is applied only when the stylesheet defines both the small
        // button size and the accent color.
        if (iconSize != null && iconTint != null) {
            artworkFrameView.setPlayNotificationIconStyle(iconSize, iconTint)
        }

        artworkFrameView.setPlayIconGravity(Gravity.START or Gravity.BOTTOM, true)
        artworkFrameView.setPlayState(null)
    }

    /**
     * A missing mapping, or a null image, falls back to the album placeholder.
     */
    private fun getPlaceholderId(imageResource: Image?): Int = Constants.resMap[imageResource] ?: R.drawable.album_placeholder

    /**
     * Passed to the image binder for non-inverted tiles. Subclasses override it to change the
     * content type.
     */
    open fun contentType(): Int = 0
}
