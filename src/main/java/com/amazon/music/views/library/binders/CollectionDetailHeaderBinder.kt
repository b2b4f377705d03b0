/*
 * Builds and refreshes the header view for a collection detail page on top of the shared
 * page-header binding. A full bind loads artwork, switches the tile to 16:9 for playlists with
 * video, may attach a tappable "curated by" line that opens a profile, and shows tooltips on the
 * enhance and overflow buttons after a short delay. Partial updates arrive as numeric payloads and
 * refresh only the text, or the text and the buttons, without a full rebind. The profile, tooltip,
 * dynamic-message and cached-artwork providers are all optional, and each step that needs one is
 * skipped when it is null.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.DynamicMessageProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.TooltipProvider
import com.amazon.music.views.library.providers.UserPlaylistDetailProfileLinkProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.CollectionDetailHeaderView

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Binder used to build [CollectionDetailHeaderView].
 */
class CollectionDetailHeaderBinder constructor(
    context: Context,
    styleSheet: StyleSheet,
    onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
    contextMenuListener: MetadataContextMenuProvider?,
    contentEnabilityProvider: ContentEnabilityProvider,
    private val cachedArtworkProvider: CachedArtworkProvider?,
    private val imageLoader: ImageLoader,
    val playlistProfileLinkProvider: UserPlaylistDetailProfileLinkProvider?,
    val tooltipProvider: TooltipProvider?,
    val dynamicMessageProvider: DynamicMessageProvider?,
    private val isSonicRushEnabled: Boolean,
    protected val shouldShowDownloadTextButton: Boolean,
) : PageHeaderBinder<CollectionDetailHeaderView, CollectionDetailHeaderModel>(
    context = context,
    styleSheet = styleSheet,
    onClickListenerMap = onClickListenerMap,
    contextMenuListener = contextMenuListener,
    contentEnabilityProvider = contentEnabilityProvider
) {
    /**
     * Resolved once from resources when the binder is built; only its length is used, as the split
     * point of the curated-by line.
     */
    private val CURATED_BY_STRING = context.resources.getString(R.string.dmusic_library_playlists_curated)
    override fun isSonicRushEnabled(): Boolean {
        return isSonicRushEnabled
    }

    override fun createView(context: Context): CollectionDetailHeaderView {
        return CollectionDetailHeaderView(context, styleSheet, isSonicRushEnabled(), shouldShowDownloadTextButton)
    }

    override fun handleStateChange(
        view: CollectionDetailHeaderView,
        model: CollectionDetailHeaderModel,
        payload: Any,
    ) {
        // Payload 16 refreshes only the text fields, and 22 refreshes the text plus the action
        // buttons. Any other payload goes to the base class.
        when (payload) {
            16 -> {
                updateTextFromStateChange(view, model)
            }
            22 -> {
                updateTextFromStateChange(view, model)
                updateButtonsFromStateChange(view, model)
            }
            else -> super.handleStateChange(view, model, payload)
        }
    }

    override fun bind(view: CollectionDetailHeaderView, model: CollectionDetailHeaderModel) {
        // Both flags are pushed to the base class before super.bind runs.
        super.setSonicRushEnabled(isSonicRushEnabled())
        super.setShouldShowDownloadTextButton(shouldShowDownloadTextButton)
        super.bind(view, model)

        // A direct artwork URL takes precedence. Cached artwork from metadata is tried only when
        // there is no URL, and nothing loads if both are null or the cache provider is absent.
        when {
            model.artworkUrl != null -> imageLoader.loadImage(model.artworkUrl!!, view.imageLoaderCallback)
            model.metadata != null -> cachedArtworkProvider?.loadCachedArtwork(
                view.imageLoaderCallback,
                view.artworkImageView,
                model.metadata!!
            )
        }

        // Playlists containing video content use a 16:9 tile
        view.setIs16x9Tile((model.metadata as? PlaylistMetadata)?.contentTypes?.contains("VIDEO") == true)

        // The link replaces the curated-by text only when isCuratedByProfile passes.
        if (isCuratedByProfile(model)) view.setCuratedByLink(setupCuratedByLink(model))

        // After bind returns, the coroutine waits 200 ms on the main thread before showing
        // tooltips. Each tooltip appears only if its button exists and its provider is non-null.
        val iconDisplayDelayMillis = 200L
        GlobalScope.launch (Dispatchers.Main) {
            delay(iconDisplayDelayMillis)
            view.enhanceButton?.let { actionIconModel -> tooltipProvider?.showTooltipForView(actionIconModel.button) }
            view.overflowButton?.let { overflowIconModel -> dynamicMessageProvider?.showTooltipForView(overflowIconModel.button)  }
        }
    }

    /**
     * Splits primaryTitle at the length of CURATED_BY_STRING. The leading part gets the primary
     * text color and the rest gets the accent color, and both parts navigate to the curator's
     * profile when tapped.
     */
    private fun setupCuratedByLink(model: CollectionDetailHeaderModel) : SpannableString{

        val spannableSecondaryString = SpannableString(model.primaryTitle)

        // Colors are resolved once, when the link is built, and reused on every redraw of the
        // spans.
        val linkColor = context?.let { ContextCompat.getColor(it, com.amazon.music.views.library.R.color.blue_accent) }
        val primaryTextColor = context?.let { ContextCompat.getColor(it, com.amazon.music.views.library.R.color.primary) }

        val clickableSpanName = object : ClickableSpan() {
            override fun onClick(textView: View) {
                playlistProfileLinkProvider?.navigateToProfile(model.curatedByProfileId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.color = linkColor!!
                ds.isUnderlineText = false
            }
        }

        val clickableSpanCuratedBy = object : ClickableSpan() {
            override fun onClick(textView: View) {
                playlistProfileLinkProvider?.navigateToProfile(model.curatedByProfileId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.color = primaryTextColor!!
                ds.isUnderlineText = false
            }
        }

        // This reduces to CURATED_BY_STRING.length. For example, a 20-character title with an
        // 11-character curated string gives 20 - (20 - 11) = 11, so the prefix spans 0–11 and the
        // name spans 11–20. The title must be at least as long as the curated string, or setSpan
        // throws.
        val startIndexProfileName = spannableSecondaryString.length - (spannableSecondaryString.length - CURATED_BY_STRING.length)

        spannableSecondaryString.setSpan(clickableSpanName, startIndexProfileName, spannableSecondaryString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableSecondaryString.setSpan(clickableSpanCuratedBy, 0, startIndexProfileName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableSecondaryString
    }

    /**
     * Requires a non-empty profile id to navigate to, a non-empty title to split, and a provider
     * to handle the tap.
     */
    private fun isCuratedByProfile(model: CollectionDetailHeaderModel) : Boolean{
        return !model.curatedByProfileId.isNullOrEmpty() && !model.primaryTitle.isNullOrEmpty() && playlistProfileLinkProvider != null
    }

    private fun updateTextFromStateChange(
        view: CollectionDetailHeaderView,
        model: CollectionDetailHeaderModel,
    ) {
        // Only the text fields are rewritten, so buttons and artwork are left untouched.
        view.setLabelText(model.labelText)
        view.setHeadlineText(model.headlineTitle, model.overrideTitleCaps)
        view.setPrimaryText(model.primaryTitle)
        view.setSecondaryText(model.secondaryTitle)
        view.setTertiaryText(model.tertiaryTitle)
        view.setText4(model.text4)
        // A null badge text skips the call, which leaves any badge already shown in place.
        if (model.labelBadgeText != null) {
            view.setLabelBadgeText(
                model.labelBadgeText,
                model.fontStyle,
                model.badgeBackground
            )
        }
    }

    private fun updateButtonsFromStateChange(
        view: CollectionDetailHeaderView,
        model: CollectionDetailHeaderModel,
    ) {
        // The container is cleared first so the buttons rebuilt from the model do not pile up on
        // top of the old ones.
        view.clearActionIconContainer()
        bindEnabledState(view, model)
        // The download button is rebound only when the model has a download state.
        model.downloadStateModel?.let { downloadModel ->
            downloadHeaderActionBinder.bind(view.downloadActionButton, downloadModel)
        }
        // The same followState value drives both the follow and the favorite indicators.
        view.updateFollowState(model.followState)
        view.updateFavoriteState(model.followState)
        view.updateEnhancedState(model.enhancedState)
    }

    override fun getModelClass(): KClass<CollectionDetailHeaderModel> {
        return CollectionDetailHeaderModel::class
    }

    companion object
}
