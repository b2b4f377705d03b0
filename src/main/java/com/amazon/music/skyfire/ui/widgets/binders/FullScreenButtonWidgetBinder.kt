/*
 * Rebuilds a full-screen button widget on each bind. The widget's children are cleared, and the
 * element's button is created through the binding provider, bound, restyled, padded, given a click
 * handler and added. A TextButtonElement is bound by a local TextButtonBinder set to the
 * medium-with-icon solid style; any other button type goes through the binding provider. The
 * on-viewed event is emitted even when no button view is created.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FullScreenButtonWidgetElement
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.view.ViewGroup

import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.FullScreenButtonWidgetView
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

class FullScreenButtonWidgetBinder :
    ElementBinder<FullScreenButtonWidgetElement, FullScreenButtonWidgetView>(){
    override fun createView(parent: ViewGroup?): FullScreenButtonWidgetView =
        FullScreenButtonWidgetView(context)

    override fun bind(element: FullScreenButtonWidgetElement, view: FullScreenButtonWidgetView) {
        view.apply {
            // Clears the button from the previous bind so buttons do not pile up on a reused view.
            removeAllViews()
            val textButtonElement = element.button()
            val textBinder = TextButtonBinder().apply {
                buttonSizeKey = ButtonSizeKey.MEDIUM_WITH_ICON
                buttonStyleKey = ButtonStyleKey.SOLID
                // Shares this binder's provider so the text button binder resolves views the same
                // way.
                bindingProvider = this@FullScreenButtonWidgetBinder.bindingProvider
            }

            // A null result skips the button entirely; a non-null view that is not a BaseButton
            // makes the cast throw.
            val btn = bindingProvider.createView(textButtonElement, view) as BaseButton?
            btn?.let {
                if (textButtonElement is TextButtonElement) {
                    textBinder.bind(textButtonElement, it)
                } else {
                    bindingProvider.bind(textButtonElement, btn)
                }
                // Applied after the bind, so when the style sheet defines glass outline, its
                // medium-size styling lands on top of what the bind set.
                if (styleSheet.getButtonStyle(ButtonStyleKey.GLASS_OUTLINE) != null) {
                    val builder = styleSheet.getButtonBuilder(
                        ButtonSizeKey.MEDIUM,
                        ButtonStyleKey.GLASS_OUTLINE
                    )
                    builder?.applyStyle(btn)
                }
                // Runs after styling, so the builder cannot replace these values. Top padding is
                // larger than the sides, and the bottom keeps the button's existing padding.
                btn.setPadding(
                    btn.resources.getDimensionPixelSize(R.dimen.spacer_large),
                    btn.resources.getDimensionPixelSize(R.dimen.spacer_giant),
                    btn.resources.getDimensionPixelSize(R.dimen.spacer_large),
                    btn.paddingBottom
                )
                // Replaces any click listener set during bind. The tap dispatches the button
                // element's onItemSelected, and nothing happens when dispatcherContext is null.
                btn.setOnClickListener {
                    dispatcherContext?.dispatch(textButtonElement.onItemSelected())
                }
                addView(btn)
            }
            OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
        }
    }

}
