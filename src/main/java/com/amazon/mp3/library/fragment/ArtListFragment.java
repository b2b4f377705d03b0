package com.amazon.mp3.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

/**
 * A cursor list whose rows show artwork. It hands the rows their art from the image cache (see
 * {@link IArtCache}), pauses the cache while the list scrolls and lets the rows ask again once it
 * settles, prefetches the art of the loaded rows, and keeps the play state and the playing
 * collection the rows were last drawn with, so subclasses redraw only on a change.
 */
public abstract class ArtListFragment extends CursorListFragment implements IArtCache {

    private static final String TAG = ArtListFragment.class.getSimpleName();

    protected final PlaybackController mPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI);

    private boolean mSavedIsPlaying;
    private Uri mSavedCollectionUri;
    private int mAlbumArtSize;
    private boolean mListScrolling;
    private int mFirstVisible = -1;
    private boolean mArtReceiverRegistered;

    /** The cache type of the art the rows show. */
    protected abstract ImageLoaderFactory.ItemType getImageType();

    /** The cursor column that holds the id the art is cached under. */
    protected abstract String getArtColumnName();

    protected abstract CacheManager getAlbumArtCache();

    /**
     * Runs once the list has stopped scrolling: the cache takes requests again and the rows are
     * bound again so they ask for the art they skipped.
     */
    protected Runnable mOnScrollSettledRunnable = new Runnable() {
        @Override
        public void run() {
            mListScrolling = false;
            if (albumArtCacheEnabled()) {
                getAlbumArtCache().unpause();
            }
            BaseAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private final BroadcastReceiver mArtLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onArtReceived(context, intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedIsPlaying = mPlaybackController.getPlayStatus().shouldBePlaying();
        mSavedCollectionUri = MediaItemHelper.getCurrentUri();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mArtReceiverRegistered) {
            registerReceiver(mArtLoadedReceiver,
                    new IntentFilter("com.amazon.mp3.library.cache.image.CacheManager.ACTION_ALBUM_ARTWORK_CACHED"));
            mArtReceiverRegistered = true;
        }
        if (shouldEmitDefaultUiPageViewMetric()) {
            PageType pageType = getPageType();
            if (pageType != null && getActivity() != null) {
                MetricsUtil.sendUiPageViewMetric(pageType, null, null, getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        if (mArtReceiverRegistered) {
            unregisterReceiver(mArtLoadedReceiver);
            mArtReceiverRegistered = false;
        }
        mHandler.removeCallbacks(mOnScrollSettledRunnable);
        if (mListScrolling) {
            mListScrolling = false;
            if (albumArtCacheEnabled()) {
                getAlbumArtCache().unpause();
            }
        }
        super.onPause();
    }

    @Override
    public void onActivated() {
        super.onActivated();
        if (albumArtCacheEnabled()) {
            getAlbumArtCache().unpause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (firstVisibleItem == mFirstVisible) {
            return;
        }
        boolean firstCall = mFirstVisible == -1;
        mFirstVisible = firstVisibleItem;
        if (firstCall || !albumArtCacheEnabled()) {
            return;
        }
        if (!mListScrolling) {
            getAlbumArtCache().pause();
            mListScrolling = true;
        }
        mHandler.removeCallbacks(mOnScrollSettledRunnable);
        mHandler.postDelayed(mOnScrollSettledRunnable, 500);
    }

    @Override
    protected void onCursorChanged(final Cursor newCursor, final Cursor oldCursor) {
        super.onCursorChanged(newCursor, oldCursor);
        if (newCursor != null && albumArtCacheEnabled() && shouldPrefetchArt()) {
            prefetchArt(newCursor);
        }
    }

    /** Queues the art of every row of the cursor that the cache doesn't hold yet. */
    private void prefetchArt(Cursor cursor) {
        int column = cursor.getColumnIndex(getArtColumnName());
        if (column < 0 || cursor.isClosed()) {
            return;
        }
        CacheManager cache = getAlbumArtCache();
        ImageLoaderFactory.ItemType type = getImageType();
        int size = getAlbumArtSize();
        int position = cursor.getPosition();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(column);
                    if (id != null) {
                        cache.prefetch(type, size, id, false);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.moveToPosition(position);
        }
    }

    @Override
    public Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, String id) {
        return getAlbumArtCache().get(type, imageUri, getAlbumArtSize(), id);
    }

    @Override
    public Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, long id) {
        return getAlbumArtCache().get(type, imageUri, getAlbumArtSize(), Long.toString(id));
    }

    /** Hands art that the cache has just loaded to the rows waiting for it. */
    protected void onArtReceived(Context context, Intent intent) {
        if (getActivity() == null || intent == null || intent.getExtras() == null) {
            return;
        }
        BaseAdapter adapter = getAdapter();
        if (!(adapter instanceof IArtCache.IArtLoadedListener)) {
            return;
        }
        ImageLoaderFactory.ItemType type = ImageLoaderFactory.ItemType.getItemType(
                intent.getIntExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_TYPE", -1));
        String source = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SOURCE");
        String id = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_ID");
        if (type != getImageType() || id == null) {
            return;
        }
        Drawable art = getDrawable(type, source, id);
        if (art != null && id.matches("-?\\d+")) {
            // Rows keyed by a numeric id (album, artist, genre) take it as one.
            ((IArtCache.IArtLoadedListener) adapter).onDrawableLoaded(art, source, Long.parseLong(id));
        } else if (art != null) {
            ((IArtCache.IArtLoadedListener) adapter).onDrawableLoaded(art, source, id);
        }
    }

    protected int getAlbumArtSize() {
        if (mAlbumArtSize == 0) {
            mAlbumArtSize = getResources().getDimensionPixelSize(R.dimen.default_listview_art_size);
        }
        return mAlbumArtSize;
    }

    protected boolean albumArtCacheEnabled() {
        return true;
    }

    protected boolean shouldPrefetchArt() {
        return true;
    }

    protected boolean shouldUseFastScroll() {
        return true;
    }

    protected boolean shouldEmitDefaultUiPageViewMetric() {
        return true;
    }

    /** Shows the fast scroller only when the list is long enough to need it. */
    protected void checkFastScrollerRequired(Cursor cursor, int minimumCount) {
        AbsListView list = getListView();
        if (list == null) {
            return;
        }
        boolean required = shouldUseFastScroll() && cursor != null && !cursor.isClosed()
                && cursor.getCount() > minimumCount;
        list.setFastScrollEnabled(required);
    }

    /**
     * @return true if the playing state changed since the last call (the new state is kept)
     */
    protected boolean playStateUpdated() {
        boolean isPlaying = mPlaybackController.getPlayStatus().shouldBePlaying();
        if (isPlaying == mSavedIsPlaying) {
            return false;
        }
        mSavedIsPlaying = isPlaying;
        return true;
    }

    /**
     * @return true if the playing collection changed since the last call (the new one is kept)
     */
    protected boolean mediaCollectionUpdated() {
        Uri collectionUri = MediaItemHelper.getCurrentUri();
        if (collectionUri == null ? mSavedCollectionUri == null : collectionUri.equals(mSavedCollectionUri)) {
            return false;
        }
        mSavedCollectionUri = collectionUri;
        return true;
    }

    /**
     * Downloads the collection, asking first where to store it when the device offers a choice.
     */
    protected void startDownload(String requestId, Uri contentUri, boolean downloadNonAddedPrimeTracks,
                                 NotificationInfo notificationInfo) {
        if (getActivity() == null) {
            return;
        }
        if (DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(getActivity())) {
            DownloadSettingDialogFragment.showSettingsDialog(getActivity(), requestId, contentUri,
                    notificationInfo, downloadNonAddedPrimeTracks);
        } else {
            BauhausToastUtils.showTextToast(getActivity(), R.string.dmusic_download_queue_started,
                    Toast.LENGTH_LONG);
            MusicDownloader.getInstance(getActivity()).download(requestId, contentUri, notificationInfo,
                    downloadNonAddedPrimeTracks, true);
        }
    }
}
