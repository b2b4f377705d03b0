/*
 * Binds a VerticalTileModel onto a VerticalTileView. The shared tile layout comes from bindView in
 * AbstractVerticalTileBinder, and handleStateChange adds targeted updates for partial refreshes.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.VerticalTileView

class VerticalTileBinder(
    private val styleSheet: StyleSheet,
    private val userSubscription: UserSubscription,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private val contextMenuProvider: MetadataContextMenuProvider? = null,
    private var clickListenerFactory: ClickListenerFactory,
    private val contentEnabilityProvider: ContentEnabilityProvider? = null,
    private val imageBinder: ImageBinder
) : AbstractVerticalTileBinder<VerticalTileView, VerticalTileModel>(
    styleSheet,
    userSubscription,
    artworkFrameBinder,
    contextMenuProvider,
    clickListenerFactory,
    contentEnabilityProvider,
    imageBinder
),
    BaseStateChangeBinder<VerticalTileView, VerticalTileModel> {
    override fun getModelClass() = VerticalTileModel::class
    override fun createView(context: Context) = VerticalTileView(context, styleSheet)

    /**
     * Only payloads 1 and 4 are handled. Payload 1 passes the artwork frame to artworkFrameBinder
     * and requires a non-null artworkFrameModel, and payload 4 resets the subtitle. Any other
     * payload is ignored.
     */
    override fun handleStateChange(view: VerticalTileView, model: VerticalTileModel, payload: Any) {
        when (payload) {
            1 -> {
                artworkFrameBinder.handleStateChange(
                    view = view.artworkFrameView,
                    model = model.artworkFrameModel!!,
                    payload = payload
                )
            }
            4 -> {
                // A null subtitle leaves the text already on the view in place.
                model.subTitle?.let {
                    view.setSubtitle(it)
                }
            }
        }
    }

    fun bind(view: VerticalTileView, model: VerticalTileModel, width: Int) {
        bindView(view, model, width)
        // Runs after bindView, so for podcast content it clears any long-click listener that
        // bindView set. A null isPodcastContent counts as false.
        if (model.isPodcastContent == true) {
            view.setOnLongClickListener(null)
        }
    }

    override fun bind(view: VerticalTileView, model: VerticalTileModel) {
        bind(view, model, -1)
    }
}
