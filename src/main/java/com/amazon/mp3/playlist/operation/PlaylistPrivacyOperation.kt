/*
 * Checks a playlist's title length, its track count and the customer's profile status, then posts
 * a visibility change on the IO dispatcher. The limits and the profile status are read once in
 * init, so later changes to them are not seen by an existing instance. updatePlaylistVisibility
 * validates first and reaches the remote call only if every check passes; otherwise one of three
 * exceptions goes to the caller.
 */
package com.amazon.mp3.playlist.operation

import android.content.Context
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.net.playlist.MusicPlaylistExceptions
import com.amazon.mp3.playlist.PlaylistConfigurationStorage
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistPrivacyOperation(
    context: Context,
    val metadata: PlaylistPrivacyMetadata
) {
    private val tag = PlaylistPrivacyOperation::class.java.simpleName
    private val maxTracksInPlaylist: Int
    private val titleLengthLimit: Int
    private val profileVisibility: String?

    private val weakContext: WeakReference<Context>

    init {
        PlaylistConfigurationStorage.get().also {
            maxTracksInPlaylist = it.maximumNumberOfTracksInPlaylist
            titleLengthLimit = it.maximumPlaylistTitleLength
        }

        profileVisibility = CustomerProfileDetailManager.getInstance().profileStatus
        weakContext = WeakReference(context)
    }

    suspend fun updatePlaylistVisibility(
        state: MediaProvider.Playlists.VisibilityState
    ) = withContext(Dispatchers.IO) {
        validatePlaylistMetadataBeforeRemoteUpdate()

        return@withContext MC2PlaylistApi()
            .postPlaylistVisibilityUpdate(weakContext.get(), metadata.uri, state)
    }

    @Throws(
        PlaylistTrackLimitValidationException::class,
        MusicPlaylistExceptions.HiddenProfileException::class,
        TitleLengthValidationException::class
    )
    private fun validatePlaylistMetadataBeforeRemoteUpdate() {
        // The comparison is strict, so a title exactly at the limit passes. With a limit of 50, a
        // 51-character title throws.
        if (metadata.title.length > titleLengthLimit) {
            Log.debug(
                tag,
                "cant update playlist visibility, Playlist title " +
                        "${metadata.title.length} length exceeds maximum title length"
            )
            throw TitleLengthValidationException()
        }

        if (metadata.trackCount > maxTracksInPlaylist) {
            Log.debug(
                tag,
                "Cant update playlist visibility, Playlist track count " +
                        "${metadata.trackCount} exceeds maximum track limit"
            )
            throw PlaylistTrackLimitValidationException()
        }

        // Checks run in a fixed order: title, then track count, then profile. Only the first
        // failure is reported, and a null profile status passes.
        if ("HIDDEN" == profileVisibility) {
            Log.debug(tag, "Cant update playlist visibility, profile status is hidden")
            throw MusicPlaylistExceptions.HiddenProfileException()
        }
    }
}
