package com.amazon.mp3.detailpages.playlist

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListener
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListenerFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

/**
 * A factory class which constructs [PlaylistTrackClickListener]s for given track clicks in Playlist.
 *
 * @param activity Activity that is active at time of click.
 * @param collectionInfoFetcher [CollectionTrackClickListener.CollectionInformationFetcher] that will get the track info.
 * @param playbackPageType The enum value of [PlaybackPageType] that indicates the current page which user is looking at.
 * @param onClickCallback Callback executed on clicking. The parameters are the track content uri, the group luid of the media collection and the list set id.
 * @param isCatalog Is the playlist referring to a catalog playlist.
 * @param playlistLuid The luid of the playlist.
 */
class PlaylistTrackClickListenerFactory(private val suggestionsAddedObserver: Observer<String>, activity: FragmentActivity, private val lifecycleOwner: LifecycleOwner,
                                        collectionInfoFetcher: CollectionTrackClickListener.CollectionInformationFetcher, playbackPageType: PlaybackPageType,
                                        onClickCallback: (contentUriStr: String, groupIdStr: String, setId: Int) -> Unit, private val isCatalog: Boolean, private val playlistLuid: String,
                                        private val playlistUri: Uri?)
    : CollectionTrackClickListenerFactory(activity, collectionInfoFetcher, playbackPageType, onClickCallback) {

    override fun getCollectionTrackClickListenerForTrack(contentMetadata: ContentMetadata): CollectionTrackClickListener {

        // Assumes every item is a TrackMetadata; any other ContentMetadata throws
        // ClassCastException.
        val metadata = contentMetadata as TrackMetadata
        val asin = metadata.asin

        var uri = contentMetadata.uri
        var playlistUri = this.playlistUri

        // A suggestion is not yet in the playlist, so its track uri and target playlist uri are
        // rebuilt here instead of coming from the metadata.
        if (metadata.isSuggestion) {
            val context = activity.applicationContext
            // A suggestion must carry an ASIN; a null one throws here.
            uri = ContentPlaybackUtils.getTrackUri(metadata.asin!!)
            // Points at the tracks of the "cirrus" playlist with playlistLuid, replacing the
            // playlistUri passed to the factory.
            playlistUri = MediaProvider.UdoPlaylists.Tracks
                .appendTracksToUri(
                    MediaProvider.UdoPlaylists.getContentUriFromLuid(
                        context,
                        "cirrus",
                        playlistLuid
                    )
                )
        }

        // A new listener is created for every track. For catalog playlists, each one starts its
        // own CatalogPlaylist fetch.
        return PlaylistTrackClickListener(suggestionsAddedObserver, activity, lifecycleOwner, collectionInfoFetcher, playbackPageType, asin, uri, onClickCallback, playlistUri, isCatalog, metadata.isSuggestion)
    }
}
