/*
 * Computes one column width of a twelve-column grid, or 0 when the style sheet has no grid size.
 */
package com.amazon.music.skyfire.ui.ktx

import android.content.Context
import android.view.WindowManager

import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.ScreenUtil

fun StyleSheet.columnWidth(context: Context): Int {
    val gridSize = getGridSize(context) ?: return 0
    val screenWidthPixels = ScreenUtil.getScreenWidthPixels(
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
    // Example: width 1080, columnSpace 16, marginSpace 24 gives (1080 − 80 − 176) / 12 = 68 after
    // integer division.
    return (screenWidthPixels
            - 2 * (gridSize.columnSpace + gridSize.marginSpace)
            - 11 * gridSize.columnSpace) / 12
}
