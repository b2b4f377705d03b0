/*
 * Builds the catalog page view model for an album detail fragment, choosing the view model factory
 * by feature gate and returning a BrushViewModel scoped to that fragment.
 */
package com.amazon.mp3.detailpages.album.data

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.amazon.mp3.catalog.fragment.viewmodel.AlbumBrushViewModelFactory
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModelFactory
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.featuregate.Feature

class PageViewModelProviderFactory {
    companion object {
        @JvmStatic
        fun getCatalogPageViewModelProvider(
            fragment: Fragment,
            application: Application,
            uri: String,
            nextPageToken: String?,
            albumAsin: String?
        ): PageViewModelProvider {
            // Only the gated AlbumBrushViewModelFactory receives albumAsin; the plain
            // BrushViewModelFactory ignores it.
            val brushViewModelFactory = if (Feature.update_purchased_track_asin_substitution.isEnabled) {
                AlbumBrushViewModelFactory(application, uri, nextPageToken, false, true, null, albumAsin = albumAsin)
            } else {
                BrushViewModelFactory(application, uri, nextPageToken, false, true, null)
            }

            // ViewModelProviders caches per fragment, so a later call for the same fragment
            // returns the existing BrushViewModel and does not use the new factory or its uri and
            // token.
            return ViewModelProviders.of(fragment, brushViewModelFactory)
                    .get(BrushViewModel::class.java)
        }
    }
}
