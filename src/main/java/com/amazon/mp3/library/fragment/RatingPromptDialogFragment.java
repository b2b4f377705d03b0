/*
 * Shows a no-title dialog asking the user to rate the app, and records the user's answer through a
 * RatingPromptPolicy built in onCreate from the default shared preferences. It has three buttons,
 * and each one publishes a user-interaction event before it acts. Rate opens the store page and
 * records ACCEPTED only if an activity handled it. Not-now records DEFERRED. Dismiss cancels the
 * dialog, so onCancel records REJECTED. Creating the fragment also sets a process-wide static flag
 * that other code can read.
 */
package com.amazon.mp3.library.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.ratingprompt.actions.UserRatingStatus;
import com.amazon.mp3.ratingprompt.policy.RatingPromptPolicy;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;

/**
 * <p>
 * Dialog that prompts the user to rate our app. Whether it has been
 * created since launch can be queried with {@link #wasShownSinceLaunch()}.
 * </p>
 */
public class RatingPromptDialogFragment extends DialogFragment {
    /**
     * Static, so all instances share it and it starts false in each new process; nothing here sets
     * it back to false after onCreate sets it.
     */
    private static boolean sWasShownSinceLaunch;
    /**
     * Built in onCreate, so every later callback depends on onCreate having run first.
     */
    private RatingPromptPolicy mRatingPromptPolicy;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(getActivity());
        mRatingPromptPolicy = new RatingPromptPolicy
            (sharedPreferences, new AppHealthUtil(sharedPreferences));
        // Set when the fragment is created, before any view exists.
        setWasShownSinceLaunch(true);
    }

    private static void setWasShownSinceLaunch(boolean wasShownSinceLaunch) {
        RatingPromptDialogFragment.sWasShownSinceLaunch = wasShownSinceLaunch;
    }

    public static boolean wasShownSinceLaunch() {
        return sWasShownSinceLaunch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.app_rating_dialog, container, false);
    Button ratingButton = (Button) rootView.findViewById(R.id.app_rating_rate_button);
    ratingButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserInteractionAppEvent.builder(ActionType.GO_APP_RATING.getMetricValue()).publish();
        onAcceptedClicked();
        getDialog().dismiss();
      }
    });

    View notNowButton = rootView.findViewById(R.id.app_rating_not_now_button);
    notNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserInteractionAppEvent.builder(ActionType.SELECT_DEFER_APP_RATING.getMetricValue())
            .publish();
        onNotNowClicked();
        getDialog().dismiss();
      }
    });

    View dismissButton = rootView.findViewById(R.id.app_rating_dismiss_button);
    dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserInteractionAppEvent.builder(ActionType.SELECT_NO_APP_RATING.getMetricValue()).publish();
        // Uses cancel rather than dismiss, so onCancel runs and records REJECTED.
        getDialog().cancel();
      }
    });

    // Beta builds keep the same layout but replace the title, the body and the rate-button text.
    if (AmazonApplication.BETA) {
      TextView titleTxt = (TextView) rootView.findViewById(androidx.media.R.id.title);
      TextView bodyTxt = (TextView) rootView.findViewById(R.id.body);
      titleTxt.setText(getText(R.string.dmusic_beta_rating_dialog_title));
      bodyTxt.setText(getText(R.string.dmusic_beta_rating_dialog_body));
      ratingButton.setText(getText(R.string.dmusic_beta_rating_dialog_positive_button));
    }

    // Records REJECTED as soon as the view is built; that status stays unless a button later
    // records ACCEPTED or DEFERRED.
    mRatingPromptPolicy.updateUserRatingStatus(UserRatingStatus.REJECTED);
    return rootView;
  }

  @Override
  public void onCancel(DialogInterface dialoginterface) {
    super.onCancel(dialoginterface);
    mRatingPromptPolicy.updateUserRatingStatus(UserRatingStatus.REJECTED);
  }

  private void onAcceptedClicked() {
    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    marketIntent.setData
        (Uri.parse("market://details?id=" + getActivity().getPackageName()));
    try {
      startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      // If no activity can handle the store URI, ACCEPTED is not recorded and the REJECTED status
      // written in onCreateView remains.
      return;
    }
    mRatingPromptPolicy.updateUserRatingStatus(UserRatingStatus.ACCEPTED);
  }

  private void onNotNowClicked() {
    mRatingPromptPolicy.updateUserRatingStatus(UserRatingStatus.DEFERRED);
  }
}
