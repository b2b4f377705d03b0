/*
 * Binds a compact header that shows primary text, a label and a circular profile image. createView
 * must be called before bind, because it stores the Context that image loading later reads. Each
 * image load applies the style sheet's default image style, size and round corners, then hands off
 * to a new ImageBinder with a circle transform and a default profile placeholder.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.CompactHeaderModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.views.CompactHeaderView
import com.amazon.ui.foundations.views.BaseImage

import kotlin.reflect.KClass

/**
 *
 * Binder used to build [CompactHeaderView]
 */
class CompactHeaderBinder(
    private val styleSheet: StyleSheet,
    private val imageLoader: ImageLoader
) : UniversalBinder<CompactHeaderView, CompactHeaderModel> {

    /**
     * Set only in createView, so calling bind first throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Stays 0 in this class and is passed to ImageBinder unchanged.
     */
    private var imageRotation = 0

    override fun createView(context: Context): CompactHeaderView {
        this.context = context
        return CompactHeaderView(context, styleSheet)
    }

    override fun bind(view: CompactHeaderView, model: CompactHeaderModel) {
        view.setPrimaryText(model.primaryText)
        view.setLabel(model.label)
        view.initViewMargins()
        loadImage(view.image, model.imageUrl)
    }

    private fun loadImage(image: BaseImage, url: String?) {
        // The compact-header dimension resource is used as the key for looking up the image size.
        val imageBorderWidth = context.resources.getDimension(R.dimen.compact_header_image_radius).toInt()

        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let { image.setImageStyle(it) }
        styleSheet.getImageSize(imageBorderWidth)?.let { image.setImageSize(it) }
        styleSheet.getCornerSize(CornerSizeKey.ROUND)?.let { image.applyCornerRadius(it.toInt()) }

        // A new ImageBinder is built on each load. A null url relies on ImageBinder and the
        // default_profile drawable.
        val updatedImageLoader = ImageBinder(context, styleSheet, imageLoader)
        updatedImageLoader.bind(
            url, image.getImage(), R.drawable.default_profile,
            ImageLoader.TransformationType.Circle, imageRotation
        )
    }

    override fun getModelClass(): KClass<CompactHeaderModel> {
        return CompactHeaderModel::class
    }
}
