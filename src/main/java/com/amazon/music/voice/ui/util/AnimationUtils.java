package com.amazon.music.voice.ui.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animations the Alexa UI runs on its views.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * Shrinks the view's height from its present height to nothing; with {@code goneAtEnd} the
     * view is then set GONE and its layout height restored, so it can be shown again as it was.
     */
    public static Animation newCollapseAnimation(final View view, final boolean goneAtEnd) {
        final int initialHeight = view.getMeasuredHeight();
        final int layoutHeight = view.getLayoutParams().height;
        return new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1f) {
                    if (goneAtEnd) {
                        view.setVisibility(View.GONE);
                        view.getLayoutParams().height = layoutHeight;
                    } else {
                        view.getLayoutParams().height = 0;
                    }
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
    }
}
