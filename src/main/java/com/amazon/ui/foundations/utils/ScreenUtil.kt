/*
 * Reads the display's size in pixels and the current orientation; each size method fills a fresh
 * DisplayMetrics, and the plain and full-screen pairs differ only in which display query they
 * call.
 */
package com.amazon.ui.foundations.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtil {
    fun getScreenWidthPixels(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        // getMetrics reports the app's usable area, which can leave out system bars, so it may be
        // smaller than the full-screen values below.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getScreenHeightPixels(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getFullScreenWidthPixels(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        // getRealMetrics reports the whole physical display, system bars included.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getFullScreenHeightPixels(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun isPortrait(context: Context): Boolean {
        // An undefined orientation makes both this and isLandscape return false.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
