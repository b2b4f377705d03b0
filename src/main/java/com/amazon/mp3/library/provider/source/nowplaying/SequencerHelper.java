/*
 * Maps a selection-source type to a playback collection type and to access eligibility, builds the
 * collection info for a now-playing track list, and decides whether the play queue may be edited.
 * updateMediaCollectionInfo keeps the id, type and access of any earlier info it is given. It
 * fills a missing type or access from the selection-source lookup by calling
 * getMediaCollectionType and getMediaAccessInfo. It then appends a selection-source id and an
 * album id where they apply.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.net.Uri;

import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;

public class SequencerHelper {

    /**
     * Sentinel for albumId in updateMediaCollectionInfo: when the argument equals this value, no
     * CUSTOM album id is added to the collection info.
     */
    public static long NO_ALBUMID_AVAILABLE = -2;
    
    /**
     * All three branches pass the same first four flags, with !isSelectable and isSelectable as
     * the third and fourth, so exactly one of those two is true. Prime types differ from the
     * default only in the fifth flag, false instead of true. Unlimited types also set the sixth
     * and seventh flags to false. A null type throws NullPointerException from the switch.
     */
    public static MediaAccessInfo getMediaAccessInfo(SelectionSourceType selectionSourceType, boolean isSelectable) {
        switch(selectionSourceType) {
            case PRIME_PLAYLIST:
            case PRIME_STATION:
            case PRIME_STATION_SEED: {
                return MediaAccessInfo.forEligibility(false, true, !isSelectable, isSelectable, false, true, true, true, false);
            }
            case UNLIMITED_PLAYLIST:
            case UNLIMITED_STATION:
            case UNLIMITED_STATION_SEED: {
                return MediaAccessInfo.forEligibility(false, true, !isSelectable, isSelectable, false, false, false, true, false);
            }
            default: {
                return MediaAccessInfo.forEligibility(false, true, !isSelectable, isSelectable, true, true, true, true, false);
            }
        }
    }
    
    /**
     * One-to-one mapping for the thirteen listed types; every other type falls to SONGS.
     */
    public static MediaCollectionType getMediaCollectionType(SelectionSourceType selectionSourceType) {
        switch(selectionSourceType) {
            case PRIME_PLAYLIST: {
                return MediaCollectionType.PRIME_PLAYLIST;
            }
            case PRIME_STATION: {
                return MediaCollectionType.PRIME_STATION;
            }
            case PRIME_STATION_SEED: {
                return MediaCollectionType.PRIME_STATION_SEED;
            }
            case UNLIMITED_PLAYLIST: {
                return MediaCollectionType.UNLIMITED_PLAYLIST;
            }
            case UNLIMITED_STATION: {
                return MediaCollectionType.UNLIMITED_STATION;
            }
            case UNLIMITED_STATION_SEED: {
                return MediaCollectionType.UNLIMITED_STATION_SEED;
            }
            case USER_PLAYLIST: {
                return MediaCollectionType.USER_PLAYLIST;
            }
            case AUTO_PLAYLIST: {
                return MediaCollectionType.AUTO_PLAYLIST;
            }
            case ALBUM: {
                return MediaCollectionType.ALBUM;
            }
            case GENRE: {
                return MediaCollectionType.GENRE;
            }
            case ARTIST: {
                return MediaCollectionType.ARTIST;
            }
            case SHARED_PLAYLIST: {
                return MediaCollectionType.SHARED_PLAYLIST;
            }
            case GOLDEN_PLAYLIST: {
                return MediaCollectionType.GOLDEN_PLAYLIST;
            }
            default: {
                return MediaCollectionType.SONGS;
            }
        }
    }
    
    /**
     * Builds a fresh info object rather than changing the old one; the old info may be null, in
     * which case every value comes from the lookup and the uri.
     */
    public static MediaCollectionInfo updateMediaCollectionInfo(TrackProvider trackProvider, MediaCollectionInfo oldMediaCollectionInfo,
            Uri uri, String asin, String albumAsin, long albumId) {
        MediaCollectionId oldMediaCollectionId = null;
        MediaCollectionType oldMediaCollectionType = null;
        MediaAccessInfo oldMediaAccessInfo = null;
        if (oldMediaCollectionInfo != null) {
            oldMediaCollectionType = oldMediaCollectionInfo.getType();
            oldMediaAccessInfo = oldMediaCollectionInfo.getMediaAccessInfo();
            oldMediaCollectionId = oldMediaCollectionInfo.getId();
        }

        MediaCollectionId mediaCollectionId = oldMediaCollectionId;
        if (mediaCollectionId == null) {
            // uri is read only here, so it may be null only when the old info already carries an
            // id; otherwise toString throws.
            mediaCollectionId = new MediaCollectionId(MediaCollectionId.Type.LIBRARY_COLLECTION, uri.toString());
        }

        MediaCollectionType mediaCollectionType = oldMediaCollectionType;
        MediaAccessInfo mediaAccessInfo = oldMediaAccessInfo;
        
        String itemMetricsSourceId = null;
        // The name always comes from the provider, even when the old info had one.
        String name = trackProvider.getCollectionName();

        // The lookup uses the provider's own uri, not the uri argument.
        SelectionSourceInfo selectionSourceInfo = SelectionSourceHelper.getSelectionSourceInfo(trackProvider.getUri(), asin,
                albumAsin, name);
        if (selectionSourceInfo != null) {
            // Type and access are replaced together when either is missing, always as selectable;
            // if the lookup returns null they may stay null.
            if (mediaCollectionType == null || mediaAccessInfo == null) {
                mediaCollectionType = SequencerHelper.getMediaCollectionType(selectionSourceInfo.getSelectionSourceType());
                mediaAccessInfo = SequencerHelper.getMediaAccessInfo(selectionSourceInfo.getSelectionSourceType(), true);
            }
            itemMetricsSourceId = selectionSourceInfo.getSelectionSourceId();
        }
        
        MediaCollectionInfo mediaCollectionInfo = new MediaCollectionInfo(name, null, mediaCollectionId, mediaCollectionType, mediaAccessInfo);

        if (selectionSourceInfo != null) {
            // Adds the selection-source id unless it would duplicate the collection id. For
            // example, a LIBRARY_COLLECTION id with source id "abc" gets an extra id "abc". A null
            // source id with a LIBRARY_COLLECTION id is added as an empty string. The same null
            // source id with a non-library id and a non-SONGS type adds nothing. A source id equal
            // to the collection id is never added.
            if ((mediaCollectionId.getType() == MediaCollectionId.Type.LIBRARY_COLLECTION
                    || mediaCollectionType == MediaCollectionType.SONGS
                    || !StringUtils.isEmpty(itemMetricsSourceId))
                        && !ObjectUtils.equal(itemMetricsSourceId, mediaCollectionId.getId())) {
                mediaCollectionInfo.addId(new MediaCollectionId(MediaCollectionId.Type.SELECTION_SOURCE_ID, StringUtils.nullToEmpty(itemMetricsSourceId)));
            }
        }

        if (albumId != SequencerHelper.NO_ALBUMID_AVAILABLE) {
            // For example, albumId 42 adds a CUSTOM id "42".
            mediaCollectionInfo.addId(new MediaCollectionId(MediaCollectionId.Type.CUSTOM, String.valueOf(albumId)));
        }

        return mediaCollectionInfo;
    }
    
    public static boolean canModifyQueue() {
        // Every condition must hold; evaluation stops at the first that fails, with the
        // empty-queue check first, so the later checks run only when something is queued.
        return PlaybackControllerProvider.getController(
                ControlSource.APP_UI).getCurrentQueue().size() > 0
               && !NowPlayingUtil.isStationPlaying()
               && !NowPlayingUtil.isAlexaPlaying()
               && !NowPlayingUtil.isCloudStationPlaying()
               && CastingUtil.isPlayQueueSupported()
               && Feature.context_menu_play_queue.isEnabled();
    }
}
