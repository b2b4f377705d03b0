/*
 * Pauses Picasso requests tagged with the given context while a RecyclerView settles after a
 * fling, and resumes them when the state changes again or the scroll slows.
 */
package com.amazon.music.picassoscrolllistener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/** Class that listens to the state of scroll and pauses images loading while scroll fling is in progress. */
public class PicassoScrollListener extends RecyclerView.OnScrollListener {

    private final Picasso mPicasso;
    private final Context mContext;
    private float lastSpeed;
    private long lastScrollTimeMs;
    private boolean isPaused;

    public PicassoScrollListener(Context context) {
        this.mContext = context;
        this.mPicasso = Picasso.get();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            pause();
        } else if (isPaused) {
            resume();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (!isPaused) {
            return;
        }

        long now = System.currentTimeMillis();
        // Speed is in pixels per second: a dy of 3 over 20 ms gives 150. Right after pause the
        // stored time is 0, so the first reading comes out near zero and mainly records the
        // timestamp.
        float speed = Math.abs(1000f * dy / (now - lastScrollTimeMs));

        // A resume needs the previous reading to be positive and both readings to be under 200, so
        // a zero reading blocks it.
        if (lastSpeed > 0 && lastSpeed < 200 && speed < 200) {
            resume();
        }

        lastSpeed = speed;
        lastScrollTimeMs = now;
    }

    private void pause() {

        lastSpeed = 0;
        lastScrollTimeMs = 0;

        mPicasso.pauseTag(mContext);
        isPaused = true;
    }

    private void resume() {

        mPicasso.resumeTag(mContext);
        isPaused = false;
    }
}
