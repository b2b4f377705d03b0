package com.amazon.mp3.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Cover art with a download badge over it: the badge shows the download state and progress and
 * can be tapped.
 */
public interface IBadgeableView {
    void setCoverDrawable(Drawable drawable);

    ImageView getCoverImageView();

    void setOverlayBadgeVisible(boolean isVisible);

    void setDownloadState(int newDownloadState, int progress);

    void setProgress(int progress);

    View getClickableBadgeView();
}
