/*
 * Opening variant of the scrim animation: ScrimTransition calls these hooks on the incoming view,
 * which fade its parts from transparent to opaque and raise the icon and body from below into
 * place. CREATOR rebuilds the transition from a Parcel through the parent's Parcel constructor.
 */
package com.amazon.music.voice.ui.transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.voice.ui.internal.util.DisplayUtils;

/**
 * Implementation of a {@link ScrimTransition} that handles opening the scrim dialog.
 */
public final class ScrimOpenTransition extends ScrimTransition {
  public static final Parcelable.Creator<ScrimOpenTransition> CREATOR = new Parcelable.Creator<ScrimOpenTransition>() {

    @Override
    public ScrimOpenTransition createFromParcel(Parcel in) {
      return new ScrimOpenTransition(in);
    }

    @Override
    public ScrimOpenTransition[] newArray(int size) {
      return new ScrimOpenTransition[size];
    }

  };

  public ScrimOpenTransition() {
    super();
  }

  protected ScrimOpenTransition(Parcel in) {
    super(in);
  }

  @Override
  @NonNull
  protected Animator createAlphaAnimator(@NonNull View view) {
    return ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
  }

  @Override
  @NonNull
  protected Animator createTranslationAnimator(@NonNull View view, int dy) {
    // The dy height passed in is ignored; the start offset is a fixed 80 converted by
    // DisplayUtils, and the slide ends at 0, the laid-out position.
    float translationY = DisplayUtils.transformDpiToPx(view.getContext(), 80);
    return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationY, 0);
  }

  @Override
  protected int getBodyAnimationDuration(int dpi) {
    return 500;
  }

  @Nullable
  @Override
  protected View selectView(@Nullable View from, @Nullable View to) {
    return to;
  }

}
