/*
 * Keeps a PlayerViewModel in step with the APP_UI PlaybackController. onPlayStateChanged and
 * refresh both push control flags first, then the previous, current and next items with their
 * artwork, status, shuffle, repeat, rating, duration and position. Three MediaItemImageManagers,
 * one per slot, report loaded bitmaps through their own listeners, and a ProgressUpdateHandler
 * reports position. None of these callbacks run until attachtoPlaybackListener registers them, and
 * detachPlaybackListener removes them. updateMediaItemArtwork fills slots whose manager has no
 * bitmap by loading artwork on a computation thread and delivering it on the main thread, keeping
 * one Subscription per slot.
 */
package com.amazon.mp3.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.store.util.ImageCache;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.config.MediaItemImageManager;
import com.amazon.music.media.playback.util.ProgressUpdateHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This class serves as a bridge between the UI layer and playback. It pushes player state changes
 * from playback to the view model.
 */
public class PlayerDispatcher implements OnPlayStateChangedListener {
    private final PlaybackController mPlaybackController;
    private final PlayerViewModel mModel;

    /**
     * One manager per slot (previous, current, next), each built from the same playback config and
     * asking for square artwork of albumArtworkSize on both sides.
     */
    private final MediaItemImageManager mMediaItemImageManagerCurrent;
    private final MediaItemImageManager mMediaItemImageManagerNext;
    private final MediaItemImageManager mMediaItemImageManagerPrev;

    private final ProgressUpdateHandler mProgressUpdateHandler;
    /**
     * Also the size passed to the direct cache loads in updateMediaItemArtwork, so fallback
     * artwork is requested at the same size the managers use.
     */
    private final int albumArtworkSize;

    /**
     * In-flight fallback loads, one per slot. A new load for a slot unsubscribes the earlier one
     * first, so a slow, stale result cannot overwrite newer artwork. A field becomes null when a
     * library item has no album id.
     */
    private Subscription currentBitmapSubscription;
    private Subscription nextBitmapSubscription;
    private Subscription previousBitmapSubscription;

    /**
     * Fires only while the progress handler is enabled, that is between attach and detach, and
     * copies each reported position into the model.
     */
    private final ProgressUpdateHandler.OnPositionChangedListener mOnPositionChangedListener =
            new ProgressUpdateHandler.OnPositionChangedListener() {
                @Override
                public void onPositionChanged(final long positionMillis) {
                    mModel.updateProgress(positionMillis);
                }
            };

    /**
     * Each slot has its own listener instance. Detach can then remove exactly the one attach
     * added, and each bitmap lands in the matching model slot.
     */
    private final MediaItemImageManager.OnBitmapChangedListener mOnBitmapChangedListenerCurrent =
            new MediaItemImageManager.OnBitmapChangedListener() {
                @Override
                public void onBitmapChanged(MediaItemImageManager mediaItemImageManager) {
                    mModel.updateCurrentBitmap(mediaItemImageManager.getBitmap());
                }
            };

    private final MediaItemImageManager.OnBitmapChangedListener mOnBitmapChangedListenerNext =
            new MediaItemImageManager.OnBitmapChangedListener() {
                @Override
                public void onBitmapChanged(MediaItemImageManager mediaItemImageManager) {
                    mModel.updateNextBitmap(mediaItemImageManager.getBitmap());
                }
            };

    private final MediaItemImageManager.OnBitmapChangedListener mOnBitmapChangedListenerPrev =
            new MediaItemImageManager.OnBitmapChangedListener() {
                @Override
                public void onBitmapChanged(MediaItemImageManager mediaItemImageManager) {
                    mModel.updatePrevBitmap(mediaItemImageManager.getBitmap());
                }
            };

    /**
     * Creates the managers and the progress handler but registers nothing. The caller must call
     * attachtoPlaybackListener before any updates flow, and refresh pushes the current state on
     * demand.
     */
    public PlayerDispatcher(PlayerViewModel model, int albumArtworkSize) {
        mPlaybackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);
        mModel = model;


        mMediaItemImageManagerCurrent = new MediaItemImageManager(
                mPlaybackController.getPlayback().getPlaybackConfig(),
                albumArtworkSize,
                albumArtworkSize);

        mMediaItemImageManagerNext = new MediaItemImageManager(
                mPlaybackController.getPlayback().getPlaybackConfig(),
                albumArtworkSize,
                albumArtworkSize);

