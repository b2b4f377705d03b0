/*
 * Binds a HorizontalTileModel onto a HorizontalTileView: it sizes the artwork from the tile type
 * and aspect ratio, fills in the text, numbers and badges, picks one trailing affordance (upsell
 * badge, navigation icon, station badge, play icon or overflow menu), and wires up click and
 * long-press handling. The full bind always runs in the same order, so later steps can rely on
 * earlier ones, such as the ordinal number being registered before it is shown. handleStateChange
 * does partial refreshes by payload: payload 1 goes to the artwork frame binder, payload 12 redoes
 * the download icon and like styling, and any other payload goes to the superclass. Optional
 * providers that are null turn off their feature rather than failing.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import com.amazon.music.views.library.providers.LanguageOfPerformancesProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.utils.AudioContentEncodingUtil
import com.amazon.music.views.library.views.HorizontalTileView
import com.amazon.music.views.library.views.IconPresenter.IconType
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.utils.LayoutParamUtils

import kotlin.reflect.KClass

/**
 * The subscription, eligibility, row-button and download providers are also passed to
 * LibraryAddableBinder, so this binder and its superclass share them. Every provider that defaults
 * to null can be left out, and the matching feature is then skipped.
 */
class HorizontalTileBinder (
    private val styleSheet: StyleSheet,
    private val userSubscription: UserSubscription,
    private val contentEligibilityProvider: ContentEligibilityProvider? = null,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private val hotspotTooltipBinder: HotspotTooltipBinder? = null,
    private val rowButtonOnClickProvider: RowButtonOnClickProvider?,
    private val contextMenuProvider : MetadataContextMenuProvider? = null,
    private var clickListenerFactory: ClickListenerFactory,
    private val contentEnabilityProvider: ContentEnabilityProvider? = null,
    private val itemOrdinalProvider: ItemOrdinalProvider? = null,
    private val trackDownloadButtonProvider: TrackDownloadButtonProvider? = null
) : LibraryAddableBinder<HorizontalTileView, HorizontalTileModel>(
    userSubscription,
    contentEligibilityProvider,
    rowButtonOnClickProvider,
    trackDownloadButtonProvider
) {

    /**
     * This is read once when the binder is built. It is only used as the fallback for the station
     * badge when contentEligibilityProvider is absent.
     */
    private val isNightwingOnly = userSubscription.isNightwingOnly

    override fun getModelClass(): KClass<HorizontalTileModel> =
            HorizontalTileModel::class

    override fun createView(context: Context): HorizontalTileView {
        return HorizontalTileView(context, styleSheet)
    }

    override fun handleStateChange(
        view: HorizontalTileView,
        model: HorizontalTileModel,
        payload: Any
    ){
        when (payload) {
            1 -> {
                // Payload 1 assumes an artwork frame model exists, and the !! throws if it is
                // null.
                val artworkFrameModel = model.artworkFrameModel!!
                artworkFrameBinder.handleStateChange(view.artworkFrameLayout, artworkFrameModel, payload)
            }
            // This repeats the download-icon step from bind. Clearing only removes a left icon
            // that is the download icon.
            12 -> {
                if (shouldShowDownloadButton(model)) {
                    showDownloadButton(view, model)
                }
                else {
                    clearDownloadIcon(view)
                }
                // This updates both the model and the view, so a later full bind sees isLiked
                // already true.
                if (model.downloadStateModel?.downloadState == DownloadStateModel.DownloadState.DOWNLOADED) {
                    // downloaded content is shown as liked
                    model.isLiked = true
                    view.restyleLikeIcons(true)
                }
            }
            else -> {
                super.handleStateChange(view, model, payload)
            }
        }
    }

    override fun bind(view: HorizontalTileView, model: HorizontalTileModel){
        // This passes -1 as the width, and updateViewWidth receives it unchanged.
        bind(view, model, -1)
    }

    fun bind(view: HorizontalTileView, model: HorizontalTileModel, width: Int) {
        val horizontalTileView = view.artworkFrameLayout
        val artworkFrameModel = model.artworkFrameModel
        var aspectRatio: Float

        // Both ratios come from fraction resources with base and pbase 1, so the raw fraction is
        // returned.
        aspectRatio = if (model.is16x9Tile) {
            horizontalTileView.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1)
        } else {
            horizontalTileView.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
        }

        view.updateViewWidth(width)

        // The when covers every HorizontalTileType. REGULAR and DETAILED share the default
        // dimension, and the float value is truncated to whole pixels.
        val defaultHorizontalTileWidth = when (model.horizontalTileType) {
            HorizontalTileType.FEATURED -> view.context.resources.getDimension(R.dimen.artwork_dimen_featured)
            HorizontalTileType.REGULAR -> view.context.resources.getDimension(R.dimen.artwork_default_dimen)
            HorizontalTileType.DETAILED -> view.context.resources.getDimension(R.dimen.artwork_default_dimen)
            HorizontalTileType.COMPACT -> view.context.resources.getDimension(R.dimen.artwork_dimen_compact)
        }.toInt()

        // Height comes from width times the ratio, truncated. For example, a width of 150 with a
        // ratio of 0.5 gives 75.
        val defaultHorizontalTileHeight = (defaultHorizontalTileWidth * aspectRatio).toInt()

        // The height is passed before the width here.
        LayoutParamUtils.setLayoutMargins(
            horizontalTileView,
            defaultHorizontalTileHeight,
            defaultHorizontalTileWidth,
            false
        )

        // With no artwork frame model, the frame binder is skipped, but the styling below still
        // applies to the frame layout.
        if (artworkFrameModel != null) {
            artworkFrameBinder.bind(horizontalTileView, artworkFrameModel)
        }

        horizontalTileView.artworkImageView.setScalingFactor(aspectRatio)
        val playIconHeight = styleSheet.getButtonSize(ButtonSizeKey.SMALL)?.height
        val accentColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)
        // The play notification icon is restyled only when the stylesheet supplies both the small
        // button height and the accent color.
        if (playIconHeight != null && accentColor != null) {
            horizontalTileView.setPlayNotificationIconStyle(playIconHeight, accentColor)
        }
        horizontalTileView.setPlayIconGravity(Gravity.START or Gravity.BOTTOM, true)
        horizontalTileView.setIndicatorSize(styleSheet, IndicatorSizeKey.SMALL)
        // set layouts
        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let { horizontalTileView.artworkImageView.setImageStyle(it) }

        // If the model has no image size, the computed tile height is used as the key. If the
        // stylesheet has no entry for it, the whole block is skipped and the artwork size is left
        // alone.
        val imageSize = model.artworkFrameModel?.imageSize ?: defaultHorizontalTileHeight
        styleSheet.getImageSize(imageSize)?.let {
            if (model.isImageCircle) {
                // For circular images, the stylesheet's size is ignored and a round size is built
                // from the computed tile height.
                horizontalTileView.artworkImageView.setImageSize(
                    ImageSize.getRoundImageSize(
                        defaultHorizontalTileHeight
                    )
                )
            } else {
                horizontalTileView.artworkImageView.setImageSize(it)
            }

            horizontalTileView.setArtworkSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        horizontalTileView.setPlayIcon(artworkFrameModel?.playIconType)

        // num text
        if (model.shouldEnableOrdinal && model.number == null) {
            // An ordinal is registered only while number is null. The result is stored on the
            // model, so rebinding the same model never registers it again.
            model.number =
                itemOrdinalProvider?.registerItem(model.metadata)
        }
        // The number is shown only when shouldShowNumber is set, even if an ordinal was assigned.
        if (model.shouldShowNumber) {
            model.number?.let {
                view.setNumber(it.toInt())
            }
        }
        // Rank is applied after number, with its own setter. It does not depend on
        // shouldShowNumber.
        model.rank?.let{
            view.setNumberText(it.toInt())
        }

        view.setRankMovement(model.rankMovement)

        // text
        model.title?.let {
            // Each text setter below is called only for a non-null field. A null field skips the
            // call entirely.
            view.setTitle(it)
        }

        model.label?.let {
            view.setLabel(it)
        }

        model.subTitle?.let {
            view.setSubtitle(it)
        }

        model.tertiaryText?.let {
            view.setDetailsText(it)
        }

        model.durationText?.let {
            view.setDurationText(it)
        }

        if (shouldShowDownloadButton(model)) {
            showDownloadButton(view, model)
        }
        else {
            clearDownloadIcon(view)
        }

        // setBadging reports whether any badge sits beside the title. The subtitle line counts as
        // having content when it is not blank, and both flags shape the text constraints.
        val text1HasIcon = setBadging(view, model)
        val text2HasIcon = model.subTitle?.isNotBlank() == true
        view.setTextContainerConstraints(text1HasIcon, text2HasIcon)

        view.setVisibility(View.VISIBLE)

        contentEnabilityProvider?.setContentEnabled (view, model)

        // Library state is bound only when neither the playback icon nor the download feature
        // applies to this model.
        if (!shouldDisplayPlaybackIcon(model) && !isDownloadFeatureEnabled(model)) {
            bindLibraryState(view, model)
        }

        val isNavIconDisplayed = model.showNavigationIcon
        val isBadgeDisplayed = contentEligibilityProvider?.shouldDisplayHawkfireUpsell(model) ?: false
        // The station badge needs no play-type tag hiding, no play icon type on the artwork, and
        // no playback icon. Without an eligibility provider, it falls back to Nightwing-only users
        // viewing track metadata.
        val shouldStationUpsellBadgeBeDisplayed = !shouldHidePlayTypeIconBasedOnTag(model) &&
                model.artworkFrameModel?.playIconType == null && !shouldDisplayPlaybackIcon(model) &&
                (contentEligibilityProvider?.shouldBadgeStationArtwork(model)
                    ?: (isNightwingOnly && model.metadata is TrackMetadata))

        // The long-click listener is cleared first. Only bindContextMenu with a visible overflow
        // menu installs a new one, so recycled views lose stale long presses.
        view.setOnLongClickListener(null)
        // The branches are in priority order and only the first match applies. For example, if the
        // upsell badge and the navigation icon are both wanted, only the badge is set.
        if (isBadgeDisplayed) {
            view.setUpsellBadgeResource(R.drawable.ic__logo_upsell )
        }
        else if(isNavIconDisplayed) {
            view.showNavigationIcon(model.showNavigationIcon)
        }
        else if (shouldStationUpsellBadgeBeDisplayed) {
            horizontalTileView.enableStationBadge(shouldStationUpsellBadgeBeDisplayed)
            if (contextMenuProvider?.shouldBindContextMenuOnFreeTier() == true) {
                bindContextMenu(view, model)
            }
        } else if (shouldDisplayPlaybackIcon(model) && (model.shouldShowOverflowMenu)) {
            // When an overflow menu is requested, the play icon goes on the left and the context
            // menu is bound. Without one, the play icon goes on the right and no menu is bound.
            view.setLeftIcon(IconType.PLAY_ICON, getOnClickListener(model))
            bindContextMenu(view, model)
        } else if (shouldDisplayPlaybackIcon(model) && !model.shouldShowOverflowMenu) {
            view.setRightIcon(IconType.PLAY_ICON, getOnClickListener(model))
        } else {
            bindContextMenu(view, model)
        }

        model.metadataList?.let {
            // The click listener gets the whole list plus this item's position. If the metadata is
            // not in the list, indexOf yields -1.
            view.setOnClickListener(clickListenerFactory.create(it, it.indexOf(model.metadata)))
        } ?: run {
            view.setOnClickListener(clickListenerFactory.create(model.metadata))
        }

        showHotspot(view, model)
    }

    /**
     * Tapping the icon forwards the model to the download provider. If the provider is null, the
     * tap does nothing.
     */
    private fun showDownloadButton(view: HorizontalTileView, viewModel: HorizontalTileModel) {
        view.setLeftIcon(IconType.DOWNLOAD_ICON) {
            trackDownloadButtonProvider?.onDownload(viewModel)
        }
    }

    private fun setBadging(
        view: HorizontalTileView,
        viewModel: HorizontalTileModel
    ): Boolean {
        // Each badge source below can only turn the flag on, never off, so the result is an OR of
        // all of them.
        var isBadgeSet = false
        isBadgeSet = setLanguageOfPerformanceBadging(viewModel, view) || isBadgeSet
        viewModel.brandingImageResource?.let {
            view.setBrandingResource(it)
            isBadgeSet = true
        }
        val context = view.context
        val streamQuality = AudioContentEncodingUtil.getAudioQualityText(
            context,
            viewModel.contentEncoding
        )
        if (!TextUtils.isEmpty(streamQuality)) {
            isBadgeSet = true
        }
        // The quality text is set even when empty, so a rebind with no quality replaces any
        // earlier text.
        view.setAudioQualityText(streamQuality)
        val immersiveQuality = AudioContentEncodingUtil.getImmersiveBadgeText(
            context,
            viewModel.contentEncoding,
            userSubscription
        )
        if (!TextUtils.isEmpty(immersiveQuality)) {
            isBadgeSet = true
        }
        view.setImmersiveBadgeText(immersiveQuality)

        // The combined Atmos and 360 badge is only touched for album metadata. Other metadata
        // types leave it as it was.
        if (viewModel.metadata is AlbumMetadata) {
            val fuzeCard = AudioContentEncodingUtil.containsBothAtmosAnd360(viewModel.contentEncoding, userSubscription)
            if (fuzeCard) {
                isBadgeSet = true
            }
            view.setExtraAtmosBadgeText(fuzeCard)
        }

        return isBadgeSet
    }

    private fun setLanguageOfPerformanceBadging(
        viewModel: HorizontalTileModel,
        view: HorizontalTileView
    ): Boolean {
        // This reads the model's shouldDisplayPlaybackIcon property, not the binder's
        // shouldDisplayPlaybackIcon method. A null or empty language list returns false.
        if (viewModel.metadata is LanguageOfPerformancesProvider) {
            (viewModel.metadata as LanguageOfPerformancesProvider).languageOfPerformances?.let {
                // no language of performance badging while the playback icon is displayed
                if (it.isNotEmpty() && !viewModel.shouldDisplayPlaybackIcon) {
                    view.setLanguageOfPerformanceText(it)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Without a context menu provider, the overflow menu is hidden and no listeners are set.
     */
    private fun bindContextMenu(view: HorizontalTileView, viewModel: HorizontalTileModel) {
        val metadata = viewModel.metadata
        if (contextMenuProvider == null) {
            view.showOverflowMenu(false)
            return
        }

        if (metadata is TrackMetadata) {
            // This writes the model's encodings into the shared track metadata before the provider
            // sees it.
            metadata.contentEncodings = viewModel.contentEncoding
        }
        val shouldShowOverflow = viewModel.shouldShowOverflowMenu &&
                contextMenuProvider.shouldDisplayContextMenu(metadata)
        view.showOverflowMenu(shouldShowOverflow)

        if (shouldShowOverflow) {
            view.setOverflowOnClickListener {
                contextMenuProvider.openContextMenu(view, metadata, InteractionType.TAP)
            }
            // Returning true marks the long press as handled.
            view.setOnLongClickListener {
                contextMenuProvider.openContextMenu(view, metadata, InteractionType.LONG_PRESS)
                true
            }
            // State is updated only when the overflow menu is shown.
            contextMenuProvider.updateStateProvider(metadata)
        }
    }

    /**
     * This builds a click listener the same way bind does for the row's own click, so the play
     * icon and the row start from the same list position.
     */
    private fun getOnClickListener(viewModel: HorizontalTileModel) =
        viewModel.metadataList?.let {
            clickListenerFactory.create(it, it.indexOf(viewModel.metadata))
        } ?: clickListenerFactory.create(viewModel.metadata)

    private fun showHotspot(view: HorizontalTileView, viewModel: HorizontalTileModel) {
        // The tooltip is bound only when both a tooltip model and a tooltip binder exist.
        // Visibility below depends only on the model.
        viewModel.hotspotTooltipModel?.also {
            hotspotTooltipBinder?.bind(view, it, viewModel)
        }

        view.showHotspot(viewModel.hotspotTooltipModel != null)
    }

    private fun clearDownloadIcon(view: HorizontalTileView) {
        // This removes the left icon only when it is the download icon, so a play icon placed on
        // the left stays.
        if (IconType.DOWNLOAD_ICON == view.getLeftIconType()) {
            view.clearLeftIcon()
        }
    }
}
