/*
 * Keeps the target transcript row in the vertical middle of the list. smoothScrollToPosition
 * reuses one SmoothScroller that moves a row's centre to the list's centre in a fixed time.
 * scrollToPosition jumps straight to an offset worked out from the list height and the row's size
 * and margins.
 */
package com.amazon.podcast.views.transcription;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is to apply a custom linear smooth scroller to the recycler view.
 */
public class TranscriptLayoutManager extends LinearLayoutManager {

    private RecyclerView.SmoothScroller mSmoothScroller;

    public TranscriptLayoutManager(Context context) {
        super(context);
        if(mSmoothScroller == null) {
            mSmoothScroller = new SmoothScroller(context);
        }
    }


    public TranscriptLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(mSmoothScroller == null) {
            mSmoothScroller = new SmoothScroller(context);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The single scroller instance is retargeted and restarted on each call.
        mSmoothScroller.setTargetPosition(position);
        this.startSmoothScroll(mSmoothScroller);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPositionWithOffset(position, getCenterOffset(position));
    }

    /**
     * Offset from the top that puts the row's middle at the list's middle. For example, a 1000 px
     * list with a 100 px row and 20 px margins gives 500 - (10 + 10 + 50) = 430. If the row isn't
     * laid out yet, the offset is the full 500.
     */
    private int getCenterOffset(int index) {
        int height = getHeight();
        int centerOffset = height / 2;
        int topMargin = 0;
        int bottomMargin = 0;
        int offset = 0;
        View view = findViewByPosition(index);
        if(view != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            topMargin = params.topMargin / 2; //get half parts
            bottomMargin = params.bottomMargin /2;
            offset = view.getMeasuredHeight() / 2;
        }
        offset = topMargin + bottomMargin + offset;
        return centerOffset - offset;

    }

    public static class SmoothScroller extends LinearSmoothScroller {
        private final int TRANSCRIPT_AUTO_SCROLL_TIME_MS = 250;

        public SmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_ANY;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snap) {
            // Ignores snap and returns the shift that aligns the view's centre with the box's
            // centre. For example, box 0..1000 and view 1200..1300 give 500 - 1250 = -750.
            return boxStart + (boxEnd - boxStart)/2 - (viewStart + (viewEnd - viewStart)/2);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Each scroll step takes the same 250 ms, whatever the distance.
            return TRANSCRIPT_AUTO_SCROLL_TIME_MS;
        }
    }
}
