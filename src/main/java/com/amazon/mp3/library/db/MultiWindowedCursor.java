package com.amazon.mp3.library.db;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Handler;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cursor that copies all rows of the underlying Cursor into CursorWindows on a
 * background thread. The cached windows are searched on demand; rows that are not
 * cached yet are loaded into an on-demand window. Since every row is kept in memory,
 * this is a dangerous class for cursors that return a large number of items.
 *
 */
public class MultiWindowedCursor extends VirtualizedCursor {
    private static final String TAG = MultiWindowedCursor.class.getSimpleName();

    private final Cursor mCursor;
    private final Thread mFillThread = new WindowFillThread();
    /**
     * Guards mCursor between the fill thread and on-demand fills. The fill thread takes it once
     * per row, and fairness lets a waiting on-demand fill get in between rows.
     */
    private final ReentrantLock mCursorLock = new ReentrantLock(true /* fair */);
    /**
     * Written by the fill thread and read from any thread.
     */
    private final AtomicBoolean mAllRowsCached = new AtomicBoolean(false);
    private final Handler mHandler = AmazonApplication.getDefaultHandler();
    private final List<CursorWindow> mWindows = new ArrayList<CursorWindow>();
    /**
     * Any change is forwarded to the single registered observer and stops background filling.
     * Windows that are already cached are kept.
     */
    private final ContentObserver mInternalContentObserver = new ContentObserver(AmazonApplication.getBackgroundHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (mContentObserver != null) mContentObserver.onChange(selfChange);
            killThread(false);
        }

