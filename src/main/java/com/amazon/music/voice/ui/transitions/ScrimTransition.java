/*
 * Builds one animator set for showing or hiding the scrim dialog, while subclasses decide which
 * view is animated, how the fade and slide animators look and how long the body part runs.
 * getAnimator finds the icon, body, border and chrome views inside the chosen view, fades all
 * four, slides the icon and body, and plays everything together under one interpolator.
 */
package com.amazon.music.voice.ui.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.amazon.music.voice.R;
import com.amazon.music.voice.ui.internal.util.DisplayUtils;

/**
 * Abstract implementation for the scrim dialog transition animations
 */
public abstract class ScrimTransition extends AnimatorTransition {

  protected ScrimTransition() {
    super();
  }

  protected ScrimTransition(Parcel in) {
    super(in);
  }

  @Override
  @Nullable
  protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to) {

    // Get the view to be animated
    View view = selectView(from, to);

    // No view on the chosen side means this transition runs no animation.
    if (view == null) {
      return null;
    }

    // find required views
    View alexaView = view.findViewById(R.id.iv_alexa);
    View bodyContainerView = view.findViewById(R.id.body_container);
    View strokeView = view.findViewById(R.id.chrome_border);
    View chromeView = view.findViewById(R.id.chrome);

    // create required animations
    Animator alexaAlphaAnimation = createAlphaAnimator(alexaView);
    Animator bodyContainerAlphaAnimation = createAlphaAnimator(bodyContainerView);
    Animator chromeBorderAlphaAnimator = createAlphaAnimator(strokeView);
    Animator chromeAlphaAnimator = createAlphaAnimator(chromeView);

    // determine the relative distance between the
    // roof of the screen and the top of the dialog
    int heightSoFar = bodyContainerView.getHeight() + alexaView.getHeight();
    // Heights are the current laid-out pixel sizes, so before layout they are 0; the dpi value
    // only selects the duration, while the slide distance below stays in pixels.
    int heightSoFarDpi = DisplayUtils.transformPxToDpi(view.getContext(), heightSoFar);

    // Determine the duration sliding v. fading body animation
    int bodyAnimationDuration = getBodyAnimationDuration(heightSoFarDpi);

    Animator alexaSlidingAnimator = createTranslationAnimator(alexaView, heightSoFar);
    Animator bodySlidingAnimator = createTranslationAnimator(bodyContainerView, heightSoFar);

    // update animation durations
    alexaAlphaAnimation.setDuration(bodyAnimationDuration);
    alexaSlidingAnimator.setDuration(bodyAnimationDuration);
    bodyContainerAlphaAnimation.setDuration(bodyAnimationDuration);
    bodySlidingAnimator.setDuration(bodyAnimationDuration);
    // The chrome and border only fade, on a fixed 300 ms that does not depend on the body
    // duration.
    chromeBorderAlphaAnimator.setDuration(300);
    chromeAlphaAnimator.setDuration(300);

    // Piece together the animation set and return it
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        alexaAlphaAnimation,
        alexaSlidingAnimator,
        bodyContainerAlphaAnimation,
        bodySlidingAnimator,
        chromeBorderAlphaAnimator,
        chromeAlphaAnimator);
    // Set on the AnimatorSet, this interpolator is applied to each child animator, replacing their
    // own.
    animatorSet.setInterpolator(new FastOutSlowInInterpolator());
    return animatorSet;
  }

  @NonNull
  protected abstract Animator createAlphaAnimator(@NonNull View view);

  @NonNull
  protected abstract Animator createTranslationAnimator(@NonNull View view, int dy);

  /**
   * Receives the icon-plus-body height after the px-to-dpi conversion and returns milliseconds.
   */
  protected abstract int getBodyAnimationDuration(int dpi);

  @Nullable
  protected abstract View selectView(@Nullable View from, @Nullable View to);
}
