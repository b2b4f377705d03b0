/*
 * Library list row for a genre that inflates its own layout when built, then forwards download
 * updates to a progress badge and artwork to an image view. The badge, image view and
 * rounded-corner processor are looked up or created in init, so every setter depends on
 * construction having finished. setDownloadState passes the state to the badge and also decides
 * from that state whether the badge shows.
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
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.RoundedCornerImageProcessor;

/**
 * Display a genre in the libraries
 */
public class LibraryGenreRow extends LinearLayout implements IDownloadProgressView {
    private DownloadProgressBadgeView mProgressBadge;
    private ImageView mGenreArtwork;

    private ImageProcessor mImageProcessor;

    public LibraryGenreRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_genre_row_market, this);

        // The badge id resolves through the com.amazon.music.find R class and the artwork id
        // through this module's R, so the inflated layout must contain both.
        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mGenreArtwork = (ImageView) findViewById(R.id.GenreArtwork);

        mImageProcessor = new RoundedCornerImageProcessor(getContext());
    }

    @Override
    public void setProgress(int progress) {
        mProgressBadge.setProgress(progress);
    }

    @Override
    public void setDownloadState(int downloadState) {
        mProgressBadge.setDownloadState(downloadState);
        boolean shouldShow = DownloadProgressViewUtil.shouldShowProgress(downloadState);
        // The badge receives the state even when it is then hidden, so it is already current if a
        // later state makes it visible.
        mProgressBadge.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setArtworkDrawable(Drawable d) {
        // Only a BitmapDrawable goes through the image processor; any other Drawable subclass
        // is shown as it is.
        if (d instanceof BitmapDrawable) {
            mImageProcessor.process((BitmapDrawable)d, mGenreArtwork);
        } else {
            mGenreArtwork.setImageDrawable(d);
        }
    }

    @Override
    public View getClickableBadgeView() {
        return mProgressBadge;
    }
}
