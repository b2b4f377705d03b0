package com.amazon.mp3.library.db;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

/**
 * SlidingWindowCursor manages access to a virtualized Cursor, by managing a sliding window of data from an underlying
 * SQLite Cursor. 
 * <p>
 * Internally, it utilizes CursorWindow rather than the traditional Cursor interface, to minimize the performance 
 * impact of database paging. On a cursor-miss (when a caller attempts to access an as-of-yet un-loaded portion of 
 * the cursor), a placeholder window covering the requested row is used. Normally, this is only "missed" for a 
 * fraction of a second before background thread populates this cache with a more useful span of rows around the user's 
 * current view.
 * <p>
 * While this class does its best to hide this fact, there are still a few noticeable differences between
 * SlidingWindowCursor and a traditional database cursor:
 * <pre>
 *      - There is a limited amount of caching, so performance may suffer if sized incorrectly
 *      - Delete/Insert operations are not reflected in the cursor until a new instance is created.
 *      - This class is based on AbstractWindowedCursor, as we manage the 
          CursorWindows ourselves, and we sometimes have more than one open.
 * </pre>
 */
public class SlidingWindowCursor extends VirtualizedCursor {
    
    /**
     * Log tag shared by every message in this class and its inner classes.
     */
    private static final String TAG = SlidingWindowCursor.class.getSimpleName();

    /**
     * The one real data window; null until the first fill completes and after close().
     */
    private CursorWindow mSlidingWindow = null;
    /**
     * Placeholder for rows before mSlidingWindow. It starts out spanning every row, so any
     * position has some window before the first fill lands.
     */
    private DummyCursorWindow mHeadWindow;
    /**
     * Placeholder for rows after mSlidingWindow; empty until a fill completes.
     */
    private DummyCursorWindow mTailWindow;
    /**
     * Row of the last cache miss; -1 while none has happened. The delayed fill thread is centred
     * on it.
     */
    private int mLastRequestedPosition = -1; 
    
    private Cursor mCursor;
    private WindowFillThread mFillThread;
    /**
     * Held for a whole fill, so only one fill at a time moves and reads mCursor.
     */
    private Object mFillLock = new Object();
    private int mCount;
    private Handler mHandler = AmazonApplication.getDefaultHandler();
    private boolean mClosed = false;

    DataSetObservable mDataSetObservable = new DataSetObservable();
    
    private Runnable mStartThreadRunnable = new Runnable() {
        public void run() {
            checkStartWindowFillThread(mLastRequestedPosition);
        }
    };
    
    /**
     * Listens for changes to the underlying DB and invalidates cached data
     */
    private ContentObserver mContentObserver = new ContentObserver(AmazonApplication.getBackgroundHandler()) {
        @Override
        public void onChange(final boolean selfChange) {
            // There has been a change to the DB. Get rid of any running thread
            // since the data might no longer be valid.
            Log.debug(TAG, "Received change, killing fill thread!");
            killThread();
        }
    };

    public SlidingWindowCursor(final Cursor cursor) {
        mCursor = cursor;
        mCursor.registerContentObserver(mContentObserver);
        mCount = mCursor.getCount();
        
        // Until a fill commits, head, sliding and tail together cover [0, mCount) as head = all
        // rows, tail = none.
        mHeadWindow = new DummyCursorWindow(mCount);
        mTailWindow = new DummyCursorWindow(0);

        // Pre-Fill the first window for synchronous callers. Note that we can only do this if we
        // are actually on a background thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            WindowFillThread t = new WindowFillThread(0);
            // This only posts the completion to mHandler, so mSlidingWindow is still null when
            // setWindowPosition(0) below runs, and row 0 resolves to the head placeholder.
            t.fillOnCurrentThread();
        } 
        
        // Gives the cursor a window before moveToFirst(), and schedules the delayed fill for row
        // 0.
        setWindowPosition(0);
        
        // move the cursor to the first row 
        moveToFirst();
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
    public int getColumnIndex(final String columnName) {
        return mCursor.getColumnIndex(columnName);
    }
    
    @Override
    public boolean requery() {
        /*
         * You should not rely on requery() for a windowed cursor, instead create a new one
         */
        throw new UnsupportedOperationException("requery() not supported, create a new instance instead");
    }
    
    @Override
    public void deactivate() {
        // Only stops a running fill; the cached windows stay.
        killThread();
    }
    
