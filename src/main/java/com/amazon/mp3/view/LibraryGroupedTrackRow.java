/*
 * Track row used inside a grouped library layout, showing a title and a download progress badge
 * while ignoring artwork and the new flag. Download state and progress go to the badge, and a
 * local check on the state sets the badge's visibility. The prime flag is drawn onto the title
 * through a marker decorator built once over the title view. Content enablement is handed to
 * ContentDisabledHelper with the whole row as its target.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.view.lyrics.TextViewMarkerDecorator;

/**
 * Used to render a single LibraryTrack in the custom LibraryGroup layout
 */
public class LibraryGroupedTrackRow extends RelativeLayout implements IDownloadProgressView,
        IPrimeMarkableView, IContentDisabledMarkableView {
    private DownloadProgressBadgeView mProgressBadge;
    private TextView mTitle;
    private TextViewMarkerDecorator mTitleDecorator;
    private boolean mIsContentEnabled = true;
    private boolean mLyricsSupported;

    public LibraryGroupedTrackRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.library_grouped_track_row, this);

        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mTitle = (TextView) findViewById(R.id.PrimaryTitleTextView);

        mTitleDecorator = new TextViewMarkerDecorator(mTitle);

        // Read once when the row is built, so a capability change after that is not reflected in
        // this row.
        mLyricsSupported = AmazonApplication.getCapabilities().isLyricsSupported();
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
        // NOP
    }

    @Override
    public View getClickableBadgeView() {
        return mProgressBadge;
    }

    @Override
    public void markAsPrime(boolean isPrime) {
        // showPrimeMarker returns the decorator, so choosing the marker and the decorate() call
        // that applies it to the title happen in one chain.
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

    private static boolean shouldShowProgress(int downloadState) {
        // Hides the badge only for states -1 and 5; for example, state 5 gives false and the badge
        // becomes GONE, while any other value shows it.
        return downloadState != -1
                && downloadState != 5;
    }
}
