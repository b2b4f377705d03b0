/*
 * Small-size counterpart of the medium download button, with the same state methods. Here the
 * completed state uses the plain download-complete icon with the primary tint, and there is no
 * background setter. The loading bar shown by bindDownloadRequested is hidden by
 * bindDownloadRequestCompleted, bindQueued, bindInProgress or bindProgress.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

final public class DownloadButtonSmall extends RelativeLayout {
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private ImageView imageView;

    public DownloadButtonSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_download_button_small, this);
        setClickable(true);
        setFocusable(true);
        this.imageView = findViewById(R.id.podcast_download_button_small_image);
        this.progressBar = findViewById(R.id.podcast_download_button_small_progress_bar);
        // The progress drawable is chosen from the runtime style sheet at inflation.
        this.progressBar.setProgressDrawable(getResources().getDrawable(
                Podcast.getRuntimeStyleSheet().getDownloadProgressBarSmallDrawableId()));
        loadingBar = findViewById(R.id.podcast_download_button_small_loading_bar);
    }

    public void bindNotDownloaded() {
        this.imageView.setImageResource(R.drawable.ic_podcast_download);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        this.progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Resets the bar to an empty 0 to 100 scale until byte counts arrive through bindInProgress or
     * bindProgress.
     */
    public void bindQueued() {
        this.imageView.setImageResource(R.drawable.ic_podcast_action_cancel);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        loadingBar.setVisibility(INVISIBLE);
        this.progressBar.setVisibility(VISIBLE);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
    }

    /**
     * The completed state keeps the primary tint rather than an accent color.
     */
    public void bindDownloaded() {
        this.imageView.setImageResource(R.drawable.ic_download_complete);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        this.progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Applies the primary tint again along with the cancel icon.
     */
    public void bindInProgress(final long byteDownloaded, final long contentLength) {
        loadingBar.setVisibility(INVISIBLE);
        this.imageView.setImageResource(R.drawable.ic_podcast_action_cancel);
        imageView.setColorFilter(getResources().getColor(R.color.primary));
        this.progressBar.setVisibility(VISIBLE);
        bindProgress(byteDownloaded, contentLength);
    }

    /**
     * The max is the content length in bytes and the progress is the bytes received, so 3,000,000
     * of 12,000,000 shows a quarter. The change is animated.
     */
    public void bindProgress(final long byteDownloaded, final long contentLength) {
        loadingBar.setVisibility(INVISIBLE);
        this.progressBar.setMax((int) contentLength);
        this.progressBar.setProgress((int) byteDownloaded, true);
    }

    public void bindDownloadRequested() {
        loadingBar.setVisibility(VISIBLE);
    }

    public void bindDownloadRequestCompleted() {
        loadingBar.setVisibility(INVISIBLE);
    }
}
