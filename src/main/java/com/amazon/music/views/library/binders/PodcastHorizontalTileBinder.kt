package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastHorizontalTileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PodcastHorizontalTileView
import kotlin.reflect.KClass

/**
 * createView and bind both read these lateinit properties, so each must be assigned before the
 * first call, or Kotlin throws UninitializedPropertyAccessException.
 */
class PodcastHorizontalTileBinder :
    UniversalBinder<PodcastHorizontalTileView, PodcastHorizontalTileModel> {

    private lateinit var styleSheet: StyleSheet
    private lateinit var clickListenerFactory: ClickListenerFactory

    override fun createView(context: Context): PodcastHorizontalTileView {
        return PodcastHorizontalTileView(context, styleSheet)
    }

    override fun bind(view: PodcastHorizontalTileView, model: PodcastHorizontalTileModel) {
        // The two-argument bind passes -1 as the width, and updateViewWidth receives it unchanged.
        bind(view, model, -1)
    }

    fun bind(view: PodcastHorizontalTileView, model: PodcastHorizontalTileModel, width: Int) {
        view.updateViewWidth(width)
        view.setOnClickListener(clickListenerFactory.create(model.metadata))
        view.setPodcastImage(model.imageUrl)
        // Tapping the image reports playMetadata, while tapping the rest of the tile reports
        // metadata.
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
