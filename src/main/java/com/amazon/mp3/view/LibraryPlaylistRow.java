/*
 * Library list row for a playlist, holding a download progress badge, rounded-corner artwork, a
 * prime sash and an updated dot, all looked up once in init after inflation. Download state goes
 * to the badge, which is then shown or hidden by DownloadProgressViewUtil based on that same
 * state. The prime and new flags only switch the sash and the dot between VISIBLE and GONE.
 * Content enablement is passed to ContentDisabledHelper for the whole row.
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
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.RoundedCornerImageProcessor;

/**
 * Display a playlist in the libraries
 */
public class LibraryPlaylistRow extends LinearLayout implements IDownloadProgressView,
        IPrimeMarkableView, IContentDisabledMarkableView {
    private DownloadProgressBadgeView mProgressBadge;
    private ImageView mPrimeSash;
    private ImageView mPlaylistArtwork;
    private ImageView mPrimePlaylistUpdatedDot;

    private ImageProcessor mImageProcessor;
    private boolean mIsContentEnabled = true;

    public LibraryPlaylistRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_playlist_row_market, this);

        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mPlaylistArtwork = (ImageView) findViewById(R.id.PlaylistArtwork);
        mPrimeSash = (ImageView) findViewById(R.id.PlaylistPrimeIndicator);

        mImageProcessor = new RoundedCornerImageProcessor(getContext());

        // Branding chooses the sash image; when it returns zero or less the layout's own image
        // stays, since a valid resource id is never non-positive.
        int prime_sash_drawable = Branding.getPrimeSashDrawableId(context);

        if (prime_sash_drawable > 0) {
            mPrimeSash.setImageResource(prime_sash_drawable);
        }
        mPrimePlaylistUpdatedDot = (ImageView) findViewById(R.id.PrimePlaylistUpdatedDot);
    }

    @Override
    public void setProgress(int progress) {
        mProgressBadge.setProgress(progress);
    }

    @Override
    public void setDownloadState(int downloadState) {
        mProgressBadge.setDownloadState(downloadState);
        boolean shouldShow = DownloadProgressViewUtil.shouldShowProgress(downloadState);
        mProgressBadge.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setArtworkDrawable(Drawable d) {
        // Unlike the genre row, every drawable is cast to BitmapDrawable before processing, so
        // callers must pass a BitmapDrawable or null, and any other Drawable type throws
        // ClassCastException here.
        mImageProcessor.process((BitmapDrawable)d, mPlaylistArtwork);
    }

    @Override
    public View getClickableBadgeView() {
        return mProgressBadge;
    }

    @Override
    public void markAsPrime(final boolean isPrime) {
        // The sash needs both the prime flag and Branding's consent; for example, a prime playlist
        // with prime branding turned off still gets GONE.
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
        ContentDisabledHelper.setContentEnabled(this, mIsContentEnabled);
    }
}
