/*
 * Answers questions about playback media items: their ids, the content and collection Uris behind
 * them, why one cannot play, and whether current playback matches a given track or collection.
 * Much of it reads live global state: the APP_UI controller's current item, the Playback
 * singleton's provider, sequencer and access policy, and the casting flag. Results can therefore
 * change as playback moves on. Uri lookups chain: getCurrentUri falls back to the current item's
 * source collection, and getContentUri uses getCurrentUri to pick a source. getAbstractItem turns
 * that content Uri into a library item, optionally giving it parent eligibilities from the
 * collection that createCollectionUriFromMediaItem derives. Sharing starts a track or video share
 * provider, for tracks optionally after an asynchronous lyrics fetch that re-enters the
 * list-taking overload.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem;
import com.amazon.mp3.download.HarleyDownloadedItem;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.playback.state.ContentPlaybackUtils;
import com.amazon.mp3.playback.view.lyrics.LyricsProvider;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.station.InterludeItem;
import com.amazon.mp3.util.AlexaTrackRater;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ThreadUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDataRepository;
import com.amazon.mp3.view.stage.util.StageLyricsUtil;
import com.amazon.mp3.voice.AlexaTrack;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.access.MediaAccessPolicy;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.ShareProvider;
import com.amazon.music.share.TrackShareProvider;
import com.amazon.music.share.VideoShareProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * Methods in this class should act on elements of specific type of MediaItem.
 */
public class MediaItemHelper {
    /**
     * Log tag, used by the warning in getAbstractItem when no parent collection item is found.
     */
    private static final String TAG = MediaItemHelper.class.getSimpleName();

    /**
     * The initiation info is built against the ALEXA control source, so its shuffle flag comes
     * from that controller, not the app UI one; the rater and listener go straight into the new
     * item.
     */
    public static MediaItem createAlexaMediaItem(final AlexaTrack alexaTrack, final PlaybackMetricInformation metricInfo,
            final MediaCollectionInfo collectionInfo, final AlexaTrackRater alexaTrackRater,
            RatingsProvider.OnRatingsChangedListener ratingsChangedListener) {
        PlaybackInitiationInfo playbackInitiationInfo = buildInitiationInfo(metricInfo, ControlSource.ALEXA);
        return new AlexaMediaItem(alexaTrack, playbackInitiationInfo, collectionInfo, alexaTrackRater, ratingsChangedListener);
    }

    /**
     * A null metricInfo gives UNKNOWN directed status and page type, but the shuffle flag is
     * always read live from the controller for controlSource, so the result mixes caller metrics
     * with current controller state.
     */
    private static PlaybackInitiationInfo buildInitiationInfo(final PlaybackMetricInformation metricInfo,
            final ControlSource controlSource) {
        DirectedPlayStatus directedStatus = metricInfo == null ? DirectedPlayStatus.UNKNOWN : metricInfo.getIsDirectedPlay();
        PlaybackPageType pageType = metricInfo == null ? PlaybackPageType.UNKNOWN : metricInfo.getPageType();
        boolean isShuffled = PlaybackControllerProvider.getController(controlSource).isShuffled();
        return new PlaybackInitiationInfo(directedStatus, isShuffled, pageType);
    }

    /**
     * The null check runs first, so a null asin is false even when the current item also has no
     * ASIN; with no current item getAsin yields null and equals gives false.
     */
    public static boolean isCurrentlyPlayingItem(final String asin) {
        return asin != null && asin.equals(getAsin(PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem()));
    }

    /**
     * Matches by LUID instead of ASIN; false when nothing is playing, luid is null or the current
     * item carries no LUID id.
     */
    public static boolean isCurrentlyPlayingOfflineOrNonPrimeItem(final String luid) {
        MediaItem currentMediaItem = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
        if (currentMediaItem != null && luid != null) {
            MediaItemId id = currentMediaItem.getMediaItemId(MediaItemId.Type.LUID);
            if (id != null) {
                return luid.equals(id.getId());
            }
        }
        return false;
    }

