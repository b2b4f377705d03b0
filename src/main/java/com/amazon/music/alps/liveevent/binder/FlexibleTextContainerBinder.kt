/*
 * Binds a FlexibleTextContainerViewModel onto a FlexibleTextContainerView. createView applies the
 * style sheet once per new view. bind sets the padding, full-width layout params, the optional
 * collapse settings and the HTML text, then calls onViewed. Null model fields leave the view's
 * current values, so a reused view can keep settings from an earlier model.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.text.HtmlCompat
import com.amazon.music.alps.liveevent.viewmodel.FlexibleTextContainerViewModel
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.FlexibleTextContainerView
import kotlin.reflect.KClass

class FlexibleTextContainerBinder(
    private val styleSheet: StyleSheet,
    private val onViewed: () -> Unit = {}
) : UniversalBinder<FlexibleTextContainerView,
        FlexibleTextContainerViewModel> {
    override fun getModelClass(): KClass<FlexibleTextContainerViewModel> = FlexibleTextContainerViewModel::class

    override fun createView(context: Context): FlexibleTextContainerView {
        val view = FlexibleTextContainerView(context)
        view.applyStyle(styleSheet)
        return view
    }

    override fun bind(
        view: FlexibleTextContainerView,
        model: FlexibleTextContainerViewModel
    ) {
        bindStyle(view)
        with(model) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each optional setting is applied only when present; the line count is converted with
            // toInt.
            maxCollapsedLineCount?.let { view.maxCollapsedLineCount = it.toInt() }
            collapseLabelText?.let { view.collapseLabelText = it }
            expandLabelText?.let { view.expandLabelText = it }
            // The HTML is rendered to styled text; a null htmlText leaves the previous text in
            // place.
            htmlText?.let { view.text = parseHtml(it) }
        }
        onViewed.invoke()
    }

    @VisibleForTesting
    fun bindStyle(view: FlexibleTextContainerView) {
        // Horizontal padding is half the column space; for example, columnSpace 16 gives 8 px per
        // side. Vertical padding uses the SMALL spacer, or 0 when none is defined. If there is no
        // grid, padding is unchanged.
        styleSheet.getGridSize(view.context)?.let { grid ->
            val marginSpace = grid.columnSpace / 2
            val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
            view.setPadding(marginSpace, smallSpace, marginSpace, smallSpace)
        }
    }

    private fun parseHtml(htmlText: String?): CharSequence {
        // Null or empty input returns an empty string without parsing.
        if (htmlText.isNullOrEmpty()) return ""

        val builder = SpannableStringBuilder()
        // Legacy mode separates block-level elements with blank lines.
        builder.append(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))

        return builder
    }
}
