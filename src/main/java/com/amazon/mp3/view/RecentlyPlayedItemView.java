/*
 * Builds a grid tile for a recently played item from the grid_tile layout, with setters that fill
 * its title, subtitle, artwork, badges and play-state icon. The constructor caches each child
 * view, applies the branded sash image, forces the media button visible and hides the overflow
 * button. Later calls only change or toggle these cached views. The tile also implements
 * ContextMenuInfo, so the view itself can be handed on as context menu info.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;

/**
 * Grid tile widget that shows a recently played item.
 */
public class RecentlyPlayedItemView extends RelativeLayout implements ContextMenu.ContextMenuInfo {

    private TextView mTitleTextView;
    private TextView mSecondaryTitleTextView;
    private ImageView mThumbnailImageView;
    private ImageView mPrimeSash;
    private ImageView mPlayIcon;
    private PlayNotificationIcon mPlayNotificationIcon;
    private DownloadProgressBadgeView mDownloadBadgeView;

    public RecentlyPlayedItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.grid_tile, this);

        // If an id is absent from the inflated layout, the matching field is null and the setter
        // that uses it throws NullPointerException.
        mTitleTextView = (TextView)findViewById(androidx.media.R.id.title);
        mSecondaryTitleTextView = (TextView)findViewById(com.amazon.music.find.R.id.subtitle);
        mThumbnailImageView = (ImageView)findViewById(com.amazon.music.find.R.id.artwork);
        mPrimeSash = (ImageView)findViewById(R.id.PrimeSash);
        // A non-positive id means no sash drawable applies, so the image from the layout is left
        // as it is.
        int sashResId = Branding.getPrimeSashDrawableId(context);
        if (sashResId > 0) {
            mPrimeSash.setImageResource(sashResId);
        }

        // Always display the media button icon over the art work if it is present.
        mPlayIcon = (ImageView)findViewById(com.amazon.music.find.R.id.PlayIcon);
        mPlayIcon.setVisibility(VISIBLE);

        mPlayNotificationIcon = (PlayNotificationIcon)findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        mDownloadBadgeView = (DownloadProgressBadgeView)findViewById(R.id.DownloadBadge);

        // Hide the overflow (context menu) button.
        findViewById(com.amazon.music.find.R.id.overflow_button_open).setVisibility(GONE);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getSecondaryTitleTextView() {
        return mSecondaryTitleTextView;
    }

    public ImageView getThumbnailImageView() {
        return mThumbnailImageView;
    }

    public DownloadProgressBadgeView getDownloadBadgeView() {
        return mDownloadBadgeView;
    }

    public void setTitle(final String title) {
        mTitleTextView.setText(title);
    }

    public void setSecondaryTitle(final String secondaryTitle) {
        mSecondaryTitleTextView.setText(secondaryTitle);
    }

    public void setThumbnail(final Bitmap thumbnailBitmap) {
        mThumbnailImageView.setImageBitmap(thumbnailBitmap);
    }

    public void showPrimeSash(final boolean show) {
        // The sash shows only when the caller asks for it and Prime branding is also enabled; if
        // either is false, it is hidden with GONE.
        mPrimeSash.setVisibility(show && Branding.shouldShowPrimeBranding() ? VISIBLE : GONE);
    }

    public void setPlayIconDrawable(final Drawable d) {
        mPlayIcon.setImageDrawable(d);
    }

    public void showPlayIcon(final boolean show) {
        mPlayIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void showPlaystateIcon(final boolean show) {
        // Only the visibility changes here; the playing or paused image is set separately by
        // setIsPlaying.
        mPlayNotificationIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIsPlaying(final boolean isPlaying) {
        // Delegates to PlayNotificationIcon, which starts its animation when true and switches to
        // the paused icon when false.
        mPlayNotificationIcon.setIsPlaying(isPlaying);
    }

    public void setCircularBackground() {
        mPlayNotificationIcon.setCircularBackground();
    }

    public void setContentEnabled(final boolean enabled) {
        ContentDisabledHelper.setContentEnabled(this, enabled);
    }
}
