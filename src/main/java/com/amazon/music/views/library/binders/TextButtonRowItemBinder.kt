/*
 * Creates text-button rows styled with the shared style sheet and binds text, an optional
 * drawable, centering and the model's click listener onto them.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.TextButtonRowItemModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.TextButtonRowItemView

class TextButtonRowItemBinder(private val styleSheet: StyleSheet) : UniversalBinder<TextButtonRowItemView, TextButtonRowItemModel> {

    override fun getModelClass() = TextButtonRowItemModel::class

    override fun createView(context: Context): TextButtonRowItemView {
        return TextButtonRowItemView(context, styleSheet)
    }

    override fun bind(view: TextButtonRowItemView, model: TextButtonRowItemModel) {
        // Null text leaves the text already on the view unchanged.
        model.text?.apply(view::setText)

        // The drawable is set only when both it and its position are present. The !! relies on
        // this check because drawablePosition is read again.
        if (model.drawable != null && model.drawablePosition != null) {
            view.setDrawable(model.drawable, model.drawablePosition!!)
        }

        view.setCenter(model.shouldCenter)
        view.setItemClickListener(model.onClickListener)
    }
}