    @Override
    public synchronized void close() {
        // close() may be called repeatedly; only the first call tears down.
        if (mClosed) {
            return;
        }
        mClosed = true;
        Log.verbose(TAG, "close() called");

        // Waits for the fill thread to finish, so it is not reading mCursor when mCursor is closed
        // below.
        killThread(true);
        
        // Detach the active window before closing the sliding window it may point to.
        setWindow(null);
        if (mSlidingWindow != null) {
            mSlidingWindow.close();
            mSlidingWindow = null;
        }
        mHeadWindow.setStartPosition(0);
        mHeadWindow.setNumRows(mCount);
        mCursor.unregisterContentObserver(mContentObserver);
        mCursor.close();
        super.close();
    }
    
    @Override
    public boolean rowCached(final int position) {
        // Only rows in the real window count; rows served by the head or tail placeholders never
        // do.
        return windowContains(mSlidingWindow, position);
    }

    @Override
    public boolean onMove(final int oldPosition, final int newPosition) {
        // We keep a three-window list for each contiguous section of unknown
        // data. When we have a request to move, we determine if the row is 
        // contained within our largest cached window (mSlidingWindow) or if it
        // is in either the head (mHeadWindow) or tail (mTailWindow) section of
        // the cursor. Once we find the correct window, we kick off the async
        // fetch task (if necessary)
        setWindowPosition(newPosition);
        // Moves never fail, even when the row is only backed by a placeholder.
        return true;
    }
    
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void registerContentObserver(final ContentObserver observer) {
        mCursor.registerContentObserver(observer);
    }

    @Override
    public void unregisterContentObserver(final ContentObserver observer) {
        mCursor.unregisterContentObserver(observer);
    }

    private void setWindowPosition(final int position) {
        // Before-first (-1), an empty cursor or a closed cursor leaves no window at all.
        if (position == -1 || mCount <= 0 || mClosed) {
            setWindow(null);
            return;
        }
        
        CursorWindow activeWindow = getWindow();
        if (mSlidingWindow != null && windowContains(mSlidingWindow, position)) {
            // The reference taken here belongs to the active-window slot; the previous active
            // window gives up its reference first.
            if (mSlidingWindow != activeWindow) {
                if (activeWindow != null) {
                    activeWindow.releaseReference();
                    activeWindow.close();
                }   
                Log.verbose(TAG, "switching to sliding Window");
                mSlidingWindow.acquireReference();
                setWindow(mSlidingWindow);
            }
        } else {
            if (windowContains(mHeadWindow, position)) {
                if (activeWindow != mHeadWindow) {
                    Log.verbose(TAG, "switching to head Window");
                    releaseSlidingWindow(activeWindow);
                    setWindow(mHeadWindow);
                }   
            } else if (windowContains(mTailWindow, position)) {
                if (activeWindow != mTailWindow) {
                    Log.verbose(TAG, "switching to tail Window");
                    releaseSlidingWindow(activeWindow);
                    setWindow(mTailWindow);
                }   
            }
            // A miss re-arms a 250 ms timer each time, so during a fast scroll only the last
            // position requested starts a fill.
            mLastRequestedPosition = position;
            mHandler.removeCallbacks(mStartThreadRunnable);
            mHandler.postDelayed(mStartThreadRunnable, 250);
        } 
    }
    
    /**
     * Keeps a running fill whose estimated range covers the position; otherwise interrupts it and
     * starts one centred on the position.
     */
    private synchronized void checkStartWindowFillThread(final int position) {
        if (mClosed) {
            Log.verbose(TAG, "already closed, not starting thread");
            return;
        }
        
        if (mFillThread != null && !mFillThread.isInterrupted() && mFillThread.probablyContains(position)) {
            Log.verbose(TAG, "current fill thread contains %d, allowing it to complete...", position);
        } else {
            if (mFillThread != null) {
                Log.verbose(TAG, "current fill thread does not contain %d (%d-%d)", 
                        position, mFillThread.mStartPos, mFillThread.mEstimatedEndPos);
            } else {
                Log.verbose(TAG, "current fill thread is null");
            }
            killThread();
            mFillThread = new WindowFillThread(position);
            mFillThread.start();
        }
    }
    
    private void killThread() {
        killThread(false);
    }

    /**
     * Interrupt only asks the fill to stop. Only close() passes wait=true and joins; an interrupt
     * of the joining thread ends that wait early.
     */
    private synchronized void killThread(final boolean wait) {
        if (mFillThread != null) {
            mFillThread.interrupt();
            if (wait) {
                try {
                    mFillThread.join();
                } catch (InterruptedException e) {
                }   
            }
            mFillThread = null;
        }
    }
    
