/*
 * Binds a message element into a MessageView. It pads the view sideways from the style sheet's
 * grid, styles and fills the headline and sub-message, and rebuilds the button row through the
 * binding provider. Last, it dispatches the element's on-viewed methods.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.MessageElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import android.view.ViewGroup
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.widgets.views.MessageView
import com.amazon.music.views.library.styles.keys.FontStyleKey

class MessageBinder : ElementBinder<MessageElement, MessageView>() {
    override fun createView(parent: ViewGroup?): MessageView {
        return MessageView(context)
    }

    override fun bind(element: MessageElement, view: MessageView) = with(view) {
        styleSheet.getGridSize(context)?.also {
            // Side padding is the grid margin plus one column gap, keeping the top and bottom
            // padding. For example, a margin of 16 and a column gap of 8 give 24 on the left and
            // the right.
            val margin = it.marginSpace + it.columnSpace
            setPadding(margin, paddingTop, margin, paddingBottom)
        }
        applyFontStyle(view.message, styleSheet, FontStyleKey.HEADLINE_4)
        view.message.text = element.message()
         applyFontStyle(view.subMessage, styleSheet, FontStyleKey.PRIMARY)
        view.subMessage.text = element.subMessage()
        // Emptying the container first keeps a rebound view from keeping buttons from an earlier
        // element.
        view.buttons.removeAllViews()
        for (buttonElement in element.buttons()) {
            bindingProvider.attachView(buttonElement, view.buttons)
        }
        methodsDispatcher.dispatchMethods(ownerId, element.onViewed())
    }
}
