/*
 * Deletes from the device every track TrackUtil.getAllTracks returns for the cirrus-local source,
 * with no quality filter, then deletes the offline copy of every prime playlist
 * getAllPrimePlaylists returns. Work goes one item at a time, tracks first. Any exception ends the
 * run and yields FAILED, leaving earlier deletions done and later ones skipped, and the exception
 * is not logged.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.content.Context
import com.amazon.mp3.library.provider.source.local.DeleteUtil
import com.amazon.mp3.library.util.TrackUtil
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.Log

object RemovePreWidevineDRMContentOperation {
    private val TAG = RemovePreWidevineDRMContentOperation::class.java.simpleName
    
    fun removeAll(context: Context): PreWidevineDBUpdateResult {
        Log.debug(TAG, "Removing all pre widvine content")
        
        return try {
            val tracks = TrackUtil.getAllTracks(context, "cirrus-local")
            for (track in tracks) {
                Log.debug(TAG, "Removing prewidevine downloaded track:  $track")
                DeleteUtil.deleteTracksFromDeviceOnCurrentThread(context, track.contentUri)
            }
            
            val playlists = PrimePlaylistUtil.getAllPrimePlaylists(context)
            for (playlist in playlists) {
                Log.debug(TAG, "Removing prewidevine downloaded prime playlist: $playlist")
                PrimePlaylistUtil.deleteOfflinePrimePlaylist(context, playlist.luid)
            }
            
            PreWidevineDBUpdateResult.SUCCESS
        } catch (e: Exception) {
            PreWidevineDBUpdateResult.FAILED
        }
    }
}
