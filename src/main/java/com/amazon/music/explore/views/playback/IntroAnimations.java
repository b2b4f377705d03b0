/*
 * Runs the intro animation for a playback view. The container fades in over 500 ms. When the fade
 * ends, the caption slides up and fades in over 1 s, the background image zooms to 1.1× over 20 s,
 * and the image pans left by 10% of its width over the same 20 s. A countdown timer runs alongside
 * the pan so onRotate can resume it with the time left. All animators live in static fields, so
 * each start replaces the ones held from an earlier call.
 */
package com.amazon.music.explore.views.playback;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.music.explore.R;
import com.amazon.music.skyfire.ui.managers.CountDownTimerManager;
import com.amazon.music.skyfire.ui.managers.ObjectAnimatorManager;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

public class IntroAnimations {
    /**
     * These static fields are shared by every caller. Only the container fade exists right after
     * start; the rest are created when the fade ends.
     */
    private static ObjectAnimatorManager viewContainerAlphaAnimator;
    private static ObjectAnimatorManager captionTranslateAnimator;
    private static ObjectAnimatorManager captionAlphaAnimator;
    private static ObjectAnimatorManager imageScaleXAnimator;
    private static ObjectAnimatorManager imageScaleYAnimator;
    private static ObjectAnimatorManager panningAnimator;
    private static CountDownTimerManager panningTimer;

    private static final long PLAYBACK_VIEW_FADE_IN_DURATION_MS = 500;
    private static final long CAPTION_ANIMATIONS_DURATION_MS = 1000;
    private static final long IMAGE_ZOOM_DURATION_MS = 20000;

    /**
     * The image is made 10% wider than the screen, and it pans by 10% of its width.
     */
    private static final float PANNING_PERCENTAGE = 0.1f;
    private static final float IMAGE_ZOOM_SCALE = 1.1f;

    public static void start(final FrameLayout viewContainer, final TextView caption,
                             final ImageView image) {
        // Both views start fully transparent so the fades begin from zero opacity.
        viewContainer.setAlpha(0);
        caption.setAlpha(0);
        startAlphaAnimation(viewContainer, caption, image);
    }

    /**
     * Expects start to have run and its fade to have ended, because that is when the caption, zoom
     * and pan animators and the timer are created.
     */
    public static void removeAnimators() {
        viewContainerAlphaAnimator.stop();
        captionTranslateAnimator.stop();
        captionAlphaAnimator.stop();
        imageScaleXAnimator.stop();
        imageScaleYAnimator.stop();
        panningAnimator.stop();
        panningTimer.stop();
    }

    public static void resizeBackgroundImage(final ImageView image) {
        int screenWidth = ScreenUtils.getScreenWidth(image.getContext());
        // For a 1080 px screen, scaled is 1080 + 108 = 1188. In landscape the navigation bar size
        // is added on top of that.
        int scaled = screenWidth + (int) (screenWidth * PANNING_PERCENTAGE);
        int newScreenWidth = ScreenUtils.isLandscape(image.getContext())
                ? scaled + ScreenUtils.getNavbarSize(image.getContext())
                : scaled;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newScreenWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(layoutParams);
    }

    public static void onRotate(final ImageView image) {
        resizeBackgroundImage(image);
        // Before the first fade ends there is no pan to restart, so only the resize applies.
        if (panningTimer == null || panningAnimator == null) {
            return;
        }
        panningTimer.stop();
        panningAnimator.stop();
        // The current offset is kept as a fraction of the old width. For example, x = −50 with
        // width 1000 gives −0.05; with a new width of 1200, x becomes −60, and the pan then
        // targets −120.
        float percentageCompleted = image.getX() / image.getWidth();
        float newBgWidth = image.getLayoutParams().width;
        image.setX(-newBgWidth * Math.abs(percentageCompleted));
        panningAnimator.setFloatValues(-newBgWidth * PANNING_PERCENTAGE);
        // The pan resumes over only the time the timer has left, so it ends when the original 20 s
        // would have ended.
        panningAnimator.setDuration(panningTimer.getMsLeftUntilFinished());
        // Once the timer has run out, the image keeps its rescaled position and no pan restarts.
        if (panningTimer.getMsLeftUntilFinished() != 0) {
            startPanningAnimator();
        }
    }


    private static void startAlphaAnimation(final FrameLayout viewContainer,
                                            final TextView caption, final ImageView image) {
        viewContainerAlphaAnimator = new ObjectAnimatorManager(viewContainer, "alpha");
        viewContainerAlphaAnimator.setFloatValues(0f, 1f);
        viewContainerAlphaAnimator.setDuration(PLAYBACK_VIEW_FADE_IN_DURATION_MS);
        viewContainerAlphaAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                createCaptionAnimators(caption);
                createZoomAnimators(image);
                createPanningAnimator(image);
                startCaptionAnimators();
                startZoomAnimators();
                startPanningAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        viewContainerAlphaAnimator.start();
    }

    private static void createCaptionAnimators(TextView caption) {
        captionTranslateAnimator = new ObjectAnimatorManager(caption, "y");
        int heightOffset = caption.getResources()
                .getDimensionPixelSize(R.dimen.playback_caption_y_offset);
        // The caption moves from the offset below its current y up to its current y.
        captionTranslateAnimator.setFloatValues(caption.getY() + heightOffset,
                caption.getY());
        captionTranslateAnimator.setDuration(CAPTION_ANIMATIONS_DURATION_MS);

        captionAlphaAnimator = new ObjectAnimatorManager(caption, "alpha");
        captionAlphaAnimator.setFloatValues(0f, 1f);
        captionAlphaAnimator.setDuration(CAPTION_ANIMATIONS_DURATION_MS);
    }

    private static void createZoomAnimators(ImageView image) {
        imageScaleXAnimator = new ObjectAnimatorManager(image, "scaleX");
        imageScaleXAnimator.setFloatValues(IMAGE_ZOOM_SCALE);
        imageScaleXAnimator.setDuration(IMAGE_ZOOM_DURATION_MS);

        imageScaleYAnimator = new ObjectAnimatorManager(image, "scaleY");
        imageScaleYAnimator.setFloatValues(IMAGE_ZOOM_SCALE);
        imageScaleYAnimator.setDuration(IMAGE_ZOOM_DURATION_MS);
    }

    private static void createPanningAnimator(ImageView image) {
        panningAnimator = new ObjectAnimatorManager(image, "x");
        // The pan target is −10% of the image's width, over the same 20 s as the zoom.
        panningAnimator.setFloatValues(-image.getWidth() * PANNING_PERCENTAGE);
        panningAnimator.setDuration(IMAGE_ZOOM_DURATION_MS);

        // Ticking every 1 s for 20 s, this timer only tracks the time left for onRotate. Its tick
        // and finish handlers do nothing.
        panningTimer = new CountDownTimerManager(IMAGE_ZOOM_DURATION_MS, 1000) {
            @Override
            public void onTicked(long millisUntilFinished) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    private static void startCaptionAnimators() {
        captionTranslateAnimator.start();
        captionAlphaAnimator.start();
    }

    private static void startZoomAnimators() {
        imageScaleXAnimator.start();
        imageScaleYAnimator.start();
    }

    private static void startPanningAnimator() {
        // The animator and the timer start together so the timer's remaining time matches the
        // pan's.
        panningAnimator.start();
        panningTimer.start();
    }

}
