/*
 * Shows one of four download states for an episode in a medium button: not downloaded, queued, in
 * progress and downloaded. Each state chooses an icon, a tint and whether the progress bar shows.
 * A separate loading bar covers the wait after a download request: bindDownloadRequested shows it,
 * and bindDownloadRequestCompleted, bindQueued, bindInProgress and bindProgress hide it.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

final public class DownloadButtonMedium extends RelativeLayout {
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private ImageView imageView;
    private RelativeLayout buttonBackground;

    public DownloadButtonMedium(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_download_button_medium, this);
        setClickable(true);
        setFocusable(true);
        this.buttonBackground =
                findViewById(R.id.podcast_download_button_medium_background);
        this.imageView = findViewById(R.id.podcast_download_button_medium_image);
        this.progressBar = findViewById(R.id.podcast_download_button_medium_progress_bar);
        this.progressBar.setProgressDrawable(getResources().getDrawable(
                Podcast.getRuntimeStyleSheet().getDownloadProgressBarMediumDrawableId()));
        loadingBar = findViewById(R.id.podcast_download_button_medium_loading_bar);
    }

    /**
     * Neither this nor bindDownloaded touches the loading bar. A loading bar shown by
     * bindDownloadRequested stays until another call hides it.
     */
    public void bindNotDownloaded() {
        imageView.setImageResource(R.drawable.ic_podcast_download);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        progressBar.setVisibility(INVISIBLE);
    }

    public void bindQueued() {
        loadingBar.setVisibility(INVISIBLE);
        imageView.setImageResource(R.drawable.ic_podcast_action_cancel);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        progressBar.setVisibility(VISIBLE);
        // Queued shows an empty bar on a 0 to 100 scale until real byte counts arrive.
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    public void bindDownloaded() {
        imageView.setImageResource(R.drawable.ic_download_complete_accent);
        // Unlike the other states, the completed icon is tinted with the style sheet's accent
        // color.
        imageView.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
        progressBar.setVisibility(INVISIBLE);
    }

    public void bindInProgress(final long byteDownloaded, final long contentLength) {
        loadingBar.setVisibility(INVISIBLE);
        imageView.setImageResource(R.drawable.ic_podcast_action_cancel);
        progressBar.setVisibility(VISIBLE);
        bindProgress(byteDownloaded, contentLength);
    }

    /**
     * The bar's scale is the content length in bytes, so the filled part is the downloaded
     * fraction: 5,000,000 of 20,000,000 bytes fills a quarter. The progress change is animated.
     */
    public void bindProgress(final long byteDownloaded, final long contentLength) {
        loadingBar.setVisibility(INVISIBLE);
        progressBar.setMax((int) contentLength);
        progressBar.setMax((int) contentLength);
        progressBar.setProgress((int) byteDownloaded, true);
    }

    /**
     * Sets the background of the inner background layout, not of this view itself.
     */
    public void setButtonBackground(Drawable drawable) {
        buttonBackground.setBackground(drawable);
    }

    public void bindDownloadRequested() {
        loadingBar.setVisibility(VISIBLE);
    }

    public void bindDownloadRequestCompleted() {
        loadingBar.setVisibility(INVISIBLE);
    }
}
