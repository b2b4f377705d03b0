/*
 * Collects a Picasso load in a Request: loadImage holds the url, the setters record a
 * transformation and a size, and only into calls Picasso, so the setters may come in any order or
 * not at all.
 */
package com.amazon.music.curate.view

import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Loads curate artwork through Picasso: loadImage(url), then optional transformation and size,
 * then into(view).
 */
internal object ImageLoader {

    fun loadImage(url: String?): Request = Request(url)

    class Request(private val url: String?) {
        private var transformation: Transformation? = null
        private var width = 0
        private var height = 0

        fun withTransformation(transformation: Transformation): Request {
            this.transformation = transformation
            return this
        }

        fun withSize(width: Int, height: Int): Request {
            this.width = width
            this.height = height
            return this
        }

        fun into(view: ImageView) {
            var creator = Picasso.get().load(url)
            // Resizing needs both sides positive, so withSize(300, 0) leaves the image at its own
            // size, as does never calling withSize.
            if (width > 0 && height > 0) {
                creator = creator.resize(width, height).centerCrop()
            }
            // A null transformation adds nothing to the load.
            transformation?.let { creator = creator.transform(it) }
            creator.into(view)
        }
    }
}
