package com.amazon.music.views.library.ktx

import android.view.View
import android.view.ViewGroup
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.utils.BaseViewContainerModelUtil

/**
 * Sets the start and end padding, keeping the top and bottom padding.
 */
fun View.setHorizontalPadding(padding: Int) {
    setPaddingRelative(padding, paddingTop, padding, paddingBottom)
}

/**
 * Sets the start and end margins, keeping the top and bottom ones; a view without margin
 * layout params is left as it is.
 */
fun View.setHorizontalMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    params.marginEnd = margin
    layoutParams = params
}

/**
 * The first container (this one or one nested in it) tagged with [tag], or null.
 */
fun BaseViewContainerModel<*>.findContainerByTag(tag: String): BaseViewContainerModel<*>? =
    BaseViewContainerModelUtil.findContainerByTag(this, tag)
