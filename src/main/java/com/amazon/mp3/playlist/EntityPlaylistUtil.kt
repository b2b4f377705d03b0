/*
 * Builds what is needed to reach and show entity playlists: the loader fragment, an Intent that
 * opens it in MusicHomeActivity, the detail fragment for a fetched playlist, and the display name
 * of a seed entity type. The fetch fragment uses the last two once a fetch succeeds or fails.
 */
package com.amazon.mp3.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.destination.parser.Action

/**
 * Utility functions to support entity playlists.
 */
object EntityPlaylistUtil {

    /**
     * Builds the fragment that fetches an entity playlist.
     */
    @JvmStatic
    fun buildEntityPlaylistFetchFragment(entityId: String,
                                         entityType: PlaylistSeedEntityType): Fragment {
        // This only forwards to newInstance, which stores both values in the fragment's arguments.
        return EntityPlaylistFetchFragment.newInstance(entityId, entityType)
    }

    /**
     * Builds an Intent that can be passed to an activity to display the EntityPlaylistFetchFragment.
     */
    @JvmStatic
    fun buildEntityPlaylistIntent(context: Context, entityId: String,
                                  entityType: PlaylistSeedEntityType): Intent {
        return Intent().apply {
            setClass(context, MusicHomeActivity::class.java)
            // The extra carries the fetch fragment class's simple name, not the class itself.
            putExtra("com.amazon.mp3.fragment.extra", EntityPlaylistFetchFragment::class.java.simpleName)
            // These literal keys equal the fetch fragment's private ARG_ENTITY_ID and
            // ARG_ENTITY_TYPE constants, so they must change together.
            putExtra("ARG_ENTITY_ID", entityId)
            putExtra("ARG_ENTITY_TYPE", entityType)
        }
    }

    /**
     * Builds a fragment to display the entity playlist contents.
     */
    fun buildEntityPlaylistFragment(
        playlistId: String?,
        playlistTitle: String?,
        addToLibrary: Boolean,
        initiatePlayback: Boolean
    ): Fragment {
        // The playlist id is placed in a content URI under the cirrus source. The same source id
        // is stored in the arguments below, so the two must match.
        val uri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus", playlistId)
        val arguments = Bundle().apply {
            putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri)
            putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus")
            putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
            putBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
            putBoolean("EXTRA_IS_ENTITY", true)
            // Automatically start playing the playlist, if requested and supported on the device.
            if (initiatePlayback && AmazonApplication.getCapabilities().isEntityPlaylistAutoPlaybackSupported) {
                putSerializable(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION",
                    Action.PLAY
                )
            }
        }
        return PlaylistDetailFactory.createFragment(
            playlistId, playlistTitle, addToLibrary, arguments
        )
    }

    /**
     * The when has no else branch, so it must list every PlaylistSeedEntityType value, and a new
     * type needs a branch here before the code compiles. The fetch fragment lowercases the result
     * for its error message.
     */
    fun getLocalizedEntityType(context: Context, entityType: PlaylistSeedEntityType): String {
        return when (entityType) {
            PlaylistSeedEntityType.TRACK -> context.getString(R.string.dmusic_seed_entity_type_track)
            PlaylistSeedEntityType.ALBUM -> context.getString(R.string.dmusic_seed_entity_type_album)
            PlaylistSeedEntityType.ARTIST -> context.getString(R.string.dmusic_seed_entity_type_artist)
            PlaylistSeedEntityType.GENRE -> context.getString(R.string.dmusic_seed_entity_type_genre)
            PlaylistSeedEntityType.PLAYLIST -> context.getString(R.string.dmusic_seed_entity_type_playlist)
        }
    }
}
