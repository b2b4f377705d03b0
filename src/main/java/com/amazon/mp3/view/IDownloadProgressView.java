package com.amazon.mp3.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A library row or tile that shows its item's artwork and download state and progress.
 */
public interface IDownloadProgressView {
    void setDownloadState(int state);

    void setProgress(int percent);

    void setArtworkDrawable(Drawable img);

    /** The badge the customer taps to download, pause or cancel. */
    View getClickableBadgeView();
}
