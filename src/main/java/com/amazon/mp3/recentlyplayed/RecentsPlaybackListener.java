/*
 * Watches play-state changes on the playback controller to drive the Recents count-down timer, and
 * caches station tracks into the prime cache. When a different media item starts rendering,
 * onPlayStateChanged starts the timer. When the same item renders again, it resumes the timer, and
 * any other status pauses it. previousMediaItem is the state that tells a new item from a resumed
 * one. For station playback, each new item is persisted on an RxJava io thread as a PrimeTrack
 * built from its ASIN, album and artist ASINs, access info and art URI. The track is skipped if it
 * is already cached or any of those pieces is missing.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.find.model.search.TrackSearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.access.MediaAccessInfo;

import java.util.Collections;
import java.util.List;

import rx.Completable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Implements OnPlayStateChangedListener.
 * Controls the starting and stopping the count timer.
 */
public class RecentsPlaybackListener implements OnPlayStateChangedListener {
    private long prevTrackId = -1; // Id of the previous item in a media collection
    private long currentTrackId = -1; // Id of the currently loaded item in a media collection
    private RecentsCountDownTimer timer;

    /**
     * The controller is fetched once at construction. Every status and item read in this class
     * goes through it.
     */
    private final PlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.NONE);

    /**
     * The last media item that started rendering
     */
    @Nullable
    private MediaItem previousMediaItem;
    private Context mContext;

    public RecentsPlaybackListener(final Context context) {
        // The timer is obtained from RecentsCountDownTimer.getInstance with this context, not
        // created directly.
        this.timer = RecentsCountDownTimer.getInstance(context);
        mContext = context;
    }

    @Override
    public void onPlayStateChanged() {
        PlayStatus playStatus = mPlaybackController.getPlayStatus();
        switch (playStatus) {
            case RENDERING:
                MediaItem newMediaItem = mPlaybackController.getCurrentMediaItem();

                // A null current item while rendering changes neither the timer nor
                // previousMediaItem.
                if (newMediaItem == null) {
                    return;
                }

                // hasSameId compares item ids, so the same track rendering again after a pause
                // resumes the count instead of restarting it.
                if (previousMediaItem != null && newMediaItem.hasSameId(previousMediaItem)){
                    timer.resume();
                } else {
                    timer.start();
                    // This is updated only when the item changes, so later renders of the same
                    // item take the resume branch.
                    previousMediaItem = newMediaItem;
                    // Caching runs at most once per new item and only while a station is playing.
                    if (NowPlayingUtil.isStationPlaying()) {
                        tryAddStationTrackIntoCache();
                    }
                }
                break;
            default:
                // Every status other than RENDERING pauses the timer.
                timer.pause();
                break;
        }
    }

    /**
     * Persists the current station track into the prime cache on an io thread.
     */
    private Subscription tryAddStationTrackIntoCache() {
        // The item is read on the calling thread before the io hop, so the track persisted is the
        // one current at call time, even if playback moves on first.
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        return Completable.fromAction(() -> persistStationTrack(mediaItem))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void persistStationTrack(final MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }

        final CTAPrimeCache primeCache = new CTAPrimeCache(mContext);

        final MediaItemId asinId = mediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        // The ASIN id is preferred and the OWNED id is the fallback. Either one's value is then
        // used as the track ASIN.
        final MediaItemId id = asinId != null ? asinId : mediaItem.getMediaItemId(MediaItemId.Type.OWNED);
        if (id == null) {
            return;
        }
        final String asin = id.getId();
        // A blank id, or one the cache already holds, stops here, so the same track is not
        // inserted twice.
        if (StringUtil.isNullOrWhiteSpaces(asin) || primeCache.hasPrimeContent(asin)) {
            return;
        }

        final MediaCollectionInfo albumMediaCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
        final MediaCollectionInfo artistMediaCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ARTIST, MediaCollectionId.Type.ASIN);

        final String collectionAsin = getMediaCollectionId(albumMediaCollectionInfo);
        final String artistAsin = getMediaCollectionId(artistMediaCollectionInfo);
        final MediaAccessInfo accessInfo = mediaItem.getMediaAccessInfo();
        final Uri imageUri = mediaItem.createImageUri(R.dimen.song_tile_art_size, R.dimen.song_tile_art_size);

        // The album ASIN, artist ASIN, access info and art URI are all required. If any one is
        // missing, the track is dropped.
        if (accessInfo == null || collectionAsin == null || artistAsin == null || imageUri == null) {
            return;
        }

        // The owned flag from the access info decides between OWNED and NOT_IN_LIBRARY.
        final ContentOwnershipStatus status = accessInfo.isOwned() ?
                ContentOwnershipStatus.OWNED : ContentOwnershipStatus.NOT_IN_LIBRARY;

        final TrackSearchItem newTrack = new PrimeTrack(
                mediaItem.getName(),
                asin,
                imageUri.toString(),
                mediaItem.getArtistName(),
                artistAsin,
                mediaItem.getAlbumName(),
                collectionAsin,
                null,
                false,
                status,
                CatalogStatusTiers.CREATOR.from(accessInfo)
        );
        newTrack.setContentEncoding(mediaItem.getContentEncodings());
        final List<PrimeTrack> itemList = Collections.singletonList((PrimeTrack) newTrack);
        // The track is inserted as a one-item list under its album ASIN and album name.
        primeCache.insertPrimeTracks(collectionAsin, mediaItem.getAlbumName(), null, itemList);
    }

    @Nullable
    private String getMediaCollectionId(final MediaCollectionInfo mediaCollectionInfo) {
        // Returns null when there is no collection info, so a missing album or artist makes
        // persistStationTrack skip the track.
        return mediaCollectionInfo != null ? mediaCollectionInfo.getId().getId() : null;
    }
}