    /**
     * Closes an old sliding window that was kept open while active; setWindow then releases its
     * active-window reference.
     */
    private void releaseSlidingWindow(final CursorWindow window) {
        if (window != null && window != mHeadWindow && window != mTailWindow && window != mSlidingWindow) {
            window.close();
        }
    }

    /**
     * Half-open range [start, start + numRows); a null window or zero rows contains nothing.
     */
    private boolean windowContains(final CursorWindow window, final int position) {
        return window != null 
                && position >= window.getStartPosition()
                && position < window.getStartPosition() + window.getNumRows(); 
    }
    
    /*
     * Cursor Loading Worker Thread 
     */
    private class WindowFillThread extends Thread {
        private final int mPosition;
        private final int mStartPos;
        private final int mEstimatedEndPos;

        public WindowFillThread(final int position) {
            mPosition = position;
            // Centres a 500-row fill on the position, clamped at 0. Example: position 1000 gives
            // 750..1250; position 100 gives 0..350.
            mStartPos = Math.max(0, mPosition - 250);
            // This is only an estimate. Near the top the fill still asks for 500 rows, so position
            // 100 may load rows 0-499 while this says 350.
            mEstimatedEndPos = mPosition + 250;
            setName(TAG + ".WindowFillThread." + hashCode());
        }
        
        public boolean probablyContains(final int position) {
            return position >= mStartPos 
                    && position < mEstimatedEndPos;
        }
        
        @Override
        public void run() {
            fillOnCurrentThread();
        }
        
        void fillOnCurrentThread() {
            synchronized (mFillLock) {
                CursorWindow window = new CursorWindow(true);
                try {
                    // One row before mStartPos; for mStartPos 0 this is -1, before the first row.
                    mCursor.moveToPosition(mStartPos - 1);
                    if (DbUtil.fillWindowFromCursor(mCursor, window, 500)) {
                        Log.verbose(TAG, "fillWindowFromCursor finished. start=%d, count=%d", 
                                window.getStartPosition(), window.getNumRows());
                        // ownership of the filled window passes to the completion runnable
                        mHandler.post(new WindowFillCompleteRunnable(window));
                        window = null;
                    } else {
                        Log.verbose(TAG, "fillWindowFromCursor failed. Interrupted=%s", 
                                (this.isInterrupted()) ? "true" : "false");
                    }
                } finally {
                    // Reached with a window only when it was not handed to the completion runnable
                    // (failed fill or exception).
                    if (window != null) {
                        window.close();
                    }
                }
            }
        }
    }
    
    private class WindowFillCompleteRunnable implements Runnable {
        CursorWindow mNewWindow;
        WindowFillCompleteRunnable(final CursorWindow window) {
            mNewWindow = window;
        }
        
        /**
         * Runs on mHandler and rebuilds the partition head | sliding | tail over [0, mCount).
         * Example: new window at 750 with 500 rows of 3000 gives head 0-749, tail start 1250 with
         * 1750 rows.
         */
        public void run() {
            if (mClosed) {
                mNewWindow.close();
                return;
            }
            // Commit the filled window and update the head and tail windows
            // around it
            mHeadWindow.setStartPosition(0);
            mHeadWindow.setNumRows(mNewWindow.getStartPosition());
            
            // The old window is closed here only if it is not the active window.
            if (mSlidingWindow != null && getWindow() != mSlidingWindow) {
                mSlidingWindow.close();
            }
            mSlidingWindow = mNewWindow;
            int tailStart = mNewWindow.getStartPosition() + mNewWindow.getNumRows();
            mTailWindow.setStartPosition(tailStart);
            mTailWindow.setNumRows(mCount - tailStart);
            // The placeholders have been resized, so pick the window that covers the current row.
            if (getWindow() == mHeadWindow || getWindow() == mTailWindow) {
                setWindowPosition(getPosition());
            }
            
            dumpCursorWindow("mHeadWindow", mHeadWindow);
            dumpCursorWindow("mSlidingWindow", mSlidingWindow);
            dumpCursorWindow("mTailWindow", mTailWindow);
            
            // Observers learn that rows shown from placeholders may now have real data.
            mDataSetObservable.notifyChanged();
        }
        
    }

    private void dumpCursorWindow(final String name, final CursorWindow w) {
        int start = w.getStartPosition();
        int count = w.getNumRows();
        if (count == 0) {
            Log.verbose(TAG, name + "=(empty)");
        } else {
            // Prints an inclusive range: start 750 with count 500 logs (750 - 1249).
            Log.verbose(TAG, name + "=(%d - %d)", start, start + count - 1);
        }
    }
    
    
}
