/*
 * Creates the fragment for a playlist detail page, choosing between this package's playlist detail
 * fragment and older library fragments. The choice comes from the isBauhausPlaylistDetailEnabled
 * capability unless a caller passes it explicitly. Each newer-page builder picks dependencies from
 * PlaylistDetailDependencyFactory and assembles an argument bundle carrying the content URI.
 * Library pages come from an Intent, and catalog and video pages come from an asin.
 */
package com.amazon.mp3.detailpages.playlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment
import com.amazon.mp3.library.fragment.VideoPlaylistDetailFragment
import com.amazon.mp3.library.provider.MediaProvider

object PlaylistDetailFactory {
    @JvmStatic
    fun createFragment(
        intent: Intent?,
        forceHeroImage: Boolean,
        fragmentTitleOverride: String? = null,
    ): Fragment {
        // Reads the capability at call time and delegates to the overload that takes the flag
        // explicitly.
        return createFragment(intent, forceHeroImage, fragmentTitleOverride, usesBauhausPlaylistDetailPage())
    }

    @JvmStatic
    fun createFragment(
        intent: Intent?,
        forceHeroImage: Boolean,
        fragmentTitleOverride: String?,
        usesBauhausPlaylistDetailPage: Boolean,
    ): Fragment {
        return if (usesBauhausPlaylistDetailPage) {
            bauhausFragment(intent, forceHeroImage, fragmentTitleOverride)
        } else {
            // Fully qualified because the unqualified PlaylistDetailFragment in this file resolves
            // to the same-package fragment.
            com.amazon.mp3.library.fragment.PlaylistDetailFragment.newInstance(intent, forceHeroImage, fragmentTitleOverride)
        }
    }

    @JvmStatic
    fun createFragment(
        asin: String?,
        playlistName: String?,
        addToLibrary: Boolean = false,
        bundle: Bundle?
    ): Fragment {
        return if (usesBauhausPlaylistDetailPage()) {
            bauhausFragment(asin, playlistName, addToLibrary, bundle)
        } else {
            // A null bundle becomes an empty one, so the older fragment always receives a Bundle.
            PrimePlaylistDetailFragment.newInstance(asin, playlistName, addToLibrary, bundle ?: Bundle())
        }
    }

    @JvmStatic
    fun createVideoPlaylistDetailFragment(asin: String): Fragment {
        return if (usesBauhausPlaylistDetailPage()) {
            bauhausFragment(asin, true)
        } else {
            VideoPlaylistDetailFragment.newInstance(asin)
        }
    }

    private fun bauhausFragment(intent: Intent?, forceHeroImage: Boolean, fragmentTitleOverride: String?): Fragment {
        // With no intent there are no extras or content URI to read, so even when the newer page
        // is enabled this falls back to the older library fragment.
        if (intent == null) {
            return com.amazon.mp3.library.fragment.PlaylistDetailFragment.newInstance(intent, forceHeroImage, fragmentTitleOverride)
        }
        val dependencies = PlaylistDetailDependencyFactory.buildDependencies(
            isCatalog = false,
            contentUri = intent.getParcelableExtra<Uri>("com.amazon.mp3.library.EXTRA_CONTENT_URI")
        )
        // Passes the intent's extras as they are, or an empty Bundle when the intent carries none.
        return PlaylistDetailFragment.newInstance(dependencies, false, intent.extras ?: Bundle())
    }

    private fun bauhausFragment(asin: String?, playlistName: String?, addToLibrary: Boolean, bundle: Bundle?): Fragment {
        val dependencies = PlaylistDetailDependencyFactory.buildDependencies(
            isCatalog = true,
            contentUri = null,
            asin = asin,
        )
        // Copies the caller's bundle so that adding the content URI never changes the caller's
        // object.
        val args = if (bundle != null) Bundle(bundle) else Bundle()
        // A content URI already in the bundle wins. Otherwise one is built from the asin under
        // cirrus; with a null asin, no URI is added.
        if (asin != null && !args.containsKey("com.amazon.mp3.library.EXTRA_CONTENT_URI")) {
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", MediaProvider.PrimePlaylists.getContentUri("cirrus", asin))
        }
        return PlaylistDetailFragment.newInstance(dependencies, false, args)
    }

    private fun bauhausFragment(asin: String, isVideo: Boolean): Fragment {
        // No asin is passed here, so the personalized-id check receives null.
        val dependencies = PlaylistDetailDependencyFactory.buildDependencies(
            isCatalog = true,
            contentUri = null,
        )
        val contentUri: Uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", asin)
        val bundle = Bundle().apply {
            putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri)
            // Flags the page as video, which is the only difference from the audio catalog path.
            putBoolean("com.amazon.mp3.library.EXTRA_IS_VIDEO", isVideo)
        }
        return PlaylistDetailFragment.newInstance(dependencies, false, bundle)
    }

    private fun usesBauhausPlaylistDetailPage(): Boolean = AmazonApplication.getCapabilities().isBauhausPlaylistDetailEnabled
}
