/*
 * Holds the text, optional drawable and its position, click listener and centering flag for a
 * button row. Only the view id goes to the base model, and none of these values can be reassigned
 * after construction.
 */
package com.amazon.music.views.library.models

import android.graphics.drawable.Drawable
import android.view.View

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.views.TextButtonRowItemView

class TextButtonRowItemModel(
        private val viewId: String? = null,
        val text: String?,
        val drawable: Drawable? = null,
        val drawablePosition: TextButtonRowItemView.DrawablePosition? = null,
        val onClickListener: View.OnClickListener? = null,
        val shouldCenter: Boolean = true
): BaseViewModel(viewId)
