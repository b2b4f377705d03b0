/*
 * Builds Android property animations that shift views vertically by a fixed offset, fade their
 * alpha, or scroll their content to the top, each returned as an AnimatorSet for the caller to
 * start. Public methods combine private ObjectAnimator factories. The fixed-offset methods give
 * the set a 500 ms duration, which replaces the durations of its children; the slide methods take
 * a caller-supplied duration and an easing curve for the translation. Target positions come from
 * the view's Y at the moment of the call, so the view should be laid out and not moving for the
 * offsets to land where expected.
 */
package com.amazon.music.explore.views.swipeablePages;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Animations for swipeable pages
 */
public class SwipeablePagesAnimations {

    /**
     * Applied through AnimatorSet.setDuration, so it replaces whatever duration each child
     * animator carries.
     */
    private static final int DURATION_MS = 500;
    /**
     * Vertical shift in pixels, since it is added to getY and passed to setY.
     */
    private static final float OFFSET = 40;
    /**
     * Cubic Bezier control points (x1, y1, x2, y2) for PathInterpolatorCompat; this curve starts
     * slowly and then accelerates.
     */
    private static final float CUBIC_IN_X1 = 0.4f;
    private static final float CUBIC_IN_Y1 = 0;
    private static final float CUBIC_IN_X2 = 0.68f;
    private static final float CUBIC_IN_Y2 = 0.06f;

    /**
     * With both control points at (0, 1), progress rises steeply at the start and then levels off.
     */
    private static final float SLIDE_IN_X1 = 0;
    private static final float SLIDE_IN_Y1 = 1.00f;
    private static final float SLIDE_IN_X2 = 0;
    private static final float SLIDE_IN_Y2 = 1.00f;

    /**
     * Curve applied only to the translation in slideInFadeInEntrance; the paired fade keeps its
     * own default interpolator.
     */
    private static final float SLIDE_FADE_X1 = 0.25f;
    private static final float SLIDE_FADE_Y1 = 0.1f;
    private static final float SLIDE_FADE_X2 = 0.25f;
    private static final float SLIDE_FADE_Y2 = 1;

    private static final float SIZE_SCALING_MIN = 0.75f;
    private static final float SIZE_SCALING_MAX = 1f;

    /**
     * Animates the content's scrollY to 0, not the view's position; the single child takes the
     * set's 500 ms.
     */
    public AnimatorSet resetScroll(View view) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.play(scrollToTop(view));
        return set;
    }

    /**
     * Ends with the view 40 px above its start and fully transparent; nothing restores Y or alpha
     * afterward, so the caller must reset both before reusing the view.
     */
    public AnimatorSet fadeOutToTop(View view) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.playTogether(
                translateUp(view),
                fadeOut(view));
        return set;
    }

    public AnimatorSet fadeOutToBottom(View view) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.playTogether(
                translateDown(view),
                fadeOut(view));
        return set;
    }

    public AnimatorSet fadeInFromBottom(View view) {
        // The view is moved down first so that translateUp, which reads getY when it builds its
        // target, brings it back to the start: a Y of 100 becomes 140 and animates to 100.
        // Swapping these two steps would leave the view 40 px too high.
        view.setY(view.getY() + OFFSET);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.playTogether(
                translateUp(view),
                fadeIn(view));
        return set;
    }

    public AnimatorSet fadeInFromTop(View view) {
        view.setY(view.getY() - OFFSET);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.playTogether(
                translateDown(view),
                fadeIn(view));
        return set;
    }

    public AnimatorSet fadeInBackgroundImage(View view) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_MS);
        set.play(fadeIn(view));
        return set;
    }

    private ObjectAnimator translateUp(View view) {
        return ObjectAnimator.ofFloat(view, "y", view.getY() - OFFSET);
    }

    private ObjectAnimator translateDown(View view) {
        return ObjectAnimator.ofFloat(view, "y", view.getY() + OFFSET);
    }

    /**
     * No duration is set on the set, so durationMs governs only the translation and the fade keeps
     * ObjectAnimator's default duration. yDistance is relative: positive moves down, negative
     * moves up.
     */
    public AnimatorSet slideInFadeInEntrance(View view, float yDistance, int durationMs) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                translate(view, PathInterpolatorCompat.create(SLIDE_FADE_X1, SLIDE_FADE_Y1, SLIDE_FADE_X2, SLIDE_FADE_Y2), yDistance, durationMs),
                fadeIn(view));
        return set;
    }

    public AnimatorSet slideOutFadeOutExit(View view, float yDistance, int durationMs) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                translate(view, PathInterpolatorCompat.create(CUBIC_IN_X1, CUBIC_IN_Y1, CUBIC_IN_X2, CUBIC_IN_Y2), yDistance, durationMs),
                fadeOut(view));
        return set;
    }

    /**
     * Fade out with Cubic-In interpolator
     */
    public AnimatorSet fadeOutCubicInExit(View view, long delay) {
        AnimatorSet set = new AnimatorSet();
        // An interpolator set on an AnimatorSet is passed to each child, so the fade follows this
        // curve.
        set.setInterpolator(PathInterpolatorCompat.create(CUBIC_IN_X1, CUBIC_IN_Y1, CUBIC_IN_X2, CUBIC_IN_Y2));
        // The delay argument is used as the set's duration, not as a start delay.
        set.setDuration(delay);
        set.play(fadeOut(view));
        return set;
    }

    /**
     * Fade in with slide-in interpolator
     */
    public AnimatorSet fadeInSlideInEntry(View view, long delay) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(PathInterpolatorCompat.create(SLIDE_IN_X1, SLIDE_IN_Y1, SLIDE_IN_X2, SLIDE_IN_Y2));
        set.setDuration(delay);
        set.play(fadeIn(view));
        return set;
    }

    /**
     * Fade in with Cubic-In interpolator
     */
    public AnimatorSet fadeInCubicInEntry(View view, long delay) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(PathInterpolatorCompat.create(CUBIC_IN_X1, CUBIC_IN_Y1, CUBIC_IN_X2, CUBIC_IN_Y2));
        set.setDuration(delay);
        set.play(fadeIn(view));
        return set;
    }

    private ObjectAnimator translate(View view, Interpolator interpolator, float yDistance, long delay) {
        // The end position is fixed now from the current Y; the start value is read from the view
        // when the animator begins.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "y", view.getY() + yDistance);
        objectAnimator.setDuration(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    private ObjectAnimator scaleX(View view, Interpolator interpolator, float startValue, float endValue, long delay) {
        ObjectAnimator objectAnimator;
        // A startValue of -1 acts as a marker: the single-value ofFloat animates from whatever
        // scaleX the view has when the animator starts to endValue.
        if (startValue != -1) {
            objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", startValue, endValue);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", endValue);
        }
        objectAnimator.setDuration(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    private ObjectAnimator scaleY(View view, Interpolator interpolator, float startValue, float endValue, long delay) {
        ObjectAnimator objectAnimator;
        if (startValue != -1) {
            objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", startValue, endValue);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", endValue);
        }
        objectAnimator.setDuration(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    private ObjectAnimator fadeIn(View view) {
        // Always starts at alpha 0, so a view that is already visible drops to invisible the
        // moment the animation starts.
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    private ObjectAnimator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }

    private ObjectAnimator scrollToTop(View view) {
        // ofInt with a single value starts from the current scrollY when run and ends at 0.
        return ObjectAnimator.ofInt(view, "scrollY", 0);
    }
}
