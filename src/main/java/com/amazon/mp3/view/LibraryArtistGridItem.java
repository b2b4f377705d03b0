/*
 * Artist grid cell that forwards download progress and state to a badgeable cover view. It crops
 * bitmap artwork into a circle asynchronously through an Rx subscription. At most one crop is
 * kept: new artwork cancels the previous crop, and detaching from the window cancels the current
 * one. Taps on the overflow button go through the long-click handling.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BitmapUtil;

import rx.Subscription;

/**
 * Contains artist artwork
 */
public class LibraryArtistGridItem extends RelativeLayout implements IDownloadProgressView {

    /**
     * Pending circle crop, held so it can be cancelled when new artwork arrives or the view
     * detaches.
     */
    private Subscription mCropSubscription;
    private IBadgeableView mBadgeableView;
    private int mProgress;

    public LibraryArtistGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_artist_griditem_market, this);
        mBadgeableView = (IBadgeableView) findViewById(R.id.cover);
        findViewById(com.amazon.music.find.R.id.overflow_button_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performLongClick();
            }
        });
    }

    /**
     * Set progress on circle badge
     * @param percent percent of download (0-100)
     */
    @Override
    public void setProgress(int percent) {
        // Stored so setDownloadState can pass the latest percent along with the state.
        mProgress = percent;
        mBadgeableView.setProgress(percent);
    }

    @Override
    public void setDownloadState(int state) {
        mBadgeableView.setDownloadState(state, mProgress);
    }

    @Override
    public void setArtworkDrawable(Drawable img) {
        // Drawables that are not bitmaps are ignored, leaving the current cover in place.
        if (img instanceof BitmapDrawable && mBadgeableView != null) {
            if (mCropSubscription != null) {
                // Cancelling the older crop keeps a slower earlier result from replacing the newer
                // artwork.
                mCropSubscription.unsubscribe();
            }
            mCropSubscription = BitmapUtil.cropDrawableAsCircle(getContext(), (BitmapDrawable) img, mBadgeableView.getCoverImageView());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running crop once the view leaves the window; clearing the reference means a
        // later detach finds nothing to cancel.
        if (mCropSubscription != null && !mCropSubscription.isUnsubscribed()) {
            mCropSubscription.unsubscribe();
            mCropSubscription = null;
        }
    }

    @Override
    public View getClickableBadgeView() {
        return mBadgeableView.getClickableBadgeView();
    }
}
