/*
 * Creates a SelectItemView from the style sheet and binds a SelectItemViewModel into it. A tap
 * reports the model's index to the current click handler, and when the model gives a selection
 * flag, that flag sets the underline, the font style and the body font size. The tap listener
 * reads the handler field when the tap happens, so a handler set later through setItemClickHandler
 * also serves views bound earlier.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.View
import com.amazon.music.alps.liveevent.view.SelectItemView
import com.amazon.music.alps.liveevent.viewmodel.SelectItemViewModel
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.applyFontSize
import com.amazon.ui.foundations.utils.applyFontStyle
import kotlin.reflect.KClass

class SelectItemBinder(
    private val styleSheet: StyleSheet,
    private var selectItemClickHandler: SelectItemClickHandler?,
    private val onViewed: () -> Unit = {},
) : UniversalBinder<SelectItemView, SelectItemViewModel> {

    override fun createView(context: Context): SelectItemView {
        return SelectItemView(context, styleSheet)
    }

    override fun bind(view: SelectItemView, model: SelectItemViewModel) {
        // Each bind replaces the view's previous listener, and while the handler is null a tap
        // does nothing.
        view.setOnClickListener { selectItemClickHandler?.onClick(model.index)}
        // A null text leaves the title the view already shows.
        model.text?.let { view.titleTextView.text = it }
        model.isSelected?.let { isSelected ->
            view.isSelected = isSelected
            // INVISIBLE keeps the underline's space, so the layout does not shift when selection
            // changes.
            view.underlineView.visibility = if(isSelected)View.VISIBLE else View.INVISIBLE
            val fontStyle = if (isSelected) {
                view.styleSheet.getFontStyle(FontStyleKey.PRIMARY)
            } else {
                view.styleSheet.getFontStyle(FontStyleKey.SECONDARY)
            }

            // Both !! throw NullPointerException if the style sheet lacks the chosen font style or
            // the BODY_2 size.
            view.titleTextView.applyFontStyle(fontStyle!!)
            view.titleTextView.applyFontSize(view.styleSheet.getFontSize(FontSizeKey.BODY_2)!!)
        }
        // Runs on every bind, even when text and selection are both null.
        onViewed()
    }

    /**
     * Updates [selectItemClickHandler]
     */
    fun setItemClickHandler(selectItemClickHandler: SelectItemClickHandler) {
        this.selectItemClickHandler = selectItemClickHandler
    }

    override fun getModelClass(): KClass<SelectItemViewModel> = SelectItemViewModel::class
}