        @Override
        public void onChange(final boolean selfChange, final Uri uri) {
            if (mContentObserver != null) mContentObserver.onChange(selfChange, uri);
            killThread(false);
        }
    };

    /**
     * Only one external observer is held. Registering replaces it, and unregistering clears it
     * whatever argument is passed.
     */
    private ContentObserver mContentObserver;
    private final int mColumnNum;
    private int mCount;

    // We need some actual CursorWindows to return. These are for handling requests prior
    // to finishing caching.
    private CursorWindow mOnDemandWindow;
    /**
     * Refills go into this spare window, which is then swapped in, so the window currently set is
     * never cleared while in use.
     */
    private CursorWindow mOnDemandWindowSwap;

    // Column types of the row currently being copied
    private final int[] mColumnTypes;

    public MultiWindowedCursor(Cursor cursor) {
        mCursor = cursor;
        mCursor.registerContentObserver(mInternalContentObserver);
        mCount = mCursor.getCount();
        mCursor.moveToFirst();
        // mColumnNum and mColumnTypes must be set before the first fill below, which uses both.
        mColumnNum = mCursor.getColumnCount();
        mColumnTypes = new int[mColumnNum];

        mOnDemandWindow = new CursorWindow(true);
        mOnDemandWindow.acquireReference();
        mOnDemandWindowSwap = new CursorWindow(true);
        mOnDemandWindowSwap.acquireReference();

        mOnDemandWindow.acquireReference();
        // Synchronous fill of rows 0 to 99, or fewer if the cursor is shorter. The cursor can be
        // read before the fill thread starts.
        fillWindowFromCursor(mOnDemandWindow, 100, cursor, 0); // fill with 100 initial items for later scrolling
        setWindow(mOnDemandWindow);

        mFillThread.start();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public String[] getColumnNames() {
        return mCursor.getColumnNames();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return mCursor.getColumnIndex(columnName);
    }

    @Override
    public void deactivate() {
        // Stops filling without waiting for the thread to end.
        killThread(false /* join */);
    }

    @Override
    public void close() {
        // Joins first so the fill thread is no longer writing to windows or reading mCursor when
        // they are closed below.
        killThread(true /* join */);
        super.close();

        setWindow(null);
        synchronized (mWindows) {
            for (CursorWindow window : mWindows)
                window.close();

            mWindows.clear();
        }

        mOnDemandWindow.close();
        mOnDemandWindowSwap.close();

        mCursor.unregisterContentObserver(mInternalContentObserver);
        mCursor.close();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        mContentObserver = observer;
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        mContentObserver = null;
    }

    @Override
    public void fillWindow(int position, CursorWindow window) {
        // An item count of 0 fills until the window is full or the cursor ends.
        fillWindowFromCursor(window, mCursor, position);
    }

    /**
     * Lookup order: the current window, then the windows cached by the fill thread, then a fresh
     * on-demand fill.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // see if the current window already contains the requested position
        if (windowContains(getWindow(), newPosition))
            return true;

        CursorWindow finishedWindow = null;

        // check to see if we might have the window in our list of all cached windows
        synchronized (mWindows) {
            for (CursorWindow window : mWindows)
                if (windowContains(window, newPosition))
                    finishedWindow = window;
        }

        if (finishedWindow != null && windowContains(finishedWindow, newPosition)) {
            finishedWindow.acquireReference();
            setWindow(finishedWindow);
        } else {
            // Clears the rows left from the last time this window was used before refilling it.
            mOnDemandWindowSwap.clear();
            mOnDemandWindowSwap.acquireReference();
            // For example, position 30 starts at 0, and position 200 starts at 150 and covers rows
            // 150 to 249.
            int startPos = Math.max(0, newPosition - 50); // center requested row in window

            // Held across the whole fill so the fill thread cannot move mCursor in between.
            // ReentrantLock lets the per-row locking inside take it again on this thread.
            mCursorLock.lock();

            try {
                fillWindowFromCursor(mOnDemandWindowSwap, 100 /* fill with 100 initial items for later scrolling */, mCursor, startPos);
            } finally {
                mCursorLock.unlock();
            }

            // swap out the on demand windows so that we only keep track of one
            CursorWindow tmp = mOnDemandWindow;
            mOnDemandWindow = mOnDemandWindowSwap;
            mOnDemandWindowSwap = tmp;

            setWindow(mOnDemandWindow);
        }

        return true;
    }

    @Override
    public boolean rowCached(int position) {
        return true; // all rows will be cached
    }

    @Override
    public boolean allRowsCached() {
        return mAllRowsCached.get();
    }

    /**
     * Synchronized so an observer callback and close do not interleave interrupt and join. An
     * interrupt of the caller during join is swallowed so close can finish releasing resources.
     */
    private synchronized void killThread(boolean join) {
        mFillThread.interrupt();

        if (join) {
            try {
                mFillThread.join();
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * The range is half-open. Start 150 with 100 rows contains positions 150 to 249.
     */
    private boolean windowContains(CursorWindow window, int position) {
        return window != null &&
               position >= window.getStartPosition() &&
               position < (window.getStartPosition() + window.getNumRows());
    }

    /**
     * Fills with no item limit.
     */
    private boolean fillWindowFromCursor(CursorWindow window, Cursor cursor, int startPos) {
        return fillWindowFromCursor(window, 0, cursor, startPos);
    }

    /**
     * Returns false only on interrupt or when a put fails for a reason other than a full window.
     * Reaching the cursor end or filling the window returns true with the rows copied so far.
     */
    private boolean fillWindowFromCursor(final CursorWindow window, final int itemsToFill, final Cursor cursor, final int startPos) {
        int count = 0;
        int pos = startPos;

        window.setNumColumns(mColumnNum);
        // pos is an absolute cursor position. The put calls below take it as is because the start
        // position is set here first.
        window.setStartPosition(pos);

        // An itemsToFill below 1 means no limit. allocRow failing means the window is full.
        while ((itemsToFill < 1 || count < itemsToFill) && window.allocRow()) {
            // Checked once per row so killThread stops a fill within one row. The lock is also
            // taken per row so on-demand fills can run in between.
            if (Thread.currentThread().isInterrupted()) {
                // free up the last row we allocated but didn't use
                window.freeLastRow();
                return false; // thread was interrupted
            }

            mCursorLock.lock();

            try {
                if (!cursor.moveToPosition(pos)) {
                    // free up the last row we allocated but didn't use
                    window.freeLastRow();
                    return true; // no error, just couldn't acquire target position
                }

                // All column types are read before any value is written.
                for (int i = 0; i < mColumnNum; i++)
                    mColumnTypes[i] = cursor.getType(i);

                boolean success = true;

                for (int i = 0; i < mColumnNum; i++) {
                    switch (mColumnTypes[i]) {
                        case Cursor.FIELD_TYPE_NULL:
                            success = window.putNull(pos, i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            byte[] blob = cursor.getBlob(i);
                            success = blob != null ? window.putBlob(blob, pos, i) : window.putNull(pos, i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            success = window.putDouble(cursor.getDouble(i), pos, i);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            success = window.putLong(cursor.getLong(i), pos, i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                        // Unknown types are copied as strings, and null strings or blobs are
                        // stored as nulls.
                        default:
                            String text = cursor.getString(i);
                            success = text != null ? window.putString(text, pos, i) : window.putNull(pos, i);
                    }

                    if (!success) {
                        // A full window drops the partly written row and ends the fill as a
                        // success.
                        if (isWindowOutOfMemory(window, mColumnTypes[i])) {
                            // if we have filled up the window with our cached values then there
                            // is no point to continuing.
                            window.freeLastRow();
                            return true;
                        } else {
                            Log.error(TAG, "Couldn't allocate column %d at position %d", i, pos);
                        }

                        return false; // an error occurred
                    }
                }
            } finally {
                mCursorLock.unlock();
            }

            count++;
            pos++;
        }

        return true; // no issues encountered
    }

    /**
     * A failure on a fixed-size type is never treated as a full window.
     */
    private static boolean isWindowOutOfMemory(CursorWindow cursorWindow, int columnType) {
        if (columnType == Cursor.FIELD_TYPE_NULL ||
            columnType == Cursor.FIELD_TYPE_INTEGER ||
            columnType == Cursor.FIELD_TYPE_FLOAT) {
            return false;
        } else {
            // a variable-size value (string, blob) failed to fit; the window is
            // full if not even another row can be allocated.
            if (cursorWindow.allocRow()) {
                cursorWindow.freeLastRow();
                return false;
            }

            return true;
        }
    }

    /**
     * Background thread that copies all rows of the underlying cursor into
     * cached cursor windows.
     */
    private class WindowFillThread extends Thread {

        public WindowFillThread() {
            super(WindowFillThread.class.getSimpleName());
        }

        @Override
        public void run() {
            mCount = mCursor.getCount();
            int pos = 0;

            // Each new window starts where the previous one ended. A first window holding rows 0
            // to N-1 is followed by one starting at N.
            while (!isInterrupted() && pos < mCount) {
                CursorWindow window = new CursorWindow(true);
                fillWindowFromCursor(window, mCursor, pos); // block until window is ready to use
                int numRows = window.getNumRows();

                if (numRows > 0) {
                    synchronized (mWindows) { mWindows.add(window); }
                    pos += numRows;
                } else {
                    // our window came up with no rows. we must have encountered an error.
                    window.close();
                    break;
                }
            }

            // Set only when every row was copied, not after an interrupt. onAllRowsCached then
            // runs on mHandler rather than on this thread.
            if (pos >= mCount) {
                mAllRowsCached.set(true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAllRowsCached();
                    }
                });
            }
        }

    }
}
