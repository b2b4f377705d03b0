/*
 * Builds a badge image and a circular progress bar in code and shows an icon and a spoken
 * description that depend on an integer download state. State and progress are stored apart.
 * Progress reaches the bar only while the state is 3 or 4 and below 100, and entering those states
 * re-applies the stored progress, so the two setters can be called in either order. Both setters
 * ignore a value equal to the current one.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;

import com.amazon.music.find.R;

public class DownloadProgressBadgeView extends FrameLayout {

    private ImageView mBadgeImageView;
    private ProgressBar mProgressBar;
    /**
     * Starts at -1, so the first setDownloadState with any other value applies. A first call with
     * -1 returns early and leaves the badge empty.
     */
    private int mDownloadState = -1;
    private int mProgress;

    public DownloadProgressBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);

        mBadgeImageView = new ImageView(context);
        mBadgeImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mBadgeImageView);

        // The horizontal style gives a determinate bar, 0 to 100, which the circular drawable then
        // renders.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_circular));
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);

        ViewGroup.LayoutParams progressBarLayoutParams = mProgressBar.getLayoutParams();
        // The bar is forced square, with both sides taken from one dimension.
        progressBarLayoutParams.height = progressBarLayoutParams.width = getResources().getDimensionPixelSize(com.amazon.mp3.automotiveOS.R.dimen.download_circular_progress_bar_width);
        mProgressBar.setLayoutParams(progressBarLayoutParams);

        // set some default state for the preview
        if (isInEditMode()) {
            // The layout editor preview shows a download in progress at 50%.
            setDownloadState(4);
            setProgress(50);
        }
    }

    /**
     * Update the progress of a download (if supported)
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        if(mProgress == progress) {
            return;
        }

        mProgress = progress;
        // The value is stored even when it is not shown. Example: setProgress(40) in state 1
        // leaves the bar unchanged, and a later setDownloadState(4) pushes 40. Values of 100 or
        // more leave the bar at its last value.
        if(progress >= 100 || !isDownloadingOrPaused()) {
            return;
        }
        mProgressBar.setProgress(progress);
    }

    /**
     * Get the progress of an in-progress download. Value is from 0-100
     */
    public int getProgress(){
        return mProgress;
    }

    /**
     * @param state the download state
     */
    public void setDownloadState(int state) {
        if (mDownloadState == state) {
            return;
        }

        mDownloadState = state;

        // reset progress bar
        mProgressBar.setVisibility(GONE);
        // The bar is hidden first and shown again only by the cases that need it.
        if (isDownloadingOrPaused() && mProgress < 100) {
            mProgressBar.setProgress(mProgress);
        }

        switch (state) {
            case 0:
                mBadgeImageView.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.ic_download_downloaded);
                setContentDescription(mBadgeImageView, com.amazon.mp3.automotiveOS.R.string.download_successful_content_description);
                break;
            case 1:
                mProgressBar.setVisibility(VISIBLE);
                mBadgeImageView.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.download_badge_cancel);
                setContentDescription(mBadgeImageView, com.amazon.mp3.automotiveOS.R.string.cancel_download_button_content_description);
                break;
            case 2:
                mBadgeImageView.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.download_badge_alert);
                setContentDescription(mBadgeImageView, com.amazon.mp3.automotiveOS.R.string.download_error_content_description);
                break;
            case 3:
                mProgressBar.setVisibility(VISIBLE);
                mBadgeImageView.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.download_badge_cancel);
                setContentDescription(mBadgeImageView, com.amazon.mp3.automotiveOS.R.string.dmusic_download_state_downloading_paused);
                break;
            case 4:
                mProgressBar.setVisibility(VISIBLE);
                mBadgeImageView.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.download_badge_cancel);
                setContentDescription(mBadgeImageView, com.amazon.mp3.automotiveOS.R.string.cancel_download_button_content_description);
                break;
            case -2:
                // State -2 shows the bar without pushing progress, and then clears the image like
                // the default case.
                mProgressBar.setVisibility(VISIBLE);
                // fall through: no badge image for this state
            default:
                mBadgeImageView.setImageDrawable(null);
                mBadgeImageView.setContentDescription(null);
                break;
        }
    }

    private boolean isDownloadingOrPaused() {
        return mDownloadState == 4 || mDownloadState == 3;
    }

    /**
     * Get the current state for the download.
     */
    public int getDownloadState() {
        return mDownloadState;
    }

    /**
     * Private helper that sets a string resource as the description of the given view, skipping
     * the call if the context or view is null.
     */
    private void setContentDescription(final View view, @StringRes final int resId) {
        Context context = getContext();
        if (context != null && view != null) {
            view.setContentDescription(context.getString(resId));
        }
    }
}
