/*
 * Creates thumbnail cells and binds a title, a click action and a background image onto them. When
 * a target is present, the click action is routed through a provider that receives the target and
 * view reference id. The image loads asynchronously through the image loader, with a callback
 * given both the URL and the view. The view's tag is set to the URL on every bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.models.ThumbnailCellModel
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ThumbnailCellView

class ThumbnailCellBinder(
    private val styleSheet: StyleSheet,
    private val imageLoader: ImageLoader,
    private val brushUriClickListenerProvider: BrushUriClickListenerProvider
) : UniversalBinder<ThumbnailCellView, ThumbnailCellModel> {

    override fun getModelClass() = ThumbnailCellModel::class

    override fun createView(context: Context): ThumbnailCellView {
        return ThumbnailCellView(context, styleSheet)
    }

    override fun bind(view: ThumbnailCellView, model: ThumbnailCellModel) {
        // The two-argument bind passes -1 as the width, and updateWidth handles that value.
        bind(view, model, -1)
    }

    fun bind(view: ThumbnailCellView, model: ThumbnailCellModel, width: Int) {
        model.text?.apply(view::setTitle)
        // The tag is overwritten on each bind and becomes null when there is no background URL.
        view.tag = model.backgroundImageUrl
        model.target?.let { target ->
            view.isClickable = true
            view.setOnClickListener {
                brushUriClickListenerProvider.onClick(target, model.viewReferenceId)
            }
        } ?: run {
            view.setOnClickListener(null)
            view.isClickable = false
        }
        view.updateWidth(width)
        // No load is started without a URL, so the view keeps whatever image it already shows.
        model.backgroundImageUrl?.let {
            imageLoader.loadImage(it, ThumbnailCellBindCallback(it, view))
        }
    }
}
