/*
 * Binds follow tiles by reusing the vertical-tile base binding and adding a follow button. The
 * button appears only when the metadata is ArtistMetadata and follow support is enabled. The
 * one-argument bind forwards a width of -1 to the three-argument bind. That bind sets up the
 * follow button first and then calls the base bindView. handleStateChange covers the lighter path:
 * a payload of 2 refreshes only the followed state without a full rebind.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.FollowTileModel
import com.amazon.music.views.library.providers.ArtistClickListenerProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.FollowProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.FollowTileView

import kotlin.reflect.KClass

/**
 * Binder responsible for binding follow tile view models to their views
 */
class FollowTileBinder(
    private val styleSheet: StyleSheet,
    private val userSubscription: UserSubscription,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private val contextMenuProvider: MetadataContextMenuProvider?,
    private var clickListenerFactory: ClickListenerFactory,
    private val contentEnabilityProvider: ContentEnabilityProvider?,
    private val imageBinder: ImageBinder,
    private val followProvider: FollowProvider?,
    private val artistClickListenerProvider: ArtistClickListenerProvider?,
    private val isArtistFollowSupported: Boolean

) : AbstractVerticalTileBinder<FollowTileView, FollowTileModel>(
    styleSheet, userSubscription, artworkFrameBinder, contextMenuProvider, clickListenerFactory,
    contentEnabilityProvider, imageBinder
),
    BaseStateChangeBinder<FollowTileView, FollowTileModel> {

    override fun createView(context: Context): FollowTileView {
        return FollowTileView(context, styleSheet)
    }

    override fun getModelClass(): KClass<FollowTileModel> {
        return FollowTileModel::class
    }

    override fun handleStateChange(view: FollowTileView, model: FollowTileModel, payload: Any) {
        // payload 2 signals a follow state change
        if (payload == 2 && model.metadata is ArtistMetadata && isArtistFollowSupported) {
            view.setIsFollowed(model.metadata.isFollowing)
        }
    }

    /**
     * Without artist metadata and follow support, the follow button is hidden and its listener
     * does nothing.
     */
    private fun showFollowButton(view: FollowTileView, model: FollowTileModel) {
        if (model.metadata is ArtistMetadata && isArtistFollowSupported) {
            view.showFollowButton(true)
            view.setIsFollowed(model.metadata.isFollowing)
            // isFollowing is read when the click happens, not when the tile is bound.
            // model::updateFollowState lets the provider write the new state back into the model.
            // If the provider is null, the click does nothing.
            view.setFollowButtonClickListener {
                artistClickListenerProvider?.onFollowClick(
                    model.metadata,
                    model.metadata.isFollowing,
                    model::updateFollowState
                )
            }
        } else {
            view.showFollowButton(false)
            // The empty listener replaces any follow handler left on a recycled view by an earlier
            // artist tile.
            view.setFollowButtonClickListener { }
        }
    }

    override fun bind(view: FollowTileView, model: FollowTileModel) {
        // The width of -1 is passed through to bindView unchanged.
        bind(view, model, -1)
    }

    fun bind(view: FollowTileView, model: FollowTileModel, width: Int) {
        showFollowButton(view, model)
        bindView(view, model, width)
    }

}
