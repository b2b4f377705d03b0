/*
 * Inflates a cover image, badge, status text, progress bar and a DownloadProgressBadgeView, and
 * forwards download state and progress to that badge view. The badge view is the clickable part,
 * and only it receives download updates. The other indicators are only ever hidden, for unlisted
 * states.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;

public class BadgeableView extends RelativeLayout implements IBadgeableView {

    private ImageView mCoverImageView;
    private ProgressBar mProgressBar;
    private ImageView mBadgeView;
    private TextView mStatusText;
    private DownloadProgressBadgeView mProgressBadge;

    public BadgeableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.library_badgeable_view, this);
        mCoverImageView = (ImageView) findViewById(R.id.ImageView);
        mProgressBar = (ProgressBar) findViewById(com.amazon.music.find.R.id.ProgressBar);
        mBadgeView = (ImageView) findViewById(R.id.BadgeView);
        mProgressBadge = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mStatusText = (TextView) findViewById(R.id.StatusTextView);
    }

    /**
     * Overlay badge requests are ignored.
     */
    @Override
    public void setOverlayBadgeVisible(boolean isVisible) {
        // intentionally left blank
    }

    @Override
    public void setDownloadState(int newDownloadState, int progress) {
        // The state is forwarded before any progress, because the badge only applies progress
        // while its state is 3 or 4.
        mProgressBadge.setDownloadState(newDownloadState);

        final boolean showProgress = DownloadProgressViewUtil.shouldShowProgress(newDownloadState);
        // The badge is hidden only for states -1 and 5; all other states show it.
        mProgressBadge.setVisibility(showProgress ? VISIBLE : GONE);

        switch(newDownloadState) {
            case 1:
                // State 1 starts again from zero. The badge skips the update if its stored
                // progress is already 0.
                setProgress(0);
                break;
            case 3:
            case 4:
                setProgress(progress);
                break;
            case 0:
            case 2:
                // these states keep the current views as they are
                break;
            // Any unlisted state, such as -1, -2 or 5, hides the badge image, status text and
            // spinner. Nothing in this class shows them again.
            default:
                mBadgeView.setVisibility(View.GONE);
                mStatusText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
        mProgressBadge.setProgress(progress);
    }

    @Override
    public void setCoverDrawable(Drawable drawable) {
        mCoverImageView.setImageDrawable(drawable);
    }

    @Override
    public View getClickableBadgeView() {
        return mProgressBadge;
    }

    @Override
    public ImageView getCoverImageView() {
        return mCoverImageView;
    }
}
