/*
 * Shows a splash campaign in a full-screen dialog, reusing the WebView that IamWebViewManager
 * already loaded for splash.generatedUrl instead of loading its own. create stores the Splash in
 * the arguments, and onCreate reads it back. onCreateView attaches the manager's WebView and
 * registers a DismissListener so that links inside the page can close the dialog. onStart sizes
 * the window and closes the dialog at once if no WebView was available. Each dismissal first tells
 * the manager, which marks the entry dismissed and blanks its page.
 */
package com.amazon.music.inappmessaging.internal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.events.EventType;
import com.amazon.music.inappmessaging.external.events.IAMEventSender;
import com.amazon.music.inappmessaging.internal.model.Splash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullPageWebViewFragment extends DialogFragment {

  private static final Logger LOG = LoggerFactory.getLogger(FullPageWebViewFragment.class);

  private static final String ARGUMENT_SPLASH = "argument_splash";

  private View.OnClickListener dismissClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          dismissView(true);
        }
      };

  /**
   * This is true only until the first onStart. Later starts, such as returning from the
   * background, use the slide-down-only animation so the page does not slide in again.
   */
  private boolean shouldShowEnterAnimation = true;
  private Splash splash;

  /**
   * This stays null when the manager had no usable WebView, and onStart relies on that to close
   * the dialog.
   */
  private WebView webView;

  public static FullPageWebViewFragment create(final Splash splash) {
    FullPageWebViewFragment fragment = new FullPageWebViewFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARGUMENT_SPLASH, splash);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    // getArguments() is null unless the fragment was built through create.
    splash = getArguments().getParcelable(ARGUMENT_SPLASH);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    FrameLayout view =
        (FrameLayout) inflater.inflate(R.layout.iam_full_page_fragment_webview, container, false);
    IamWebViewManager.DismissListener dismissListener =
        new IamWebViewManager.DismissListener() {
          @Override
          public void onDismiss(final boolean shouldEmitDismissedEvent) {
            // The manager passes false here because its own link handling has already sent the
            // dismissed event and the broadcast.
            dismissView(shouldEmitDismissedEvent);
          }
        };

    if (getDialog() != null) {
      getDialog()
          .setOnKeyListener(
              new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(
                    final DialogInterface dialogInterface,
                    final int keyCode,
                    final KeyEvent keyEvent) {
                  // On the first back press, this records the dismissal, sends the event and
                  // broadcasts. It returns false so the dialog's default back handling then closes
                  // it. Repeats from a held key close the dialog through dismissView(false)
                  // without sending another event.
                  if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                      && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // If this is a new event
                    if (keyEvent.getRepeatCount() == 0) {
                      IamWebViewManager.get(getContext()).onWebViewDismissed(splash.generatedUrl);
                      IAMEventSender.withType(EventType.CAMPAIGN_DISMISSED)
                          .withIamRef(splash.iamRef)
                          .send();
                      Context context = getContext();

                      if (context != null) {
                        context.sendBroadcast(new Intent("splash_dismissed"));
                      }
                    } else {
                      dismissView(false);
                    }
                  }
                  return false;
                }
              });
    }

    // This returns null when nothing has been loaded for this URL or the entry was dismissed.
    WebView webView = IamWebViewManager.get(getContext()).getWebView(splash.generatedUrl, dismissListener);
    if (webView != null) {
      LOG.debug("Attaching webView to view hierarchy");
      this.webView = webView;
      // Index 0 places the WebView beneath the layout's other children, so the dismiss icon stays
      // on top and clickable.
      view.addView(webView, 0);
    }
    setClickListeners(view);

    return view;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroyView() {
    // detach the webview from the view hierarchy when the fragment view is destroyed
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      // Clearing the field stops a later call from reaching removeView, because after detaching,
      // getParent() would return null.
      webView = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();

    if (dialog != null && dialog.getWindow() != null) {
      if (shouldShowEnterAnimation) {
        dialog.getWindow().getAttributes().windowAnimations =
            R.style.WebViewSlideUpDownAnimation;
        shouldShowEnterAnimation = false;
      } else {
        dialog.getWindow().getAttributes().windowAnimations =
            R.style.WebViewOnlySlideDownAnimation;
      }

      // A dialog window wraps its content by default, so it is stretched to cover the screen.
      dialog
          .getWindow()
          .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

      // The dialog is closed with the dismissed event and broadcast because there is no page to
      // show.
      if (webView == null) {
        IAMEventSender.withType(EventType.ERROR_OTHER).withIamRef(splash.iamRef)
            .withDescription("webView null").send();
        LOG.error("Suppressing splash DialogFragment as webView is null for url: " + splash.generatedUrl);
        dismissView(true);
      }
    }
  }

  private void setClickListeners(final ViewGroup view) {
    view.findViewById(R.id.full_page_webview_icon_dismiss).setOnClickListener(dismissClickListener);
  }

  /**
   * The manager is told first so the campaign stays hidden. dismissAllowingStateLoss still works
   * when it is called after the state is saved, for example from WebView callbacks or onStart.
   */
  public void dismissView(final boolean shouldEmitDismissedEvent) {
    IamWebViewManager.get(getContext()).onWebViewDismissed(splash.generatedUrl);
    if (shouldEmitDismissedEvent) {
      IAMEventSender.withType(EventType.CAMPAIGN_DISMISSED).withIamRef(splash.iamRef).send();
      Context context = getContext();

      // getContext() is null once the fragment is detached, so the broadcast is skipped then.
      if (context != null) {
        context.sendBroadcast(new Intent("splash_dismissed"));
      }
    }

    dismissAllowingStateLoss();
  }
}
