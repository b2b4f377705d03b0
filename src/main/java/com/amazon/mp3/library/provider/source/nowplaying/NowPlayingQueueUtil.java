package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.catalog.fragment.PlayQueueFragment;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.rx.RxPlayQueue;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A helper class with functions that add to the playqueue
 */
public class NowPlayingQueueUtil {
    private static final String TAG = NowPlayingQueueUtil.class.getSimpleName();
    /**
     * Tasks submitted here run one at a time, in submission order.
     */
    public ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private Context mContext;
    private RxPlayQueue mRxPlayQueue;

    private static class NowPlayingQueueUtilHolder {
        static NowPlayingQueueUtil sInstance = new NowPlayingQueueUtil();
    }

    public static NowPlayingQueueUtil getInstance() {
        return NowPlayingQueueUtilHolder.sInstance;
    }

    /**
     * Keeps only the application context so the singleton does not hold on to an activity. This
     * must run before addToPlayQueue whenever the cloud queue is not playing.
     */
    public void initRxPlayQueue(final Context context, final PlayQueue playQueue) {
        // We only need application context
        mContext = context.getApplicationContext();
        mRxPlayQueue = new RxPlayQueue(playQueue);
    }

    public RxPlayQueue getRxPlayQueue() {
        return mRxPlayQueue;
    }

    public void addToPlayQueue(final Uri uri,
                               final boolean addNext) {
        addToPlayQueue(uri, null, null, addNext, true, true);
    }

    public void addToPlayQueue(final Uri uri,
                               final String where,
                               final String[] selectionArgs,
                               final boolean addToPlayQueueNext) {
        addToPlayQueue(uri, where, selectionArgs, addToPlayQueueNext, true, true);
    }

    /**
     * Add a new collection to the PlayQueue.  Can be an individual track, or a set (from an Album,
     * Your Music, ...)
     * If the cloud queue is playing, the uri is added to the current cloud queue instead.
     * Otherwise be sure to do  NowPlayingQueueUtil.getInstance().initRxPlayQueue(this, PlayQueue.getInstance())
     * before first usage.
     *
     * @param uri                The tracks that will be added to the playqueue.  Can be
     *                           a set specified by an album, or an individual track.
     * @param where              Optional filter clause for the selected uri
     * @param selectionArgs      Optional arguments for the filter clause
     * @param addToPlayQueueNext true if we want to override udo (play next), false if we
     *                           want to add as a last track to the playqueue
     * @param showToast          true if a toast should be shown, false otherwise
     * @param refreshCollection  not used by the current implementation
     * @throws IllegalStateException if the cloud queue is not playing and initRxPlayQueue was not called
     */
    public void addToPlayQueue(final Uri uri,
                               final String where,
                               final String[] selectionArgs,
                               final boolean addToPlayQueueNext,
                               final boolean showToast,
                               final boolean refreshCollection) {
        // The cloud queue check comes first, so that path works without initRxPlayQueue. The
        // isInitialized check applies only to the local queue.
        if (CloudQueueSequencer.isCloudQueuePlaying()) {
            CloudQueuePlaybackUtil.Companion.addTrackToCurrentQueue(uri, addToPlayQueueNext, showToast);
        } else {
            if (!isInitialized()) {
                throw new IllegalStateException("Cannot add to play queue, forgot to call init?");
            }
            // Both branches delegate to PlayQueueSequencer, and the flag selects insert-next
            // versus append. refreshCollection is never passed on.
            if (addToPlayQueueNext) {
                addToPlayQueueNext(uri, where, selectionArgs, showToast, refreshCollection);
            } else {
                addToPlayQueueTail(uri, where, selectionArgs, showToast, refreshCollection);
            }
        }
    }

    /**
     * @return false if RxPlayQueue or context is null, true if is initialized
     */
    private boolean isInitialized() {
        return mRxPlayQueue != null && mContext != null;
    }

    /**
     * Add the selected tracks at the beginning of the playqueue
     *
     * @param uri               The tracks that will be added to the playqueue
     * @param where             Optional filter clause for the selected uri
     * @param selectionArgs     Optional arguments for the filter clause
     * @param showToast         true if a toast should be shown, false otherwise
     * @param refreshCollection not used by the current implementation
     */
    private void addToPlayQueueNext(final Uri uri, final String where, final String[] selectionArgs,
                                    final boolean showToast, final boolean refreshCollection) {
        PlayQueueSequencer.getInstance().addToPlayQueue(uri, where, selectionArgs, true, showToast);
    }

