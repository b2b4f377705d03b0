/*
 * Shows a loading spinner layout in an untitled, full-screen dialog. On the first onStart the
 * spinner fades in. Later starts use the fade-out-only animation so it does not fade in again.
 */
package com.amazon.music.inappmessaging.internal.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;

public class IAMLoadingSpinnerFragment extends DialogFragment {

  /**
   * This is true only until the first onStart runs with a window.
   */
  private boolean shouldShowEnterAnimation = true;


  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    FrameLayout view =
        (FrameLayout) inflater.inflate(R.layout.iam_loading_spinner_view, container, false);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();

    if (dialog != null && dialog.getWindow() != null) {
      if (shouldShowEnterAnimation) {
        dialog.getWindow().getAttributes().windowAnimations =
            R.style.LoadingSpinnerFadeInOutAnimation;
        shouldShowEnterAnimation = false;
      } else {
        dialog.getWindow().getAttributes().windowAnimations =
            R.style.LoadingSpinnerFadeOutAnimation;
      }

      // Without this, the dialog window would wrap the spinner's size.
      dialog
          .getWindow()
          .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
  }
}
