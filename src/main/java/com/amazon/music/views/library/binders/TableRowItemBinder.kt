/*
 * Binds a table row model onto its row view in one full pass, and later refreshes single parts of
 * the row when a state-change payload arrives. The full bind covers text and badges, download and
 * SD card state, the overflow menu and listeners, the explicit icon, the upsell badge or library
 * state, and the margin. Subclasses supply the style sheet, context and providers as abstract
 * properties. A null provider either hides its control or skips its step. handleStateChange calls
 * the same private helpers as bind, so both paths set a part up the same way.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.ktx.setHorizontalMargin
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SDCardMissingProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.utils.removeExplicitTitle
import com.amazon.music.views.library.views.TableRowItemView

abstract class TableRowItemBinder<V : TableRowItemView, M : TableRowItemModel> constructor(
    private val subscription: UserSubscription,
    private val contentEligibilityProvider: ContentEligibilityProvider?,
    private val rowButtonOnClickProvider: RowButtonOnClickProvider?,
    missingSDCardProvider: SDCardMissingProvider?) :
    LibraryAddableBinder<V, M>(subscription, contentEligibilityProvider, rowButtonOnClickProvider, null) {

    /**
     * Binds a [TableRowItemModel] to a [TableRowItemView]
     *
     * @param view the view to be bound
     * @param model the model that represents the bind values
     */
    override fun bind(view: V, model: M) {
        view.displayState = model.displayState

        bindText(view, model)

        // The badge area is shown when a stereo or spatial badge text is non-empty, or when lyrics
        // are available. For example, with shouldShowBadging true, both texts null and no lyrics,
        // it stays false. TextUtils.isEmpty treats null and zero-length text alike.
        var showBadging = false
        if (model.shouldShowBadging == true) {
            view.initStereoAudioQualityBadge(model.stereoBadgeText)
            view.initSpatialAudioQualityBadge(model.spatialBadgeText)
            showBadging = !TextUtils.isEmpty(model.stereoBadgeText) || !TextUtils.isEmpty(model.spatialBadgeText)
        }
        if (model.hasLyricsAvailable == true) {
            showBadging = true
            view.initLyricsBadge()
        }
        // The badge decision is computed before this call because the text constraints depend on
        // it.
        view.updateTextConstraints(showBadging)

        model.downloadStateModel?.let { updateDownloadIndicator(view, it) }
        bindEnabledState(view, model)

        // The long-click listener is cleared first so that a view bound again does not keep a
        // listener from an earlier model. bindContextMenu sets it again only when the menu is
        // shown.
        view.setOnLongClickListener(null)
        // The elvis branch runs only when there is no menu provider, because bindContextMenu
        // returns Unit. In that case the overflow button is hidden.
        contextMenuProvider?.let { bindContextMenu(view, model, it) } ?: view.showOverflowButton(false)
        missingSDCardProvider?.let { updateSDCardIcon(view, model, it) } ?: view.showSDCardIcon(false)
        trackDownloadButtonProvider?.let { bindDownloadButton(view, model, it) }
        // With no factory a null listener is set, which clears any earlier click action.
        view.setOnClickListener(clickListenerFactory?.create(model.metadata))

        when (val metadata = model.metadata) {
            is TrackMetadata -> {
                // Specifically for track rows, we hide the explicit icon for videos
                view.initExplicitIcon(metadata.assetType != "VIDEO" && metadata.isExplicit == true)
            }
            is AlbumMetadata -> view.initExplicitIcon(metadata.isExplicit)
            is PlaylistMetadata -> view.initExplicitIcon(metadata.isExplicit)
        }

        // The upsell badge needs both conditions: eligibility must say so, and a row button
        // provider must exist that is not the likes provider. Library state is bound only when the
        // upsell is not shown.
        if (contentEligibilityProvider?.shouldDisplayHawkfireUpsell(model) == true &&
                (rowButtonOnClickProvider != null && !rowButtonOnClickProvider.isLikesProvider())) {
            view.showUpsellBadge(R.drawable.ic__logo_upsell)
        } else {
            view.hideUpsellBadge()
            bindLibraryStateSynchronously(view, model)
        }

        // Without an inset the margin is set back to 0, which clears a margin left from an earlier
        // bind.
        view.setHorizontalMargin(if (model.insetHorizontally) styleSheet.horizontalInsetWidth(context) else 0)
    }

    private fun bindEnabledState(view: V, model: M) {
        contentEnabilityProvider?.setContentEnabled(view, model)
    }

    private fun bindText(view: V, model: M) {
        // rowNumber is zero-based. 0 becomes "1" and 4 becomes "5". A null rowNumber shows no
        // number. The explicit marker is stripped from the title when the explicit badge is shown
        // instead.
        view.setText(
            rowNumber = model.rowNumber?.let { (it + 1).toString() },
            primaryText = if (model.showExplicitBadge == true) model.primaryText.removeExplicitTitle() else model.primaryText,
            secondaryText1 = model.secondaryText1,
            secondaryText2 = model.secondaryText2,
            date = model.date,
            time = model.time
        )
    }

    /**
     * super runs first, and then each known payload refreshes only its own part. The checks are
     * independent ifs, so other payloads, including a non-Int value such as 12L, do nothing beyond
     * super.
     */
    override fun handleStateChange(view: V, model: M, payload: Any) {
        super.handleStateChange(view, model, payload)
        if (payload == 12) {
            model.downloadStateModel?.let { updateDownloadIndicator(view, it) }
            // Only the button's visibility is updated here. Its click listener stays as set by the
            // last full bind.
            trackDownloadButtonProvider?.apply {
                view.showDownloadButton(shouldShowDownloadIcon(model))
            }
        }
        if (payload == 14) {
            // An absent provider hides the icon, as in bind.
            missingSDCardProvider?.let { updateSDCardIcon(view, model, it) } ?: view.showSDCardIcon(false)
        }
        if (payload == 16) {
            bindText(view, model)
        }
        if (payload == 1) {
            view.displayState = model.displayState
        }
        if (payload == 19) {
            bindEnabledState(view, model)
        }
    }

    /**
     * A new DownloadIndicatorBinder is made on every call with the current style sheet. Subclasses
     * may override this method.
     */
    protected open fun updateDownloadIndicator(view: V, downloadStateModel: DownloadStateModel) {
        DownloadIndicatorBinder(styleSheet).bind(view.downloadIndicatorView, downloadStateModel)
        view.initDownloadIndicator(downloadStateModel.downloadState)
    }

    private fun updateSDCardIcon(view: V, model: M, missingSDCardProvider: SDCardMissingProvider) {
        // The icon and its click listener appear only when the model asks for the icon and the
        // subscription is not Nightwing-only.
        val enabled = model.showSDCardIcon && !subscription.isNightwingOnly
        view.showSDCardIcon(enabled)
        if (enabled) {
            view.setMissingSDCardIconClickListener {
                missingSDCardProvider.onSDCardMissingIconClicked(model.metadata)
            }
        }
    }

    private fun bindContextMenu(view: V, model: M, menuProvider: MetadataContextMenuProvider) {
        val metaData = model.metadata
        // The overflow button, both listeners and updateStateProvider are set up only when the
        // provider accepts this metadata.
        val shouldDisplay = menuProvider.shouldDisplayContextMenu(metaData)
        view.showOverflowButton(shouldDisplay)
        if (shouldDisplay) {
            view.setOverflowOnClickListener {
                menuProvider.openContextMenu(view, metaData, InteractionType.TAP)
            }
            view.setOnLongClickListener {
                menuProvider.openContextMenu(view, metaData, InteractionType.LONG_PRESS)
                // Returning true marks the long press as consumed, so no further long-click
                // handling follows.
                return@setOnLongClickListener true
            }
            menuProvider.updateStateProvider(metaData)
        }
    }

    private fun bindDownloadButton(
        view: V,
        model: M,
        trackDownloadButtonProvider: TrackDownloadButtonProvider
    ) {
        // Showing the download button hides the row button. Hiding the download button leaves the
        // row button as it was.
        if (trackDownloadButtonProvider.shouldShowDownloadIcon(model)) {
            view.showRowButton(false)
            view.showDownloadButton(true)
            view.setDownloadButtonOnClickListener {
                trackDownloadButtonProvider.onDownload(model)
            }
        } else {
            view.showDownloadButton(false)
        }
    }

    /**
     * The styleSheet and context are read together for the horizontal inset width in bind.
     */
    abstract val styleSheet: StyleSheet

    abstract val context: Context

    abstract val contentEnabilityProvider: ContentEnabilityProvider?

    abstract val contextMenuProvider: MetadataContextMenuProvider?

    abstract val trackDownloadButtonProvider: TrackDownloadButtonProvider?

    abstract val clickListenerFactory: ClickListenerFactory?

    abstract val missingSDCardProvider: SDCardMissingProvider?
}