    /**
     * Determines if collection Uri is currently playing
     *
     * @param uri collection Uri
     * @return true if collection is currently playing, false otherwise
     */
    public static boolean isCurrentlyPlayingCollection(final Uri uri) {
        // Read once, so the null check and both comparisons below use the same snapshot of
        // playback.
        Uri currentQueueUri = getCurrentUri();
        if (uri == null || currentQueueUri == null) {
            return false;
        }
        if (currentQueueUri.equals(uri)) {
            return true;
        }
        // A collection Uri and the same Uri with one extra "tracks" segment count as the same
        // collection, in either direction. Example: current "a/playlists/7" and argument
        // "a/playlists/7/tracks" match via the first branch; with the two swapped they match via
        // the second. Only one extra segment is tried.
        if ("tracks".equals(uri.getLastPathSegment())) {
            if (currentQueueUri.buildUpon().appendEncodedPath("tracks").build().equals(uri)) {
                return true;
            }
        } else if ("tracks".equals(currentQueueUri.getLastPathSegment())) {
            if (uri.buildUpon().appendEncodedPath("tracks").build().equals(currentQueueUri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return The Uri of the content currently being played or queued to be played, or null if the
     * current PlaybackProvider is not a SequencerPlaybackProvider or it has no sequencer. When not
     * casting to Alexa, the Uri of the play queue or cloud queue sequencer is returned; otherwise
     * the source collection Uri of the current track.
     */
    public static Uri getCurrentUri() {
        // Only a SequencerPlaybackProvider exposes a sequencer; any other provider, or none, gives
        // null.
        PlaybackProvider playbackProvider = Playback.getInstance().getPlaybackProvider();
        if (!(playbackProvider instanceof SequencerPlaybackProvider)) {
            return null;
        }
        Sequencer sequencer = ((SequencerPlaybackProvider)playbackProvider).getSequencer();
        if (sequencer == null) {
            return null;
        }
        // When not casting, the sequencer's own Uri wins: getUri for PlayQueueSequencer,
        // getContentUri for CloudQueueSequencer. Other sequencer types, and every case while
        // casting, fall through to the current item's source collection.
        if (!CastingUtil.isCastingToAlexa()) {
            if (sequencer instanceof PlayQueueSequencer) {
                return ((PlayQueueSequencer) sequencer).getUri();
            } else if (sequencer instanceof CloudQueueSequencer) {
                return ((CloudQueueSequencer) sequencer).getContentUri();
            }
        }
        // Null when nothing is playing or the item has no usable source collection id.
        MediaItem currentMediaItem = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
        return getCollectionUriFromMediaItem(currentMediaItem);
    }

    /**
     * Uses the source collection info, where playback came from, not the item's album or artist
     * info.
     */
    public static Uri getCollectionUriFromMediaItem(final MediaItem mediaItem) {
        MediaCollectionInfo mediaCollectionInfo = mediaItem != null ? mediaItem.getSourceMediaCollectionInfo() : null;
        return getUriFromMediaCollectionInfo(mediaCollectionInfo);
    }

    /**
     * Takes the first id present in a fixed order: STATION_URI, then LIBRARY_COLLECTION, then
     * MPQS. MPQS is skipped while casting, so an item whose only id is MPQS gives null then. An
     * empty id string also gives null rather than an empty parsed Uri.
     */
    private static Uri getUriFromMediaCollectionInfo(final MediaCollectionInfo collectionInfo) {
        if (collectionInfo == null) {
            return null;
        }
        MediaCollectionId uri = null;
        if (collectionInfo.getId(MediaCollectionId.Type.STATION_URI) != null) {
            uri = collectionInfo.getId(MediaCollectionId.Type.STATION_URI);
        } else if (collectionInfo.getId(MediaCollectionId.Type.LIBRARY_COLLECTION) != null) {
            uri = collectionInfo.getId(MediaCollectionId.Type.LIBRARY_COLLECTION);
        } else if (collectionInfo.getId(MediaCollectionId.Type.MPQS) != null && !CastingUtil.isCastingToAlexa()) {
            // restrict mpqs url when casting
            uri = collectionInfo.getId(MediaCollectionId.Type.MPQS);
        }
        if (uri == null) {
            return null;
        }
        String uriString = uri.getId();
        if (uriString.isEmpty()) {
            return null;
        }
        return Uri.parse(uriString);
    }

    public static long getAlbumId(@Nullable final MediaItem mediaItem) {
        // Every missing step gives -1, the id's missing value, so no real album id (3 included) is
        // taken for a missing one. For example "42" gives 42 and "-1" gives -1. A non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        if (mediaItem == null) {
            return -1L;
        }
        // The album collection is looked up with a null id type, so any album collection
        // qualifies; the value is then read from its ALBUM_ART_ID id, not its ASIN.
        MediaCollectionInfo mediaCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, null);
        if (mediaCollectionInfo == null) {
            return -1L;
        }
        MediaCollectionId collectionId = mediaCollectionInfo.getId(MediaCollectionId.Type.ALBUM_ART_ID);
        if (collectionId == null) {
            return -1L;
        }
        String albumIdString = collectionId.getId();
        if (albumIdString.isEmpty()) {
            return -1L;
        }
        return Long.parseLong(albumIdString);
    }

    /**
     * Check if content of the mediaItem is purely Catalog.
     *
     * @param mediaItem The given mediaItem.
     * @return true if contains only Catalog content.
     */
    public static boolean isPureCatalog(@Nullable final MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }
        MediaAccessInfo mediaAccessInfo = mediaItem.getMediaAccessInfo();
        // Owned content is never pure catalog, whatever its access types; missing access info is
        // also false.
        boolean isPureCatalog = mediaAccessInfo != null && !mediaAccessInfo.isOwned();
        // Short-circuits on isPureCatalog, so getContentAccessTypes is never called on null info.
        // An unowned item needs at least one of HAWKFIRE, PRIME, NIGHTWING or
        // NIGHTWING_ONDEMAND_PLAYABLE; with none of them it is false.
        boolean isCatalogContentType = isPureCatalog && (mediaAccessInfo.getContentAccessTypes()
                .contains(ContentAccessType.HAWKFIRE)
            || mediaAccessInfo.getContentAccessTypes().contains(ContentAccessType.PRIME)
            || mediaAccessInfo.getContentAccessTypes().contains(ContentAccessType.NIGHTWING)
            || mediaAccessInfo.getContentAccessTypes().contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE));

        return isPureCatalog && isCatalogContentType;
    }

