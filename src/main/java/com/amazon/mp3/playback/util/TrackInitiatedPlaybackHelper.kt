/*
 * Chooses which tracks to queue when playback starts from one track in a list, and finds where
 * that track sits in the result. getTracksForPlayback asks EligibilityUtil for the collection's
 * playback experience first, and then for the selected track's play mode. findTrackPositionInList
 * then locates the selected track in the returned list by content URI. Both methods are static so
 * Java callers can use them.
 */
package com.amazon.mp3.playback.util

import android.content.Context
import android.net.Uri
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.platform.playback.PlaybackExperience
import java.util.ArrayList
import kotlin.jvm.JvmStatic

object TrackInitiatedPlaybackHelper {

    private val TAG = TrackInitiatedPlaybackHelper::class.java.simpleName

    private const val DEFAULT_POSITION = 0

    /**
     * Returns the tracks to play for the selected track, or null when the play mode is unknown.
     */
    @JvmStatic
    fun getTracksForPlayback(
        trackList: List<MusicTrack>,
        selectedTrack: MusicTrack,
        eligibilityUtil: EligibilityUtil,
        collectionUri: Uri? = null,
    ): List<MusicTrack>? {
        val applicationContext = AmazonApplication.getApplication().applicationContext

        // A collection that is fully on demand returns the given list unchanged, with no per-track
        // checks.
        if (collectionUri != null &&
            eligibilityUtil.getPlaybackExperience(
                collectionUri,
                applicationContext
            ) == PlaybackExperience.ON_DEMAND
        ) {
            return trackList
        }

        val playMode = eligibilityUtil.getPlayMode(selectedTrack, collectionUri, applicationContext)
        return when (playMode) {
            // Similar and augmented modes queue only the selected track. For example, picking
            // track 3 of 10 yields a one-item list.
            PlayModeEnum.SIMILAR, PlayModeEnum.AUGMENTED -> {
                val tracks = ArrayList<MusicTrack>()
                tracks.add(selectedTrack)
                tracks
            }
            PlayModeEnum.ON_DEMAND -> {
                val tracks = ArrayList<MusicTrack>()
                for (track in trackList) {
                    // Keeps the list order and drops tracks that are not on demand. For example, A
                    // (on demand), B (not), C (on demand) gives [A, C]. This check uses the
                    // overload that takes no collection URI or context.
                    if (eligibilityUtil.getPlayMode(track) == PlayModeEnum.ON_DEMAND) {
                        tracks.add(track)
                    }
                }
                tracks
            }
            else -> {
                // Any play mode not handled above is logged and gives null rather than an empty
                // list.
                Log.warning(
                    TAG,
                    "Unknown Play Mode: $playMode, unable to retrieve tracks to play"
                )
                return null
            }
        }
    }

    /**
     * Finds the [MusicTrack] position of a selected track within the list of tracks to play
     */
    @JvmStatic
    fun findTrackPositionInList(trackList: List<MusicTrack>?, track: MusicTrack): Int {
        if (trackList != null) {
            val size = trackList.size
            for (i in 0 until size) {
                if (trackList[i].contentUri == track.contentUri) {
                    return i
                }
            }
        }
        // Falls back to the first position when the list is null or empty, or when no entry has a
        // matching content URI.
        return DEFAULT_POSITION
    }
}
