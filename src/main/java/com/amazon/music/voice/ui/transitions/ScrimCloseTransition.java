/*
 * Closing variant of the scrim animation: ScrimTransition builds the animator set and calls these
 * hooks on the outgoing view, which fade its parts out and slide the icon and body down by the
 * dialog height. CREATOR rebuilds the transition from a Parcel through the parent's Parcel
 * constructor.
 */
package com.amazon.music.voice.ui.transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementation of a {@link ScrimTransition} that handles closing the scrim dialog
 */
public final class ScrimCloseTransition extends ScrimTransition {

  public static final Parcelable.Creator<ScrimCloseTransition> CREATOR = new Parcelable.Creator<ScrimCloseTransition>() {

    @Override
    public ScrimCloseTransition createFromParcel(Parcel in) {
      return new ScrimCloseTransition(in);
    }

    @Override
    public ScrimCloseTransition[] newArray(int size) {
      return new ScrimCloseTransition[size];
    }

  };

  public ScrimCloseTransition() {
    super();
  }

  protected ScrimCloseTransition(Parcel in) {
    super(in);
  }

  @Override
  @NonNull
  protected Animator createAlphaAnimator(@NonNull View view) {
    // With only one target value, the fade starts from the view's current alpha.
    return ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f);
  }

  @Override
  @NonNull
  protected Animator createTranslationAnimator(@NonNull View view, int dy) {
    return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dy);
  }

  @Override
  protected int getBodyAnimationDuration(int dpi) {
    // Example: a 120 dpi body slides and fades over 500 ms, while a 60 dpi one takes 150 ms.
    return dpi >= 100 ? 500 : 150;
  }

  @Nullable
  @Override
  protected View selectView(@Nullable View from, @Nullable View to) {
    return from;
  }

}
