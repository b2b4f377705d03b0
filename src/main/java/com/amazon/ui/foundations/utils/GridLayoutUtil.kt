package com.amazon.ui.foundations.utils

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.ui.foundations.styles.GridSize
import com.amazon.ui.foundations.styles.GridStyle
import com.amazon.ui.foundations.views.CustomDividerGridLayoutItemDecorator
import com.amazon.ui.foundations.views.CustomGridLayoutItemDecorator
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object GridLayoutUtil {
    @JvmStatic
    @JvmOverloads
    fun applyGridLayout(
        recyclerView: RecyclerView,
        gridSize: GridSize?,
        gridStyle: GridStyle?,
        scrollHorizontally: Boolean,
        isCompact: Boolean = false,

        fullGridSpanList: Set<Int>? = null,
        fullGridSpanPositionToRightOffsetMap: Map<Int, Int>? = null
    ) {
        // a single row is used by default when scrolling horizontally
        val horizontalScrollRowCount =
                gridStyle?.horizontalScrollRowCount ?: 1

        //LayoutManager span is columnCount for vertical scrolling, but rows for horizontal scrolling
        val spanCount = if (scrollHorizontally) {
            horizontalScrollRowCount
        } else {
            gridStyle?.columnCount ?: 1
        }

        recyclerView.layoutManager = GridLayoutManager(
            /* context = */ recyclerView.context,
            /* spanCount = */ if (isCompact) {
                // Compact mode always uses a single span, whatever the style's row or column
                // count.
                1
            } else {
                spanCount
            },
            /* orientation = */ if (scrollHorizontally) {
                RecyclerView.HORIZONTAL
            } else {
                RecyclerView.VERTICAL
            },
            /* reverseLayout = */ false
        )

        //check which spacing to choose from, this is a priority list to accomodate for legacy api calls, or
        //in case the grid style is null or does not include the required property. In case while iterating
        //a null value is encountered, the default value of zero is returned.
        val cellSpacing = gridStyle?.columnSpacing ?: gridSize?.columnSpace ?: 0

        removeGridDecorations(recyclerView)

        if (fullGridSpanList == null) {
            // Half the column spacing on each side of every cell adds up to one full gap between
            // neighbours: spacing 16 gives 8 + 8 between two cells and 8 at each outer edge.
            // Bottom is 0, so top spacing alone separates rows.
            recyclerView.addItemDecoration(
                CustomGridLayoutItemDecorator(
                    startSpacing = cellSpacing / 2,
                    topSpacing = gridStyle?.rowSpacing ?: 0,
                    endSpacing = cellSpacing / 2,
                    bottomSpacing = 0
                )
            )
        } else {
            // When full-width positions are given, the default cell decorator is not added;
            // FullWidthItemDecoration handles spacing for every item instead.
            setViewWithFullWidthSpan(
                view = recyclerView,
                gridStyle = gridStyle,
                gridSize = gridSize,
                fullGridSpanPositions = fullGridSpanList,
                fullGridSpanPositionToRightOffsetMap = fullGridSpanPositionToRightOffsetMap
            )
        }
    }

    private fun removeGridDecorations(recyclerView: RecyclerView) {
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            val decoration = recyclerView.getItemDecorationAt(i)
            if (decoration is CustomGridLayoutItemDecorator || decoration is FullWidthItemDecoration) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Setting the view to have custom full width span so that it could take the entire width
     * of screen in case of grid list and not the cell width
     *
     * @return Nothing
     */
    private fun setViewWithFullWidthSpan(
            view: RecyclerView,
            gridStyle: GridStyle?,
            gridSize: GridSize?,
            fullGridSpanPositions: Set<Int>,
            fullGridSpanPositionToRightOffsetMap: Map<Int, Int>?
    ) {
        // The cast relies on applyGridLayout having just installed a GridLayoutManager; any other
        // layout manager would throw ClassCastException.
        val gridLayoutManager = view.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup =
                FullWidthSpanSizeLookup(
                        fullGridSpanPositions = fullGridSpanPositions,
                        gridStyle = gridStyle
                )

        //check which spacing to choose from, this is a priority list to accomodate for legacy api calls, or
        //in case the grid style is null or does not include the required property. In case while iterating
        //a null value is encountered, the default value of zero is returned.
        val gridSpacing = gridStyle?.columnSpacing ?: gridSize?.columnSpace ?: 0

        //for the case recycler view height is wrap_content and spacing spans the full row width
        //we have to set the rowSpacing otherwise our bottomSpacing will be applied to the whole view
        //instead of just bottom view spacing
        val rowSpacing: Int = gridStyle?.rowSpacing ?: 0

        view.addItemDecoration(
                FullWidthItemDecoration(
                        fullGridSpanPositionToRightOffsetMap,
                        gridSpacing,
                        rowSpacing
                )
        )
    }

    @JvmStatic
    fun applyGridLayoutWithDividers(
        recyclerView: RecyclerView,
        gridSize: GridSize?,
        gridStyle: GridStyle?,
        scrollHorizontally: Boolean,
        divider: Drawable,
        shouldShowLastDivider: Boolean = false
       ) {
        // a single row is used by default when scrolling horizontally
        val horizontalScrollRowCount =
            gridStyle?.horizontalScrollRowCount ?: 1

        //LayoutManager span is columnCount for vertical scrolling, but rows for horizontal scrolling
        val spanCount = if (scrollHorizontally) {
            horizontalScrollRowCount
        } else {
            gridStyle?.columnCount ?: 1
        }

        recyclerView.layoutManager = GridLayoutManager(
            /* context = */ recyclerView.context,
            /* spanCount = */ spanCount,
            /* orientation = */ if (scrollHorizontally) {
                RecyclerView.HORIZONTAL
            } else {
                RecyclerView.VERTICAL
            },
            /* reverseLayout = */ false
        )

        //check which spacing to choose from, this is a priority list to accomodate for legacy api calls, or
        //in case the grid style is null or does not include the required property. In case while iterating
        //a null value is encountered, the default value of zero is returned.
        val cellSpacing = gridStyle?.columnSpacing ?: gridSize?.columnSpace ?: 0

        // When shouldShowLastDivider is set, a bottom spacing equal to the divider's intrinsic
        // height reserves room under each cell for the divider.
        recyclerView.addItemDecoration(
            CustomDividerGridLayoutItemDecorator(
                startSpacing = cellSpacing / 2,
                topSpacing = gridStyle?.rowSpacing ?: 0,
                endSpacing = cellSpacing / 2,
                bottomSpacing = if (shouldShowLastDivider) divider.intrinsicHeight else 0,
                divider = divider
            )
        )
    }

    /**
     * getMaxItems returns calculated maxItems needed for the grid style,
     * and if the grid is a list or needs horizontal scrolling.
     */
    @JvmStatic
    fun getMaxItems(gridStyle: GridStyle?, isList: Boolean, scrollHorizontally: Boolean): Int {
        // Lists and horizontal grids have no item cap.
        val isInfiniteGrid = isList || scrollHorizontally
        return if (isInfiniteGrid || gridStyle == null) {
            Integer.MAX_VALUE
        } else {
            // For example, 2 rows by 3 columns allows 6 items.
            gridStyle.rowCount * gridStyle.columnCount
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getItemWidth(
        itemCount: Int,
        totalWidth: Int,
        gridSize: GridSize,
        gridStyle: GridStyle,
        scrollHorizontally: Boolean,
        isCompact: Boolean = false
    ): Int {
        val components = gridStyle.columnCount
        // Peek only applies when scrolling horizontally.
        val shouldDisplayPeek = scrollHorizontally && shouldDisplayPeek(itemCount, gridStyle)

        //the extra item is due to available peek space that we have to subtract
        var availableWidth = totalWidth - getTotalWidthForItemSpacing(
            gridSize,
            gridStyle,
            if (shouldDisplayPeek || isCompact) true else false
        )

        // Peek or compact mode reserves one extra spacing slot plus the peek width. With
        // totalWidth 1000, 3 columns, spacing 16 and peek 40: 1000 - 4*16 - 40 = 896, which gives
        // 298 per item after integer division.
        if (shouldDisplayPeek || isCompact) {
            availableWidth -= gridStyle.peekSize?.toInt() ?: 0
        }

        // columnCount must be non-zero, or the integer division throws ArithmeticException.
        return availableWidth / components
    }

    fun shouldDisplayPeek(itemCount: Int, gridStyle: GridStyle) : Boolean {
        //if peek is zero then simply return
        if (gridStyle.peekSize?.toInt() ?: 0 <= 0) {
            // A null or non-positive peek size turns peek off.
            return false
        }

        // horizontalScrollRowCount takes priority over rowCount. Peek shows only when items
        // overflow the visible grid: with 3 columns and 1 row it shows from 4 items on.
        val fullyVisibleComponents = gridStyle.columnCount *
                (gridStyle.horizontalScrollRowCount ?: gridStyle.rowCount)
        return itemCount > fullyVisibleComponents
    }

    @JvmStatic
    fun getRightOffsetForCustomColumnFullGridSpanItem(
        gridSize: GridSize,
        gridStyle: GridStyle,
        totalWidth: Int,
        columnCount: Int
    ): Int? {
        // Only column counts from 0 to columnCount - 1 get an offset; anything else returns null.
        if (columnCount < 0 || columnCount >= gridStyle.columnCount) {
            return null
        }
        // itemCount 0 with no scrolling rules out peek, so this is the plain column width.
        val itemWidth = getItemWidth(
            itemCount = 0,
            totalWidth = totalWidth,
            gridSize = gridSize,
            gridStyle = gridStyle,
            scrollHorizontally = false,
            isCompact = false
        )
        val spaceBetweenColumns = gridStyle.columnSpacing ?: gridSize.columnSpace
        val itemSpacingAtStartAndEnd = spaceBetweenColumns/2

        // With totalWidth 1000, 4 style columns and spacing 20: itemWidth = (1000 - 80) / 4 = 230
        // and the half gap is 10. For columnCount 2 the result is 1000 - 10 - (460 + 20) = 510;
        // for columnCount 1 it is 1000 - 10 - (230 + 10) = 750.
        return totalWidth - itemSpacingAtStartAndEnd - (columnCount * itemWidth +
                (
                        if(columnCount ==  1) {
                            itemSpacingAtStartAndEnd
                        }
                        else {
                            (columnCount-1)*spaceBetweenColumns
                }))
    }
    /**
     * Half a gap on each side of every cell sums to columnCount gaps, plus one slot when peeking.
     * For example, 3 columns with spacing 16 give 48, or 64 with peek.
     */
    private fun getTotalWidthForItemSpacing(
        gridSize: GridSize?,
        gridStyle: GridStyle,
        usePeek: Boolean
    ): Int {
        //check which spacing to choose from, this is a priority list to accomodate for legacy api calls, or
        //in case the grid style is null or does not include the required property. In case while iterating
        //a null value is encountered, the default value of zero is returned.
        val interItemWidth = gridStyle.columnSpacing ?: gridSize?.columnSpace ?: 0

        //the extra item is due to available peek space that we have to subtract
        return (gridStyle.columnCount + if (usePeek) 1 else 0) * interItemWidth
    }
}
