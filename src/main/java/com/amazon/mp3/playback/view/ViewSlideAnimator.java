package com.amazon.mp3.playback.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the current view out to one side while its replacement slides in from the other. When
 * the slide ends, the view that left is hidden and put back in place, so it can be reused.
 */
public class ViewSlideAnimator {

    private static final long SLIDE_DURATION_MS = 250;

    /** The way the current view leaves. */
    public enum ViewSlideAction {
        LEFT,
        RIGHT
    }

    private View mCurrentView;
    private View mReplacementView;
    private AnimatorSet mAnimatorSet;

    public ViewSlideAnimator(final View currentView) {
        mCurrentView = currentView;
    }

    public void setCurrentView(final View currentView) {
        mCurrentView = currentView;
    }

    public void setReplacementView(final View replacementView) {
        mReplacementView = replacementView;
    }

    public void executeSwipe(final ViewSlideAction action) {
        final View leaving = mCurrentView;
        final View entering = mReplacementView;
        if (leaving == null || entering == null) {
            return;
        }
        final float width = leaving.getWidth();
        final float exitX = action == ViewSlideAction.LEFT ? -width : width;

        entering.setTranslationX(-exitX);
        entering.setAlpha(1f);
        entering.setVisibility(View.VISIBLE);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(SLIDE_DURATION_MS);
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(leaving, View.TRANSLATION_X, leaving.getTranslationX(), exitX),
                ObjectAnimator.ofFloat(entering, View.TRANSLATION_X, -exitX, 0f));
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                leaving.setVisibility(View.INVISIBLE);
                leaving.setTranslationX(0f);
                entering.setTranslationX(0f);
            }
        });
        mAnimatorSet.start();
    }

    /** Ends a running slide at once, leaving the views where the slide would have put them. */
    public void cancelAnimations() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
        mAnimatorSet = null;
    }
}
