/*
 * Shares a playlist by building a UserPlaylistShareProvider on each call and starting the share at
 * once. It is given the playlist's id, title, version and artwork URL, the current music domain, a
 * playlist library for the activity, and a new action handler.
 */
package com.amazon.mp3.curate.provider

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.playlist.api.PlaylistFactory
import com.amazon.mp3.sharing.ShareProviderActionHandler
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.provider.ShareProvider
import com.amazon.music.share.UserPlaylistShareProvider

class CurateShareProvider :
    ShareProvider {
    override fun sharePlaylist(playlist: Playlist, activity: FragmentActivity) {
        UserPlaylistShareProvider(
            activity,
            EndpointsProvider.get().musicDomain,
            playlist.id,
            playlist.title,
            playlist.version,
            PlaylistFactory.createPlaylistLibrary(activity),
            ShareProviderActionHandler.newInstance(),
            playlist.artworkUrl
        ).startShare()
    }

}
