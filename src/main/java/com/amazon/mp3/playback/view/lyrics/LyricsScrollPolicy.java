package com.amazon.mp3.playback.view.lyrics;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is responsible for feature Synchronize Lyrics.
 * <p>
 * This class blocks Synchronize Lyrics feature from user interaction with lyrics view and for a while
 * after user scrolling is finished.
 */
public class LyricsScrollPolicy extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    /**
     * Milliseconds that auto-scrolling stays blocked after a user scroll settles.
     */
    private static final int SCROLL_BLOCK_DEFAULT_TIMEOUT = 5000;
    private boolean mIsUserHoldsView = false;
    private boolean mIsUserScrolling = false;
    /**
     * uptimeMillis of the last user-scroll end. 0 ends the timed block once uptime passes the
     * timeout.
     */
    private long mAutoScrollingBlockStart = 0;
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        mScrollState = newState;

        // A fling keeps the state non-idle, so the timer starts only when motion fully stops.
        // Example: idle at 120,000 blocks until 125,000.
        if (mIsUserScrolling && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            mIsUserScrolling = false;
            mAutoScrollingBlockStart = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling counts as user scrolling only while a finger is down, so programmatic scrolls
        // never set the flag.
        if(mIsUserHoldsView){
            mIsUserScrolling = true;
        }
    }

    public boolean isScrollBlocked() {
        return mIsUserHoldsView || mIsUserScrolling || isTimedBlockActive();
    }

    public void resetScrollBlock() {
        mAutoScrollingBlockStart = 0;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsUserHoldsView = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //Do nothing. User is scrolling but keeps holding. View fires multiple ACTION_MOVE.
                break;
            // Covers UP, CANCEL and other actions. If a fling is still running, the scrolling flag
            // stays set until onScrollStateChanged sees IDLE.
            default:
                mIsUserHoldsView = false;
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsUserScrolling = false;
                }
                break;
        }
        //Do not consume touch event.
        return false;
    }

    private boolean isTimedBlockActive() {
        return SystemClock.uptimeMillis() - mAutoScrollingBlockStart < SCROLL_BLOCK_DEFAULT_TIMEOUT;
    }
}