    /**
     * Null means "no ASIN" to callers here, such as canShareSong, isSideLoadedMediaItem and
     * isCurrentlyPlayingItem.
     */
    public static String getAsin(@Nullable final MediaItem item) {
        if (item == null) {
            return null;
        }
        MediaItemId asin = item.getMediaItemId(MediaItemId.Type.ASIN);
        return asin != null ? asin.getId() : null;
    }

    public static Uri getContentUri(@Nullable final MediaItem item) {
        if (item == null) {
            return null;
        }
        // An explicit CONTENT_URI id wins and is parsed as-is, without looking at current
        // playback.
        String uriString = MediaItem.getMediaItemIdString(item, MediaItemId.Type.CONTENT_URI, null);
        if (uriString != null) {
            return Uri.parse(uriString);
        }

        // If no content URI passed in, build the track uri from the current source
        String source = MediaProvider.getSource(getCurrentUri());

        // The source comes from the currently playing collection Uri, not from the item itself; an
        // empty source and "prime" both map to "cirrus".
        if (TextUtils.isEmpty(source) || source.equals("prime")) {
            source = "cirrus";
        }

        // ASIN beats LUID. ASIN items get a prime-additional track Uri under the fixed
        // "primeplaylist" segment, LUID items a plain track Uri, and an item with neither id gives
        // null.
        String asin = MediaItem.getMediaItemIdString(item, MediaItemId.Type.ASIN, null);
        if (asin != null) {
            return MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(source, "primeplaylist", asin);
        }

        String luid = MediaItem.getMediaItemIdString(item, MediaItemId.Type.LUID, null);
        if (luid != null) {
            return MediaProvider.Tracks.getContentUri(source, luid);
        }

        return null;
    }

    /**
     * Returns the ASIN id of the album collection that carries one; null when the item, that
     * collection or its ASIN id is missing.
     */
    public static String getAlbumAsin(@Nullable final MediaItem item) {
        if (item == null) {
            return null;
        }
        MediaCollectionInfo collection = item.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
        MediaCollectionId collectionId = collection != null ? collection.getId(MediaCollectionId.Type.ASIN) : null;
        return collectionId != null ? collectionId.getId() : null;
    }

    /**
     * Same lookup as getAlbumAsin, but for the ARTIST collection.
     */
    public static String getArtistAsin(@Nullable final MediaItem item) {
        if (item == null) {
            return null;
        }
        MediaCollectionInfo collection = item.getMediaCollectionInfo(MediaCollectionType.ARTIST, MediaCollectionId.Type.ASIN);
        MediaCollectionId collectionId = collection != null ? collection.getId(MediaCollectionId.Type.ASIN) : null;
        return collectionId != null ? collectionId.getId() : null;
    }

