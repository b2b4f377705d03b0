package com.amazon.ui.foundations.views

import com.amazon.ui.foundations.styles.PopularityWidgetStyle

class PopularityWidget {

    class StyleBuilder {
        private var popularityWidgetStyle: PopularityWidgetStyle? = null

        /**
         * Builder function to add a custom popularity widget style.
         */
        fun withStyle(style: PopularityWidgetStyle) = apply {
            // The last style passed wins, and the builder returns itself for chaining.
            popularityWidgetStyle = style
        }
    }
}
