package com.amazon.mp3.library.db;

import android.database.AbstractWindowedCursor;

/**
 *  Virtual cursor interface class. Implement this to expose
 *  a virtual cache to the outside user.
 */
public abstract class VirtualizedCursor extends AbstractWindowedCursor {

    /**
     *  Callback interface for rows that are cached
     */
    public static interface OnRowsCachedListener {
        /**
         * Called when all rows have been cached
         */
        void onAllRowsCached();
    }
    /**
     * Listener for when all of the rows in the cursor have been cached
     */
    private OnRowsCachedListener mListener;
    /**
     * Set once and never cleared for the life of the cursor.
     */
    private boolean mAllRowsCached;
    
    /**
     * This is an optimization to let other classes know when all of the rows
     * in the cursor have been loaded and all of the rows can be read very fast
     * 
     * @return true in the case that all of the rows in the cursor have been loaded
     * false otherwise
     */
    public boolean allRowsCached() {
        return mAllRowsCached;
    }
    
    /**
     * Sets a listener for when all of the rows have been cached
     * @param listener
     */
    public final void setOnRowsCachedListener(final OnRowsCachedListener listener) {
        // Replaces any earlier listener. One set after onAllRowsCached() has already fired is
        // never called.
        mListener = listener;
    }
    
    /**
     * Must be called from children when all of the rows have been cached
     */
    protected final void onAllRowsCached() {
        // The listener fires at most once, however often children call this. With no listener only
        // the flag is set.
        if (!mAllRowsCached) {
            mAllRowsCached = true;
            if (null != mListener) {
                mListener.onAllRowsCached();
            }
        }
    }

    /**
     * Checks to see if the row at the specified position is in a valid cached state
     * or not
     * @param position
     * @return True if row has been loaded into a local cache, false otherwise
     */
    public abstract boolean rowCached(final int position);

}
