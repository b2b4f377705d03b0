/*
 * Genre grid cell that forwards download progress, download state and artwork to a badgeable cover
 * view found by id. Taps on the overflow button go through the long-click handling. It exposes no
 * clickable badge.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.mp3.automotiveOS.R;

/**
 * Contains Genre artwork
 */
public class LibraryGenreGridItem extends RelativeLayout implements IDownloadProgressView {

    private IBadgeableView mBadgeableView;
    /**
     * The last percent passed to setProgress, sent along with each state change.
     */
    private int mProgress;

    public LibraryGenreGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_genre_griditem_market, this);
        mBadgeableView = (IBadgeableView) findViewById(R.id.cover);
        findViewById(com.amazon.music.find.R.id.overflow_button_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes overflow taps to whatever long-click listener is set on this cell.
                performLongClick();
            }
        });
    }

    /**
     * Set progress on cover
     * @param percent percent of download (0-100)
     */
    @Override
    public void setProgress(int percent) {
        mProgress = percent;
        mBadgeableView.setProgress(percent);
    }

    @Override
    public void setDownloadState(int state) {
        mBadgeableView.setDownloadState(state, mProgress);
    }

    @Override
    public void setArtworkDrawable(Drawable img) {
        mBadgeableView.setCoverDrawable(img);
    }

    @Override
    public View getClickableBadgeView() {
        // Returns null, so callers get no badge view to attach a click to.
        return null;
    }
}
