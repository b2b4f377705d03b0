/*
 * Keeps a now-playing track list backed by a database cursor, loads and refreshes it on background
 * tasks, and reports the results to listeners. loadCollection and refresh record the cookie's
 * request id and hand off to the subclass through loadCollectionInternal or refreshInternal. Query
 * results arrive at onQueryComplete, which drops empty or stale results and uses the token to
 * start LoadCollectionTask or RefreshTracksTask. Each task installs its cursor with swapCursor
 * under the provider's lock unless it has been cancelled. getTrack moves the shared cursor and
 * remembers the track read there, and the refresh task uses that row and that track to decide
 * where playback continues in the new result.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.Log;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsLibraryTrackProvider extends BaseTrackProvider {

    private static final String TAG = AbsLibraryTrackProvider.class.getSimpleName();

    // Provider work
    private static final int LOAD_TRACKS = 1;
    /**
     * Both codes serve three roles: the kind passed to cancel(int), the token checked in
     * onQueryComplete, and result codes in RefreshTracksTask.onPostExecute, where 2 means no
     * change and 1, like 0, means the collection changed.
     */
    private static final int REFRESH_TRACKS = 2;

    /**
     * Installed only through swapCursor; its current row is treated as the playing track when a
     * refresh compares the old and new results.
     */
    private Cursor mCursor;
    /**
     * Shuffle setting of the last load or refresh; a refresh cookie with a different value
     * replaces it and reports a change.
     */
    private boolean mShuffle;

    /**
     * Set whenever a track is read from the installed cursor; updateTrackPosition searches new
     * results for its ASIN or LUID, and null skips that search.
     */
    private MusicTrack mLastAccessedTrack;

    /**
     * Latest tasks started by onQueryComplete, kept so that cancel(int) can stop them.
     */
    private LoadCollectionTask mLoadCollectionTask;
    private RefreshTracksTask mRefreshTracksTask;

    /**
     * Provider Content Observer
     */
    private LibraryTrackProviderContentObserver mObserver;
    /**
     * Id of the newest load or refresh request; it is atomic because task threads read it to
     * discard results whose cookie id no longer matches.
     */
    private AtomicInteger mLoadRequestId = new AtomicInteger();

    public AbsLibraryTrackProvider() {
        // Change callbacks from the observer run on the application's background handler, not on
        // the main thread.
        mObserver = new LibraryTrackProviderContentObserver(AmazonApplication.getBackgroundHandler());
    }

    @Override
    public void loadCollection(LoadCookie cookie) {
        // Cancelling LOAD_TRACKS stops both a running load and a running refresh, so only this
        // request can go on to install a cursor.
        cancel(LOAD_TRACKS);
        mLoadRequestId.set(cookie.getRequestId());
        mShuffle = cookie.getShuffle();
        setLoading(true);
        loadCollectionInternal(cookie);
    }

    @Override
    public void cancel() {
        cancel(LOAD_TRACKS);
    }

    @Override
    public void refresh(LoadCookie cookie) {
        // cancel() also uses LOAD_TRACKS, so a refresh stops a pending load as well as an earlier
        // refresh.
        cancel();
        mLoadRequestId.set(cookie.getRequestId());
        setLoading(true);
        refreshInternal(cookie);
    }

    @Override
    public MusicTrack getTrack(int position) {
        // Besides returning the track, this moves the shared cursor to position and records the
        // track as last accessed, which a later refresh treats as the current track.
        return setLastAccessedTrack(position);
    }

    private synchronized MusicTrack setLastAccessedTrack(int position) {
        // Returns null for an absent or closed cursor, or for a position outside 0..count-1, where
        // moveToPosition fails.
        if (mCursor != null && !mCursor.isClosed()) {
            if (mCursor.moveToPosition(position)) {
                return setLastAccessedTrack();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private synchronized MusicTrack setLastAccessedTrack() {
        MusicTrack track = null;

        // No track is read when the cursor sits outside its rows, so mLastAccessedTrack keeps its
        // previous value.
        if (mCursor == null || mCursor.isBeforeFirst() || mCursor.isAfterLast() || mCursor.isClosed()) {
            // do nothing
        } else {
            track = AmazonApplication.getLibraryItemFactory().getTrack(mCursor);
            this.mLastAccessedTrack = track;

            // Allow specializing tracks to modify uri for image loading
            updateUri(track);
        }

        return track;
    }

    /**
     * Allow subclasses to specialized track Uri (e.g used for image loading)
     */
    protected void updateUri(MusicTrack track) {
        // subclasses can override this
    }

    @Override
    public int getCount() {
        // An absent or closed cursor counts as an empty collection.
        return (mCursor != null && !mCursor.isClosed() ? mCursor.getCount() : 0);
    }

    @Override
    public void close() {
        closeCursor();
        mCursor = null;
    }

    private void closeCursor() {
        if (mCursor != null && !mCursor.isClosed()) {
            mObserver.reset();
            // Unregistering stops change notifications for the old cursor from reaching listeners
            // once it is replaced.
            mCursor.unregisterContentObserver(mObserver);
            mCursor.close();
        }
    }

    private synchronized void swapCursor(Cursor testCursor) {
        // Without this check the installed cursor would be closed and then reinstalled.
        if (testCursor == mCursor) {
            return;
        }
        closeCursor();
        mCursor = testCursor;
        mCursor.registerContentObserver(mObserver);
    }

    /**
     * Compares a newly queried cursor with the installed one, works out where playback continues,
     * installs the new cursor, and returns a code that onPostExecute turns into listener calls.
     */
    private final class RefreshTracksTask extends AsyncTask<Void, Void, Integer> {

        private final Cursor mTaskCursor;
        private final LoadCookie mCookie;

        RefreshTracksTask(@NonNull final LoadCookie cookie, @NonNull final Cursor cursor) {
            mCookie = cookie;
            mTaskCursor = cursor;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.debug(TAG, "RefreshTracksTask %d: doInBackground()", Thread.currentThread().getId());

            // Worked case: cookie position 3, old count 10, new count 9, and row 3 now holds
            // another track. The code becomes -1, the count check sets it to 0 and calls
            // onCountChanged(9), the search finds the last track at 2, and listeners get
            // onPositionChanged(2) and then onCollectionRefreshed(true).
            Integer notifyResult = 2; // 2=no change, 0 or 1=reload or refresh, other=unknown
            boolean alreadyNotified = false;
            // determine if collection changed between current cookie and we're refreshing now
            if (mCookie.getRequestId() != mLoadRequestId.get()) {
                // A newer request has started since this query, so the cursor is closed, and -1
                // makes onPostExecute only log.
                mTaskCursor.close();
                return -1;
            }

            int position = mCookie.getCollectionPosition();

            // save original information to see if the current track has changed
            MusicTrack currentTrack = (mCursor != null && !mCursor.isBeforeFirst() && !mCursor.isAfterLast() && !mCursor.isClosed() ? AmazonApplication.getLibraryItemFactory().getTrack(mCursor) : null);
            // The current track is read from the row where the installed cursor sits, which
            // getTrack last moved it to; it is null if that cursor is absent, closed or off its
            // rows.
            String originalId = (currentTrack != null ? currentTrack.getLuid() : null);
            Log.info(TAG, "RefreshTracksTask %d: doInBackground(): Current Track LUID = %s", Thread.currentThread().getId(), originalId);

            final boolean determineNewPosition;
            // The track counts as unmoved only when the new cursor has a row at the same position
            // holding the same track; otherwise its new position is searched for.
            if (mTaskCursor.moveToPosition(mCookie.getCollectionPosition())) { // same position exists
                Log.debug(TAG, "RefreshTracksTask %d: doInBackground(): moved cursor to %d", Thread.currentThread().getId(), mCookie.getCollectionPosition());

                MusicTrack newTrack= AmazonApplication.getLibraryItemFactory().getTrack(mTaskCursor);
                String newId = (newTrack != null ? newTrack.getLuid() : null);
                Log.info(TAG, "RefreshTracksTask %d: doInBackground(): New Track LUID = %s", Thread.currentThread().getId(), newId);

                if (isSameTrack(currentTrack, newTrack)) {
                    determineNewPosition = false;
                    // Same track, but now NOT_IN_LIBRARY: playback advances one row, and the
                    // end-of-list check below wraps to 0 if it was the last row.
                    if (isOwnershipChangedToNotInLibrary(currentTrack, newTrack)) {
                        ++position;
                        notifyResult = -1;
                    } else {
                        Log.debug(TAG, "RefreshTracksTask %d: doInBackground(): No Change", Thread.currentThread().getId());
                    }
                } else {
                    determineNewPosition = true;
                    notifyResult = -1;
                }
            } else {
                determineNewPosition = true;
                notifyResult = -1;
            }

            int count = mTaskCursor.getCount();
            // A count change sets code 0 and sends the new count to listeners; alreadyNotified
            // records that 0 was set here.
            if (getCount() != count) { // cursor count has changed
                notifyResult = 0;
                for (TrackProviderListener listener : getListeners()) {
                    listener.onCountChanged(count);
                }
                alreadyNotified = true;
            }

            if (determineNewPosition) { // if we moved, determine where to move to, otherwise don't
                // -1 from the search (no last track, no usable id, or not found) leaves position
                // as it was.
                int newPosition = updateTrackPosition(mTaskCursor);
                if (newPosition != -1) {
                    position = newPosition; // we discovered the correct position
                }
            }

            // For example, the ownership case on the last of 5 rows gives position 5, which
            // becomes 0 here.
            if (position >= mTaskCursor.getCount()) { // if current position is off the track, return to start
                position = 0;
            }

            // Listeners hear the new position whenever it differs from the cookie's. Code 0 is set
            // here unless the count check already set it, in which case the flag is only cleared.
            if (mCookie.getCollectionPosition() != position) { // cookie refers to old track
                for (TrackProviderListener listener : getListeners()) {
                    listener.onPositionChanged(position);
                }
                if (alreadyNotified) {
                    alreadyNotified = false;
                } else {
                    notifyResult = 0;
                }
            }

            boolean shuffle = mCookie.getShuffle();
            if (shuffle != mShuffle) { // cookie refers to invalid shuffle setting
                mShuffle = shuffle;
                notifyResult = 0;
            }
            // The new cursor is left on the chosen row, so after the swap that row is the current
            // track for setLastAccessedTrack in onPostExecute and for the next refresh.
            mTaskCursor.moveToPosition(position); // position cursor
            // A cancelled task closes its cursor instead of installing it, so a superseded refresh
            // never replaces the provider's cursor.
            if (isCancelled()) {
                mTaskCursor.close();
                return -1;
            } else {
                synchronized (AbsLibraryTrackProvider.this) {
                    swapCursor(mTaskCursor);
                }
            }

            setLoading(false);

            return notifyResult;
        }

        private boolean isOwnershipChangedToNotInLibrary(final MusicTrack currentTrack, final MusicTrack newTrack) {
            // Only a change to NOT_IN_LIBRARY counts; other ownership changes are treated as no
            // change.
            return (currentTrack.getOwnershipStatus() != newTrack.getOwnershipStatus())
                    && (newTrack.getOwnershipStatus() == ContentOwnershipStatus.NOT_IN_LIBRARY);
        }

        /**
         * Two nulls match and one null does not. When both LUIDs are present they decide; if
         * either is missing, the match hashes decide.
         */
        private boolean isSameTrack(final MusicTrack currentTrack, final MusicTrack newTrack) {
            final String newId = (newTrack != null ? newTrack.getLuid() : null);
            final String originalId = (currentTrack != null ? currentTrack.getLuid() : null);

            if (currentTrack != null || newTrack != null) { // at least one track is not null
                if ((currentTrack == null && newTrack != null) || (currentTrack != null && newTrack == null)) {
                    return false;
                } else if (newId != null && originalId != null){ // compare ids
                    return newId.equals(originalId);
                } else if (newTrack.getMatchHash() != currentTrack.getMatchHash()) {
                    return false; } }
            return true;
        }

        @Override
        protected void onCancelled() {
            Log.debug(TAG, "RefreshTracksTask: cancelled");
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.debug(TAG, "RefreshTracksTask %d: onPostExecute()", Thread.currentThread().getId());

            // Re-reads the track at the swapped cursor's row, so mLastAccessedTrack follows the
            // new cursor.
            setLastAccessedTrack();

            // 2 maps to onCollectionRefreshed(false), and 1 or 0 map to
            // onCollectionRefreshed(true); -1 and any other value only log.
            if (result == REFRESH_TRACKS) {
                Log.debug(TAG, "RefreshTracksTask %d: onPostExecute() result=%s", Thread.currentThread().getId(), "NO CHANGE");
                for (TrackProviderListener listener : getListeners()) {
                    listener.onCollectionRefreshed(false);
                }
            } else if (result == LOAD_TRACKS || result == 0) {
                Log.debug(TAG, "RefreshTracksTask %d: onPostExecute() result=%s", Thread.currentThread().getId(), "RELOAD or REFRESH");
                for (TrackProviderListener listener : getListeners()) {
                    listener.onCollectionRefreshed(true);
                }
            } else {
                Log.debug(TAG, "RefreshTracksTask %d: onPostExecute() result=%s", Thread.currentThread().getId(), "UNKNOWN");
            }
        }
    }

    /**
     * Cancels the running tasks for the given kind of provider work.
     */
    protected synchronized void cancel(int requestId) {
        // LOAD_TRACKS stops both tasks and REFRESH_TRACKS stops only the refresh; other values do
        // nothing. cancel(true) may interrupt doInBackground, which checks isCancelled before it
        // installs its cursor.
        switch (requestId) {
            case LOAD_TRACKS:
                if (mLoadCollectionTask != null) {
                    mLoadCollectionTask.cancel(true);
                }
                if (mRefreshTracksTask != null) {
                    mRefreshTracksTask.cancel(true);
                }
                break;
            case REFRESH_TRACKS:
                if (mRefreshTracksTask != null) {
                    mRefreshTracksTask.cancel(true);
                }
                break;
        }
    }

    /**
     * Installs a loaded cursor and tells listeners the collection is loaded, all on a pool thread.
     */
    private final class LoadCollectionTask extends AsyncTask<Void, Void, Void> {

        private final Cursor mCursor;
        private final LoadCookie mCookie;

        LoadCollectionTask(@NonNull final LoadCookie cookie, @NonNull final Cursor cursor) {
            this.mCursor = cursor;
            this.mCookie = cookie;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The check and the swap share the provider's lock with cancel(int), so a task
            // cancelled before the check never installs its cursor.
            synchronized (AbsLibraryTrackProvider.this) {
                if (isCancelled()) {
                    mCursor.close();
                    return null;
                }
                swapCursor(mCursor);
            }

            setLoading(false);

            Log.debug(TAG, "LoadTracksTask: moveTo[%d]", mCookie.getCollectionPosition());

            // onQueryComplete rejects empty cursors, so a first row exists here.
            mCursor.moveToFirst();

            Set<TrackProviderListener> listeners = getListeners();
            // Listeners receive onCollectionLoaded on this pool thread, not on the main thread.
            if (listeners != null) {
                for (TrackProviderListener listener : listeners) {
                    listener.onCollectionLoaded(mCookie);
                }
            }

            return null;
        }

    }

    /**
     * Scans cursor from its first row for the last accessed track, matching its ASIN in the asin
     * column, or its LUID in the luid column when the ASIN is empty. Returns the matching row's
     * position or -1, and leaves the cursor on that row or past the end.
     */
    private int updateTrackPosition(final Cursor cursor) {

        final long currentThreadId = Thread.currentThread().getId();
        Log.debug(TAG, "updateTrackPosition: %d", currentThreadId);

        if (mLastAccessedTrack == null) {
            return -1;
        }

        cursor.moveToFirst();

        String track = mLastAccessedTrack.getAsin();
        String reflectionQueryId = mLastAccessedTrack.getLuid();

        Log.info(TAG, "updateTrackPosition: %d", currentThreadId);
        Log.debug(TAG, "updateTrackPosition: %d ASIN=%s LUID=%s", currentThreadId, track, reflectionQueryId);

        int idIndex = cursor.getColumnIndex("asin");
        if (TextUtils.isEmpty(track)) {
            idIndex = cursor.getColumnIndex("luid");
            track = reflectionQueryId;
        }

        if (TextUtils.isEmpty(track)) {
            Log.debug(TAG, "updateTrackPosition %d: both asin and luid are invalid, can't find track", currentThreadId);
            return -1;
        }

        // The do-while reads the first row before moving on; onQueryComplete has already rejected
        // empty cursors, so that row exists.
        do {
            if (track.equals(cursor.getString(idIndex))) {
                Log.debug(TAG, "updateTrackPosition %d: found track", currentThreadId);
                return cursor.getPosition();
            }
        } while (cursor.moveToNext());

        Log.debug(TAG, "updateTrackPosition %d: didn't find track", currentThreadId);

        return -1;
    }

    private final class LibraryTrackProviderContentObserver extends ContentObserver {
        public LibraryTrackProviderContentObserver(Handler h) {
            super(h);
        }

        @Override
        public void onChange(boolean selfUpdate) {
            Log.debug(TAG, "NowPlayingContentObserver: onChange - receive content observer change notification");

            for (TrackProviderListener listener : getListeners()) {
                listener.onCollectionChanged();
            }
        }

        public void reset() {
        }
    }

    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        Log.debug(TAG, "onQueryComplete");
        // An absent, closed or empty result broadcasts clear_and_finish; any open cursor is closed
        // first, and nothing is installed.
        if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
            Log.warning(TAG, "onQueryComplete: null cursor or cursor closed");
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Ask the now playing screen to clear itself and finish
            AmazonApplication.getContext().sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.clear_and_finish"));
            return;
        }
       if (token == LOAD_TRACKS) {
            LoadCookie c = (LoadCookie) cookie;
            // The cookie must carry the latest request id; otherwise the cursor is closed and the
            // result dropped.
            if (c.getRequestId() != mLoadRequestId.get()) {
                Log.warning(TAG, "onQueryComplete: Load Tracks -- stale request");
                cursor.close();
                return; // ignore stale request
            }
            mLoadCollectionTask = new LoadCollectionTask(c, cursor);
            // Tasks run on the shared thread pool, so a load and a refresh can overlap;
            // swapCursor's lock keeps their installs from interleaving.
            mLoadCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (token == REFRESH_TRACKS) {
            Log.debug(TAG, "onQueryComplete: Refresh Tracks");
            LoadCookie c = (LoadCookie) cookie;
            if (c.getRequestId() != mLoadRequestId.get()) {
                Log.warning(TAG, "onQueryComplete: Refresh Tracks -- stale request");
                cursor.close();
                return; // ignore stale request
            }
           mRefreshTracksTask = new RefreshTracksTask(c, cursor);
           mRefreshTracksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       }
    }

    /**
     * Called after loadCollection has cancelled earlier work and recorded the cookie's request id
     * and shuffle setting.
     */
    protected abstract void loadCollectionInternal(LoadCookie cookie);

    /**
     * Called from refresh after cancelling and recording the request id; shuffle is not recorded
     * here, which lets the refresh task detect a change.
     */
    protected abstract void refreshInternal(LoadCookie cookie);
}
