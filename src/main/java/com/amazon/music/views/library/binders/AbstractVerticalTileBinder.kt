/*
 * Fills a VerticalTileView from a VerticalTileModel and wires its click, long-press and
 * artist-artwork handlers. bindView first resets the view with clearView, because the same view
 * may be rebound with another model. It then sizes the artwork through updateArtworkSize, either
 * at once or after the next layout pass. After that it binds the artwork, texts, badges, optional
 * artist artwork and source logo, viewer count, listeners and star rating. Collaborators are
 * passed in through the constructor, and the content-enability and context-menu providers may be
 * null.
 */
package com.amazon.music.views.library.binders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.AudioContentEncodingUtil
import com.amazon.music.views.library.views.VerticalTileView
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.squareup.picasso.Picasso

abstract class AbstractVerticalTileBinder<V : VerticalTileView, M : VerticalTileModel?>(
    private val mStyleSheet: StyleSheet, private val mUserSubscriptionProvider: UserSubscription,
    private val mArtworkFrameBinder: ArtworkFrameBinder, private val contextMenuProvider: MetadataContextMenuProvider?,
    private var mClickListenerFactory: ClickListenerFactory, private val mContentEnabilityProvider: ContentEnabilityProvider?,
    private val mImageBinder: ImageBinder
) {
    private val LARGE_THUMBNAIL_WIDTH_DP = 175

    /**
     * cardWidth is either a pixel width or one of the LayoutParams sentinels; any other model
     * field that is null simply leaves that part of the view as clearView left it.
     */
    fun bindView(view: VerticalTileView, model: VerticalTileModel, cardWidth: Int) {
        clearView(view)
        val artworkFrameView = view.artworkFrameView
        // The ratio is read as a fraction resource with base 1; is16x9Tile must not be null or the
        // !! throws.
        val tileWidthRatio =
            if (model.is16x9Tile!!) artworkFrameView.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1) else artworkFrameView.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
        // Example with a ratio of 1.5 and cardWidth 300: cardHeight is 200 and originalHeight is
        // 450.
        val cardHeight = (cardWidth / tileWidthRatio).toInt()
        val originalHeight: Int = (tileWidthRatio * cardWidth).toInt()
        // MATCH_PARENT and WRAP_CONTENT are negative sentinels, not pixel widths, so the real
        // width can only be read after the view has been measured.
        if (cardWidth == ViewGroup.LayoutParams.MATCH_PARENT || cardWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // As the LayoutParams may not have been set, we get the
            // ViewTreeObserver for the root view, so we can request to be
            // called back once a layout pass has been completed.
            view.post(Runnable {
                val observer = view.viewTreeObserver
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes it fire once; otherwise every later
                        // layout pass would resize the artwork again.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // The view has been laid out, so its measured width is known
                        val width = view.measuredWidth
                        // In the keepOriginalHeight branches originalHeight is passed as the width
                        // argument and the card width as the height argument of updateArtworkSize.
                        if (model.keepOriginalHeight == true) {
                            updateArtworkSize(view, model, originalHeight, width)
                        } else {
                            updateArtworkSize(view, model, width, cardHeight)
                        }
                    }
                })
            })
        } else {
            if (model.keepOriginalHeight == true) {
                updateArtworkSize(view, model, originalHeight, cardWidth)
            } else {
                updateArtworkSize(view, model, cardWidth, cardHeight)
            }
        }
        // A missing default style leaves whatever image style the artwork view already had.
        val defaultImageStyle = mStyleSheet.getImageStyle(ImageStyleKey.DEFAULT)
        if (defaultImageStyle != null) {
            artworkFrameView.artworkImageView.setImageStyle(defaultImageStyle)
        }
        // The scaling factor is the same ratio used for the card height above.
        artworkFrameView.artworkImageView.setScalingFactor(tileWidthRatio)
        // Invalidating the images from cache.
        if (model.isLiveContent == true) {
            // Evicting the URL from Picasso's cache makes live artwork load fresh instead of from
            // a cached copy; artworkFrameModel must be non-null here and on the next line.
            Picasso.get().invalidate(model.artworkFrameModel!!.imageUrl)
        }
        mArtworkFrameBinder.bind(artworkFrameView, model.artworkFrameModel!!)
        val playButtonSize: Int? = mStyleSheet.getButtonSize(ButtonSizeKey.LARGE)?.height
        val accentColor: Int? = mStyleSheet.getColor(ColorKey.COLOR_ACCENT)

        // The play notification icon is restyled only when both the large button height and the
        // accent colour exist in the stylesheet.
        if (playButtonSize != null && accentColor != null) {
            artworkFrameView.setPlayNotificationIconStyle(playButtonSize, accentColor)
        }

        // All vertical tiles set the play icon to the bottom start
        artworkFrameView.setPlayIconGravity(Gravity.START or Gravity.BOTTOM)
        // Captured once and reused by the context menu and click listeners below.
        val metadata: ContentMetadata = model.metadata

        val title = model.title
        if (null != title) {
            view.setTitle(title)
        }
        val subTitle = model.subTitle
        if (null != subTitle) {
            view.setSubtitle(subTitle)
        }

        // Center title and subtitle for artists and circular tiles.
        if (model.metadata is ArtistMetadata || model.isCircle) {
            if (model.title != null) {
                view.centerTitle(true)
            }
            if (model.subTitle != null) {
                view.centerSubtitle(true)
            }
        }
        val tertiaryText = model.tertiaryText
        if (null != tertiaryText) {
            view.setDetailsText(tertiaryText)
        }
        // Label, audio quality, immersive badge and all-access label are set on every bind, even
        // when the model value is empty.
        view.setLabel(model.label)
        view.setAudioQualityText(AudioContentEncodingUtil.getAudioQualityText(view.context, model.contentEncoding))
        view.setImmersiveBadgeText(
            AudioContentEncodingUtil.getImmersiveBadgeText(
                view.context,
                model.contentEncoding, mUserSubscriptionProvider
            )
        )
        // The extra Atmos badge is updated only for album metadata.
        if (model.metadata is AlbumMetadata) {
            view.setExtraAtmosBadgeText(
                AudioContentEncodingUtil.containsBothAtmosAnd360(
                    model.contentEncoding,
                    mUserSubscriptionProvider
                )
            )
        }
        view.showAllAccessLabel(model.allAccessLabel)
        view.visibility = View.VISIBLE

        // Let the provider decide whether the content is shown as enabled.
        if (mContentEnabilityProvider != null) {
            mContentEnabilityProvider.setContentEnabled(view, model)
        }

        // If Artist information is displayed in a Vertical Tile (e.g. Album Tile), bind the Artist Artwork
        val artistArtworkImageView: ImageView = view.getArtistArtworkImageView()
        val artistMetadata: ArtistMetadata? = model.artistMetadata
        if (null != artistMetadata) {
            // Gets the screen size key for the current screen width
            val screenSizeKey = mStyleSheet.getScreenSizeKey(view.context.resources.displayMetrics.widthPixels)

            // Gets the dimen value based on the screen size key
            val marginStartArtistArtwork =
                view.context.resources.getDimension(if (screenSizeKey.compareTo(ScreenSizeKey.MEDIUM) > 0) R.dimen.artwork_default_dimen else R.dimen.spacer_40).toInt()

            // Using the computed dimen value to apply the constraints
            view.setArtistArtworkMargins(marginStartArtistArtwork)

            // Setting the Artist Artwork image
            mImageBinder.bind(
                artistArtworkImageView, artistMetadata.imageUrl,
                4
            )

            // Setting the Artist Artwork visibility as visible
            artistArtworkImageView.visibility = View.VISIBLE

            // Adding click listener to handle Artist Artwork clicks
            artistArtworkImageView.setOnClickListener(mClickListenerFactory.create(artistMetadata))
        } else {
            // If Artist information is not displayed, hide the Artist Artwork
            artistArtworkImageView.visibility = View.GONE
        }
        val sourceLogo: ImageView = view.getSourceLogoImageView()
        val sourceLogoUrl = model.sourceLogoUrl
        // GONE rather than INVISIBLE, so a tile without a logo reserves no space for it.
        if (null != sourceLogoUrl) {
            sourceLogo.visibility = View.VISIBLE
            loadSourceLogoImage(mStyleSheet, mImageBinder.imageLoader, sourceLogo, sourceLogoUrl)
            view.setSourceLogoMargins()
        } else {
            sourceLogo.visibility = View.GONE
        }
        // Binding the live content stats
        if (model.viewerCount != null) {
            // viewerCount is read twice; the !! relies on it not changing between the check and
            // the call.
            view.setViewerCount(model.viewerCount!!)
        }
        // context menu listener
        view.setOnLongClickListener(null)
        val contextMenuProvider = contextMenuProvider
        if (contextMenuProvider != null && contextMenuProvider.shouldDisplayContextMenu(
                metadata
            )
        ) {
            view.setOnLongClickListener {
                contextMenuProvider.openContextMenu(
                    view, metadata,
                    InteractionType.LONG_PRESS
                )
                true
            }
            contextMenuProvider.updateStateProvider(metadata)
        }
        // The play icon always acts on this item's metadata, whatever the tile click does.
        artworkFrameView.setPlayIconClickListener(mClickListenerFactory.create(metadata))
        // When a list is given, the tile click also gets this item's position in it; indexOf
        // returns -1 if the metadata is not found.
        if (model.metadataList != null) {
            view.setOnClickListener(
                mClickListenerFactory.create(
                    model.metadataList!!,
                    model.metadataList!!.indexOf(model.metadata)
                )
            )
        } else {
            view.setOnClickListener(mClickListenerFactory.create(metadata))
        }

        // Binding the star rating
        val rating: Double? = model.rating
        val ratingCount = model.ratingCount
        // A null rating is passed through as null; the rating is converted from Double to Float.
        view.setStarRating(rating?.toFloat(), ratingCount)
    }

    /**
     * Load source logo image
     */
    private fun loadSourceLogoImage(
        styleSheet: StyleSheet,
        imageLoader: ImageLoader,
        sourceLogo: ImageView,
        url: String
    ) {
        // Stays 0 when the stylesheet defines no small spacer, which makes both target dimensions
        // of the scaled logo 0.
        var scalingFactor = 0f

        // The source logo is scaled to the small spacer height defined in the stylesheet.
        val smallSpacer = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
        if (null != smallSpacer) {
            scalingFactor = smallSpacer.toFloat()
        }
        // An immutable copy of the factor for the callback to capture.
        val finalScalingFactor = scalingFactor
        imageLoader.loadImage(url, object : ImageLoader.ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // Scale and set the bitmap on the view's UI thread
                sourceLogo.post {
                    if (bitmap != null) {
                        // Keeps the aspect ratio at the spacer height, for example a 200x100
                        // bitmap with a 24px spacer becomes 48x24.
                        val finalWidth = (bitmap.width.toFloat() / bitmap.height * finalScalingFactor).toFloat()
                        sourceLogo.setImageBitmap(
                            BitmapEffectUtils.getScaledBitmap(bitmap, finalWidth, finalScalingFactor)
                        )
                    }
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        })
    }

    /**
     * Sets the artwork frame's size and width, then sizes live components to the same width.
     */
    private fun updateArtworkSize(view: VerticalTileView, model: VerticalTileModel, width: Int, height: Int) {
        val artworkFrameView = view.artworkFrameView
        val artworkGridSize: ImageSize

        // For a circular thumbnail, the height should match the width
        val isCircle = model.artworkFrameModel?.contentType != null &&
                model.artworkFrameModel?.contentType == 4
        // The round size is derived from width alone; the other shape takes its corner size from
        // the stylesheet based on height.
        if (isCircle) {
            artworkGridSize = ImageSize.getRoundImageSize(width)
        } else {
            artworkGridSize = ImageSize(
                width, mStyleSheet.getImageCornerSize(
                    height
                )
            )
        }
        artworkFrameView.setArtworkSize(artworkGridSize)
        // Pins the frame to the computed width and lets its height wrap the content.
        artworkFrameView.layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Setting the live components
        val liveContent = model.isLiveContent
        // Live components are touched only when the model says whether the content is live.
        if (liveContent != null) {
            view.setLiveComponents(liveContent, width)
        }
    }

    /**
     * Resets the fields bindView sets only conditionally, so a recycled view does not show the
     * previous item's text, centering, play icon or rating.
     */
    private fun clearView(view: VerticalTileView) {
        view.setLabel("")
        view.setTitle("")
        view.setSubtitle("")
        view.setDetailsText("")
        view.centerTitle(false)
        view.centerSubtitle(false)
        view.artworkFrameView.setPlayIcon(null)
        view.setStarRating(null)
    }
}
