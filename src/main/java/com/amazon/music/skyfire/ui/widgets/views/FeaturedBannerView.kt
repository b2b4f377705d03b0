/*
 * Inflates the banner layout into this view and exposes its barker image, so the sizing and
 * styling shared in FeaturedView apply to it.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import com.amazon.music.skyfire.ui.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.views.BaseImage

/** Container layout for a single banner view. */
class FeaturedBannerView(context: Context, styleSheet: StyleSheet) : FeaturedView(context, styleSheet) {
    init {
        inflate(context, R.layout.dmsf_featured_banner_view, this)
    }

    /**
     * Declared after the init block so it is initialized after inflation; before that,
     * findViewById would find no barker.
     */
    override val barker: BaseImage = findViewById(R.id.barker)
}
