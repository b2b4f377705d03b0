/*
 * Navigation the host app performs for curate screens. Most methods take an ASIN or id, while
 * goToPlaylist takes a Playlist and the activity to open it from.
 */
package com.amazon.music.curate.provider

import androidx.fragment.app.FragmentActivity
import com.amazon.music.curate.model.Playlist

/**
 * Opens the app's pages from curate screens.
 */
interface NavigationProvider {
    fun goToMyMusic()

    fun goToArtist(asin: String)

    fun goToAlbum(asin: String)

    fun goToSimilarMusic(asin: String)

    fun goToEditPlaylist(id: String)

    fun goToProfile(profileId: String)

    fun goToBrowseHome()

    fun goToPlaylist(playlist: Playlist, activity: FragmentActivity)
}
