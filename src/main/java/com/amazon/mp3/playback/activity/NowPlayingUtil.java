/*
 * Static helpers around the app's now-playing state, covering teardown, reading the current item,
 * building screen intents and classifying what is playing. Teardown broadcasts stop, finish and
 * hide intents, then stops the shared APP_UI playback controller and empties the play queue
 * sequencer in the background. Most getters read the current item or collection info from one
 * controller obtained when the class loads. Other methods look up the playback provider,
 * sequencer, NowPlayingManager or content resolver at call time, so their answers follow whatever
 * is loaded at that moment. Intent builders resolve album and artist URIs from the current item or
 * track row before handing them to the library and shop factories.
 */
package com.amazon.mp3.playback.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.FreeTierSequencer;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueHelper;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playback.KatanaNPSBadgeProvider;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.impl.DefaultPlaybackProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.StationSequencer;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.voice.VoiceManagerSingleton;

import java.util.Collection;
import java.util.List;

public class NowPlayingUtil {
    private static final String TAG = NowPlayingUtil.class.getSimpleName();
    /**
     * Widths at or below this count as small: 720 pixels gives true, 1080 gives false.
     */
    private static final Float SMALL_SCREEN_THRESHOLD_WIDTH_PIXELS = 720f;
    /**
     * Fetched once at class load and shared by most getters here. clear, isExplicitTrackPlaying
     * and the video checks fetch a controller again at call time instead.
     */
    private static final PlaybackController sPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    /**
     * Overload that always clears the player widget by passing clearPlayState as true.
     */
    public static void clearAndFinishNowPlaying(final Context context, final PlayStateMutationReason playStateMutationReason) {
        clearAndFinishNowPlaying(context, true, playStateMutationReason);
    }

    /**
     * Three broadcasts go out in order: a stop command carrying the mutation reason as an extra,
     * then finish for the now-playing screen, then hide for the mini player. Because sendBroadcast
     * is asynchronous, receivers may still be handling them after this method returns. The widget
     * reset is optional, but clear() always runs at the end, so playback stops and the queue
     * empties either way.
     */
    public static void clearAndFinishNowPlaying(final Context context, final boolean clearPlayState, final PlayStateMutationReason playStateMutationReason) {
        final Intent stopIntent = new Intent("com.amazon.mp3.playerservicecommand.stop");
        stopIntent.putExtra("com.amazon.mp3.playstate_mutation_reason", playStateMutationReason);
        context.sendBroadcast(stopIntent);
        context.sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.finish"));
        context.sendBroadcast(new Intent("com.amazon.mp3.playback.view.miniplayer.hide"));

        // With clearPlayState false the widget keeps its last content, even though playback and
        // the queue are still cleared below.
        if (clearPlayState) {
            final PlayerWidgetController playerWidgetController = PlayerWidgetController.getInstance();
            playerWidgetController.clearWidget(context);
        }

        clear();
    }

    /**
     * Counterpart to the finish and hide broadcasts above. It only asks the screen and mini player
     * to appear and leaves playback untouched.
     */
    public static void showNowPlaying(final Context context) {
        context.sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.show"));
        context.sendBroadcast(new Intent("com.amazon.mp3.playback.view.miniplayer.show"));
    }

    /**
     * @param context       The current context
     * @param contentUri    The content uri for collection being removed
     */
    public static void clearCollection(final Context context, final Uri contentUri, final PlayStateMutationReason playStateMutationReason) {
        // Teardown happens only when the removed collection is the one NowPlayingManager has
        // loaded; any other URI is ignored. equals is called on contentUri, so it must be
        // non-null.
        if (contentUri.equals(NowPlayingManager.getInstance().getCurrentUri())) {
            clearAndFinishNowPlaying(context, playStateMutationReason);
        }
    }

