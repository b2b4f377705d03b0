/*
 * Artist list row that shows download progress on a DownloadProgressBadgeView, whose visibility
 * follows the download state. It crops bitmap artwork into a circle asynchronously. The crop's
 * subscription is replaced for each new artwork and cancelled on detach, so at most one crop
 * targets the artwork view.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BitmapUtil;

import rx.Subscription;

public class LibraryArtistRow extends LinearLayout implements IDownloadProgressView {
    private ImageView mArtistArtWork;
    private DownloadProgressBadgeView mProgressBadge;
    private Subscription mCropSubscription;

    public LibraryArtistRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_artist_row_market, this);
        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mArtistArtWork = (ImageView) findViewById(R.id.ArtistArtwork);
    }

    /**
     * Set progress on badge
     * @param percent percent of download (0-100)
     */
    @Override
    public void setProgress(int percent) {
        mProgressBadge.setProgress(percent);
    }

    @Override
    public void setDownloadState(int state) {
        // The state is applied before visibility is decided by
        // DownloadProgressViewUtil.shouldShowProgress.
        mProgressBadge.setDownloadState(state);
        boolean showProgressBadge = DownloadProgressViewUtil.shouldShowProgress(state);
        mProgressBadge.setVisibility(showProgressBadge ? VISIBLE : GONE);
    }

    /**
     * Set artwork cover
     */
    @Override
    public void setArtworkDrawable(Drawable img) {
        if (img instanceof BitmapDrawable) {
            // Only a crop that is still running is cancelled before the new one starts.
            if (mCropSubscription != null && !mCropSubscription.isUnsubscribed()) {
                mCropSubscription.unsubscribe();
            }
            // The crop result goes straight into the artwork view; drawables that are not bitmaps
            // are ignored.
            mCropSubscription = BitmapUtil.cropDrawableAsCircle(getContext(), (BitmapDrawable) img, mArtistArtWork);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels a running crop on detach and drops the reference.
        if (mCropSubscription != null && !mCropSubscription.isUnsubscribed()) {
            mCropSubscription.unsubscribe();
            mCropSubscription = null;
        }
    }

    @Override
    public View getClickableBadgeView() {
        // The progress badge is the click target.
        return mProgressBadge;
    }
}
