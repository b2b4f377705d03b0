/*
 * Inflates the card layout, then builds a HorizontalTileView with the same style sheet and puts it
 * into the layout's tile container. The barker is looked up after the init block, so it comes from
 * the inflated views.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.HorizontalTileView
import com.amazon.ui.foundations.views.BaseImage

/**
 * Container layout for a single card view.
 *
 * This view wraps a [HorizontalTileView] in a container view.
 */
class FeaturedCardView(context: Context, styleSheet: StyleSheet) : FeaturedView(context, styleSheet) {

    val horizontalTileContainer: ConstraintLayout

    val horizontalTile: HorizontalTileView

    init {
        inflate(context, R.layout.dmsf_featured_card_view, this)
        // Must follow the inflate call, because the container exists only in the inflated layout.
        horizontalTileContainer = findViewById(R.id.horizontal_tile_container)
        // Built in code rather than inflated, so it receives the style sheet passed to this view.
        horizontalTile = HorizontalTileView(context, styleSheet)
        horizontalTileContainer += horizontalTile
    }

    /**
     * Initialized after the init block, for the same reason as the container lookup.
     */
    override val barker: BaseImage = findViewById(R.id.barker)
}
