/*
 * Creates text rows styled with the shared style sheet and binds text, text style, centering, the
 * left-margin flag and the horizontal inset padding onto them.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.ktx.setHorizontalPadding
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.TextRowItemView

class TextRowItemBinder(private val styleSheet: StyleSheet) : UniversalBinder<TextRowItemView, TextRowItemModel> {

    override fun getModelClass() = TextRowItemModel::class

    override fun createView(context: Context): TextRowItemView {
        return TextRowItemView(context, styleSheet)
    }

    override fun bind(view: TextRowItemView, model: TextRowItemModel) {
        view.setText(model.text)
        view.setTextStyle(model.textStyle)
        view.setCenter(model.shouldCenter)
        view.setMargin(model.applyLeftMargin)

        // The inset width is read from the style sheet using the view's own context. Padding falls
        // back to 0 without inset, so a rebound view loses earlier padding.
        val padding = if (model.insetHorizontally) styleSheet.horizontalInsetWidth(view.context) else 0
        view.setHorizontalPadding(padding)
    }
}
