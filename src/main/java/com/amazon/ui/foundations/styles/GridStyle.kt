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
) {
    companion object {
        /**
         * The style sheet's form. The grid pads each cell by half the column spacing on either side,
         * so the start and end paddings together make the column spacing. The sheet's maxNumberOfRows is the count
         * that grows with the screen's width, so it gives the columns, and maxNumberOfColumns the rows.
         */
        operator fun invoke(
                gridSize: GridSize,
                rowSpacing: Int = 0,
                minStartGridPadding: Int? = null,
                minEndGridPadding: Int? = null,
                maxNumberOfColumns: Int,
                maxNumberOfRows: Int,
                startActionHeight: Int? = 1,
                actionMargin: Int? = 0
        ) = GridStyle(
                gridSize,
                rowSpacing,
                if (minStartGridPadding == null && minEndGridPadding == null) gridSize.columnSpace
                else (minStartGridPadding ?: 0) + (minEndGridPadding ?: 0),
                maxNumberOfColumns,
                maxNumberOfRows,
                startActionHeight,
                actionMargin
        )
    }
}
