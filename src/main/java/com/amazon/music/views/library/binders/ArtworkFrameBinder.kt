/*
 * Binds an ArtworkFrameModel to an ArtworkFrameView, picking one image source in priority order:
 * deferred cached artwork, then a URL through ImageBinder, then a drawable, then a resource id.
 * Cached loads are posted to the image view and tracked per view in a weak map, so a rebind
 * cancels a load still queued for an earlier model. Sash, play icon, play state and content
 * description are applied after the image. handleStateChange with payload 1 refreshes only the
 * play state, using the same podcast-or-not choice as bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.utils.MediaUtil
import com.amazon.music.views.library.views.ArtworkFrameView

import java.util.WeakHashMap
import kotlin.reflect.KClass

/**
 * Handles binding for [ArtworkFrameView] instances.
 * Uses provided [ImageBinder] instances for retrieving image content.
 */
class ArtworkFrameBinder(
    private val context: Context,
    private val styleSheet: StyleSheet,
    private val imageBinder: ImageBinder,
    private val cachedArtworkProvider: CachedArtworkProvider? = null,
    private val contentEnabilityProvider: ContentEnabilityProvider? = null
) : BaseStateChangeBinder<ArtworkFrameView, ArtworkFrameModel> {

    /**
     * Weak keys let views that are no longer referenced elsewhere drop out of the map; at most one
     * pending load is kept per view.
     */
    private val pendingArtworkLoads = WeakHashMap<ArtworkFrameView, Runnable>()

    override fun createView(context: Context): ArtworkFrameView {
        return ArtworkFrameView(context)
    }

    override fun handleStateChange(view: ArtworkFrameView, model: ArtworkFrameModel, payload: Any) {
        // Only payload 1 is handled; podcast content types get the podcast variant of the play
        // state.
        if (payload == 1) {
            val contentType = model.contentType
            if (contentType == null) {
                view.setPlayState(model.playState)
            } else if (MediaUtil.isPodcastEntity(contentType)) {
                view.setPodcastPlayState(model.playState)
            } else {
                view.setPlayState(model.playState)
            }
        }
    }

    override fun bind(view: ArtworkFrameView, model: ArtworkFrameModel) {
        view.initStyle(styleSheet, model.playIconStyleKey)
        val image = view.artworkImageView.getImage()
        // Cancels a load queued by an earlier bind, so artwork for a previous model cannot land
        // after this model is bound.
        pendingArtworkLoads.remove(view)?.let { image.removeCallbacks(it) }
        // Stays false when metadata is null; with no enability provider, any non-null metadata
        // counts as enabled.
        var isEnabled: Boolean = false
        if (model.metadata != null) {
            isEnabled = contentEnabilityProvider == null ||  contentEnabilityProvider.shouldEnableContent(model.metadata)
        }
        // The cached path needs enabled content, no URL, a provider and metadata; otherwise the
        // fallbacks below are tried.
        if (isEnabled && model.imageUrl == null && cachedArtworkProvider != null && model.metadata != null) {
            // Wait until the view is ready to be drawn for a bound cached image request
            val load = Runnable {
                // The runnable drops its own entry, so a later bind finds nothing stale to cancel.
                pendingArtworkLoads.remove(view)
                cachedArtworkProvider.loadCachedArtwork(image, model.metadata)
            }
            pendingArtworkLoads[view] = load
            // Posting defers the load until the image view's queue runs, after the current layout
            // and bind work.
            image.post(load)
        } else if (model.imageUrl != null) {
            imageBinder.bind(view.artworkImageView.getImage(), model.imageUrl, model.contentType)
        } else if (model.imageDrawable != null) {
            view.setArtworkImageDrawable(model.imageDrawable)
        } else if (model.resourceId != null) {
            view.setArtworkImageResource(model.resourceId, true)
        }
        // A sash is only set here, never cleared, so a null sash leaves whatever the view already
        // shows.
        if (model.sashImageResource != null) {
            view.setSash(model.sashImageResource)
        }
        view.setPlayIcon(model.playIconType)
        // Same branching as handleStateChange, so a full bind and a payload 1 refresh give the
        // same play state.
        val contentType = model.contentType
        if (contentType == null) {
            view.setPlayState(model.playState)
        } else if (MediaUtil.isPodcastEntity(contentType)) {
            view.setPodcastPlayState(model.playState)
        } else {
            view.setPlayState(model.playState)
        }
        view.artworkImageView.setContentDescription(model.imageDescription)
    }

    override fun getModelClass(): KClass<ArtworkFrameModel> {
        return ArtworkFrameModel::class
    }
}
