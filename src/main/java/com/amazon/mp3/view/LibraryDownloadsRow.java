/*
 * Download list row: a plain ProgressBar shows the percent, artwork is set directly, and a prime
 * sash is shown or hidden according to prime status and branding. Download state and new-item
 * marking are ignored.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;

public class LibraryDownloadsRow extends LinearLayout implements IDownloadProgressView, IPrimeMarkableView {
    private ImageView mDownloadArtWork;
    /**
     * A plain ProgressBar rather than a badge view, so it shows only a percent and has no download
     * state.
     */
    private ProgressBar mProgressBadge;
    private ImageView mPrimeSash;

    public LibraryDownloadsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_downloads_row_market, this);
        mProgressBadge = (ProgressBar) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mDownloadArtWork = (ImageView) findViewById(R.id.DownloadArtwork);
        mPrimeSash = (ImageView) findViewById(R.id.AlbumPrimeIndicator);
        int drawableId = Branding.getPrimeSashDrawableId(context);
        // The sash image is set only for a positive resource id.
        if (drawableId > 0) {
            mPrimeSash.setImageResource(drawableId);
        }

    }

    /**
     * Set progress on badge
     * @param percent percent of download (0-100)
     */
    @Override
    public void setProgress(int percent) {
        // Passed straight to the ProgressBar, with no state handling.
        mProgressBadge.setProgress(percent);
    }

    @Override
    public void setDownloadState(int state) {
        // no op
    }

    /**
     * Set artwork cover
     */
    @Override
    public void setArtworkDrawable(Drawable img) {
        // Set as given, with no cropping or rounding.
        mDownloadArtWork.setImageDrawable(img);
    }

    @Override
    public View getClickableBadgeView() {
        // The progress bar also serves as the clickable badge view.
        return mProgressBadge;
    }

    @Override
    public void markAsPrime(boolean isPrime) {
        // Shown only when the item is prime and branding allows it; otherwise it takes no layout
        // space.
        if (isPrime && Branding.shouldShowPrimeBranding()) {
            mPrimeSash.setVisibility(View.VISIBLE);
        } else {
            mPrimeSash.setVisibility(View.GONE);
        }
    }

    @Override
    public void markAsNew(boolean isNew) {
        // no op
    }
}
