package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadProgressListener;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Adapter base for library lists that tracks per-row download progress, marks one selected grid
 * cover and pre-fetches album art while scrolling. Subclasses supply the art id column and item
 * type.
 */
public abstract class BadgeableListAdapter extends CursorListAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = BadgeableListAdapter.class.getSimpleName();

    protected IBadgeableView mSelectedGridCover;
    protected IArtCache mArtCache;
    protected AnimationDrawable mNowPlayingDrawable;
    protected boolean mResetOnTrackFinished = false;

    public static abstract class BaseRowViewHolder {
        public String mLuid;
        public String mAsin;
        public String mDownloadId;
        public IBadgeableView mBadgeableCoverView;
        public ImageView mPlaystateIcon;
        public ImageView mDimAlbumArtOverlay;
        public AbstractItem mLibraryItem;
        public int mPosition = -1;

        public abstract void updateProgress(int progress);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps row position to art id. Cleared whenever the cursor or its content changes, because
     * positions then point at different rows.
     */
    private final HashMap<Integer, Long> mPosCache = new HashMap<Integer, Long>();

    /**
     * Written by listener callbacks and read by getProgress, so access goes through a synchronized
     * wrapper.
     */
    private final Map<String, Integer> mDownloadProgressMap
        = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Keyed by download id, so a later addProgress for the same id replaces the earlier holder.
     * Weak references let dropped holders be collected without an explicit remove. This map is
     * read only inside runnables posted to the main looper.
     */
    private final Map<String, WeakReference<BaseRowViewHolder>> mRowProgressMap =
        new HashMap<String, WeakReference<BaseRowViewHolder>>();
    private boolean mCanUpdateProgress;

    public BadgeableListAdapter(final Context context, final Cursor c, final boolean autoRequery) {
        super(context, c, autoRequery);
    }

    /**
     * Registers the holder as the receiver for its download id and shows the last known percent
     * straight away, or 0 if nothing has arrived yet.
     */
    public void addProgress(final BaseRowViewHolder holder) {
        final Integer currentProgress = getProgress(holder);
        mRowProgressMap.put(holder.mDownloadId, new WeakReference<BaseRowViewHolder>(holder));
        holder.updateProgress(currentProgress == null ? 0 : currentProgress);

        // Start listening if we're not already
        mDownloadProgressListener.addRequestId(holder.mDownloadId);
    }

    /**
     * Stops listening for the id only. The holder entry stays in mRowProgressMap until it is
     * replaced or collected.
     */
    public void removeProgress(final BaseRowViewHolder holder) {
        mDownloadProgressListener.removeRequestId(holder.mDownloadId);
    }

    public int getProgress(final BaseRowViewHolder holder) {
        final Integer percent = mDownloadProgressMap.get(holder.mDownloadId);
        return percent == null ? 0 : percent;
    }

    public void updateBadgeContainer(View container, final boolean clickable) {
        if (container != null) {
            container.setClickable(clickable);
        }
    }

    /**
     * Download states -1 and 5 make the badge container non-clickable. Every other state makes it
     * clickable.
     */
    public void bindBadgeContainer(View container, int downloadState) {
        if (downloadState == -1 ||
            downloadState == 5) {
            updateBadgeContainer(container, false);
        } else {
            updateBadgeContainer(container, true);
        }
    }

    /**
     * Clears the flag together with unregistering, so callbacks already posted no longer touch
     * rows.
     */
    public synchronized void onPauseOrDestroy(Context context) {
        mCanUpdateProgress = false;
        MusicDownloader.getInstance(context).unregisterDownloadListener(mDownloadProgressListener);
    }

    public synchronized void onResume(Context context) {
        mCanUpdateProgress = true;
        MusicDownloader.getInstance(context).registerDownloadListener(mDownloadProgressListener);
    }

    private DownloadProgressListener mDownloadProgressListener = new DownloadProgressListener(new HashSet<String>()) {
        @Override
        public void onProgressUpdate(final String requestId, final Group group, final float percentageDownloaded) {
            onProgressUpdate(requestId, percentageDownloaded);
        }

        @Override
        public void onProgressUpdate(final String requestId, final Item item, final float percentageDownloaded) {
            onProgressUpdate(requestId, percentageDownloaded);
        }

        private void onProgressUpdate(final String id, final float percent) {
            // The float is truncated, so 42.9 shows as 42.
            final int progress = (int) percent;
            // The percent is stored before posting so getProgress sees the latest value even when
            // no row is currently registered for this id.
            mDownloadProgressMap.put(id, progress);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Reference<BaseRowViewHolder> weakReference = mRowProgressMap.get(id);
                    if (weakReference == null) {
                        return;
                    }
                    final BaseRowViewHolder holder = weakReference.get();
                    if (holder == null) {
                        return;
                    }
                    // A recycled holder may now show another download, so the id check stops one
                    // row's progress from landing on another. Runnables already queued before a
                    // pause are dropped here too.
                    if (mCanUpdateProgress && id.equals(holder.mDownloadId)) {
                        holder.updateProgress(progress);
                    }
                }
            });
        }
    };

    /**
     * The view's tag must be a BaseRowViewHolder, or the cast throws. The previous selection is
     * cleared first, so at most one cover shows the overlay.
     */
    public void showGridItemSelected(View v) {
        // remember which view got clicked
        resetSelectedGridCover();
        BaseRowViewHolder holder = (BaseRowViewHolder) v.getTag();
        if (holder != null) {
            IBadgeableView coverView = holder.mBadgeableCoverView;
            if (coverView != null) {
                mSelectedGridCover = coverView;
                coverView.setOverlayBadgeVisible(true);
            }
        }
    }

    public void resetSelectedGridCover() {
        if (mSelectedGridCover != null) {
            mSelectedGridCover.setOverlayBadgeVisible(false);
            mSelectedGridCover = null;
        }
    }

    /**
     * Returns 0 when the position is outside the cursor. Cache misses leave the cursor moved.
     */
    private long getIdForPosition(int pos, Cursor c, int idIndex) {
        Long cached = mPosCache.get(pos);
        if (cached != null) {
            return cached;
        } else if (c.moveToPosition(pos)) {
            long id = c.getLong(idIndex);
            mPosCache.put(pos, id);
            return id;
        }
        return 0;
    }

    /**
     * Starts at a value no real position has, so the first call with visible rows always counts as
     * a move.
     */
    private int mLastFirstVisible = Integer.MIN_VALUE;

    public void onScroll(int firstVisible, int visibleCount, int totalCount) {
        final int idIndex = getImageIdColumn();
        final Cursor cursor = getCursor();
        // If there is no image id column or an art cache, don't bother
        if (idIndex != -1 && mArtCache != null && cursor != null && !cursor.isClosed()) {
            if ((firstVisible != mLastFirstVisible) && (visibleCount > 0)) {
                // Don't bother pre-fetching if the "jump" was > 16 rows
                // we're probably going to be on a new "page" of images and
                // thus any pre-fetch will be wrong.
                if (Math.abs(firstVisible - mLastFirstVisible) <= 16) {
                    boolean down = firstVisible > mLastFirstVisible;

                    // getIdForPosition moves the cursor on cache misses, so the position is saved
                    // here and restored after the loop.
                    int currentPosition = cursor.getPosition();
                    ImageLoaderFactory.ItemType type = getImageType();
                    String source = getSource();
                    int start;
                    int end;
                    if (down) {
                        // scrolling down, fetch images for upcoming rows
                        int newLast = firstVisible + visibleCount;
                        // For example, with firstVisible 20, 10 visible and 100 rows, ids are
                        // requested from 38 down to 21, starting farthest ahead.
                        start = newLast + 8;
                        // range bound it
                        start = Math.min(start, totalCount - 1);
                        end = firstVisible;
                        for (int i = start; i > end; i--) {
                            mArtCache.getDrawable(type, source,
                                    getIdForPosition(i, cursor, idIndex));
                        }
                    } else {
                        // scrolling up, fetch images for upcoming rows
                        start = firstVisible - 8;
                        // range bound it
                        start = Math.max(start, 0);
                        // For example, with firstVisible 20 and 10 visible, ids are requested for
                        // 12 through 29. With firstVisible 3, the range is 0 through 12.
                        end = firstVisible + visibleCount;
                        for (int i = start; i < end; i++) {
                            mArtCache.getDrawable(type, source,
                                    getIdForPosition(i, cursor, idIndex));
                        }
                    }
                    cursor.moveToPosition(currentPosition);
                }
                // save firstVisible
                mLastFirstVisible = firstVisible;
            }
        }
    }

    /**
     * Binds the playstate icon imageview to either the animation or
     * the icon depending on the playstate.  Sets the visibility of the
     * icon and of the dim overlay as well
     *
     * @param c The context to operate in
     * @param holder The row view holder we're dealing with
     */
    protected void bindPlaystateIcon(final Context c, final BaseRowViewHolder holder) {
        // determine which icon to set
        boolean isBeingPlayed = isTrackBeingPlayed(holder);
        if (isBeingPlayed) {
            boolean isGridView = false;

            // Only these three holder types can choose the grid drawables. All others use the list
            // drawables.
            if (holder instanceof AlbumListAdapter.RowViewHolder) {
                isGridView = ((AlbumListAdapter.RowViewHolder)holder).mUseGridView;
            } else if (holder instanceof ArtistListAdapter.RowViewHolder) {
                isGridView = ((ArtistListAdapter.RowViewHolder)holder).mUseGridView;
            } else if (holder instanceof GenreListAdapter.RowViewHolder) {
                isGridView = ((GenreListAdapter.RowViewHolder)holder).mUseGridView;
            }

            // what playstate do we want?
            // If we should animate set the drawable to the animated frame and start it
            final boolean shouldAnimate = PlayNotificationIcon.shouldAnimate();
            if (shouldAnimate) {
                // get the animation drawable
                mNowPlayingDrawable
                    = (AnimationDrawable)c.getResources().getDrawable(
                            isGridView ? R.drawable.now_playing_animation_list_gridview
                                       : R.drawable.now_playing_animation_list);
                holder.mPlaystateIcon.setImageDrawable(mNowPlayingDrawable);
                mNowPlayingDrawable.start();
                if (holder.mDimAlbumArtOverlay != null) {
                    holder.mDimAlbumArtOverlay.setVisibility(View.VISIBLE);
                }
                holder.mPlaystateIcon.setVisibility(View.VISIBLE);
            } else {
                // Stop the animation if there is one
                if (mNowPlayingDrawable != null) {
                    mNowPlayingDrawable.stop();
                }
                Resources res = c.getResources();
                int resID = isGridView ? R.drawable.mp3_icon_songplaying_paused_grid
                                       : R.drawable.mp3_icon_songplaying_paused;
                holder.mPlaystateIcon.setImageDrawable(res.getDrawable(resID));
                if (holder.mDimAlbumArtOverlay != null) {
                    holder.mDimAlbumArtOverlay.setVisibility(View.VISIBLE);
                }
                holder.mPlaystateIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.mDimAlbumArtOverlay != null) {
                holder.mDimAlbumArtOverlay.setVisibility(View.GONE);
            }
            holder.mPlaystateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Determine if the track the holder is looking at is being played
     *
     * @param holder BaseRowViewHolder The view holder we're currently looking at
     * @return boolean True if the track is playing false otherwise
     */
    protected boolean isTrackBeingPlayed(BaseRowViewHolder holder) {
        // By default nothing is playing, so the icon and dim overlay are hidden.
        return false;
    }

    /**
     * Return the ItemType for this type of cursor
     *
     * @return ItemType The type of cursor this is
     */
    protected abstract ImageLoaderFactory.ItemType getImageType();

    /**
     * Get the source id to use when looking for the album art
     *
     * Returns null by default, don't reimplement unless you have to
     *
     * @return String The source id or null
     */
    protected String getSource() {
        return null;
    }

    /**
     * Return the id column for the type of cursor this is
     *
     * @return int The index to the art id column
     */
    protected abstract int getImageIdColumn();

    @Override
    public void changeCursor(Cursor c) {
        // Cached ids belong to the old cursor and must not be reused with the new one.
        mPosCache.clear();
        super.changeCursor(c);
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        mPosCache.clear();
        return super.swapCursor(c);
    }

    @Override
    protected void onContentChanged() {
        mPosCache.clear();
        super.onContentChanged();
    }
}
