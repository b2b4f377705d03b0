package com.amazon.music.views.library.providers

/**
 * Opens the profile of the user who made a playlist.
 */
interface UserPlaylistDetailProfileLinkProvider {
    fun navigateToProfile(profileId: String?)
}
