package com.amazon.mp3.library.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.test.QAAutomation;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * List fragment backed by a CursorAdapter. It loads the cursor off the main thread, requeries when
 * the cursor's content changes, and holds adapter notifications while deactivated to replay them
 * on reactivation.
 */
public abstract class CursorListFragment extends AbstractListFragment {
    private static final String TAG = CursorListFragment.class.getSimpleName();

    // Track changes we want to perform on the list while deactivated, to process on reactivation.
    private static final int FLAG_REQUERY_CURSOR = 1;
    /**
     * The flags are bits OR-ed into mReactivateFlags. On reactivation a requery outranks both
     * notifications, and invalidate outranks data-changed.
     */
    private static final int FLAG_NOTIFY_DATA_CHANGED = 2;
    private static final int FLAG_INVALIDATE_CURSOR = 4;
    private int mReactivateFlags = 0;
    /**
     * Starts true, so changes seen before the first onActivated are recorded as flags rather than
     * applied.
     */
    private boolean mDeactivated = true;

    private ThrottledChangeObserver mChangeObserver;
    private HandlerThread mChangeObserverHandlerThread;
    private Parcelable mListState;
    /**
     * -1 means no CursorLoadTask is running; any other value marks a load as pending and makes
     * isLoading() true.
     */
    private long mAsyncCursorLoadJobId = -1;
    /**
     * Set when a requery is asked for while a load is in flight; one more load then runs when the
     * current one completes.
     */
    private boolean mReloadCursorOnCompletion = false;
    private Runnable mOnCursorLoadCompleted;
    private MyDataSetObserver mDataSetObserver = new MyDataSetObserver();
    /**
     * -1 until onViewCreated reads the grid's column count; it is also the value restored after
     * the one-column empty-filter layout.
     */
    private int mNumColumns = -1;
    private boolean mOneColumn = false;