    /**
     * Only an ASIN is required, so items known only by LUID or local Uri return false.
     */
    public static boolean canShareSong(final MediaItem mediaItem) {
        return getAsin(mediaItem) != null;
    }

    /**
     * Checks only the collection's default id, whatever its type; null info is false.
     */
    public static boolean isMCIDNonnull(final MediaCollectionInfo mediaCollectionInfo) {
        return mediaCollectionInfo != null && mediaCollectionInfo.getId() != null;
    }

    /**
     * getSource yields only "cirrus" or "cirrus-local", so this is true exactly when the item has
     * no LOCAL_URI id, and also for a null item.
     */
    public static boolean isFromCirrus(final MediaItem mediaItem) {
        return "cirrus".equals(getSource(mediaItem));
    }

    /**
     * Never returns null, which lets isSideLoadedMediaItem call equals on the result directly; a
     * null item counts as "cirrus".
     */
    public static String getSource(final MediaItem item) {
        if (item != null && item.getMediaItemId(MediaItemId.Type.LOCAL_URI) != null) {
            return "cirrus-local";
        }
        return "cirrus";
    }

    /**
     * Returns null when the item is null or playable; otherwise the first reason found, in the
     * order below.
     */
    public static ContentUnavailableReason getContentUnavailableReason(final MediaItem mediaItem) {

        if (mediaItem == null) {
            return null;
        }
        // For unowned items, a copy downloaded under a Katana subscription outranks every policy
        // check. Unowned items without an ASIN id have no downloaded copy to check.
        if (!mediaItem.isOwned()) {
            MusicDownloader downloader = MusicDownloader.getInstance(AmazonApplication.getContext());
            String asin = getAsin(mediaItem);
            HarleyDownloadedItem downloadedItem = asin != null ? downloader.getDownloadedItem(asin, true) : null;
            if (downloadedItem != null && downloadedItem.isAvailableOffline() && downloadedItem.isDownloadedInKatana()) {
                // A Katana download held by a Katana subscriber does not return here; the policy
                // checks below still run.
                if (!UserSubscriptionUtil.getUserSubscription().isKatana()) {
                    return ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION;
                }
            }
        }

        Playback playback = Playback.getInstance();
        // The policy comes from the live playback config, so the same item can get different
        // answers as that config changes.
        MediaAccessPolicy policy = playback.getPlaybackConfig().getMediaAccessPolicy();

        MediaAccessInfo accessInfo = mediaItem.getMediaAccessInfo();
        if (policy.getMediaAccess(accessInfo).canPlay()) {
            return null;
        }

        // Each check asks the policy again with one attribute flipped; if that makes the item
        // playable, the flipped attribute is the reason. The order explicit, castable, offline
        // decides which reason wins when several would apply.
        MediaAccessInfo.Builder accessReasonBuilder = new MediaAccessInfo.Builder(accessInfo);

        if (accessInfo.isExplicit()) {
            if (policy.getMediaAccess(accessReasonBuilder.withExplicit(false).build()).canPlay()) {
                return ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED;
            }
        }
        if (!accessInfo.isCastable()) {
            if (policy.getMediaAccess(accessReasonBuilder.withCastable(true).build()).canPlay()) {
                return ContentUnavailableReason.CONTENT_TYPE_NOT_CASTABLE;
            }
        }
        if (!accessInfo.isAvailableOffline()) {
            if (policy.getMediaAccess(accessReasonBuilder.withAvailableOffline(true).build()).canPlay()) {
                // Within the offline case, a LibraryMediaItem flagged pre-Widevine gets its own
                // reason, and everything else is reported as a missing file.
                if (mediaItem instanceof LibraryMediaItem && ((LibraryMediaItem) mediaItem).isPreWidevine()) {
                    return ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE;
                }
                return ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK;
            }
        }
        // When no single flip makes the item playable, content that is not Hawkfire, Prime or Sonic
        // Rush is reported as gone. Otherwise the access type picks the reason, with Sonic Rush
        // first, then Prime, then Hawkfire.
        if (!accessInfo.isHawkfire() && !accessInfo.isPrime() && !accessInfo.isSonicRush()) {
            return ContentUnavailableReason.TRACK_NO_LONGER_AVAILABLE;
        }
        ContentAccessType accessType = accessInfo.isSonicRush() ? ContentAccessType.SONIC_RUSH
                : accessInfo.isPrime() ? ContentAccessType.PRIME : ContentAccessType.HAWKFIRE;
        // The reason comes from ContentAccessUtil for the STREAM operation, so download rules do
        // not apply here.
        return ContentAccessUtil.getContentUnavailableReason(accessType, ContentAccessUtil.ContentAccessOperation.STREAM);
    }

