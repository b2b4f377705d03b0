/*
 * Chooses and installs a RecyclerView layout manager and item spacing for each numeric tile layout
 * type, using grid styles and spacing that are read once from the StyleSheet and resources when
 * the object is built. setLayoutManager first clears existing decorations and builds a tinted
 * divider. It then switches on the type: most cases hand a cached style to
 * GridLayoutUtil.applyGridLayout with a scroll direction and optional full-span positions, while a
 * few build a GridLayoutManager or LinearLayoutManager directly. getShovelerItemWidth and
 * shouldDisplayPeek map a subset of the types to styles for rows that scroll sideways, and
 * getParentWidth derives the usable width from the screen width minus one or two margins. All
 * cached fields are vals, so a changed style sheet or configuration needs a new instance.
 */
package com.amazon.music.views.library.binders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.recyclerview.CustomGridLayoutItemDecorator
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GridStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.GridSize
import com.amazon.ui.foundations.styles.GridStyle
import com.amazon.ui.foundations.utils.GridLayoutUtil
import com.amazon.ui.foundations.utils.ScreenUtil

/**
 * Helper class for setting grid layout for [RecyclerView]s
 */
class GridLayoutUtils(private val context: Context, private val styleSheet: StyleSheet) {

    /**
     * Used only by getParentWidth to read the current screen width in pixels.
     */
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * May be null, and getShovelerItemWidth returns 0 in that case; every applyGridLayout call
     * passes it through unchanged.
     */
    private val gridSize = styleSheet.getGridSize(context)
    /**
     * Falls back to the gutter dimension when there is no grid size; type 4 and the type 6
     * fallback use half of it, so a 16px value gives 8px gaps.
     */
    private val columnSpacing = gridSize?.columnSpace ?: context.resources.getDimensionPixelOffset(R.dimen.gutter)
    private val smallOffset = context.resources.getDimensionPixelOffset(R.dimen.spacer_12)
    /**
     * Each grid style is fetched once here and may be null, which shows in the ?.copy and !! uses
     * below; a null style makes getShovelerItemWidth return 0 and shouldDisplayPeek return false.
     */
    private val verticalGridStyle = styleSheet.getGridStyle(GridStyleKey.VERTICAL_ITEM_GRID, context)
    private val vertical16X9GridStyle = styleSheet.getGridStyle(GridStyleKey.VERTICAL_16X9_ITEM_GRID, context)
    private val horizontalGridStyle = styleSheet.getGridStyle(GridStyleKey.HORIZONTAL_ITEM_GRID, context)
    private val featuredGridStyle = styleSheet.getGridStyle(GridStyleKey.FEATURED_ITEM_GRID, context)
    private val listItemGridStyle = styleSheet.getGridStyle(GridStyleKey.LIST_ITEM_GRID, context)
    private val buttonGridStyle = styleSheet.getGridStyle(GridStyleKey.BUTTON_NAVIGATOR_GRID, context)
    private val thumbnailGridStyle = styleSheet.getGridStyle(GridStyleKey.THUMBNAIL_NAVIGATOR_GRID, context)
    private val compactVerticalGridStyle = styleSheet.getGridStyle(GridStyleKey.COMPACT_VERTICAL_ITEM_GRID, context)
    private val descriptiveListingGridStyle = styleSheet.getGridStyle(GridStyleKey.DESCRIPTIVE_LISTING_GRID, context)
    private val horizontalItemSectionNestedGrid = styleSheet.getGridStyle(GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID, context)
    private val carModeGridStyle = styleSheet.getGridStyle(GridStyleKey.CAR_MODE_GRID, context)
    private val largeVerticalGridStyle = styleSheet.getGridStyle(GridStyleKey.LARGE_VERTICAL_ITEM_GRID, context)
    private val verticalRowSpacing = context.resources.getDimensionPixelOffset(R.dimen.row_spacing)
    private val horizontalRowSpacing = context.resources.getDimensionPixelOffset(R.dimen.horizontal_tile_row_spacing)
    /**
     * getDimension returns a float and toInt truncates it; this is subtracted from the row width
     * only for type 20 in getShovelerItemWidth.
     */
    private val compactArtworkSpacing = context.resources.getDimension(R.dimen.artwork_dimen_compact).toInt()
    /**
     * Column count for the type 4 GridLayoutManager, taken from resources rather than from a grid
     * style.
     */
    private val featureBarkerColumnCount = context.resources.getInteger(R.integer.feature_barker_grid_column)