    protected abstract CursorAdapter getAdapter();
    protected abstract Cursor query();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangeObserverHandlerThread = getChangeObserverHandlerThread();
        // Content change callbacks and the throttled requery runnable run on this worker thread's
        // looper, not on the main thread.
        mChangeObserver = new ThrottledChangeObserver(new Handler(mChangeObserverHandlerThread.getLooper()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUseGridView) {
            GridView grid = (GridView)getListView();
            mNumColumns = grid.getNumColumns();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters both observers from the current cursor and closes it before the observer
        // thread stops.
        changeCursor(null);
        if (mChangeObserverHandlerThread != null) {
            // quitSafely still runs messages already due, but drops a delayed requery that is not
            // yet due.
            mChangeObserverHandlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Pending flags are applied while mDeactivated is still true; the flag is cleared
        // afterwards.
        checkReactivateCursor();
        mDeactivated = false;
    }

    @Override
    public void onDeactivated() {
        // Only changes seen during this deactivation are replayed; older flags are dropped.
        mReactivateFlags = 0;
        mDeactivated = true;
    }

    public void notifyDataSetChanged() {
        BaseAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        saveListPosition();
    }

    private void saveListPosition() {
        // Restored in changeCursor after a new cursor has been installed.
        mListState = getListView().onSaveInstanceState();
    }

    /**
     * Returns an already started thread, because onCreate needs its looper right away.
     */
    HandlerThread getChangeObserverHandlerThread() {
        HandlerThread worker = new HandlerThread("ChangeObserverHandlerThread");
        worker.start();
        return worker;
    }

    @Override
    protected void onContentUriChanged() {
        super.onContentUriChanged();

        // Closes the current cursor, since it was queried against the previous URI.
        changeCursor(null);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initQuery();
    }

    protected void initQuery() {
        requeryCursorInBackground();
    }

    @Override
    public void onSourceToggled(final ActionBarSourceToggleView.Source source) {
        super.onSourceToggled(source);

        // The empty UI will need to be hidden and shown again once the cursor is requeried
        hideEmptyUI();
    }

    /**
     * Only one load runs at a time. A call made during a load does not start another one; it marks
     * a follow-up requery and replaces any stored callback (a warning is logged).
     */
    protected final void requeryCursorInBackground(final Runnable onCursorLoadCompleted) {
        if (mAsyncCursorLoadJobId == -1) {
            mAsyncCursorLoadJobId = 1;

            // Disable requeries until after onCursorLoadCompleted() has run, and record the callback there.
            setDeferredCursorLoadOptions(false, onCursorLoadCompleted);

            if (getContentUri() == null) {
                // Need a null check because a NPE in CursorLoadTask#doInBackground would be swallowed.
                Log.error(TAG, "Not running CursorLoadTask because it would NPE due to a null content uri");
                Log.error(TAG, TextUtils.join("\n", Thread.currentThread().getStackTrace()));
                mAsyncCursorLoadJobId = -1;
            } else {
                // Run the task on the thread pool executor.
                CursorLoadTask cursorLoadTask = new CursorLoadTask();
                // Uses the thread pool executor rather than the default serial one, so this load
                // does not queue behind other AsyncTasks.
                cursorLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // Defer writing the callback because a call to onCursorLoadCompleted() is pending.
            setDeferredCursorLoadOptions(true, onCursorLoadCompleted);
        }
    }

    protected final void requeryCursorInBackground() {
        requeryCursorInBackground(null);
    }

    /**
     * Returns the adapter that displays a special empty view when a search does not return any results.
     */
    protected CursorAdapter getEmptyFilterListAdapter() {
        return new EmptyFilterAdapter(getActivity(), getCurrentFilter(), true);
    }

    /**
     * Sets options that will determine what is done when the CursorLoadTask completes.
     */
    private void setDeferredCursorLoadOptions(final boolean reloadCursorOnCompletion, final Runnable onCursorLoadCompleted) {
        mReloadCursorOnCompletion = reloadCursorOnCompletion;

        if (mOnCursorLoadCompleted != null) {
            Log.warning(TAG, String.format("Replacing CursorLoadTask completed callback, callback %s will be ignored.", mOnCursorLoadCompleted));
        }
        mOnCursorLoadCompleted = onCursorLoadCompleted;
    }

    private boolean wasRequeryRequestedSinceLastCursorLoadCompleted() {
        return mReloadCursorOnCompletion;
    }

    /**
     * The callback stored during the previous load is moved to the new load. It therefore runs
     * only after the newer cursor arrives.
     */
    private void executeRequery() {
        final Runnable currentRequeryCallback = mOnCursorLoadCompleted;

        setDeferredCursorLoadOptions(false, null);

        requeryCursorInBackground(currentRequeryCallback);
    }

    /**
     * The callback is cleared before it runs, so it runs at most once and a callback stored by a
     * load it starts is kept.
     */
    private void executeRequeryCallbackIfExists() {
        final Runnable currentCallback = mOnCursorLoadCompleted;

        setDeferredCursorLoadOptions(false, null);

        if (currentCallback != null) {
            currentCallback.run();
        }
    }

    private void onCursorLoadCompleted() {
        if (wasRequeryRequestedSinceLastCursorLoadCompleted()) {
            executeRequery();
        } else {
            executeRequeryCallbackIfExists();
        }
    }

    private class CursorLoadTask extends AsyncTask<Void, Void, Cursor> {
        @Override
        protected Cursor doInBackground(final Void... params) {
            Cursor c = null;
            try {
                c = query();
                if (c != null) {
                    // Forces the query to run here on the background thread instead of on the
                    // first access from the UI.
                    c.getCount();
                }
            } catch (Exception e) {
                Log.error(TAG, "Exception caught in CursorLoadTask: " + e.getMessage());
            }

            return c;
        }

        @Override
        protected void onPostExecute(final Cursor c) {
            // Nothing will own the cursor after destruction, so it is closed here. The busy marker
            // is left as it is.
            if (isDestroyed()) {
                DbUtil.closeCursor(c);
            } else {
                // Cleared first, so that checkShowEmptyFilterAdapter sees isLoading() as false and
                // a completion callback can start a new load.
                mAsyncCursorLoadJobId = -1;
                // This method does not install the loaded cursor itself; it only passes it to
                // onCursorRequeried.
                onCursorRequeried(c);
                checkShowEmptyFilterAdapter();
                onCursorLoadCompleted();
            }
        }

        @Override
        public String toString() {
            return "CursorListFragment.CursorLoadTask";
        }
    }

    protected void onCursorRequeried(final Cursor c) {
        // Override this method to react to the completion of a requery
    }

    protected static Cursor createCursor(final Context context, final Uri contentUri, final String[] projection) {
        return createCursor(context, contentUri, projection, null, null, null);
    }

    /**
     * Returns null when context is null.
     */
    protected static Cursor createCursor(final Context context, final Uri contentUri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
        }

        return cursor;
    }

    /**
     * Sets the new cursor.
     * @param newCursor
     */
    protected final void changeCursor(Cursor newCursor) {
        Log.verbose(TAG, "%s, changeCursor, %s", getClass(), newCursor == null ? "null" : "not null");

        CursorAdapter adapter = getAdapter();
        if (adapter == null) return;

        Cursor oldCursor = adapter.getCursor();

        // Position is saved before the swap and only when a list adapter is already set, so the
        // restore below returns to the current scroll spot.
        if (newCursor != null && getListView().getAdapter() != null) {
            saveListPosition();
        }

        // Returns before observer registration, so the same cursor is never registered twice.
        if (newCursor == oldCursor) {
            // already has the proper cursor.
            return;
        }

        if (oldCursor != null) {
            oldCursor.unregisterContentObserver(mChangeObserver);
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
            DbUtil.closeCursor(oldCursor);
        }

        adapter.changeCursor(newCursor);

        // Re-read from the adapter so the observers go on the cursor the adapter actually holds.
        newCursor = adapter.getCursor();

        if (newCursor != null) {
            newCursor.registerContentObserver(mChangeObserver);
            newCursor.registerDataSetObserver(mDataSetObserver);
        }

        if (getActivity() == null) {
            // We don't have the activity anymore, avoid calling getListView() or anything else that might trigger a lookup to get the activity.
            return;
        }

        if(!checkShowEmptyFilterAdapter()) {
            Cursor cursor = getCursor();
            if (cursor != null && isEmpty()) {

                // This early return also skips setting the list adapter, restoring the position,
                // onCursorChanged and the broadcast.
                if (getSourceId() == null) {
                    // Fragments without a source don't show the empty UI.
                    return;
                }
                showEmptyUI();
            } else {
                hideEmptyUI();
            }

            // The adapter is set only when it differs, to avoid resetting the list on every cursor
            // swap.
            if (adapter != getListView().getAdapter()) {
                setListViewAdapter(adapter);
            }

            if (null != mListState) {
                getListView().onRestoreInstanceState(mListState);
            }
        }else {
            // Check to hide the default empty text, We want to show the empty filter error view instead
            hideEmptyUI();
        }

        // oldCursor has already been closed at this point.
        onCursorChanged(newCursor, oldCursor);

        QAAutomation.sendCursorChangedLocalBroadcast(getActivity());
    }

    protected void onCursorChanged(final Cursor newCursor, final Cursor oldCursor) {
        // Override this method to react to a change of the cursor
    }

    protected final Cursor getCursor() {
        CursorAdapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getCursor();
        }
        return null;
    }

    @Override
    protected boolean isEmpty() {
        boolean empty = true;

        Cursor cursor = getCursor();
        if (cursor != null) {
            // A null cursor counts as empty.
            empty = cursor.getCount() <= 0;
        }

        return empty;
    }

    @Override
    protected boolean isLoading() {
        return mAsyncCursorLoadJobId != -1;
    }

    /**
     * Check whether to display an error message instead of an empty list message when a filter
     * returns no results. Returns true if the empty filter adapter is shown.
     */
    private boolean checkShowEmptyFilterAdapter () {
        checkShowLoadingText();

        Cursor c = getCursor();
        if((c == null || c.getCount() == 0) && !isLoading()
                && getCurrentFilter().length() > 0) {
            setListViewAdapter(getEmptyFilterListAdapter());
            // Grid view special handling, use a single column setting for the empty text display
            if(mUseGridView) {
                GridView gridView = (GridView) getListView();
                if (!mOneColumn) {
                    mNumColumns = gridView.getNumColumns();
                }
                gridView.setNumColumns(1);
                mOneColumn = true;
            }
            else {
                // List view specific handling, we need to remove the default empty view that is attached as a header
                ((ListView)getListView()).removeHeaderView(mEmptyView);
            }
            return true;
        }
        // Grid view special handling, reset the grid when showing a regular grid adapter
        if(mUseGridView && mOneColumn) {
            GridView gridView = (GridView)getListView();
            gridView.setNumColumns(mNumColumns);
            mOneColumn = false;
        }
        return false;
    }

    /**
     * Applies the changes recorded while the fragment was deactivated.
     */
    private void checkReactivateCursor() {
        // A requery supersedes the notifications because a fresh cursor will replace the current
        // one. Flags are not cleared on that branch.
        if (mReactivateFlags == 0) {
            return;
        }

        if ((mReactivateFlags & FLAG_REQUERY_CURSOR) != 0) {
            requeryCursorInBackground();
        } else {
            BaseAdapter adapter = getAdapter();
            if (adapter != null) {
                if ((mReactivateFlags & FLAG_INVALIDATE_CURSOR) != 0) {
                    adapter.notifyDataSetInvalidated();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            mReactivateFlags = 0;
        }
    }

    /**
     * Observer for content changes of the cursor, throttled to one requery per second and
     * deferred while the fragment is deactivated.
     */
    private class ThrottledChangeObserver extends ContentObserver {
        /**
         * True means no throttled requery is pending. Changes that arrive while it is false are
         * dropped. For example, five changes within a second give one requery 1000 ms after the
         * first.
         */
        final AtomicBoolean processedPreviousChange = new AtomicBoolean(true);
        final private Handler handler;

        private ThrottledChangeObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!processedPreviousChange.get()) {
                return;
            }
            processedPreviousChange.set(false);
            //throttle
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset before requerying, so changes that arrive during the load can schedule
                    // another requery.
                    processedPreviousChange.set(true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeactivated) {
                                mReactivateFlags |= FLAG_REQUERY_CURSOR;
                            } else {
                                requeryCursorInBackground();
                            }
                        }
                    });
                }
            }, 1000);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Also receives change notifications flagged as self changes.
            return true;
        }
    }

    /**
     * Called on dataset changes.
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (mDeactivated) {
                mReactivateFlags |= FLAG_NOTIFY_DATA_CHANGED;
            } else {
                BaseAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onInvalidated() {
            if (mDeactivated) {
                mReactivateFlags |= FLAG_INVALIDATE_CURSOR;
            } else {
                BaseAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle resultData) {
        // Any finished job whose id equals the load marker clears it and rechecks the empty-filter
        // view.
        if (jobId == mAsyncCursorLoadJobId) {
            mAsyncCursorLoadJobId = -1;
            checkShowEmptyFilterAdapter();
        }

        super.onJobFinished(jobId, job, resultCode, resultData);
    }

    @Override
    protected void onJobStarted(long jobId, Job job) {
        checkShowLoadingText();

        super.onJobStarted(jobId, job);
    }
}