    /**
     * Plain share with no lyrics, cards or backgrounds; false only when context or item is null.
     */
    public static boolean shareMediaItem(final Context context, final MediaItem mediaItem) {
        return shareMediaItem(context, mediaItem, null, null, null);
    }

    /**
     * With withLyrics and an item that has an ASIN, sharing waits for an asynchronous lyrics
     * fetch. It then calls the list overload, with the current lines, card subject and blurred art
     * when lyrics load, or plainly when there are none. Without withLyrics it shares plainly at
     * once.
     */
    public static void shareMediaItem(final Context context, final MediaItem mediaItem, boolean withLyrics,
            PublishSubject<Integer> openCardSelectionFragmentSubject, Bitmap blurredAlbumArtBitmap) {
        if (withLyrics) {
            LyricsProvider provider = new LyricsProvider(context);
            String asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null);
            if (asin != null) {
                provider.fetchLyrics(new LyricsTrackInfo() {
                    @Override
                    public String getAsin() {
                        return asin;
                    }

                    @Override
                    public String getMarketplaceId() {
                        // Evaluated when the provider asks for it, not when the request is built,
                        // so it reads the account details current at that moment.
                        return AccountDetailUtil.get(context).getHomeMarketPlaceId();
                    }
                }, new LyricsProvider.LoadLyricsCallback() {
                    @Override
                    public void onLyricsLoaded(@NonNull Lyrics lyrics) {
                        // Loaded lyrics are cut down to the one or two lines playing now, which
                        // become the share card text.
                        MediaItemHelper.shareMediaItem(context, mediaItem, getLyricsLinesToShare(lyrics),
                                openCardSelectionFragmentSubject, blurredAlbumArtBitmap);

                    }

                    @Override
                    public void onNoLyrics() {
                        // With no lyrics the card subject and album art are dropped as well,
                        // giving the same plain share as the two-argument overload.
                        MediaItemHelper.shareMediaItem(context, mediaItem, null, null, null);
                    }

                    // Delays are ignored; sharing waits for either the loaded or the no-lyrics
                    // callback.
                    @Override
                    public void onLoadDelay() {
                    }
                });
            }
        }
        else {
            shareMediaItem(context, mediaItem, null, null, null);
        }
    }

    private static List<String> getLyricsLinesToShare(Lyrics lyrics) {
        List<String> list = new ArrayList<>();
        Pair<Integer, Integer> currentPlayingLyricsLines = StageLyricsUtil.Companion
                .findCurrentPlayingLyricsLines(lyrics);
        list.add(lyrics.getLines().get(currentPlayingLyricsLines.getFirst()).getLine());
        // Objects.equals compares the boxed Integers by value, since != on them would compare
        // identity and could treat equal indices above 127 as different.
        if (!Objects.equals(currentPlayingLyricsLines.getFirst(), currentPlayingLyricsLines.getSecond())) {
            list.add(lyrics.getLines().get(currentPlayingLyricsLines.getSecond()).getLine());
        }
        return list;
    }

    public static boolean shareMediaItem(final Context context, final MediaItem mediaItem, List<String> lyrics,
            PublishSubject<Integer> openCardSelectionFragmentSubject, Bitmap blurredAlbumArtBitmap) {
        if (context == null || mediaItem == null) {
            return false;
        }

        // Video items go to VideoShareProvider with only ASIN, name and artist; lyrics, card
        // subject and bitmaps are not used for them.
        String domain = EndpointsProvider.get().getMusicDomain();
        if (MediaItemExtensions.isVideo(mediaItem)) {
            new VideoShareProvider(context, domain, getAsin(mediaItem), mediaItem.getName(), mediaItem.getArtistName()).startShare();
        } else {
            // Artwork is looked up by the album ASIN, which is null when the item has no album
            // collection with an ASIN.
            String imageUri = new CTAPrimeCache(context).getArtworkUrlForAsin(getAlbumAsin(mediaItem));
            List<Bitmap> backgroundBitmaps = getLyricsShareCardsBackgroundBitmaps(blurredAlbumArtBitmap);
            ShareProvider share = new TrackShareProvider(context, domain, getAlbumAsin(mediaItem),
                    getAsin(mediaItem), mediaItem.getName(), mediaItem.getArtistName(), imageUri,
                    lyrics, openCardSelectionFragmentSubject, backgroundBitmaps);
            // The reported page type follows an app capability flag, not the screen that asked for
            // the share.
            if (isStage()) {
                share.startShare(PageType.NOW_PLAYING_STAGE);
            } else {
                share.startShare(PageType.NOW_PLAYING);
            }
        }
        // True once a share has been started; the share's own outcome is not reflected.
        return true;
    }

    @NonNull
    private static List<Bitmap> getLyricsShareCardsBackgroundBitmaps(Bitmap blurredAlbumArtBitmap) {
        // The blurred album art always comes first, even when it is null, followed by whatever
        // bitmaps the shared lyrics repository holds at this moment; a null LiveData value adds
        // nothing.
        List<Bitmap> backgroundBitmaps = new ArrayList<>();
        backgroundBitmaps.add(blurredAlbumArtBitmap);

        LyricsSharingDataRepository lyricsSharingDataRepository
                = LyricsSharingDataRepository.INSTANCE;
        lyricsSharingDataRepository.getBackgroundBitmapsLiveData().getValue();

        List<Bitmap> backgroundBitmapsFromSharingRepository = lyricsSharingDataRepository.getBackgroundBitmapsLiveData().getValue();
        if (backgroundBitmapsFromSharingRepository != null) {
            backgroundBitmaps.addAll(backgroundBitmapsFromSharingRepository);
        }

        return backgroundBitmaps;
    }

    private static boolean isStage() {
        // Reads the immersive capability flag at each call, so the result can change while the app
        // runs.
        return AmazonApplication.getCapabilities().isYAImmerseEnabled();
    }

    /**
     * Delegates to ObjectUtils, so the interlude rule lives in the playback library, not here.
     */
    public static boolean isInterludeMediaItem(final MediaItem item) {
        return ObjectUtils.isInterlude(item);
    }

    /**
     * Side-loaded means a local copy (LOCAL_URI id) with no ASIN; a local copy of catalog content
     * that has an ASIN is not side-loaded, and a null item is false.
     */
    public static boolean isSideLoadedMediaItem(final MediaItem item) {
        boolean isCirrusLocalSource = MediaItemHelper.getSource(item).equals("cirrus-local");
        boolean isMissingAsin = getAsin(item) == null;
        return isCirrusLocalSource && isMissingAsin;
    }

    // desirable luid or owned id
    public static String getLuidOrOwnedId(final MediaItem item) {
        // An empty LUID counts as missing, so the OWNED id is used instead; the result is null
        // when neither exists.
        final String luid = MediaItem.getMediaItemIdString(item, MediaItemId.Type.LUID, null);
        return !TextUtils.isEmpty(luid) ?
                luid : MediaItem.getMediaItemIdString(item, MediaItemId.Type.OWNED, null);
    }

    /**
     * Returns the AbstractItem associated with the given MediaItem.
     * The returned item may or may not have the parentEligibility field set.
     * @return An InterludeItem for interludes, otherwise the library item for the content uri
     */
    public static AbstractItem getAbstractItem(MediaItem item) {
        // Runs before any lookup so a main-thread caller is reported; getAbstractItemObservable
        // does this work on the io scheduler instead.
        ThreadUtil.dumpStacktraceOnMainThread();
        // Interludes are wrapped directly with no Uri lookup. Other items, including null, go
        // through getContentUri, so the factory can be handed a null Uri.
        if (item != null && item.isInterlude()) {
            return new InterludeItem(item);
        }
        Uri thisTrackUri = MediaItemHelper.getContentUri(item);
        return AmazonApplication.getLibraryItemFactory().getItem(thisTrackUri);
    }

    /**
     * Returns the abstract item with the following specification:
     * <p>
     * If assignParentEligibility is true and the item is a MusicTrack, this method assigns the
     * parent collection's eligibilities to it.
     *
     * @param mediaItem  The MediaItem to convert into library items
     * @param assignParentEligibility  A flag for assigning parent eligibilities
     * @param optCollectionUri  An optional collection uri to avoid deriving one here (if we have it already)
     * @return The abstract item.
     */
    public static AbstractItem getAbstractItem(MediaItem mediaItem, boolean assignParentEligibility,
                                               @Nullable Uri optCollectionUri) {
        // Parent eligibilities apply only when the result is a MusicTrack. A supplied collection
        // Uri is used as-is, otherwise one is derived from the source collection. When no
        // collection item is found the track is returned without them and a warning is logged.
        AbstractItem abstractItem = getAbstractItem(mediaItem);
        if (assignParentEligibility && abstractItem instanceof MusicTrack) {
            Uri collectionUri = (optCollectionUri == null) ?
                    createCollectionUriFromMediaItem(mediaItem) : optCollectionUri;
            AbstractItem collectionItem = AmazonApplication.getLibraryItemFactory().getCollectionItem(collectionUri);
            if (collectionItem != null) {
                ((MusicTrack)abstractItem).setParentEligibilities(collectionItem);
            } else {
                Log.warning(TAG, "getAbstractItem, collectionItem is null");
            }
        }
        return abstractItem;
    }

    /**
     * Returns the abstract item as observable. Contains a call to
     * {@link MediaItemHelper#getAbstractItem(MediaItem, boolean, Uri)}. Executes with a Schedulers of
     * io-threading and at the end observes with Schedulers (mainthread = ui-thread).
     *
     * @param mediaItem  The MediaItem to convert into library items
     * @return The abstract item.
     */
    public static Observable<AbstractItem> getAbstractItemObservable(MediaItem mediaItem) {
        return Observable.create((ObservableOnSubscribe<AbstractItem>) emitter -> {
            // Observable.create is lazy, so nothing runs until subscription, and each subscription
            // repeats the lookup. The cloud queue's sanitized content Uri is passed as the
            // collection, and without a cloud queue sequencer null makes getAbstractItem derive
            // it.
            CloudQueueSequencer cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer();
            // RxJava 3 rejects a null onNext value, so a null item from the factory ends the
            // stream with a NullPointerException on onError instead of emitting.
            emitter.onNext(MediaItemHelper.getAbstractItem(
                    mediaItem,
                    true,
                    (cloudQueueSequencer != null) ? MediaProvider.Tracks.getSanitizedUri(cloudQueueSequencer.getContentUri()) : null));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates MediaItem collection uri from available MediaCollectionInfo
     *
     * @param mediaItem the media item with valid mediaCollectionInfo
     * @return MediaItem collection Uri
     */
    public static Uri createCollectionUriFromMediaItem(final MediaItem mediaItem) {
        // Dispatches on the source collection type; unlisted types, and a missing item or source
        // collection, give null.
        Uri uri = null;

        if (mediaItem == null || mediaItem.getSourceMediaCollectionInfo() == null) {
            return uri;
        }

        MediaCollectionInfo mediaCollectionInfo = mediaItem.getSourceMediaCollectionInfo();
        MediaCollectionType mediaCollectionType = mediaCollectionInfo.getType();
        String asin = getAsin(mediaItem);
        // The ARTIST branch builds its Uri from the item's own ASIN via getAsin, and GENRE returns
        // a fixed genre Uri that uses no id.
        if (mediaCollectionType == MediaCollectionType.ALBUM) {
            uri = getAlbumUri(mediaItem, mediaCollectionInfo);
        } else if (mediaCollectionType == MediaCollectionType.AUTO_PLAYLIST
                || mediaCollectionType == MediaCollectionType.GNO_PRIME_PLAYLIST
                || mediaCollectionType == MediaCollectionType.GNO_UNL_PLAYLIST
                || mediaCollectionType == MediaCollectionType.GOLDEN_PLAYLIST
                || mediaCollectionType == MediaCollectionType.PRIME_PLAYLIST
                || mediaCollectionType == MediaCollectionType.UNLIMITED_PLAYLIST
                || mediaCollectionType == MediaCollectionType.USER_PLAYLIST
                || mediaCollectionType == MediaCollectionType.SHARED_PLAYLIST) {
            // All eight playlist types share getPlaylistUri, which splits further into user,
            // shared and other playlists.
            uri = getPlaylistUri(mediaCollectionInfo);
        } else if (mediaCollectionType == MediaCollectionType.AMF_STATION
                || mediaCollectionType == MediaCollectionType.PRIME_STATION
                || mediaCollectionType == MediaCollectionType.UNLIMITED_STATION) {
            uri = getStationUri(mediaItem, mediaCollectionInfo, false);
        } else if (mediaCollectionType == MediaCollectionType.AMF_STATION_SEED
                || mediaCollectionType == MediaCollectionType.PRIME_STATION_SEED
                || mediaCollectionType == MediaCollectionType.UNLIMITED_STATION_SEED) {
            // Seed station types differ from plain stations only in the seed flag, which selects
            // getStationUriWithSeed.
            uri = getStationUri(mediaItem, mediaCollectionInfo, true);
        } else if (mediaCollectionType == MediaCollectionType.ARTIST) {
            if (asin != null) {
                uri = ContentPlaybackUtils.INSTANCE.getArtistUri(asin);
            }
        } else if (mediaCollectionType == MediaCollectionType.GENRE) {
            uri = ContentPlaybackUtils.INSTANCE.getGenreUri();
        }

        return uri;
    }

    /**
     * All three parts are required: the artist name from the artist collection with an ASIN, the
     * album name from the source collection, and the album ASIN; any missing one gives null.
     */
    private static Uri getAlbumUri(final MediaItem mediaItem, final MediaCollectionInfo mediaCollectionInfo) {
        Uri contentUri = null;
        MediaCollectionInfo albumCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
        String albumAsin = (albumCollectionInfo != null && albumCollectionInfo.getId(MediaCollectionId.Type.ASIN) != null) ?
                albumCollectionInfo.getId(MediaCollectionId.Type.ASIN).getId() : null;

        MediaCollectionInfo artistCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ARTIST, MediaCollectionId.Type.ASIN);
        String artistName = (artistCollectionInfo != null) ? artistCollectionInfo.getName() : null;

        if (artistName != null && albumAsin != null && mediaCollectionInfo.getName() != null) {
            contentUri = ContentPlaybackUtils.INSTANCE.getAlbumUri(artistName, mediaCollectionInfo.getName(), albumAsin);
        }

        return contentUri;
    }

    /**
     * Needs a SELECTION_SOURCE_ID. User playlists get a local Uri built from it, shared playlists
     * a generic user-playlist Uri that ignores it, and every other playlist type a catalog
     * playlist Uri.
     */
    private static Uri getPlaylistUri(final MediaCollectionInfo mediaCollectionInfo) {
        Uri contentUri = null;
        if (mediaCollectionInfo.getId(MediaCollectionId.Type.SELECTION_SOURCE_ID) != null) {
            String playlistId = mediaCollectionInfo.getId(MediaCollectionId.Type.SELECTION_SOURCE_ID).getId();
            if (mediaCollectionInfo.getType() == MediaCollectionType.USER_PLAYLIST) {
                contentUri = ContentPlaybackUtils.INSTANCE.getUserPlaylistLocalUriWithoutTrack(AmazonApplication.getContext(), playlistId);
            } else if (mediaCollectionInfo.getType() == MediaCollectionType.SHARED_PLAYLIST) {
                contentUri = ContentPlaybackUtils.INSTANCE.getUserPlaylistUri();
            } else {
                contentUri = ContentPlaybackUtils.INSTANCE.getPlaylistUri(playlistId);
            }
        }
        return contentUri;
    }

    /**
     * The id comes from the interlude id for an InterludeMediaItem, even when that is null, and
     * otherwise from SELECTION_SOURCE_ID, then STATION_KEY. A null id gives null whatever
     * hasSeedId is.
     */
    private static Uri getStationUri(final MediaItem mediaItem, final MediaCollectionInfo mediaCollectionInfo, final boolean hasSeedId) {
        Uri contentUri = null;
        String id = null;
        if (mediaItem instanceof InterludeMediaItem) {
            id = ((InterludeMediaItem) mediaItem).getInterludeId();
        } else if (mediaCollectionInfo.getId(MediaCollectionId.Type.SELECTION_SOURCE_ID) != null) {
            id =  mediaCollectionInfo.getId(MediaCollectionId.Type.SELECTION_SOURCE_ID).getId();
        } else if (mediaCollectionInfo.getId(MediaCollectionId.Type.STATION_KEY) != null) {
            id = mediaCollectionInfo.getId(MediaCollectionId.Type.STATION_KEY).getId();
        }

        if (id != null) {
            contentUri = hasSeedId ? ContentPlaybackUtils.INSTANCE.getStationUriWithSeed(id)
                    : ContentPlaybackUtils.INSTANCE.getStationUri(id);
        }
        return contentUri;
    }

    /**
     * False only for a null item; every non-null item passes.
     */
    public static boolean canDownloadMediaItem(final @Nullable MediaItem item) {

        if (item == null) {
            return false;
        }

        return true;
    }

}
