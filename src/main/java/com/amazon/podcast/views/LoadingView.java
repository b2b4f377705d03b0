/*
 * Inflates a spinner and tints it with the runtime accent color. The spinner rotates from creation
 * onward, restarts whenever the window becomes visible and is cancelled when the window is hidden,
 * so the animation never runs in an unseen window.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

/**
 * A loading view that displays a spinning animation while it is visible.
 */
public final class LoadingView extends RelativeLayout {
    private ImageView spinner;

    /**
     * Sets up layout based on given {@link AttributeSet}
     *
     * @param context view's context
     * @param attrs   attributes
     */
    public LoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.refinement_loading_view, this);
        spinner = findViewById(R.id.refinement_loading_view_spinner);
        // The accent color is applied once at init, so later style sheet changes do not reach an
        // existing view.
        spinner.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
        startSpinnerAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        if (visibility == View.VISIBLE) {
            // A new animation is loaded on each start instead of reusing the cancelled one.
            startSpinnerAnimation();
        } else {
            stopSpinnerAnimation();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    private void startSpinnerAnimation() {
        final Animation rotateAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.podcast_loading_spinner);
        spinner.startAnimation(rotateAnim);
    }

    private void stopSpinnerAnimation() {
        // Cancel any existing animation.
        final Animation existingAnim = spinner.getAnimation();
        // If no animation is attached there is nothing to cancel.
        if (existingAnim == null) {
            return;
        }
        existingAnim.cancel();
    }
}
