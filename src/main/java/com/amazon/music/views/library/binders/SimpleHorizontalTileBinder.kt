/*
 * Turns a SimpleHorizontalTileModel into a SimpleHorizontalTileView. bind sizes and styles the
 * artwork frame through the injected ArtworkFrameBinder, picks fonts and extras by
 * horizontalTileType, and then sets play state, progress and library state. The bind overload that
 * takes a position runs bind first and then installs a composite click listener, so callers that
 * need clicks must use that overload. handleStateChange applies partial updates: one payload
 * refreshes only the play state, and every other payload goes to the LibraryAddableBinder parent.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.recyclerview.CompositeClickListener
import com.amazon.music.views.library.recyclerview.DefaultItemClickListener
import com.amazon.music.views.library.recyclerview.OnItemClickListener
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.utils.MediaUtil
import com.amazon.music.views.library.views.SimpleHorizontalTileView
import com.amazon.ui.foundations.utils.LayoutParamUtils
import kotlin.reflect.KClass

/**
 * The subscription, eligibility and row-button providers go only to the parent constructor, with
 * null as its last argument. The style sheet, artwork binder, enability provider, click factory
 * and item listener are kept for binding.
 */
class SimpleHorizontalTileBinder(
    private val styleSheet: StyleSheet,
    userSubscription: UserSubscription,
    contentEligibilityProvider: ContentEligibilityProvider?,
    private val artworkFrameBinder: ArtworkFrameBinder,
    rowButtonOnClickProvider: RowButtonOnClickProvider?,
    private val contentEnabilityProvider: ContentEnabilityProvider?,
    private val clickListenerFactory: ClickListenerFactory,
    private val itemClickListener: OnItemClickListener?
) : LibraryAddableBinder<SimpleHorizontalTileView, SimpleHorizontalTileModel>(
    userSubscription,
    contentEligibilityProvider,
    rowButtonOnClickProvider,
    null
) {
    override fun createView(context: Context): SimpleHorizontalTileView {
        return SimpleHorizontalTileView(context, styleSheet)
    }

    override fun handleStateChange(
        view: SimpleHorizontalTileView,
        model: SimpleHorizontalTileModel,
        payload: Any
    ) {
        // A null playState leaves the view untouched. Podcast content types go to
        // setPodcastPlayState and all others go to setPlayState, the same split bind makes.
        when (payload) {
            // Play state changed
            1 -> {
                val state = model.playState
                if (state != null) {
                    if (MediaUtil.isPodcastEntity(model.contentType)) {
                        view.setPodcastPlayState(state)
                    } else {
                        view.setPlayState(state)
                    }
                }
            }
            else -> super.handleStateChange(view, model, payload)
        }
    }

    override fun bind(view: SimpleHorizontalTileView, model: SimpleHorizontalTileModel) {
        val artworkFrameLayout = view.artworkFrameLayout
        val artworkFrameModel = model.artworkFrameModel

        // Artwork edge length in pixels, truncated by toInt from a dimension resource. REGULAR and
        // DETAILED share the default size. Because this when is an expression over the enum,
        // adding a tile type fails to compile until it is handled here.
        val artworkSize = when (model.horizontalTileType) {
            HorizontalTileType.FEATURED -> view.context.resources.getDimension(R.dimen.artwork_dimen_featured_small).toInt()
            HorizontalTileType.REGULAR -> view.context.resources.getDimension(R.dimen.artwork_default_dimen).toInt()
            HorizontalTileType.DETAILED -> view.context.resources.getDimension(R.dimen.artwork_default_dimen).toInt()
            HorizontalTileType.COMPACT -> view.context.resources.getDimension(R.dimen.artwork_dimen_compact).toInt()
        }
        val layoutParams =
            view.artworkFrameViewContainer.layoutParams as ConstraintLayout.LayoutParams
        // Centers the artwork container vertically. The cast throws if the container's parent is
        // not a ConstraintLayout.
        layoutParams.verticalBias = 0.5f
        val widthDimension = view.context.resources.getDimension(R.dimen.spacer_16).toInt()
        val heightDimension = view.context.resources.getDimension(R.dimen.spacer_16).toInt()
        val bottomDimension = view.context.resources.getDimension(R.dimen.spacer_12).toInt()
        // Gives the artwork frame artworkSize for both dimensions and margins taken from the
        // spacer_12 and spacer_16 dimensions, with one side set to zero.
        LayoutParamUtils.setLayoutMargins(
            artworkFrameLayout,
            artworkSize,
            artworkSize,
            false,
            bottomDimension,
            widthDimension,
            0,
            heightDimension
        )
        // Artwork content is bound only when the model carries an artwork frame model. The styling
        // and sizing below run either way.
        if (artworkFrameModel != null) {
            artworkFrameBinder.bind(artworkFrameLayout, artworkFrameModel)
        }

        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.run {
            artworkFrameLayout.artworkImageView.setImageStyle(this)
        }
        // Get image size from StyleSheet. Set artwork view size.
        val size = model.artworkFrameModel?.imageSize ?: artworkSize

        // The size key is the artwork model's imageSize when present, otherwise the pixel
        // artworkSize. If the style sheet has no entry for that key, the image keeps its previous
        // size and the frame is not switched to WRAP_CONTENT.
        styleSheet.getImageSize(size)?.run {
            artworkFrameLayout.artworkImageView.setImageSize(this)
            artworkFrameLayout.setArtworkSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Tiles never show a play notification icon, a play icon or (further down) a station
        // badge, whatever the artwork model says. The equalizer takes its color from the style
        // sheet.
        artworkFrameLayout.disablePlayNotificationIcon()
        artworkFrameLayout.setPlayIcon(null)
        view.equalizerIcon.setStyle(color = styleSheet.getColor(ColorKey.COLOR_CAR_MODE_EQUALIZER))

        view.setBackgroundColor(Color.TRANSPARENT)

        // Posting defers registration past the current pass. The listener removes itself on the
        // first global layout, so it runs once per bind and hides the gradient overlay for every
        // type except REGULAR.
        view.post {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (model.horizontalTileType != HorizontalTileType.REGULAR) {
                        view.hideTransparentGradientOverlay()
                    }
                }
            })
        }

        // FEATURED adds a rounded background and a preset margin, and DETAILED adds the ordinal.
        // REGULAR and COMPACT share the else branch, which also hides the row button and its
        // container. A null subtitle or ordinal skips the setter, leaving whatever text the view
        // already had.
        when (model.horizontalTileType) {
            HorizontalTileType.FEATURED -> {
                model.subTitle?.run {
                    view.setSubtitle(this)
                }
                view.setTitleFontStyle(FontStyleKey.SECONDARY_HUGE)
                view.setSubTitleFontStyle(FontStyleKey.SECONDARY_BIG)
                view.background = view.context.getDrawable(R.drawable.round_corner_tile)
                view.updateFeaturedPresetMargin()
            }
            HorizontalTileType.DETAILED -> {
                model.subTitle?.run {
                    view.setSubtitle(this)
                }
                model.ordinal?.let {
                    view.setOrdinal(it)
                }
                view.setTitleFontStyle(FontStyleKey.PRIMARY_HUGE)
                view.setSubTitleFontStyle(FontStyleKey.SECONDARY)
            }
            else -> {
                model.ordinal?.let {
                    view.setOrdinal(it)
                }
                model.subTitle?.let {
                    view.setSubtitle(it)
                }
                view.setTitleFontStyle(FontStyleKey.HEADLINE_4)
                view.setSubTitleFontStyle(FontStyleKey.PRIMARY_GLASS_T2_BIG_EMBER_RG)
                view.rowButtonView.visibility = View.GONE
                view.rowButtonContainerView.visibility = View.GONE
            }
        }
        model.title?.run {
            view.setTitle(this)
        }
        // Mutates the model itself: enableAdd is forced to false on every bind, before
        // bindLibraryState is called.
        model.enableAdd = false
        view.visibility = View.VISIBLE
        // Skipped when no enability provider was given. Otherwise it runs after visibility has
        // been set.
        contentEnabilityProvider?.setContentEnabled(view, model)
        // Podcasts show progress only when showProgressUpdate is set, computed from
        // totalDurationMilliseconds and progress. All other content always hides progress.
        if (MediaUtil.isPodcastEntity(model.contentType)) {
            view.setPodcastPlayState(model.playState)
            if (model.showProgressUpdate) {
                view.updateProgress(model.totalDurationMilliseconds, model.progress)
            } else {
                view.hideProgress()
            }
        } else {
            view.setPlayState(model.playState)
            view.hideProgress()
        }
        artworkFrameLayout.enableStationBadge(false)
        bindLibraryState(view, model)
    }

    /**
     * Binding entry point that also wires clicks. The plain bind runs first, then a single
     * CompositeClickListener replaces any earlier click listener on the view.
     */
    fun bind(
        view: SimpleHorizontalTileView,
        model: SimpleHorizontalTileModel,
        position: Int
    ) {
        bind(view, model)

        // With a metadataList, the factory gets the whole list, the index of this tile's metadata
        // within it, and the title. Without one, it builds a listener from the metadata alone. The
        // DefaultItemClickListener carries the position, for example 3 for the fourth item.
        val listeners = listOf(
            model.metadataList?.let {
                clickListenerFactory.create(it, it.indexOf(model.metadata), model.title)
            } ?: clickListenerFactory.create(model.metadata),
            DefaultItemClickListener(itemClickListener, position)
        )
        view.setOnClickListener(CompositeClickListener(listeners))
    }

    override fun getModelClass(): KClass<SimpleHorizontalTileModel> =
        SimpleHorizontalTileModel::class
}