        mMediaItemImageManagerPrev = new MediaItemImageManager(
                mPlaybackController.getPlayback().getPlaybackConfig(),
                albumArtworkSize,
                albumArtworkSize);

        this.albumArtworkSize = albumArtworkSize;
        // Polls the controller's position with an interval argument of 500 and reports it through
        // mOnPositionChangedListener once the handler is enabled.
        mProgressUpdateHandler = new ProgressUpdateHandler(mPlaybackController,
                500,
                mOnPositionChangedListener);
    }

    /**
     * Listen to changes from playback controller and start progress updates.
     */
    public void attachtoPlaybackListener() {
        // The listener objects held in fields are registered here and removed in
        // detachPlaybackListener, so the two calls should be made in pairs.
        mPlaybackController.addOnPlayStateChangedListener(this);
        mMediaItemImageManagerCurrent.addOnBitmapChangedListener(mOnBitmapChangedListenerCurrent);
        mMediaItemImageManagerNext.addOnBitmapChangedListener(mOnBitmapChangedListenerNext);
        mMediaItemImageManagerPrev.addOnBitmapChangedListener(mOnBitmapChangedListenerPrev);
        mProgressUpdateHandler.setEnabled(true);
    }

    /**
     * Unregister listener to changes from playback controller. There is no longer a need to keep
     * the view updated with the current player state.
     */
    public void detachPlaybackListener() {
        mPlaybackController.removeOnPlayStateChangedListener(this);
        mMediaItemImageManagerCurrent.removeOnBitmapChangedListener(mOnBitmapChangedListenerCurrent);
        mMediaItemImageManagerNext.removeOnBitmapChangedListener(mOnBitmapChangedListenerNext);
        mMediaItemImageManagerPrev.removeOnBitmapChangedListener(mOnBitmapChangedListenerPrev);
        mProgressUpdateHandler.setEnabled(false);
    }

    /**
     * Previous stays available when skipping back is not allowed but the item can restart. For
     * example, on the first track with restart allowed, both hasPrevious and canRestart are true.
     */
    private void updatePlaybackControls() {
        mModel.refreshConfigState(mPlaybackController.getCurrentMediaItem());

        mModel.updateHasNext(mPlaybackController.canSkipNext());
        mModel.updateHasPrevious(
                mPlaybackController.canSkipPrevious() || mPlaybackController.canRestartItem());
        mModel.updateCanRestart(mPlaybackController.canRestartItem());
    }

    /**
     * Snapshots the previous, current and next items with peek(-1), getCurrentMediaItem and
     * peek(1). It points each image manager at its item, then pushes the content list and every
     * scalar field in one pass.
     */
    private void updatePlayerState() {
        MediaItem currentItem = mPlaybackController.getCurrentMediaItem();
        MediaItem nextItem = mPlaybackController.peek(1);
        MediaItem prevItem = mPlaybackController.peek(-1);

        //It is possible that current == peek in some states.
        //Present null when the items result in duplicates to allow layout to handle accordingly.
        if (prevItem == currentItem)
            prevItem = null;

        if (nextItem == currentItem)
            nextItem = null;

        // Read once and passed to all three managers, so each slot treats the missing connection
        // the same way.
        boolean noConnection = !ConnectivityUtil.hasAnyInternetConnection();

        // Each manager is cleared with null first. The previous slot then stays empty when
        // prevItem is null, while current and next are always set again, possibly to null.
        mMediaItemImageManagerCurrent.setMediaItem(null);
        mMediaItemImageManagerCurrent.setMediaItem(currentItem, noConnection);

        mMediaItemImageManagerNext.setMediaItem(null);
        mMediaItemImageManagerNext.setMediaItem(nextItem, noConnection);

        mMediaItemImageManagerPrev.setMediaItem(null);
        if(prevItem != null) {
            mMediaItemImageManagerPrev.setMediaItem(prevItem, noConnection);
        }

        // Always three entries in the order previous, current, next. fromMediaItem receives null
        // for a missing or duplicate neighbour, so each position keeps its meaning.
        List<PlayerViewModel.PlayerContentViewModel> contentViewModels
                = new ArrayList<>();

        contentViewModels.add(PlayerViewModel.PlayerContentViewModel.fromMediaItem(prevItem));
        contentViewModels.add(PlayerViewModel.PlayerContentViewModel.fromMediaItem(currentItem));
        contentViewModels.add(PlayerViewModel.PlayerContentViewModel.fromMediaItem(nextItem));

        mModel.updatePlayerContentViewModelList(contentViewModels);

        mModel.updatePlayerState(mPlaybackController.getPlayStatus());
        mModel.updateShuffle(mPlaybackController.isShuffled());
        mModel.updateRepeat(mPlaybackController.getRepeatMode());

        mModel.updateRating(mPlaybackController.getCurrentItemRating());
        mModel.updateDuration(mPlaybackController.getDurationMillis());
        // Position comes from the progress handler, so it matches what the periodic updates
        // report.
        mModel.updateProgress(mProgressUpdateHandler.getPositionMillis());
        // These may still be null if a manager has not finished loading. The bitmap listeners
        // deliver the image later, and updateMediaItemArtwork can fill it directly.
        mModel.updateCurrentBitmap(mMediaItemImageManagerCurrent.getBitmap());
        mModel.updateNextBitmap(mMediaItemImageManagerNext.getBitmap());
        mModel.updatePrevBitmap(mMediaItemImageManagerPrev.getBitmap());
    }

    /**
     * Pushes the available artwork to the view model and, for items whose image manager has no
     * bitmap yet, loads the artwork directly for library and cloud queue items.
     */
    public void updateMediaItemArtwork() {
        // Each slot is handled alike. A loaded bitmap is pushed as is; otherwise library items
        // load by album id and cloud queue items load by cached artwork URL or source. An item of
        // any other type starts no load and leaves the old subscription untouched.
        if (mMediaItemImageManagerCurrent.getBitmap() != null) {
            mModel.updateCurrentBitmap(mMediaItemImageManagerCurrent.getBitmap());
        } else {
            MediaItem currentItem = mMediaItemImageManagerCurrent.getMediaItem();
            if (currentItem instanceof LibraryMediaItem) {
                // Cancels the earlier load for this slot before replacing the field, so only the
                // newest request can write to the model.
                if (currentBitmapSubscription != null && !currentBitmapSubscription.isUnsubscribed()) {
                    currentBitmapSubscription.unsubscribe();
                }

                currentBitmapSubscription = getBitmapForLibraryContent(currentItem, PlayerViewModel.ArtworkBitmapType.CURRENT);
            } else if (currentItem instanceof StormTrackMediaItem) {
                if (currentBitmapSubscription != null && !currentBitmapSubscription.isUnsubscribed()) {
                    currentBitmapSubscription.unsubscribe();
                }

                currentBitmapSubscription = getBitMapForCloudQueueItem(currentItem, PlayerViewModel.ArtworkBitmapType.CURRENT);
            }
        }

        if (mMediaItemImageManagerPrev.getBitmap() != null) {
            mModel.updatePrevBitmap(mMediaItemImageManagerPrev.getBitmap());
        } else {
            MediaItem prevItem = mMediaItemImageManagerPrev.getMediaItem();
            if (prevItem instanceof LibraryMediaItem) {
                if (previousBitmapSubscription != null && !previousBitmapSubscription.isUnsubscribed()) {
                    previousBitmapSubscription.unsubscribe();
                }

                previousBitmapSubscription = getBitmapForLibraryContent(prevItem, PlayerViewModel.ArtworkBitmapType.PREVIOUS);
            } else if (prevItem instanceof StormTrackMediaItem) {
                if (previousBitmapSubscription != null && !previousBitmapSubscription.isUnsubscribed()) {
                    previousBitmapSubscription.unsubscribe();
                }

                previousBitmapSubscription = getBitMapForCloudQueueItem(prevItem, PlayerViewModel.ArtworkBitmapType.PREVIOUS);
            }
        }

        if (mMediaItemImageManagerNext.getBitmap() != null) {
            mModel.updateNextBitmap(mMediaItemImageManagerNext.getBitmap());
        } else {
            MediaItem nextItem = mMediaItemImageManagerNext.getMediaItem();
            if (nextItem instanceof LibraryMediaItem) {
                if (nextBitmapSubscription != null && !nextBitmapSubscription.isUnsubscribed()) {
                    nextBitmapSubscription.unsubscribe();
                }

                nextBitmapSubscription = getBitmapForLibraryContent(nextItem, PlayerViewModel.ArtworkBitmapType.NEXT);
            } else if (nextItem instanceof StormTrackMediaItem) {
                if (nextBitmapSubscription != null && !nextBitmapSubscription.isUnsubscribed()) {
                    nextBitmapSubscription.unsubscribe();
                }

                nextBitmapSubscription = getBitMapForCloudQueueItem(nextItem, PlayerViewModel.ArtworkBitmapType.NEXT);
            }
        }
    }

    /**
     * Reads album artwork synchronously from CacheManager inside an Observable on the computation
     * scheduler, then delivers the single bitmap on the main thread to the model slot named by
     * bitmapType. onError is empty, so a failed load leaves the slot's artwork unchanged.
     */
    private Subscription getBitmapForLibraryContent(MediaItem mediaItem, PlayerViewModel.ArtworkBitmapType bitmapType) {
        long albumId = MediaItemHelper.getAlbumId(mediaItem);
        // Nothing is loaded when the album id is missing (-1). A null subscription is returned, so
        // the slot's subscription field becomes null.
        if (albumId != -1L) {
            return Observable.<Bitmap>create(subscriber -> {
                // getOnCurrentThread runs on the computation thread, not the caller's. Its result
                // is cast to BitmapDrawable to extract the bitmap.
                Bitmap artworkBitmap = ((BitmapDrawable) CacheManager
                        .getInstance()
                        .getOnCurrentThread(ImageLoaderFactory.ItemType.ALBUM, albumArtworkSize, Long.toString(albumId), true)).getBitmap();
                subscriber.onNext(artworkBitmap);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(Bitmap bitmap) {
                    // Maps the slot to the matching model setter. Because of observeOn, these
                    // setters run on the main thread.
                    switch (bitmapType) {
                        case PREVIOUS:
                            mModel.updatePrevBitmap(bitmap);
                            break;
                        case CURRENT:
                            mModel.updateCurrentBitmap(bitmap);
                            break;
                        case NEXT:
                            mModel.updateNextBitmap(bitmap);
                            break;
                    }
                }
            });
        } else {
            return null;
        }
    }

    /**
     * The ASIN id and the cached artwork URL are resolved on the calling thread; only the image
     * fetch runs on the computation scheduler.
     */
    private Subscription getBitMapForCloudQueueItem(MediaItem mediaItem, PlayerViewModel.ArtworkBitmapType bitmapType) {
        String sourceString = MediaItemHelper.getSource(mediaItem);
        String mediaItemId = mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId();
        int cacheSize = albumArtworkSize;

        CTAPrimeCache cache = new CTAPrimeCache(AmazonApplication.getApplication());
        // The CTAPrimeCache lookup uses the album ASIN, while the fallback cache key uses the
        // item's own ASIN id.
        String cachedArtworkUrl = cache.getArtworkUrlForAsin(MediaItemHelper.getAlbumAsin(mediaItem));

        return Observable.<Bitmap>create(subscriber -> {
                Drawable drawable;
                // A cached URL (non-empty) is fetched through a fresh ImageCache at cacheSize
                // square in RGB_565. Otherwise CacheManager loads a PRIME_PLAYLIST_TRACK image
                // from the source string, keyed by the decimal text of the ASIN string's hashCode.
                if (!TextUtils.isEmpty(cachedArtworkUrl)) {
                    ImageCache newImageCache = new ImageCache(AmazonApplication.getApplication(), cacheSize, cacheSize, Bitmap.Config.RGB_565);
                    drawable = newImageCache.cacheOnCurrentThread(cachedArtworkUrl);
                } else {
                    drawable = CacheManager
                            .getInstance()
                            .getOnCurrentThread(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK, sourceString, cacheSize, Long.toString(mediaItemId.hashCode()), true);
                }

                // Only a BitmapDrawable produces onNext. Any other result, including null,
                // completes without a value, and the slot keeps its current artwork.
                if (drawable instanceof BitmapDrawable) {
                    subscriber.onNext(((BitmapDrawable) drawable).getBitmap());
                }
                subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Bitmap bitmap) {
                        switch (bitmapType) {
                            case PREVIOUS:
                                mModel.updatePrevBitmap(bitmap);
                                break;
                            case CURRENT:
                                mModel.updateCurrentBitmap(bitmap);
                                break;
                            case NEXT:
                                mModel.updateNextBitmap(bitmap);
                                break;
                        }
                    }
                });
    }

    /**
     * Pushes the full current state without waiting for a play-state change, using the same two
     * steps in the same order as onPlayStateChanged.
     */
    public void refresh() {
        updatePlaybackControls();
        updatePlayerState();
    }

    /**
     * Called by the controller once attached. Each call rebuilds the whole model state rather than
     * diffing, which includes resetting all three image managers.
     */
    @Override
    public void onPlayStateChanged() {
        updatePlaybackControls();
        updatePlayerState();
    }
}
