/*
 * Declares two download hooks for skyfire views: starting a track download from a view, and
 * deciding whether its download button shows.
 */
package com.amazon.music.skyfire.ui.providers

import android.content.Context
import com.amazon.music.views.library.views.LibraryAddableView

/**
 * Downloads tracks for skyfire views.
 */
interface DownloadProvider {
    fun downloadTrack(context: Context, view: LibraryAddableView, asin: String)

    fun shouldShowDownloadButton(context: Context, asin: String?): Boolean
}
