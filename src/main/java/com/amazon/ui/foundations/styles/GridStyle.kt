package com.amazon.ui.foundations.styles

/**
 * Defaults read gridSize, so it must stay the first parameter.
 */
data class GridStyle(
        val gridSize: GridSize,
        val rowSpacing: Int,
        val columnSpacing: Int? = gridSize.columnSpace,
        val rowCount: Int,
        val columnCount: Int,
        val horizontalScrollRowCount: Int? = 1,
        val peekSize: Int? = 0
)
