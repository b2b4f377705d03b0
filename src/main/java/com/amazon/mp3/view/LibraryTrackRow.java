/*
 * Vertical library row for a track, with a progress badge, album artwork and a title that can
 * carry a prime marker. The layout comes from getTrackRowLayout and the view ids come from two R
 * classes, so a subclass can swap the layout as long as it keeps those ids. Protected fields give
 * subclasses access to the badge, the title and the decorator. Badge visibility follows the
 * download state through a local check, and artwork is set on the image view unchanged.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mp3.playback.view.lyrics.TextViewMarkerDecorator;
import com.amazon.music.find.R;

/**
 * Used to render a single LibraryTrack in the custom LibraryGroup layout
 */
public class LibraryTrackRow extends LinearLayout implements IDownloadProgressView,
        IPrimeMarkableView, IContentDisabledMarkableView {
    protected DownloadProgressBadgeView mProgressBadge;
    private ImageView mAlbumArtwork;
    protected TextView mTitle;
    protected TextViewMarkerDecorator mTitleDecorator;
    private boolean mIsContentEnabled = true;

    public LibraryTrackRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from the constructor before any subclass fields are assigned, so an override of this
     * method or of getTrackRowLayout must not depend on subclass state.
     */
    protected void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, getTrackRowLayout(), this);

        // DownloadProgress and TrackTitle resolve through the imported com.amazon.music.find R,
        // while AlbumArtwork resolves through this module's R.
        mProgressBadge = (DownloadProgressBadgeView) findViewById(R.id.DownloadProgress);
        mAlbumArtwork = (ImageView) findViewById(com.amazon.mp3.automotiveOS.R.id.AlbumArtwork);
        mTitle = (TextView) findViewById(R.id.TrackTitle);

        mTitleDecorator = new TextViewMarkerDecorator(mTitle);
    }

    @Override
    public void setProgress(int progress) {
        mProgressBadge.setProgress(progress);
    }

    @Override
    public void setDownloadState(int downloadState) {
        mProgressBadge.setDownloadState(downloadState);
        boolean shouldShowProgress = shouldShowProgress(downloadState);
        mProgressBadge.setVisibility(shouldShowProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setArtworkDrawable(Drawable d) {
        mAlbumArtwork.setImageDrawable(d);
    }

    @Override
    public View getClickableBadgeView() {
        return mProgressBadge;
    }

    @Override
    public void markAsPrime(boolean isPrime) {
        mTitleDecorator.showPrimeMarker(isPrime).decorate();
    }

    @Override
    public void markAsNew(boolean isNew) {
        // NOP
    }

    @Override
    public void setContentEnabled(boolean isContentEnabled) {
        mIsContentEnabled = isContentEnabled;
        ContentDisabledHelper.setContentEnabled(this, mIsContentEnabled);
    }

    public TextView getTitle() {
        return mTitle;
    }

    private static boolean shouldShowProgress(int downloadState) {
        // State -1 or 5 hides the badge, and any other value, such as 0, shows it.
        return downloadState != -1
                && downloadState != 5;
    }

    public int getTrackRowLayout() {
        return com.amazon.mp3.automotiveOS.R.layout.library_track_row_market;
    }
}
