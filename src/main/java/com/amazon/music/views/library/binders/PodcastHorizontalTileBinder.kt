/*
 * Creates and fills horizontal podcast tile views from their models. The interface `bind` passes a
 * width of -1 to the three-argument `bind`, which sets the width first and then fills the view
 * from the model: two click listeners built by the shared factory, then image, number, texts and
 * play overlay.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastHorizontalTileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PodcastHorizontalTileView
import kotlin.reflect.KClass

class PodcastHorizontalTileBinder(
    private val styleSheet: StyleSheet,
    private val clickListenerFactory: ClickListenerFactory
) : UniversalBinder<PodcastHorizontalTileView, PodcastHorizontalTileModel> {

    override fun createView(context: Context): PodcastHorizontalTileView {
        return PodcastHorizontalTileView(context, styleSheet)
    }

    override fun bind(view: PodcastHorizontalTileView, model: PodcastHorizontalTileModel) {
        // The public three-argument overload lets a caller pass its own width instead of -1.
        bind(view, model, -1)
    }

    fun bind(view: PodcastHorizontalTileView, model: PodcastHorizontalTileModel, width: Int) {
        view.updateViewWidth(width)
        // The tile gets a listener built from `metadata`, while the image below gets one built
        // from `playMetadata`, so the two areas are wired to different listeners.
        view.setOnClickListener(clickListenerFactory.create(model.metadata))
        view.setPodcastImage(model.imageUrl)
        view.setImageOnClickListener(clickListenerFactory.create(model.playMetadata))
        view.setNumber(model.number)
        view.setTitle(model.title)
        view.setSubTitle(model.subTitle)
        view.showPlayOverlay(model.showPlayOverlay)
    }

    override fun getModelClass(): KClass<PodcastHorizontalTileModel> {
        return PodcastHorizontalTileModel::class
    }
}