    public static void clear() {
        Log.debug(TAG, "Clearing now playing list");

        // The stop runs on the caller's thread with SOURCE_MODIFIED. The queue clear is posted to
        // a background thread, so right after clear() returns the sequencer may still hold its
        // items.
        PlaybackControllerProvider.getController(ControlSource.APP_UI).stop(ChangeReason.SOURCE_MODIFIED);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                PlayQueueSequencer.getInstance().clear();
            }
        });
    }

    /**
     * Gives an empty string when nothing is current, whereas getArtistName gives null in that
     * case.
     */
    public static String getTrackString() {
        final MediaItem currentTrack = sPlaybackController.getCurrentMediaItem();
        return currentTrack == null ? "" : currentTrack.getName();
    }

    /**
     * Stays null when no item is current, otherwise takes whatever artist name the item reports.
     */
    public static String getArtistName() {
        String artist = null;
        final MediaItem currentTrack = sPlaybackController.getCurrentMediaItem();
        if (currentTrack != null) {
            artist = currentTrack.getArtistName();
        }
        return artist;
    }

    public static boolean isDownloaded(final MediaItem mediaItem) {
        return false;
    }

    /**
     * Returns null when nothing is playing. Items that are a LibraryMediaItem flagged pre-Widevine
     * are forced to the "cirrus" source; all others use the source MediaItemHelper reports.
     */
    public static Intent getAlbumDetailIntent(final Context context){
        final MediaItem item = sPlaybackController.getCurrentMediaItem();
        if (item == null) {
            return null;
        }

        String source = (item instanceof LibraryMediaItem
                && ((LibraryMediaItem)item).isPreWidevine()) ?
                "cirrus" : MediaItemHelper.getSource(item);
        String albumName = item.getAlbumName();
        String albumAsin = MediaItemHelper.getAlbumAsin(item);
        long albumIdLong = MediaItemHelper.getAlbumId(item);
        // A non-positive album id, such as 0 or -1, means the item carries none. In that case an
        // id is generated from the album ASIN and name, so an album URI can still be built.
        Uri contentUri = MediaProvider.Albums.getContentUri(source,
                (albumIdLong <= 0 ) ? IdGenerator.generateAlbumId(albumAsin, albumName) : albumIdLong);

        final Intent intentAlbumDetail = LibraryActivityFactory.getIntentForContentUri(context, contentUri);
        // The header flag and source id travel with the intent so the detail screen opens in the
        // same source the URI was built for.
        intentAlbumDetail.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        intentAlbumDetail.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source);

        return intentAlbumDetail;
    }

    /**
     * A blacklisted artist name sends the user to the store start page instead of an artist page.
     * Otherwise the artist id comes from the current track's row.
     */
    public static Intent getArtistExploreIntent(final Context context) {
        final String artistName = getArtistName();

        if (ShopLinkUtil.isArtistBlacklisted(artistName)) {
            return HTMLStoreActivityFactory.getStartIntent(context);
        } else {
            // When no artist URI can be resolved, artistId stays null and is still passed to
            // ShopLinkUtil along with the name.
            final Uri contentUri = getArtistContentUri("artist_id");
            final String artistId = contentUri == null ? null : String.valueOf(MediaProvider.Artists.getArtistId(contentUri));

            return ShopLinkUtil.getArtistExploreIntent(context,
                                                        artistId,
                                                        artistName,
                                                        ItemWrapper.ItemType.ARTIST);
        }
    }

    /**
     * Reads one caller-chosen column from the current track's row, for example "artist_id", as a
     * long. It then builds an artist URI in the same source as that track. Returns null when there
     * is no current track URI or the read gives -1.
     */
    public static Uri getArtistContentUri(final String columnNameToFetch) {
        // The artist is looked up through the current track's row
        final Uri albumsContentUri = NowPlayingUtil.getTrackContentUri();
        if (albumsContentUri == null) {
            return null;
        }
        final long artistId = DbUtil.longFromCursor(AmazonApplication.getContext().getContentResolver().query(
                albumsContentUri, new String[] { columnNameToFetch }, null, null, null));

        // -1 from the cursor read is treated as no artist, so no URI is built.
        if (artistId == -1) {
            return null;
        }
        return MediaProvider.Artists.getContentUri(MediaProvider.getSource(albumsContentUri), artistId);
    }

    /**
     * Always targets the NowPlaying content URI. The collection, sort order and start position
     * ride along as extras for the screen that opens.
     */
    public static Intent getNowPlayingIntent(Uri collectionUri,
            String sortOrder, int trackPosition, FragmentActivity fragmentActivity) {
        Intent intent = LibraryActivityFactory.getIntentForContentUri(fragmentActivity,
                MediaProvider.NowPlaying.CONTENT_URI);
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", collectionUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", sortOrder);
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", trackPosition);
        return intent;
    }

    /**
     * Reads the track from NowPlayingManager, not the playback controller, so the two sources can
     * disagree while a change is in flight. Returns null when there is no track.
     */
    public static Uri getTrackContentUri() {
        Uri contentUri = null;
        final MusicTrack track = NowPlayingManager.getInstance().getCurrentTrack();

        if (track != null) {
            contentUri = getTrackContentUri(track);
        }

        return contentUri;
    }

    /**
     * When the track has no content URI but has a LUID, a "cirrus" track URI is built from the
     * LUID. With neither, the result is null.
     */
    private static Uri getTrackContentUri(MusicTrack track) {
        Uri contentUri = track.getContentUri();

        if ((contentUri == null) && (track.getLuid() != null)) {
            contentUri = MediaProvider.Tracks.getContentUri("cirrus", track.getLuid());
        }

        return contentUri;
    }

    /**
     * True only for the three seed types UNLIMITED_STATION_SEED, PRIME_STATION_SEED and
     * AMF_STATION_SEED. Missing collection info or type gives false.
     */
    public static boolean isSFAStationPlaying() {
        boolean isSFAStationPlaying = false;
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
            isSFAStationPlaying =  mediaCollectionInfo.getType().equals(MediaCollectionType.UNLIMITED_STATION_SEED)
                    || mediaCollectionInfo.getType().equals(MediaCollectionType.PRIME_STATION_SEED)
                    || mediaCollectionInfo.getType().equals(MediaCollectionType.AMF_STATION_SEED);
        }

        return isSFAStationPlaying;
    }

    /**
     * True only for GOLDEN_PLAYLIST; missing info or type gives false.
     */
    public static boolean isGoldenPlaylistPlaying() {
        boolean isGoldenPlaylistPlaying = false;
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
            isGoldenPlaylistPlaying = mediaCollectionInfo.getType().equals(MediaCollectionType.GOLDEN_PLAYLIST);
        }

        return isGoldenPlaylistPlaying;
    }

    /**
     * Matches AMF_STATION only, not AMF_STATION_SEED, which isSFAStationPlaying covers instead.
     */
    public static boolean isAMFStationPlaying() {
        boolean isAmfStationPlaying = false;
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
            isAmfStationPlaying = mediaCollectionInfo.getType().equals(MediaCollectionType.AMF_STATION);
        }

        return isAmfStationPlaying;
    }

    /**
     * Matches only UNLIMITED_STATION and PRIME_STATION, not the seed types that
     * isSFAStationPlaying checks.
     */
    public static boolean isPrimeOrAMUStationPlaying() {
        boolean isSeedStation = false;
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
            isSeedStation =  mediaCollectionInfo.getType().equals(MediaCollectionType.UNLIMITED_STATION)
                    || mediaCollectionInfo.getType().equals(MediaCollectionType.PRIME_STATION);
        }

        return isSeedStation;
    }

    /**
     * True only for USER_PLAYLIST; missing info or type gives false.
     */
    public static boolean isUserPlaylistPlaying() {
        boolean isUserPlaylist = false;
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
            isUserPlaylist = mediaCollectionInfo.getType().equals(MediaCollectionType.USER_PLAYLIST);
        }

        return isUserPlaylist;
    }

    public static boolean isStationPlaying() {
        // With cloud queue playback enabled, the answer comes from the active sequencer's class
        // and state; otherwise it comes from the collection type.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()) {
            SequencerPlaybackProvider playbackProvider = (SequencerPlaybackProvider) Playback.getInstance().getPlaybackProvider();
            // Three sequencer cases count as a station: any StationSequencer, a FreeTierSequencer
            // reporting station playback, or a CloudQueueSequencer in online interaction.
            // Everything else falls through to false.
            if (playbackProvider.getSequencer() instanceof StationSequencer) {
                return true;
            } else if (playbackProvider.getSequencer() instanceof FreeTierSequencer &&
                        ((FreeTierSequencer) playbackProvider.getSequencer()).isStationPlayback()) {
                return true;
            } else if (playbackProvider.getSequencer() instanceof CloudQueueSequencer) {
                if (((CloudQueueSequencer) playbackProvider.getSequencer()).isOnlineInteraction()) {
                    return true;
                }
            }
        } else {
            // Without cloud queue, four types count as stations: PRIME_STATION, UNLIMITED_STATION
            // and their two seed types. AMF station types are not included.
            MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

            if (mediaCollectionInfo != null && mediaCollectionInfo.getType() != null) {
                return mediaCollectionInfo.getType().equals(MediaCollectionType.PRIME_STATION)
                        || mediaCollectionInfo.getType().equals(MediaCollectionType.UNLIMITED_STATION)
                        || mediaCollectionInfo.getType().equals(MediaCollectionType.UNLIMITED_STATION_SEED)
                        || mediaCollectionInfo.getType().equals(MediaCollectionType.PRIME_STATION_SEED);
            }
        }
        return false;
    }

    /**
     * Unlike isStationPlaying, this only checks that the sequencer is a FreeTierSequencer and
     * ignores isStationPlayback.
     */
    public static boolean isCloudStationPlaying() {
        if (!(Playback.getInstance().getPlaybackProvider() instanceof SequencerPlaybackProvider)) {
            return false;
        }
        return ((SequencerPlaybackProvider) Playback.getInstance().getPlaybackProvider()).getSequencer() instanceof FreeTierSequencer;
    }

    // Alexa playback is recognised by the URI of the current collection id
    public static boolean isAlexaPlaying() {
        // The instanceof guard makes the cast below valid; any other provider type answers false.
        if (!(Playback.getInstance().getPlaybackProvider() instanceof SequencerPlaybackProvider)) {
            return false;
        }
        SequencerPlaybackProvider playbackProvider = (SequencerPlaybackProvider) Playback.getInstance().getPlaybackProvider();

        // Each link of the chain is null-checked before the collection id string is parsed as a
        // URI. The URI must then match code 35 in DefaultUriMatcher, and the voice manager must be
        // initialised.
        return playbackProvider != null
                && playbackProvider.getSequencer() != null
                && playbackProvider.getSequencer().getMediaCollectionInfo() != null
                && playbackProvider.getSequencer().getMediaCollectionInfo().getId() != null
                && playbackProvider.getSequencer().getMediaCollectionInfo().getId().getId() != null
                && (DefaultUriMatcher.match(Uri.parse(playbackProvider.getSequencer().getMediaCollectionInfo().getId().getId())) == 35)
                && VoiceManagerSingleton.isInitialized();
    }

    /**
     * Returns if the media item inside the Playback Controller is a video or not.
     *
     * @return true if the current media item is a video, false if it is not.
     */
    public static boolean isVideoPlaying() {
        // Looks the controller up through Playback at call time rather than using the shared
        // static one.
        final PlaybackController playbackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);
        return MediaItemExtensions.isVideo(playbackController.getCurrentMediaItem());
    }

    /**
     * Returns if the media item inside the Playback Controller is side loaded
     * @return true if the current media item is side loaded, false if it is not.
     */
    public static boolean isSideLoadedTrackPlaying() {
        final PlaybackController playbackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);
        final MediaItem mediaItem = playbackController.getCurrentMediaItem();
        // Counts as side-loaded only when the item's source is "cirrus-local" and it has no ASIN;
        // a null item gives false.
        return (mediaItem != null && MediaItemHelper.getSource(mediaItem).equals("cirrus-local")
                && MediaItemHelper.getAsin(mediaItem) == null);
    }

    /**
     * Returns if the current media item is at the start of the play queue
     * If true, then it means that the previous button is disabled
     *
     * @return true if the current media item is the start of the play queue, false if otherwise
     */
    public static boolean isStartOfPlayQueue() {
        // Only a DefaultPlaybackProvider is inspected; any other provider reports false. The
        // sequencer is asked for at most one previous item, and a null or empty list means the
        // current item is first.
        PlaybackProvider playbackProvider = Playback.getInstance().getPlaybackProvider();
        if (playbackProvider instanceof DefaultPlaybackProvider) {
            List<MediaItem> previousItems =
                    ((DefaultPlaybackProvider) playbackProvider).getSequencer().getPreviousMediaItems(1);
            return previousItems == null || previousItems.isEmpty();
        }
        return false;
    }

    /**
     * Returns if the play queue has a video in it or not
     *
     * @return true if the play queue has a video content in it, false if it has none
     */
    public static boolean isVideoPresentInPlayQueue(final Context appContext) {
        // Walks the now-playing tracks cursor row by row, turning each into a MusicTrack, and
        // stops at the first video. The try-with-resources block closes the cursor on that early
        // return too. An empty queue gives false.
        final NowPlayingQueueHelper helper = new NowPlayingQueueHelper(appContext);

        try (final Cursor queueCursor = helper.queryNowPlayingTracks(null, "")) {
            while (queueCursor.moveToNext()) {
                MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(queueCursor);
                if (PrimePlaylistTracksTable.AssetType.VIDEO == track.getAssetType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns if the adjacent item is a video or not.
     *
     * @param isNext true if checking the item after the current item, false if checking the item
     *               before the current item.
     *
     * @return true if the adjacent item is a video, false if not or null.
     */
    public static boolean isAdjacentItemVideo(boolean isNext) {
        PlaybackProvider playbackProvider = Playback.getInstance().getPlaybackProvider();
        if (playbackProvider instanceof DefaultPlaybackProvider) {

            Sequencer sequencer = ((DefaultPlaybackProvider) playbackProvider).getSequencer();
            // isNext picks one upcoming item or one previous item, and only the first element
            // returned is checked. A non-default provider, or no neighbour, gives false.
            List<MediaItem> items = isNext ? sequencer.getUpcomingMediaItems(1) :
                    sequencer.getPreviousMediaItems(1);

            if (items != null && !items.isEmpty()) {
                return MediaItemExtensions.isVideo(items.get(0));
            }
        }
        return false;
    }

    /**
     * Returns if current collection is cloudqueue or not
     *
     * @return true if current collection is cloudqueue
     */
    public static boolean isCloudqueuePlaying() {
        // True only when the collection's primary type is MPQS; missing info or type gives false.
        MediaCollectionInfo mediaCollectionInfo = sPlaybackController.getMediaCollectionInfo();

        return mediaCollectionInfo != null && mediaCollectionInfo.getPrimaryType() != null &&
                MediaCollectionId.Type.MPQS.equals(mediaCollectionInfo.getPrimaryType());
    }

    /**
     * Returns if current playing track is explicit
     *
     * @return true if current playing track is explicit
     */
    public static boolean isExplicitTrackPlaying() {
        PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        MediaItem currentTrack = playbackController.getCurrentMediaItem();
        // Needs both access info and its explicit flag; a missing item or access info counts as
        // not explicit.
        return currentTrack != null
                && currentTrack.getMediaAccessInfo() != null
                && currentTrack.getMediaAccessInfo().isExplicit();
    }

    /**
     * Returns if there is a change between playback controller's track/playlist info and current track/playList info
     *
     * @return true if the current playing track/playlist are not playing according to playback controller
     */
    public static boolean isPlayingChanged(final MediaItem track, final boolean isPlay) {
        // Tracks are compared by reference, so an equal but distinct MediaItem counts as changed.
        // For example, with the same instance passed in, the controller wanting to play and isPlay
        // false, the result is true.
        final PlaybackController playbackController = NowPlayingUtil.sPlaybackController;
        final MediaItem currentTrack = playbackController.getCurrentMediaItem();
        final boolean isCurrentTrackPlaying = playbackController.getPlayStatus().shouldBePlaying();

        return (currentTrack != track || isCurrentTrackPlaying != isPlay);
    }

    /**
     * Returns true if we are playing/using a video catalog.
     *
     * @param contentUri uri for Prime playlist or track
     * @return true if asset type is VIDEO
     */
    public static boolean isVideoContent(final Uri contentUri) {
        // For a Prime playlist only the first track in the collection's iteration order decides,
        // and an empty playlist gives false. For a track URI the single track's asset type
        // decides. Any other URI gives false.
        if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri)) {
            CatalogPlaylist catalogPlaylist = AmazonApplication.getLibraryItemFactory().getPrimePlaylist(contentUri);
            if (catalogPlaylist != null) {
                Collection<CatalogPlaylistTrack> catalogPlaylistTrackCollection = catalogPlaylist.getTracks();
                if (catalogPlaylistTrackCollection.size() != 0 &&
                    PrimePlaylistTracksTable.AssetType.VIDEO.equals(catalogPlaylistTrackCollection.iterator().next().getAssetType())) {
                    return true;
                }
            }
        } else if (MediaProvider.Tracks.isTrack(contentUri)) {
            final MusicTrack musicTrack = AmazonApplication.getLibraryItemFactory().getTrack(contentUri);
            if (musicTrack != null && PrimePlaylistTracksTable.AssetType.VIDEO.equals(musicTrack.getAssetType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns current audio quality badge title string for current playback group
     *
     * @return badge title in String
     */
    public static String getCurrentQualityBadgeTitle(final Resources resources) {
        // The checks run in order HD, UHD, Atmos, 360, then standard, and the first match picks
        // the string. When none matches the result stays null.
        PlaybackAudioQualityToAudioQuality playbackAudioQualityToAudioQuality = new PlaybackAudioQualityToAudioQuality();
        PlaybackAudioQuality currentAudioQuality = KatanaNPSBadgeProvider.getCurrentPlaybackAudioQuality();

        String currentAudioQualityTitle = null;
        if (playbackAudioQualityToAudioQuality.isHD(currentAudioQuality)) {
            currentAudioQualityTitle = resources.getString(R.string.dmusic_nerd_stats_hd_quality);
        } else if (playbackAudioQualityToAudioQuality.isUHD(currentAudioQuality)) {
            currentAudioQualityTitle = resources.getString(R.string.dmusic_nerd_stats_ultra_hd_quality);
        } else if (playbackAudioQualityToAudioQuality.isAtmos(currentAudioQuality)) {
            currentAudioQualityTitle = resources.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality);
        } else if (playbackAudioQualityToAudioQuality.isRa360(currentAudioQuality)) {
            currentAudioQualityTitle = resources.getString(R.string.dmusic_nerd_stats_360_quality);
        } else if (playbackAudioQualityToAudioQuality.isStandard(currentAudioQuality)) {
            currentAudioQualityTitle = resources.getString(R.string.dmusic_nps_audio_quality_badge_sd_text);
        }
        return currentAudioQualityTitle;
    }

    public static boolean isSmallScreen(Context context) {
        // widthPixels is an int widened to float before the comparison with the threshold, so a
        // width of exactly 720 counts as small.
        final float screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidthPixels <= SMALL_SCREEN_THRESHOLD_WIDTH_PIXELS;
    }
}