    /**
     * Add the selected tracks at the end of the playqueue
     *
     * @param uri               The tracks that will be added to the playqueue
     * @param where             Optional filter clause of the selected uri
     * @param selectionArgs     Optional arguments for the filter clause
     * @param showToast         true if a toast should be shown, false otherwise
     * @param refreshCollection not used by the current implementation
     */
    private void addToPlayQueueTail(final Uri uri, final String where, final String[] selectionArgs,
                                    final boolean showToast, final boolean refreshCollection) {
        PlayQueueSequencer.getInstance().addToPlayQueue(uri, where, selectionArgs, false, showToast);
    }

    /**
     * Swaps the message for a localised string when the queue is full, the database is null or
     * tracks are unavailable. Other exceptions keep their own message, which may be null. The
     * result is only logged, never shown or rethrown. For PlayQueueException input, mContext must
     * already be set by initRxPlayQueue.
     */
    public void handleException(final Throwable throwable) {
        String message = throwable.getMessage();
        if (throwable instanceof PlayQueueException) {
            PlayQueueException pe = (PlayQueueException) throwable;
            if (pe.getReason() == PlayQueueException.Reason.PLAYQUEUE_FULL) {
                message = mContext.getResources().getString(R.string.dmusic_now_playing_queue_toast_error_set_full);
            } else if (pe.getReason() == PlayQueueException.Reason.DB_NULL
                    || pe.getReason() == PlayQueueException.Reason.TRACKS_NOT_AVAILABLE) {
                message = mContext.getResources().getString(R.string.dmusic_now_playing_queue_toast_error_set);
            }
        }
        Log.error(TAG, message);
    }

    /**
     * Return play queue view intent
     */
    public static Intent getNowPlayingQueueIntent(final Context context) {
        // Returns null when the play queue is not supported while casting, so callers must check
        // for null.
        if (!CastingUtil.isPlayQueueSupported()) {
            Log.error(TAG, "Play Queue functionalities are disabled while casting.");
            return null;
        }

        return PlayQueueFragment.getStartIntent(context);
    }

    public Cursor getCursorFromUri(final Uri trackUri, String selection, String[] selectionArgs) {
        return getCursorFromUri(trackUri, selection, selectionArgs, null);
    }

    /**
     * Always uses the default track projection. A caller's sortOrder is kept, including an empty
     * string; only null triggers the default lookup.
     */
    public Cursor getCursorFromUri(final Uri trackUri, String selection, String[] selectionArgs, String sortOrder) {
        String[] projection = getDefaultProjection();
        Uri uri = trackUri;

        // If the sortOrder is null, use the default sort order, otherwise keep the sort order.
        if (null == sortOrder) {
            sortOrder = getDefaultSortOrder(trackUri);
        }

        // Needs mContext from initRxPlayQueue. ContentResolver.query may return null.
        return mContext.getContentResolver().query(uri, projection,
            selection, selectionArgs, sortOrder);
    }

    /**
     * Matcher codes not listed return null, so no explicit order is requested.
     */
    public String getDefaultSortOrder(final Uri trackUri) {
        String sortOrder = null;
        switch (DefaultUriMatcher.match(trackUri)) {
            case 1:
                sortOrder = CirrusMediaSource.getTrackSortOrder();
                break;

            case 5:
            case 9:
            case 26:
                sortOrder = CirrusMediaSource.getAlbumTrackSortOrder();
                break;

            case 28:
            case 33:
                sortOrder = "order_num";
                break;
        }

        return sortOrder;
    }

    private String[] getDefaultProjection() {
        return BaseTrackProvider.DEFAULT_TRACK_PROJECTION;
    }

    /**
     * Return true if this uri is handled at the queue
     */
    public boolean isUriSupported(final Uri uri) {
        // Every code except the three listed, including a uri that matches nothing, is treated as
        // supported.
        return ((DefaultUriMatcher.match(uri) != 32)
            && (DefaultUriMatcher.match(uri) != 35)
            && (DefaultUriMatcher.match(uri) != 37));
    }
}
