/*
 * Handles re-downloading tracks whose ASIN was replaced and deleting the files they supersede.
 * onDownloadedContentAsinChanged records each (new, old) pair through the DAO.
 * reDownloadUpdatedAsinContent reads every pair, removes the rows whose new ASIN has no local
 * track, and starts downloads for the rest, skipping the track that is playing now.
 * deletePreviouslyDownloadedFile, given a new ASIN, removes its row and deletes the track stored
 * under the old ASIN.
 */
package com.amazon.mp3.library.provider.source.cirrus.asinupdate

import android.content.Context
import android.util.Pair
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.local.DeleteUtil
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager

class UpdateTracksAction(context: Context, downloadManager: MusicDownloader
                         , sourceFactory: CirrusSourceLibraryItemFactory) {

    private val TAG = UpdateTracksAction::class.java.simpleName
    val mTracksUpdateDao : TracksToUpdateDAO
    val mDownloadManager : MusicDownloader
    val mSourceFactory: CirrusSourceLibraryItemFactory

    init {
        val database = CirrusDatabase.getWritableDatabase(context)
        mTracksUpdateDao = TracksToUpdateDAO(database)
        mDownloadManager = downloadManager
        mSourceFactory = sourceFactory
    }

    fun onDownloadedContentAsinChanged(newAsin: String, oldAsin: String) {
        // A duplicate ASIN is logged by the DAO and not stored; the -1 result is ignored here.
        mTracksUpdateDao.insertForAsinSubstitution(newAsin,oldAsin)
    }

    fun reDownloadUpdatedAsinContent() {
        val trackSubstituteList = mTracksUpdateDao.getAllUpdatedAsin()

        val itemsToFetch: MutableList<Pair<String, String>> = ArrayList()
        // Rows whose new ASIN has no track, or a track with no local file, are deleted so they are
        // not retried; the others become download candidates.
        trackSubstituteList.forEach {
            val track = mSourceFactory.getTrackForAsin(it.first)
            //drop entries whose track is missing or has no local file
            if (track == null || track.localUri == null) {
                mTracksUpdateDao.deleteUpdateAsin(it.first)
            }
            if (track != null && track.localUri != null) {
                itemsToFetch.add(it)
            }
        }
        val itemsToFetchTemp: MutableList<Pair<String, String>> = ArrayList()

        itemsToFetch.forEach{
            // The now-playing track is read again for each candidate, and when nothing is playing
            // every candidate is kept. The playing track's row stays in the table, so a later call
            // can still pick it up.
            val nowPlayingTracks = NowPlayingManager.getInstance().currentTrack
            val currentTrackAsin = nowPlayingTracks?.asin
            if ((it.first != currentTrackAsin)|| nowPlayingTracks==null) {
                //don't download current playing asin
                itemsToFetchTemp.add(it)
            }
        }

        for(trackToFetch in itemsToFetchTemp)
        {
            val asinToDownload = trackToFetch.first
            // get the source uri of the item to download
            val itemToDownload = mSourceFactory.getUriForAsin(asinToDownload)!!
            // start background track download

            mDownloadManager.download(itemToDownload.toString(), itemToDownload, null, false, false)
        }
    }

    /**
     * Does nothing when no row has this new ASIN.
     */
    fun deletePreviouslyDownloadedFile(downloadedAsin: String) {
        val itemsToFetch: MutableList<Pair<String, String>> = ArrayList()
        mTracksUpdateDao.getAllUpdatedAsin().forEach {
            if (it.first == downloadedAsin) {
                itemsToFetch.add(it)
            }
        }

        for(trackToDelete in itemsToFetch) {
            val newAsin = trackToDelete.first
            val oldAsin = trackToDelete.second
            // The row is removed before the file, so if DeleteUtil throws, the pair is already
            // gone and will not be processed again.
            mTracksUpdateDao.deleteUpdateAsin(newAsin)
            DeleteUtil.deleteTrackByAsin(oldAsin)
        }
    }
}
