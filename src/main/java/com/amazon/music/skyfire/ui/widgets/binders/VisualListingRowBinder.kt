/*
 * Lays out one row of vertical tiles and binds a list of items into it. createView builds as many
 * tiles as the vertical grid style has columns, giving each the same nominal width and half the
 * row and column spacing as margins. bind then pairs items with tiles by index, binding each
 * through the binding provider and hiding tiles that have no item.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import android.view.ViewGroup
import android.widget.LinearLayout
import com.amazon.music.skyfire.ui.ktx.children
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.widgets.elements.VisualListingRowElement
import com.amazon.music.skyfire.ui.widgets.views.VisualListingRowView
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.styles.keys.GridStyleKey
import com.amazon.music.views.library.views.VerticalTileView
import com.amazon.ui.foundations.ktx.hideIf

/**
 * Element binder for [VisualListingRowElement]s
 */
class VisualListingRowBinder : ElementBinder<VisualListingRowElement, VisualListingRowView>() {
    override fun createView(parent: ViewGroup?): VisualListingRowView {
        val gridStyle = styleSheet.getGridStyle(GridStyleKey.VERTICAL_ITEM_GRID, context)
        val gridLayoutUtils = GridLayoutUtils(context, styleSheet)

        // A missing grid style gives 0 columns, so the row is created with no tiles and bind shows
        // nothing.
        val columnCount = gridStyle?.columnCount ?: 0
        val rowSpacing = gridStyle?.rowSpacing ?: 0
        val columnSpacing = gridStyle?.columnSpacing ?: 0
        val nominalWidth = gridLayoutUtils.getShovelerItemWidth(columnCount, 5)

        val listingRow = VisualListingRowView(context)
        val tileList = mutableListOf<VerticalTileView>()
        for (i in 0 until columnCount) {
            // The += operator adds the tile to the row; the tile is also kept in tileList for the
            // layout pass below.
            listingRow += VerticalTileView(context, styleSheet).apply { tileList.add(this) }
        }

        tileList.forEach { tile ->
            val params = (tile.layoutParams as LinearLayout.LayoutParams).apply {
                width = nominalWidth
                // Halving splits the spacing between neighbors, so a spacing of 16 gives 8 on each
                // side and 16 between adjacent tiles.
                leftMargin = columnSpacing / 2
                rightMargin = leftMargin
                topMargin = rowSpacing / 2
                bottomMargin = topMargin
            }
            tile.layoutParams = params
        }
        return listingRow
    }

    override fun bind(element: VisualListingRowElement, view: VisualListingRowView) {
        // Items beyond the tile count are never shown, and tiles past the last item are hidden.
        view.children.forEachIndexed { index, child ->
            val item = element.items.getOrNull(index)
            // Each item is bound by the provider, which chooses the binder for the item's type.
            item?.also { bindingProvider.bind(it, child) }
            child.hideIf(item == null)
        }
    }
}
