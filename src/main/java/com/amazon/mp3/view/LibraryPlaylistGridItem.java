/*
 * Grid cell for a library playlist, built around a badgeable cover view that takes the artwork,
 * the download state and the progress. It also owns a prime sash and an updated dot, each switched
 * between VISIBLE and GONE, and it routes taps on its overflow button into its own long-click
 * handling. The last progress value is kept here so that a later download-state update can send it
 * to the cover along with the state.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;

/**
 * Show a playlist in the library
 */
public class LibraryPlaylistGridItem extends RelativeLayout implements IDownloadProgressView,
        IPrimeMarkableView, IContentDisabledMarkableView {
    private IBadgeableView mBadgeableView;
    private ImageView mPrimeSash;
    private ImageView mPrimePlaylistUpdatedDot;
    private int mProgress;
    private boolean mIsContentEnabled = true;

    public LibraryPlaylistGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_playlist_griditem_market, this);

        // The view with id cover must implement IBadgeableView, or this cast throws.
        mBadgeableView = (IBadgeableView) findViewById(R.id.cover);

        mPrimeSash = (ImageView) findViewById(R.id.PlaylistPrimeIndicator);

        int prime_sash_drawable = Branding.getPrimeSashDrawableId(context);

        // A non-positive id is not a usable resource, so in that case the sash keeps the image set
        // by the layout.
        if (prime_sash_drawable > 0) {
            mPrimeSash.setImageResource(prime_sash_drawable);
        }

        mPrimePlaylistUpdatedDot = (ImageView) findViewById(R.id.PrimePlaylistUpdatedDot);

        View overflowOpen = findViewById(com.amazon.music.find.R.id.overflow_button_open);
        // forward clicks on the overflow button as long clicks
        overflowOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performLongClick runs this item's long-click listener, so a tap on the overflow
                // button gets the same handling as a long press on the whole item.
                performLongClick();
            }
        });
    }

    @Override
    public View getClickableBadgeView() {
        // Progress is drawn by the cover rather than by a separate badge, so callers get null
        // here.
        return null;
    }

    @Override
    public void setProgress(int progress) {
        // Stored because setDownloadState sends the state and a progress together; until
        // setProgress is first called, that progress is 0.
        mProgress = progress;
        mBadgeableView.setProgress(progress);
    }

    @Override
    public void setDownloadState(int downloadState) {
        mBadgeableView.setDownloadState(downloadState, mProgress);
    }

    @Override
    public void setArtworkDrawable(Drawable drawable) {
        mBadgeableView.setCoverDrawable(drawable);
    }

    @Override
    public void markAsPrime(final boolean isPrime) {
        if (isPrime && Branding.shouldShowPrimeBranding()) {
            mPrimeSash.setVisibility(View.VISIBLE);
        } else {
            mPrimeSash.setVisibility(View.GONE);
        }
    }

    @Override
    public void markAsNew(boolean isNew) {
        if (isNew) {
            mPrimePlaylistUpdatedDot.setVisibility(View.VISIBLE);
        } else {
            mPrimePlaylistUpdatedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentEnabled(boolean isContentEnabled) {
        mIsContentEnabled = isContentEnabled;
        ContentDisabledHelper.setContentEnabled(this, isContentEnabled);
    }
}
