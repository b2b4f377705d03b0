/*
 * Binds a selector element to a tappable view with one line of primary text. Its width is capped
 * on wide or landscape screens. A tap dispatches the element's onItemSelected methods under this
 * binder's owner id.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.SelectorElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.utils.ScreenUtils
import com.amazon.music.skyfire.ui.widgets.views.SelectorView
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import kotlin.math.roundToInt

class SelectorBinder : ElementBinder<SelectorElement, SelectorView>() {
    override fun createView(parent: ViewGroup?): SelectorView {
        return SelectorView(context)
    }

    override fun bind(element: SelectorElement, view: SelectorView) {
        // The cap applies only when the style sheet has a grid size and the screen is either
        // landscape, or portrait with a width key of at least LARGE. Otherwise maxWidth keeps
        // whatever value it already had.
        if (styleSheet.getGridSize(view.context) != null &&
            (!ScreenUtils.isLandscape(view.context) &&
                styleSheet.getWidthScreenSizeKey(view.context) >= ScreenSizeKey.LARGE ||
                ScreenUtils.isLandscape(view.context))
        ) {
            // getDimension returns pixels as a float, which is rounded to the nearest int.
            view.maxWidth = view.context.resources.getDimension(R.dimen.selector_view_max_width).roundToInt()
        }
        view.text.apply {
            applyFontStyle(styleSheet, FontStyleKey.PRIMARY)
            text = element.primaryText()
        }
        view.setOnClickListener {
            methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected())
        }
    }
}
