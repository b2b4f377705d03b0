/*
 * Album list row that inflates its layout and shows artwork through a rounded-corner image
 * processor. Download progress and state go to a DownloadProgressBadgeView, which is shown or
 * removed from layout according to the state. A prime sash is shown only for prime items when
 * branding allows it. A content-disabled look is applied through ContentDisabledHelper. The badge
 * itself is returned as the clickable view.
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

public class LibraryAlbumRow extends LinearLayout implements IDownloadProgressView, IPrimeMarkableView, IContentDisabledMarkableView {
    private ImageView mAlbumArtwork;
    private DownloadProgressBadgeView mProgressBadge;
    private ImageView mPrimeSash;
    /**
     * Created once per row and reused for each artwork set.
     */
    private ImageProcessor mImageProcessor;
    private boolean mIsContentEnabled = true;

    public LibraryAlbumRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_album_row_market, this);
        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mAlbumArtwork = (ImageView) findViewById(R.id.AlbumArtwork);
        mPrimeSash = (ImageView) findViewById(R.id.AlbumPrimeIndicator);
        mImageProcessor = new RoundedCornerImageProcessor(getContext());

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
        mProgressBadge.setProgress(percent);
    }

    @Override
    public void setDownloadState(int state) {
        // The badge receives the state first and is then shown or made GONE according to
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
        // Expects a BitmapDrawable; any other drawable type fails the cast.
        mImageProcessor.process((BitmapDrawable) img, mAlbumArtwork);
    }

    @Override
    public View getClickableBadgeView() {
        // The progress badge is the click target.
        return mProgressBadge;
    }

    @Override
    public void markAsPrime(boolean isPrime) {
        // The sash shows only when the item is prime and branding allows it; otherwise it takes no
        // layout space.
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
