/*
 * Turns display metrics and the platform's status and navigation bar dimension resources into
 * pixel sizes for screen width, available height and safe-area height.
 */
package com.amazon.music.skyfire.ui.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.amazon.ui.foundations.utils.ScreenUtil

/**
 * Screen and system bar sizes, in pixels.
 */
object ScreenUtils {
    /**
     * Names of framework dimen resources, looked up in the "android" package.
     */
    private const val STATUS_BAR_HEIGHT = "status_bar_height"
    private const val NAVIGATION_BAR_HEIGHT = "navigation_bar_height"

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun isLandscape(context: Context): Boolean = ScreenUtil.isLandscape(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = getSystemDimension(context, STATUS_BAR_HEIGHT)

    @JvmStatic
    fun getNavbarSize(context: Context): Int = getSystemDimension(context, NAVIGATION_BAR_HEIGHT)

    /**
     * The height left to the app's window below the status bar.
     */
    @JvmStatic
    fun getAvailableScreenHeight(context: Context): Int =
        context.resources.displayMetrics.heightPixels - getStatusBarHeight(context)

    /**
     * The whole display's height less the status bar and, in portrait, the navigation bar.
     */
    @JvmStatic
    fun getSafeAreaHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics gives the full display size, unlike the resources.displayMetrics that
        // getAvailableScreenHeight uses.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // In landscape the navigation bar counts as 0. Example: real height 2400, status bar 63
        // and nav bar 126 give 2211 in portrait and 2337 in landscape.
        val navigationBar = if (isLandscape(context)) 0 else getNavbarSize(context)
        return metrics.heightPixels - getStatusBarHeight(context) - navigationBar
    }

    private fun getSystemDimension(context: Context, name: String): Int {
        val resources = context.resources
        val id = resources.getIdentifier(name, "dimen", "android")
        // An id of 0 means no such resource exists, so the size falls back to 0 and callers
        // subtract nothing.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
