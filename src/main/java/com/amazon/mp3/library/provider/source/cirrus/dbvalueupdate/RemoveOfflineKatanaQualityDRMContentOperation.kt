/*
 * Deletes from the device each cirrus-local track that TrackUtil reports as downloaded in katana
 * quality, then deletes the offline copy of each prime playlist reported as downloaded in katana
 * quality. Items are removed one at a time, tracks before playlists, and the result tells the
 * caller whether the whole run finished.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.content.Context
import com.amazon.mp3.library.provider.source.local.DeleteUtil
import com.amazon.mp3.library.util.TrackUtil
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.Log

object RemoveOfflineKatanaQualityDRMContentOperation {
    private val TAG = RemoveOfflineKatanaQualityDRMContentOperation::class.java.simpleName
    
    fun removeAll(context: Context): RemoveKatanaContentOperationResult {
        Log.debug(TAG, "Removing all offline katana content")
        
        return try {
            val tracks = TrackUtil.getKatanaQualityDownloadedTracks(context, "cirrus-local")
            for (track in tracks) {
                Log.debug(TAG, "Removing track downloaded in katana quality:  $track")
                DeleteUtil.deleteTracksFromDeviceOnCurrentThread(context, track.contentUri)
            }
            
            val playlists = PrimePlaylistUtil.getKatanaQualityDownloadedPrimePlaylists(context)
            for (playlist in playlists) {
                Log.debug(TAG, "Removing prime playlist downloaded in katana quality: $playlist")
                PrimePlaylistUtil.deleteOfflinePrimePlaylist(context, playlist.luid)
            }
            
            RemoveKatanaContentOperationResult.SUCCESS
        } catch (e: Exception) {
            RemoveKatanaContentOperationResult.FAILED
        }
    }
}
