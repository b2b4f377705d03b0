/*
 * Album grid cell that inflates its layout and forwards download progress, download state and
 * artwork to a badgeable cover view found by id. It shows or hides a prime sash and applies a
 * content-disabled look through ContentDisabledHelper. Taps on the overflow button go through this
 * view's long-click handling.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;

/**
 * Contains album artwork
 */
public class LibraryAlbumGridItem extends FrameLayout implements IDownloadProgressView, IPrimeMarkableView, IContentDisabledMarkableView {
    private IBadgeableView mBadgeableView;
    private ImageView mPrimeSash;
    private boolean mIsContentEnabled = true;
    /**
     * The last percent passed to setProgress, reused by setDownloadState, which hands state and
     * progress to the cover together.
     */
    private int mProgress;


    public LibraryAlbumGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_album_griditem_market, this);
        mBadgeableView = (IBadgeableView) findViewById(R.id.cover);
        mPrimeSash = (ImageView) findViewById(R.id.AlbumPrimeIndicator);
        int drawableId = Branding.getPrimeSashDrawableId(context);
        // The sash image is set only for a positive resource id; otherwise the layout's own image
        // stays.
        if (drawableId > 0) {
            mPrimeSash.setImageResource(drawableId);
        }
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

    /**
     * Set artwork cover
     */
    @Override
    public void setArtworkDrawable(Drawable img) {
        mBadgeableView.setCoverDrawable(img);
    }

    @Override
    public View getClickableBadgeView() {
        return mBadgeableView.getClickableBadgeView();
    }

    @Override
    public void markAsPrime(boolean isPrime) {
        // The sash shows only when the item is prime and branding allows it; otherwise it is GONE
        // and takes no layout space.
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

    @Override
    public void setContentEnabled(boolean isEnabled) {
        mIsContentEnabled = isEnabled;
        ContentDisabledHelper.setContentEnabled(this, isEnabled);
    }
}
