/*
 * Builds a playback media item from a library music track. The constructor passes the title, the
 * duration, a content type and access flags to the MediaItem base. It then attaches artist and
 * album collections and the track's identifiers: ASIN, LUID, owned ID, content URI, local file URI
 * and video PID. Static helpers pick the content type from ownership and catalog status, and
 * combine offline availability with katana subscription checks into the access info. They also
 * decide whether an owned track should stream by ASIN in katana quality, based on subscription,
 * encodings and the streaming setting for the active network.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackType;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.net.dmls.StreamingBitrate;
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl;
import com.amazon.mp3.playback.video.VideoUtil;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.OfflineAvailabilityUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LibraryMediaItem extends MediaItem {

    public static int NO_ALBUM_ID;

    /**
     * Copied from the track once in the constructor and only read afterwards.
     */
    private TrackType mTrackType;
    /**
     * Set once in the constructor from the offline availability check for pre-Widevine assets.
     */
    private boolean isPreWidevine;

    public LibraryMediaItem(final MusicTrack track, final PlaybackInitiationInfo playbackInitiationInfo,
                            final MediaCollectionInfo collectionInfo) {
        // The track stores its duration in seconds, so 215 becomes 215000 ms. Online access is
        // allowed when no collection info is given; otherwise the collection's online flag is
        // passed on, and getMediaAccessInfo may still clear it for katana content.
        super(null,
                track.getTitle(),
                TimeUnit.SECONDS.toMillis(track.getDuration()),
                getMediaItemType(track),
                getMediaAccessInfo(track, collectionInfo == null || collectionInfo.getMediaAccessInfo().isAllowedOnline()),
                null,
                Playback.getInstance().getPlaybackConfig().getMediaLinkProvider(),
                Playback.getInstance().getPlaybackConfig().getMediaItemImageUriProvider(),
                playbackInitiationInfo.getPlaybackPageType(),
                playbackInitiationInfo.getDirectedPlayStatus().equals(DirectedPlayStatus.DIRECTED),
                collectionInfo);

        // These calls must run after super(), because addCollectionId copies the offline and
        // online flags from the access info that the base constructor stored.
        addCollectionId(track.getArtistName(), track.getArtistAsin(), MediaCollectionType.ARTIST, this);
        addCollectionId(track.getAlbumName(), track.getAlbumAsin(), MediaCollectionType.ALBUM, this);
        // This must follow the ALBUM addCollectionId call, because the art ID is attached to the
        // existing ALBUM collection; a track with an empty album name gets no art ID.
        // Long.toString never yields an empty string, so the guard in addAlbumId never filters
        // here.
        addAlbumId(Long.toString(track.getAlbumId()), this);
        mTrackType = track.getType();
        addAsin(track.getAsin(), this);
        addLuid(track.getLuid(), this);
        // All four conditions must hold. The last one lets a downloaded owned track stream by ASIN
        // only when the device supports katana playback for purchased tracks. Example: an owned
        // katana-encoded track, a katana subscriber, a Wi-Fi setting of AUTO, the capability off
        // and the track on disk gives false, so no override.
        if (isTrackOwned(track) &&
                isUserAndTrackKatanaEligible(track) &&
                isCurrentNetworkStreamingSettingInKatana() &&
                (AmazonApplication.getCapabilities().isPurchasedTrackPlaybackInKatanaQualitySupported() ||
                !track.isAvailableOffline())) {
            // Owned track eligible for katana streaming: use the asin as the primary ID.
            setOverriddenPrimaryId(new MediaItemId(MediaItemId.Type.ASIN, track.getAsin()));
        }
        // getCoid may fetch a different library entry, so this owned ID can differ from the LUID
        // added above.
        addCoid(getCoid(track), this);
        addContentUri(track.getContentUri(), this);
        configureOffline(this, track);
        isPreWidevine = OfflineAvailabilityUtil.isPreWidevineAsset(track);
        setContentEncodings(track.getContentEncodings());

        // Add the default or first available PID if asset qualities exist
        if (track.getAssetQualities() != null) {
            // An empty result means there is no usable PID, and no PID ID is added.
            final String visualAsin = VideoUtil.INSTANCE.getDefaultOrFirstAvailablePID(track.getAssetQualities());
            if (!visualAsin.isEmpty()) {
                addMediaItemId(new MediaItemId(MediaItemId.Type.PID, visualAsin));
            }
        }
    }

    public TrackType getTrackType() {
        return mTrackType;
    }

    public boolean isPreWidevine() {
        return isPreWidevine;
    }

    /*
     * Returns the type that indicates how this content can be expected to behave when playing
     */
    private static MediaItem.Type getMediaItemType(final MusicTrack track) {
        if (track == null) {
            return MediaItem.Type.UNAVAILABLE;
        }
        // Ownership is tested before catalog status, so an owned track is OWNED_CONTENT even when
        // its status is missing or previously catalog. A track flagged as both prime and Hawkfire
        // gets PRIME_CONTENT because prime is checked first.
        if (isTrackOwned(track)) {
            return MediaItem.Type.OWNED_CONTENT;
        }
        if (track.getContentCatalogStatus() == null) {
            return MediaItem.Type.UNAVAILABLE; // catalog status unknown
        }
        if (track.getContentCatalogStatus().isPreviouslyCatalog()) {
            return MediaItem.Type.UNAVAILABLE;
        }
        if (track.getContentCatalogStatus().isPrime()) {
            return MediaItem.Type.PRIME_CONTENT;
        }
        if (track.getContentCatalogStatus().isHawkfire()) {
            return MediaItem.Type.UNLIMITED_CONTENT;
        }
        return MediaItem.Type.UNAVAILABLE;
    }

    private static MediaAccessInfo getMediaAccessInfo(final MusicTrack track, final boolean allowedOnline) {
        if (track == null) {
            return null;
        }
        boolean isExplicit = track.isExplicit();
        boolean isCastable = track.isCastable();
        boolean isAvailableOffline = LibraryAccessProviderImpl.getInstance(Playback.getInstance().getPlaybackConfig().getContext()).isAvailableOffline(track, false);
        boolean isAllowedOnline = allowedOnline;
        boolean isOwned = isTrackOwned(track);
        // For previously catalog content, all four catalog flags below are forced to false,
        // whatever the status reports.
        boolean isPreviouslyCatalog = track.getContentCatalogStatus().isPreviouslyCatalog();
        boolean isPrime = !isPreviouslyCatalog && track.getContentCatalogStatus().isPrime();
        boolean isSonicRush = !isPreviouslyCatalog && track.getContentCatalogStatus().isSonicRush();
        boolean isHawkfire = !isPreviouslyCatalog && track.getContentCatalogStatus().isHawkfire();
        boolean isBOP = !isPreviouslyCatalog && track.getContentCatalogStatus().isBOP();
        // This stays true when online access is already denied, so the katana check can only
        // narrow an allowed online flag. With allowedOnline true and no katana subscription the
        // result is false; with allowedOnline false it is false either way.
        boolean isKatanaEligible = true;
        if (allowedOnline) {
            isKatanaEligible = canPlayDownloadedKatanaContent(track);
        }
        return MediaAccessInfo.forEligibility(isExplicit, isCastable, isAvailableOffline, isAllowedOnline && isKatanaEligible, isOwned, isPrime, isSonicRush, isHawkfire, isBOP);
    }

    /**
     * Checks whether the user may play this track offline with respect to katana eligibility.
     * A track with an asin is not playable when the user has no katana subscription for it.
     * @param track The track in question
     * @return Whether the track is playable based on if it's katana content.
     */
    private static boolean canPlayDownloadedKatanaContent(MusicTrack track){
        // Returns false only when the track has an ASIN and the offline-play check reports a
        // missing katana subscription; any other reason, or none, counts as playable. Both the
        // online flag and configureOffline rely on it.
        if(track.getAsin()!=null &&
                ContentAccessUtil.getCatalogContentUnavailableReason(track,
                        ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE)==
                        ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION){
            return false;
        }else {
            return true;
        }
    }

    private static boolean isTrackOwned(final MusicTrack track) {
        // A missing ownership status counts as not owned.
        return track.getOwnershipStatus() != null ?
                track.getOwnershipStatus().isOwned() :
                false;
    }

    private static void addCollectionId(final String name, final String asin, final MediaCollectionType mediaCollectionType,
                                        final MediaItem mediaItem) {
        // Nothing is added for an empty name, even when an ASIN exists. An empty ASIN still adds
        // the collection, but with a null collection ID.
        if (!StringUtils.isEmpty(name)) {
            MediaCollectionId collectionId = null;
            if (!StringUtils.isEmpty(asin)) {
                collectionId = new MediaCollectionId(MediaCollectionId.Type.ASIN, asin);
            }
            MediaAccessInfo mediaAccessInfo = mediaItem.getMediaAccessInfo();
            // The collection gets full access, limited only by the item's own offline and online
            // flags.
            mediaItem.addMediaCollectionInfo(new MediaCollectionInfo(name, null, collectionId, mediaCollectionType,
                    MediaAccessInfo.fullAccess(mediaAccessInfo.isAvailableOffline(), mediaAccessInfo.isAllowedOnline())));
        }
    }

    private static void addAlbumId(final String id, final MediaItem mediaItem) {
        if (!StringUtils.isEmpty(id)) {
            MediaCollectionId collectionId = new MediaCollectionId(MediaCollectionId.Type.ALBUM_ART_ID, id);
            MediaCollectionInfo collectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, null);
            if (collectionInfo != null) {
                collectionInfo.addId(collectionId);
            }
        }
    }

    private static void addAsin(final String asin, final MediaItem mediaItem) {
        if (StringUtils.isEmpty(asin)) {
            return;
        }
        mediaItem.addMediaItemId(new MediaItemId(MediaItemId.Type.ASIN, asin));
    }

    private static void addLuid(final String luid, final MediaItem mediaItem) {
        if (StringUtils.isEmpty(luid)) {
            return;
        }
        mediaItem.addMediaItemId(new MediaItemId(MediaItemId.Type.LUID, luid));
    }

    private static void addCoid(final String coid, final MediaItem mediaItem) {
        if (StringUtils.isEmpty(coid)) {
            return;
        }
        // The coid is registered under the OWNED ID type.
        mediaItem.addMediaItemId(new MediaItemId(MediaItemId.Type.OWNED, coid));
    }

    private static void addContentUri(final Uri contentUri, final MediaItem mediaItem) {
        if (contentUri == null) {
            return;
        }
        mediaItem.addMediaItemId(new MediaItemId(MediaItemId.Type.CONTENT_URI, contentUri.toString()));
    }

    private static void configureOffline(final MediaItem mediaItem, final MusicTrack track) {
        String localUri = track.getLocalUri();
        // Without a local URI no LOCAL_URI ID is added, so the item can only play through its
        // other IDs.
        if (StringUtils.isEmpty(localUri)) {
            return;
        }

        // For all-owned tracks, skip the local uri when the file no longer exists on disk
        if ((track.isAllOwned() &&
                track.getAsin() != null) &&
                ContentAccessUtil.getCatalogContentUnavailableReason(track,
                        ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE) == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
            return;
        }

        // Katana downloads get no local ID when the user lacks a katana subscription.
        if(!canPlayDownloadedKatanaContent(track)){
            return;
        }

        String uri;
        if (localUri.startsWith(File.separator)) {
            File file = new File(localUri);
            uri = Uri.fromFile(file).toString();
        } else {
            uri = localUri;
        }

        mediaItem.addMediaItemId(new MediaItemId(MediaItemId.Type.LOCAL_URI, uri));
    }

    private static String getCoid(final MusicTrack track) {
        final Uri contentUri = track.getContentUri();
        // A track counts as not owned when it is flagged so or when its content URI is a prime
        // additional track.
        final boolean isNotOwned = track.isNotOwned() || MediaProvider.Tracks.isPrimeAdditionalTrack(contentUri);
        // For an owned cirrus-local track, the library entry for its ASIN is fetched and that
        // entry's LUID is used. If the lookup yields no MusicTrack, or the track has another
        // source, the track's own LUID is returned.
        if ("cirrus-local".equals(track.getSource()) && !isNotOwned) {
            CirrusSourceLibraryItemFactory factory = new CirrusSourceLibraryItemFactory();
            AbstractItem item = factory.getItem(factory.getUriForAsin(track.getAsin()));
            if (item instanceof MusicTrack) {
                return ((MusicTrack) item).getLuid();
            }
        }
        return track.getLuid();
    }

    private static boolean isUserAndTrackKatanaEligible(final MusicTrack track) {
        PlaybackAudioQuality trackMaxEncodingQuality = ContentEncodingDecoder.getMaxPlaybackAudioQuality(track.getContentEncodings());
        // Both the user's subscription and the track's highest encoding must be katana. A katana
        // subscriber whose track's best encoding isn't katana quality is not eligible.
        return (UserSubscriptionUtil.getUserSubscription().isKatana() && trackMaxEncodingQuality.isKatanaQuality());
    }

    private static boolean isCurrentNetworkStreamingSettingInKatana() {
        Context context = AmazonApplication.getContext();

        // Returns false with no internet connection. On Wi-Fi the Wi-Fi preference is read; on any
        // other connection the over-the-air one is read. Either matches when it equals KATANA or
        // AUTO, ignoring case.
        if (ConnectivityUtil.hasAnyInternetConnection(context)) {
            if(ConnectivityUtil.isWifiConnected(context)) {
                String multiBitrateStreamingPreferenceForWiFi = SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(context);
                return multiBitrateStreamingPreferenceForWiFi.equalsIgnoreCase(StreamingBitrate.KATANA.getEntryValue()) ||
                        multiBitrateStreamingPreferenceForWiFi.equalsIgnoreCase(StreamingBitrate.AUTO.getEntryValue());
            } else {
                String multiBitrateStreamingPreferenceForMobile = SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(context);
                return multiBitrateStreamingPreferenceForMobile.equalsIgnoreCase(StreamingBitrate.KATANA.getEntryValue()) ||
                        multiBitrateStreamingPreferenceForMobile.equalsIgnoreCase(StreamingBitrate.AUTO.getEntryValue());
            }
        }

        return false;
    }
}
