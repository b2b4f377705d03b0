package com.amazon.mp3.curate.provider

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.download.ImageCacheUri
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.helper.PrimePlaylistDownloadHelper
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.DownloadStatus
import com.amazon.music.downloads.notification.NotificationInfo

class CurateDownloadProvider : DownloadProvider {
    override fun download(track: Track) = TODO("not implemented")

    override fun download(
        playlist: Playlist,
        activity: FragmentActivity
    ) {
        // The tracks URI is built first because both the playlist id used for the image URI and
        // the download itself come from it.
        val uri = getPlaylistTracksUri(playlist, activity)
        val imageUri =
            ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(), MediaProvider.Playlists.getPlaylistId(uri))
        // The notification carries only the playlist title and the image URI string, with no
        // second text line.
        val info = NotificationInfo(playlist.title, null, imageUri.toString())
        download(uri, info, activity)
    }

    private fun getPlaylistTracksUri(playlist: Playlist, context: Context): Uri {
        // Resolves the playlist by its luid under the "cirrus" source and appends the tracks path,
        // so the download targets the playlist's tracks.
        return MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(
            MediaProvider.UdoPlaylists.getContentUriFromLuid(
                context,
                "cirrus",
                playlist.id
            )
        )
    }

    private fun download(contentUri: Uri, notificationInfo: NotificationInfo, activity: FragmentActivity) {
        // The dialog fragment decides whether to ask the user first; when it is shown it gets the
        // same URI string, URI, info and false flag that MusicDownloader would otherwise get
        // below.
        if (DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(activity)) {
            DownloadSettingDialogFragment.showSettingsDialog(
                activity,
                contentUri.toString(),
                contentUri,
                notificationInfo,
                false
            )
        } else {
            MusicDownloader.getInstance(activity.application)
                .download(contentUri.toString(), contentUri, notificationInfo, false, true)
        }
    }

    override fun getUserPlaylistDownloadStatus(
        luid: String,
        context: Context
    ): LiveData<DownloadStatus?> {
        val liveData = MutableLiveData<DownloadStatus?>()
        val downloadState = UdoPlaylistDownloadHelper(context).getDownloadState(luid)
        // LiveData keeps the latest posted value, so an observer attached after this returns still
        // receives the state.
        liveData.postValue(downloadState.toDownloadStatus())
        return liveData
    }

    override fun getCatalogPlaylistDownloadStatus(
        asin: String,
        context: Context
    ): LiveData<DownloadStatus?> {
        val liveData = MutableLiveData<DownloadStatus?>()
        val downloadState = PrimePlaylistDownloadHelper(context).getDownloadState(asin)
        liveData.postValue(downloadState.toDownloadStatus())
        return liveData
    }

    override fun getTrackDownloadStatus(
        asin: String,
        context: Context
    ): LiveData<DownloadStatus?> {
        val liveData = MutableLiveData<DownloadStatus?>()
        // A track missing from the library is reported as NOT_DOWNLOADED, so this LiveData is
        // never left without a value.
        val track = CirrusSourceLibraryItemFactory(context).getTrackForAsin(asin)
        if (track != null) {
            liveData.postValue(track.downloadState.toDownloadStatus())
        } else {
            liveData.postValue(DownloadStatus.NOT_DOWNLOADED)
        }
        return liveData
    }

    // Maps the library's numeric download state codes to curate download statuses
    fun Int.toDownloadStatus(): DownloadStatus {
        // Codes not listed fall to NOT_DOWNLOADED. For example, state 3 yields NOT_DOWNLOADED and
        // state 4 yields DOWNLOADING. Code 7 is mapped explicitly to the same result as the
        // fallback.
        return when (this) {
            0 -> DownloadStatus.DOWNLOADED
            2 -> DownloadStatus.ERROR_DOWNLOADING
            4 -> DownloadStatus.DOWNLOADING
            1 -> DownloadStatus.QUEUED
            7 -> DownloadStatus.NOT_DOWNLOADED
            else -> DownloadStatus.NOT_DOWNLOADED
        }
    }

    companion object {
        private val TAG = CurateDownloadProvider::class.java.simpleName
    }
}
