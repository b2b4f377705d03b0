package com.amazon.music.skyfire.ui.ktx

import Touch.WidgetsInterface.v1_0.ImageResources
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * Gone when the condition holds, visible otherwise.
 */
fun View.collapseIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/**
 * Invisible (still taking its space) when the condition holds, visible otherwise.
 */
fun View.hideIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Inflates the layout into this view group and returns this view group.
 */
fun <T : ViewGroup> T.inflateThis(@LayoutRes layout: Int): T {
    LayoutInflater.from(context).inflate(layout, this, true)
    return this
}

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

operator fun ViewGroup.plusAssign(view: View) {
    addView(view)
}

operator fun ViewGroup.plusAssign(views: List<View>) {
    views.forEach { addView(it) }
}

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Applies the style sheet's font for the key; a key the style sheet has no font for changes
 * nothing.
 */
fun TextView.applyFontStyle(styleSheet: StyleSheet, fontStyleKey: FontStyleKey) {
    styleSheet.getFontStyle(fontStyleKey)?.let { FontUtil.applyFontStyle(this, it) }
}

@JvmName("applyFontStyleOf")
fun applyFontStyle(textView: TextView, styleSheet: StyleSheet, fontStyleKey: FontStyleKey) =
    textView.applyFontStyle(styleSheet, fontStyleKey)

/**
 * Loads the image at the url into this view, then calls onLoaded once it is shown.
 */
fun ImageView.setImageUrl(url: String?, onLoaded: (() -> Unit)? = null) {
    if (url.isNullOrEmpty()) {
        return
    }
    Picasso.get().load(url).into(this, object : Callback {
        override fun onSuccess() {
            onLoaded?.invoke()
        }

        override fun onError(e: Exception?) {
        }
    })
}

fun createImageBinder(picasso: Picasso, context: Context, styleSheet: StyleSheet?): ImageBinder =
    ImageBinder(context, styleSheet, PicassoImageLoader.builder(context, picasso).withTag(context).build())

private fun Context.drawableFor(image: ImageResources.Image?): Drawable? =
    image?.let { Constants.resMap[it] }?.let { ContextCompat.getDrawable(this, it) }

fun BaseButton.setIcon(image: ImageResources.Image?) {
    setIcon(context.drawableFor(image))
}

/**
 * An image with no drawable leaves the active icon as it was.
 */
fun BaseButton.setActiveIcon(image: ImageResources.Image?) {
    context.drawableFor(image)?.let { setActiveIcon(it) }
}

fun ArtworkFrameView.setPlayIcon(image: ImageResources.Image?) {
    playIcon = context.drawableFor(image)
}

/**
 * Positions of the items the layout manager shows now, or null when it can't tell.
 */
fun visibleItemRange(layoutManager: RecyclerView.LayoutManager?): IntRange? {
    val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return null
    val first = linearLayoutManager.findFirstVisibleItemPosition()
    val last = linearLayoutManager.findLastVisibleItemPosition()
    if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
        return null
    }
    return first..last
}