    /**
     * Utility method to set [RecyclerView]'s layout manager based in tile layout type.
     * @param recyclerView [RecyclerView]
     * @param tileLayoutType Tile layout type
     * @param itemCount Item count for the recycler view
     * @param shouldShowDivider Divider flag
     * @param useCustomLinearLayoutManager Custom Linear Layout manager flag
     * @param fullGridSpanList Set of full grid span item positions
     * @param fullGridSpanPositionToCustomColumnCountMap Map of full grid span item positions to their custom column count
     */
    @SuppressLint("SwitchIntDef")
    @JvmOverloads
    fun setLayoutManager(
        recyclerView: RecyclerView,
        tileLayoutType: Int,
        itemCount: Int? = null,
        shouldShowDivider: Boolean = true,
        useCustomLinearLayoutManager: Boolean = false,
        fullGridSpanList: Set<Int>? = null,
        fullGridSpanPositionToCustomColumnCountMap: Map<Int, Int>? = null,
    ) {
        // Remove any grid item decorators so they don't stack up
        while (recyclerView.itemDecorationCount > 0) {
            // Always removing index 0 until none are left clears every decoration, so a view that
            // is configured again does not collect spacing decorators that add up.
            recyclerView.removeItemDecorationAt(0)
        }

        // Set up the divider drawable for grid items
        val gridDividerDrawable = context.getDrawable(R.drawable.grid_divider)!! as GradientDrawable
        // The !! throws if the drawable resource cannot be loaded; the divider uses the primary
        // colour at the GLASS_2 alpha, or transparent when the style sheet has no such colour.
        gridDividerDrawable.setColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2) ?: Color.TRANSPARENT)

        // Types not listed here, such as 2, fall through to a plain vertical list in the else
        // branch.
        when (tileLayoutType) {
            0 -> {
                // Right offsets are only worked out when both the span set and the column-count
                // map are given; otherwise null is passed and full-span items get no custom
                // offset.
                val customHorizontalRowOffsetList = if (fullGridSpanList != null && fullGridSpanPositionToCustomColumnCountMap != null) {
                    getFullGridSpanPositionToRightOffsetMap(
                        gridSize = gridSize,
                        gridStyle = horizontalGridStyle,
                        tileLayoutType = tileLayoutType,
                        fullGridSpanPositions = fullGridSpanList,
                        fullGridSpanPositionToCustomColumnCountMap = fullGridSpanPositionToCustomColumnCountMap,
                    )
                } else {
                    null
                }
                // Type 0 scrolls vertically, with the full-span positions and any per-position
                // right offsets from the helper below.
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = horizontalGridStyle,
                    scrollHorizontally = false,
                    fullGridSpanList = fullGridSpanList,
                    fullGridSpanPositionToRightOffsetMap = customHorizontalRowOffsetList,
                )
            }

            // Type 1 honours full-span positions but, unlike type 0, gets no custom right offsets.
            1 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = verticalGridStyle,
                    scrollHorizontally = false,
                    fullGridSpanList = fullGridSpanList,
                )
            }

            // Type 3 ignores fullGridSpanList.
            3 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = buttonGridStyle,
                    scrollHorizontally = false,
                )
            }

            // Type 4 uses the default vertical orientation with a resource-defined column count
            // instead of a grid style.
            4 -> {
                recyclerView.layoutManager = GridLayoutManager(
                    recyclerView.context,
                    featureBarkerColumnCount,
                )
                // With columnSpacing 16 this gives 8px between columns and at the edges, and
                // horizontalRowSpacing between rows; the fourth argument is passed as 0.
                recyclerView.addItemDecoration(
                    CustomGridLayoutItemDecorator(
                        horizontalSpacing = columnSpacing / 2,
                        verticalSpacing = horizontalRowSpacing,
                        edgeHorizontalSpacing = columnSpacing / 2,
                        0,
                    ),
                )
            }

            // Type 5 applies the vertical item style but scrolls sideways, and it is one of the
            // types that getShovelerItemWidth can size.
            5 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = verticalGridStyle,
                    scrollHorizontally = true,
                )
            }

            6 -> {
                // The style sheet's small spacer is preferred; without it, half the column spacing
                // is used for both the gaps and the edges of this sideways, non-reversed list.
                val smallSpacing = styleSheet.getSpacerInDp(SpacerKey.SMALL) ?: columnSpacing / 2
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.addItemDecoration(
                    CustomGridLayoutItemDecorator(
                        horizontalSpacing = smallSpacing,
                        verticalSpacing = smallOffset,
                        edgeHorizontalSpacing = smallSpacing,
                        0,
                    ),
                )
            }

            // Types 7 and 15 share the thumbnail style in vertical scrolling; type 16 uses the
            // same style scrolling sideways.
            7, 15 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = thumbnailGridStyle,
                    scrollHorizontally = false,
                )
            }

            // Type 8 draws the tinted divider between list rows.
            8 -> {
                GridLayoutUtil.applyGridLayoutWithDividers(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = listItemGridStyle,
                    scrollHorizontally = false,
                    divider = gridDividerDrawable,
                )
            }

            9 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = featuredGridStyle,
                    scrollHorizontally = true,
                )
            }

            // Types 10 and 20 lay out the same way; they differ only in getShovelerItemWidth,
            // where type 20 also subtracts compactArtworkSpacing from the width.
            10, 20 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = horizontalGridStyle,
                    scrollHorizontally = true,
                )
            }

            11 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = vertical16X9GridStyle,
                    scrollHorizontally = true,
                )
            }

            // Type 12 uses the same 16:9 style as type 11 but scrolls vertically and honours
            // full-span positions.
            12 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = vertical16X9GridStyle,
                    scrollHorizontally = false,
                    fullGridSpanList = fullGridSpanList,
                )
            }

            // shouldShowDivider defaults to true; the divider path ignores fullGridSpanList, and
            // only the path without a divider applies full-span positions.
            13 -> {
                if (shouldShowDivider) {
                    GridLayoutUtil.applyGridLayoutWithDividers(
                        recyclerView = recyclerView,
                        gridSize = gridSize,
                        gridStyle = horizontalGridStyle,
                        scrollHorizontally = false,
                        divider = gridDividerDrawable,
                        shouldShowLastDivider = true,
                    )
                } else {
                    GridLayoutUtil.applyGridLayout(
                        recyclerView = recyclerView,
                        gridSize = gridSize,
                        gridStyle = horizontalGridStyle,
                        scrollHorizontally = false,
                        fullGridSpanList = fullGridSpanList,
                    )
                }
            }

            // Type 14 is the divider branch of type 13 with no option to turn it off.
            14 -> {
                GridLayoutUtil.applyGridLayoutWithDividers(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = horizontalGridStyle,
                    scrollHorizontally = false,
                    divider = gridDividerDrawable,
                    shouldShowLastDivider = true,
                )
            }

            16 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = thumbnailGridStyle,
                    scrollHorizontally = true,
                )
            }
            // isCompact is passed only here, and getShovelerItemWidth also marks only type 17 as
            // compact, so the two stay in step.
            17 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = compactVerticalGridStyle,
                    scrollHorizontally = true,
                    isCompact = true,
                )
            }
            18 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = descriptiveListingGridStyle,
                    scrollHorizontally = false,
                )
            }
            19 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = horizontalItemSectionNestedGrid,
                    scrollHorizontally = false,
                )
            }
            21 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = carModeGridStyle,
                    scrollHorizontally = false,
                    fullGridSpanList = fullGridSpanList,
                )
            }
            22 -> {
                GridLayoutUtil.applyGridLayout(
                    recyclerView = recyclerView,
                    gridSize = gridSize,
                    gridStyle = largeVerticalGridStyle,
                    scrollHorizontally = true,
                )
            }
            else -> {
                // The custom manager turns off predictive item animations; otherwise a standard
                // vertical list is used.
                recyclerView.layoutManager = when (useCustomLinearLayoutManager) {
                    true -> CustomLinearLayoutManager(recyclerView.context)
                    false -> LinearLayoutManager(recyclerView.context)
                }
            }
        }
    }

    /**
     * To be used for a single item list adapter for correct width and horizontal scrolling
     */
    fun setSingleListLayoutManager(recyclerView: RecyclerView, childModel: BaseViewModel) {
        // Horizontal tiles get the horizontal style limited to one sideways row; if that style is
        // null, copy is skipped and null is passed on. Unlike setLayoutManager, existing
        // decorations stay in place.
        if (childModel is HorizontalTileModel) {
            GridLayoutUtil.applyGridLayout(
                recyclerView = recyclerView,
                gridSize = gridSize,
                gridStyle = horizontalGridStyle?.copy(horizontalScrollRowCount = 1),
                scrollHorizontally = true,
            )
        } else {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    /**
     * Utility method to get max grid items for given [tileLayoutType]
     * @param tileLayoutType Type of tile layout
     */
    fun getMaxItems(tileLayoutType: Int): Int {
        // Styles are fetched again here instead of using the cached fields, and !! throws if the
        // style sheet lacks them; every other type returns Int.MAX_VALUE, meaning no cap.
        return when (tileLayoutType) {
            0 -> GridLayoutUtil.getMaxItems(styleSheet.getGridStyle(GridStyleKey.HORIZONTAL_ITEM_GRID, context)!!, isList = false, scrollHorizontally = false)
            1 -> GridLayoutUtil.getMaxItems(styleSheet.getGridStyle(GridStyleKey.VERTICAL_ITEM_GRID, context)!!, isList = false, scrollHorizontally = false)
            15 -> GridLayoutUtil.getMaxItems(styleSheet.getGridStyle(GridStyleKey.THUMBNAIL_NAVIGATOR_GRID, context)!!, isList = false, scrollHorizontally = false)
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Utility method to get item width for shoveler items for given [itemCount] and [tileLayoutType]
     * @param itemCount Item count in the shoveler
     * @param tileLayoutType Type of tile layout
     */
    fun getShovelerItemWidth(itemCount: Int, tileLayoutType: Int): Int {
        // Without a grid size no width can be worked out, so 0 is returned.
        if (gridSize == null) {
            return 0
        }
        // Only types that scroll sideways are mapped; any other type, or a mapped type whose style
        // is null, returns 0.
        val gridStyle = when (tileLayoutType) {
            5 -> verticalGridStyle
            20 -> horizontalGridStyle
            22 -> largeVerticalGridStyle
            16 -> thumbnailGridStyle
            17 -> compactVerticalGridStyle
            9 -> featuredGridStyle
            10 -> horizontalGridStyle
            11 -> vertical16X9GridStyle
            else -> null
        } ?: return 0
        // Only type 20 reserves compactArtworkSpacing on the right.
        val rightOffset = if (20 == tileLayoutType) {
            compactArtworkSpacing
        } else {
            0
        }

        // Example: a 1080px screen with a 48px style margin gives 1032 for type 5 (one margin),
        // 984 for type 11 (two margins), and 1032 − 100 = 932 for type 20 with 100px compact
        // spacing.
        return GridLayoutUtil.getItemWidth(
            itemCount = itemCount,
            totalWidth = getParentWidth(gridStyle, tileLayoutType) - rightOffset,
            gridSize = gridSize,
            gridStyle = gridStyle,
            scrollHorizontally = true,
            isCompact = (17 == tileLayoutType),
        )
    }

    /**
     * Utility method to whether vertical shoveler tiles should show a peek or full view.
     * @param itemCount Total number of items after filtering
     * @param tileLayoutType Type of tile layout
     */
    fun shouldDisplayPeek(itemCount: Int?, tileLayoutType: Int): Boolean {
        // Uses the same type-to-style mapping as getShovelerItemWidth; unmapped types or null
        // styles never peek.
        val gridStyle = when (tileLayoutType) {
            5 -> verticalGridStyle
            20 -> horizontalGridStyle
            22 -> largeVerticalGridStyle
            16 -> thumbnailGridStyle
            17 -> compactVerticalGridStyle
            9 -> featuredGridStyle
            10 -> horizontalGridStyle
            11 -> vertical16X9GridStyle
            else -> null
        } ?: return false

        // An unknown item count defaults to showing the peek; otherwise GridLayoutUtil decides
        // from the count and the style.
        return itemCount?.let {
            GridLayoutUtil.shouldDisplayPeek(itemCount, gridStyle)
        } ?: true
    }

    /**
     * Uses the margin from the style's own grid size, not the cached gridSize field.
     */
    private fun getParentWidth(gridStyle: GridStyle, tileLayoutType: Int): Int {
        // Peeking shovelers only subtract the start margin
        val marginMultiplier = when (tileLayoutType) {
            // Types 5, 20, 9, 10, 16 and 17 lose one margin; every other type, including 11, 22
            // and type 0 from the full-span helper, loses both margins.
            5, 20, 9, 10, 16, 17 -> 1
            else -> 2
        }
        return ScreenUtil.getScreenWidthPixels(windowManager) - (marginMultiplier * gridStyle.gridSize.marginSpace)
    }

    /**
     * Called only for type 0 with the horizontal style, so the parent width there has both margins
     * removed.
     */
    private fun getFullGridSpanPositionToRightOffsetMap(
        gridSize: GridSize?,
        gridStyle: GridStyle?,
        tileLayoutType: Int,
        fullGridSpanPositions: Set<Int>,
        fullGridSpanPositionToCustomColumnCountMap: Map<Int, Int>,
    ): Map<Int, Int>? {
        // A missing size or style gives no offsets, and the layout is applied without them.
        if (gridSize == null || gridStyle == null) return null

        val customHorizontalRowOffsetMap = mutableMapOf<Int, Int>()
        val parentWidth = getParentWidth(gridStyle, tileLayoutType)
        fullGridSpanPositions.forEach {
            // Positions with no entry in the column-count map are skipped, and so are positions
            // where the helper returns null; map entries whose position is not in the set are
            // never read.
            fullGridSpanPositionToCustomColumnCountMap[it]?.let { customColumnCount ->
                GridLayoutUtil.getRightOffsetForCustomColumnFullGridSpanItem(
                    gridSize = gridSize,
                    gridStyle = gridStyle,
                    totalWidth = parentWidth,
                    columnCount = customColumnCount,
                )?.let { rightOffset -> customHorizontalRowOffsetMap[it] = rightOffset }
            }
        }

        // An empty result becomes null, so "no offsets" always reaches applyGridLayout as null and
        // never as an empty map.
        return customHorizontalRowOffsetMap.takeIf { it.isNotEmpty() }
    }

    /**
     * Custom layout manager class to override predictive animations
     */
    class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

        /**
         * Returning false makes RecyclerView skip the pre-layout pass for predictive animations,
         * so item changes animate without it.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }

}
