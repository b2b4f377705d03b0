/*
 * Binds an ArtistDetailHeaderModel onto an ArtistDetailHeaderView on top of the shared
 * PageHeaderBinder work, choosing which header icons appear from the constructor flags. The
 * derived isCatalogNightwingOnly flag (Nightwing-only and not library) drives most choices: in
 * that mode play and shuffle are skipped and a share icon replaces the overflow menu. bind sets
 * image space, follow state and share or overflow, while setActionIconsState walks the model's
 * action icons. Taps go either to the library listener map or to the artist click provider,
 * depending on isLibrary.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel.ActionType.OVERFLOW
import com.amazon.music.views.library.models.PageHeaderActionIconModel.ActionType.PLAY
import com.amazon.music.views.library.models.PageHeaderActionIconModel.ActionType.SHUFFLE
import com.amazon.music.views.library.models.PageHeaderActionIconModel.ActionType.STATION
import com.amazon.music.views.library.providers.ArtistClickListenerProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ArtistDetailHeaderView

import kotlin.reflect.KClass

/**
 * Class for bind the Artist Detail header.
 */
class ArtistDetailHeaderBinder(
    context: Context,
    styleSheet: StyleSheet,
    private val artistClickListenerProvider: ArtistClickListenerProvider? = null,
    private val libraryOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> = emptyMap(),
    contextMenuListener: MetadataContextMenuProvider? = null,
    contentEnabilityProvider: ContentEnabilityProvider,
    private val isNightwingOnly: Boolean,
    private val isArtistFollowSupported: Boolean,
    private val isLibrary: Boolean = false,
    private val isAllOwnedContent: Boolean = false,
    // For sonicrush changes
    private var isSonicRushEnabled: Boolean = false
) : PageHeaderBinder<ArtistDetailHeaderView, ArtistDetailHeaderModel>(context, styleSheet, contextMenuListener = contextMenuListener, contentEnabilityProvider = contentEnabilityProvider) {

    // show the actionBarIcons in catalog-nightwing
    private val isCatalogNightwingOnly = isNightwingOnly && !isLibrary

    /**
     * Returns the constructor flag, which createView also passes to the view and bind uses to skip
     * the overflow menu.
     */
    override fun isSonicRushEnabled(): Boolean = isSonicRushEnabled

    /**
     * Partial refresh: the base class handles the payload first, then the follow icon is redrawn
     * only for the follow payload.
     */
    override fun handleStateChange(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel, payload: Any) {
        super.handleStateChange(view, model, payload)
        // The payload is compared by equality with the Int 2, so only that value, and only when
        // follow is supported, re-reads model.isFollowing.
        if (payload == 2 && isArtistFollowSupported) {
            setFollowIcon(view, model)
        }
    }

    override fun createView(context: Context): ArtistDetailHeaderView {
        return ArtistDetailHeaderView(context, styleSheet, isSonicRushEnabled)
    }

    override fun bind(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel) {
        super.bind(view, model)

        // The image area is reserved only when the model carries a hero image URL.
        view.showImageSpace(model.heroImageUrl != null)

        // Set the follow state and follow icon state when bounding the view as those states are fixed for artist detail page
        view.setIsFollowed(model.isFollowing, isCatalogNightwingOnly)
        // When follow is supported, setFollowIcon calls setIsFollowed again with the opposite
        // second argument, and that later call runs last.
        setFollowIconState(view, model)
        // Example: isNightwingOnly true and isLibrary false gives the share icon; with isLibrary
        // true the overflow menu is wired instead, unless SonicRush is enabled.
        if (isCatalogNightwingOnly) {
            setShareIconState(view, model)
        } else if (!isSonicRushEnabled) {
            setOverFlowIconState(view, model)
        }
    }

    override fun setActionIconsState(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel, isAvailable: Boolean) {
        //TODO: support disabled state
        if (!isAvailable) {
            // When content is unavailable nothing is shown or wired here, so icons keep whatever
            // state the view already had.
            return
        }
        for (actionIcon in model.actionIcons) {
            // May be null when the map has no entry for this action type; it is only used for
            // library taps.
            val onClickListener = libraryOnClickListenerMap[actionIcon.actionType]
            // Icons are filled unless Nightwing-only without all-owned content, e.g.
            // isNightwingOnly true and isAllOwnedContent false gives false.
            val isIconFilled = !isNightwingOnly || isAllOwnedContent
            when (actionIcon.actionType) {
                PLAY -> {
                    if (!isCatalogNightwingOnly) {
                        view.showPlayIcon(true, isIconFilled)
                        view.setPlayIconClickListener {
                            // Library taps call the map listener with a null second argument;
                            // catalog taps give the provider the metadata and the metadata list.
                            if (isLibrary) {
                                onClickListener?.onClick(context, null)
                            } else {
                                artistClickListenerProvider?.onPlayActionIconClick(context, model.metadata, model.metadataList)
                            }
                        }
                    }
                }
                SHUFFLE -> {
                    if (!isCatalogNightwingOnly) {
                        view.showShuffleIcon(true, isIconFilled)
                        view.setShuffleIconClickListener {
                            if (isLibrary) {
                                onClickListener?.onClick(context, null)
                            } else {
                                artistClickListenerProvider?.onShuffleActionIconClick(context, model.metadata, model.metadataList)
                            }
                        }
                    }
                }
                STATION -> {
                    // Station is shown in every mode; the Nightwing-catalog flag is passed both to
                    // the icon and to its click wiring.
                    view.showStationIcon(true, isCatalogNightwingOnly)
                    view.setStationIconClickListener({
                        artistClickListenerProvider?.onStationActionIconClick(context, model.metadata)
                    }, isCatalogNightwingOnly)
                    // Station eligibility follows the content enability provider's verdict for
                    // this artist's metadata.
                    view.setStationEligibility(contentEnabilityProvider.shouldEnableContent(model.metadata))
                }
                OVERFLOW -> {
                    // An OVERFLOW action wires the menu here even if bind already did or skipped
                    // it; both paths share this helper.
                    setOverFlowIconState(view, model)
                }
                else -> {
                }
            }
        }
    }

    private fun setOverFlowIconState(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel) {
        view.showOverflowMenu(true)
        // The lambda's view parameter shadows the header view and is the tapped view that anchors
        // the context menu.
        view.setOverflowOnClickListener { view: View ->
            contextMenuListener?.openContextMenu(
                view,
                model.metadata,
                InteractionType.TAP)
        }
        // Runs on each wiring, so the menu state provider tracks the metadata just bound.
        contextMenuListener?.updateStateProvider(model.metadata)
    }

    private fun setFollowIconState(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel) {
        // Without follow support the follow icon is never shown or wired by this binder.
        if (isArtistFollowSupported) {
            //If Artist Follow is enabled, we should show it in any case
            view.showFollowIcon(true, !isNightwingOnly)
            setFollowIcon(view, model)
            view.setFollowIconClickListener({
                artistClickListenerProvider?.onFollowClick(model)
            }, !isCatalogNightwingOnly)
        }
    }

    private fun setFollowIcon(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel) {
        // Shared by the follow setup in bind and by the follow payload refresh in
        // handleStateChange.
        view.setIsFollowed(model.isFollowing, !isCatalogNightwingOnly)
    }

    private fun setShareIconState(view: ArtistDetailHeaderView, model: ArtistDetailHeaderModel) {
        view.showShareIcon(true)
        view.setShareIconClickListener({
            artistClickListenerProvider?.onShareClick(model.metadata)
        });
        // Clears any long-click handler on the header view itself whenever the share icon is set
        // up.
        view.setOnLongClickListener(null);
    }

    override fun getModelClass(): KClass<ArtistDetailHeaderModel> {
        return ArtistDetailHeaderModel::class
    }
}
