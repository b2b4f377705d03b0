/*
 * Decides when to show a "Try our widget" promotion, and shows it. Played tracks are counted in
 * private SharedPreferences, and once the count reaches two a broadcast is scheduled five minutes
 * ahead. The scheduling time is saved so that a broadcast lost when the process dies can be
 * rescheduled at a later start. A registered receiver then shows the dialog fragment and records
 * that it was shown, which stops further counting. Scheduling, rescheduling and showing are all
 * gated by shouldShowDialog.
 */
package com.amazon.mp3.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Manage the dialog of the "Try our widget" feature
 */
public enum TryOurWidgetDialogManager {
    INSTANCE;

    public static final String ACTION_TRY_OUR_WIDGET_DIALOG_REQUIRED =
            "com.amazon.mp3.action.TRY_OUR_WIDGET_DIALOG_REQUIRED";

    public static final String SHARED_PREF_NAME = "com.amazon.mp3.try_our_widget";
    public static final String WIDGET_ALREADY_ENABLED = "widget_already_enabled";

    private static final String TAG = TryOurWidgetDialogManager.class.getSimpleName();

    private static final String DIALOG_ALREADY_SHOWED_PREF_NAME = "dialog_already_showed";
    private static final String PLAYED_TRACKS_COUNT_PREF_NAME = "played_tracks_count";
    private static final String BROADCAST_TIME_PREF_NAME = "broadcast_time_pref_name";

    /**
     * This is the number of tracks needed before the dialog is scheduled; counting stops once it
     * is reached, so the stored count never goes past it.
     */
    private static final int THRESHOLD_TRACK_PLAYED = 2;

    /**
     * The delay is in milliseconds, and 300000 ms is five minutes;
     * broadcastTryOurDialogReceiverIfMissed compares elapsed time against the same value.
     */
    private static final long DELAY_BEFORE_SHOWING_DIALOG = 300000L;
    private static final String DIALOG_NAME = "TryOurWidgetDialog";

    private SharedPreferences getPreferences() {
        return AmazonApplication.getContext().getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    private void setDialogAlreadyShowed() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(DIALOG_ALREADY_SHOWED_PREF_NAME, true);
        editor.apply();
    }

    private boolean isTracksPlayedReachedThreshold() {
        return getPreferences().getInt(PLAYED_TRACKS_COUNT_PREF_NAME, 0) >=
                THRESHOLD_TRACK_PLAYED;
    }

    /**
     * Is called just before scheduling the broadcast so that when MP3 is killed,
     * we can detect if a broadcast has missed its purpose because MP3 was killed.
     */
    private void setBroadcastTimeToNowInNs() {
        Log.debug(TAG, "Set broadcast time");
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(BROADCAST_TIME_PREF_NAME, System.nanoTime());
        editor.apply();
    }

    private long getBroadcastTime() {
        // -1 means no broadcast was ever scheduled, which the missed-broadcast check treats as
        // nothing to redo.
        return getPreferences().getLong(BROADCAST_TIME_PREF_NAME, -1);
    }

    private void broadcastTryOurDialogReceiver() {
        Log.debug(TAG, "Dialog required / Scheduling broadcast");

        setBroadcastTimeToNowInNs();

        // Each call starts a new Timer whose thread sends the broadcast after the delay; the Timer
        // lives only in memory, so it is lost if the process dies first.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Log.debug(TAG, "Sending broadcast");
                Intent intent = new Intent(ACTION_TRY_OUR_WIDGET_DIALOG_REQUIRED);
                AmazonApplication.getContext().sendBroadcast(intent);
            }
        }, DELAY_BEFORE_SHOWING_DIALOG);
    }

    /**
     * Static class which contains the logic of the "Try our widget" dialog
     */
    public static class TryOurWidgetDialog extends DialogFragment {
        private static final String DEBUG_TAG = TryOurWidgetDialog.class.getSimpleName();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Log.verbose(DEBUG_TAG, "Inflating the layout");

            // Window features must be requested before the dialog's content is set, so this is
            // done before the layout is inflated and returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            View rootView = inflater.inflate(R.layout.try_our_widget_dialog,
                    container, false);
            View button = rootView.findViewById(R.id.try_our_widget_dialog_button);
            TextView secondText = (TextView) rootView.findViewById(R.id.try_our_widget_dialog_second_text);
            SpannableString str = new SpannableString(getString(R.string.try_our_widget_dialog_second_text));

            // One span over the whole text gives a hanging indent: the first line of each
            // paragraph starts flush and the following lines are indented by the step outdent.
            str.setSpan(new StepsLeadingMarginSpan(), 0, str.length(), 0);
            secondText.setText(str);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.verbose(DEBUG_TAG, "Button clicked / Dialog dismissed");
                    getDialog().dismiss();
                }
            });
            // The close button does the same as the main button: both just dismiss the dialog.
            View closeButton = rootView.findViewById(R.id.try_our_widget_close_button);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.verbose(DEBUG_TAG, "Button clicked / Dialog dismissed");
                    getDialog().dismiss();
                }
            });

            return rootView;
        }
    }

    private static class StepsLeadingMarginSpan implements LeadingMarginSpan {
        private final int mOutdent;

        StepsLeadingMarginSpan() {
            // The outdent is read once from the application resources as whole pixels.
            mOutdent = AmazonApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.step_outdent);
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // Returns zero for a paragraph's first line and the outdent for each following line.
            return first ? 0 : mOutdent;
        }

        /**
         * Only spacing is wanted, so nothing is drawn in the margin.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                      int baseline, int bottom, CharSequence text,
                                      int start, int end, boolean first, Layout layout) { }
    }

    /**
     * Static class which receives the broadcast of the "Try our widget" feature.
     */
    public static class TryOurWidgetBroadcastReceiver extends BroadcastReceiver {
        private static final String DEBUG_TAG = TryOurWidgetBroadcastReceiver.class.getSimpleName();

        /**
         * The FragmentManager is supplied by whoever registers the receiver; the dialog is shown
         * through it under the DIALOG_NAME tag.
         */
        private FragmentManager mFragmentManager;

        public TryOurWidgetBroadcastReceiver(FragmentManager fragmentManager) {
            Log.debug(DEBUG_TAG, "TryOurWidgetBroadcastReceiver initialized");
            mFragmentManager = fragmentManager;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (INSTANCE.shouldShowDialog()) {
                Log.debug(DEBUG_TAG, "TryOurWidgetBroadcastReceiver received / Showing the dialog...");

                new TryOurWidgetDialog().show(mFragmentManager, DIALOG_NAME);

                // Marking the dialog as shown makes incrementTracksPlayed stop counting from then
                // on.
                INSTANCE.setDialogAlreadyShowed();
            }
        }
    }

    public boolean wasDialogAlreadyShowed(){
        return getPreferences().getBoolean(DIALOG_ALREADY_SHOWED_PREF_NAME, false);
    }

    public void broadcastTryOurDialogReceiverIfMissed() {
        long broadcastTime = getBroadcastTime();

        // For example, a stored time of 1,000,000,000 ns and a current time of 401,000,000,000 ns
        // give 400,000 ms after dividing by 1,000,000. That exceeds 300,000, so the broadcast is
        // scheduled again with a fresh timestamp.
        if (broadcastTime > 0) {
            boolean isDelayExceededDuration =
                    ( System.nanoTime() - broadcastTime ) / 1000000 >
                    DELAY_BEFORE_SHOWING_DIALOG;

            if (shouldShowDialog()) {
                if (isDelayExceededDuration) {
                    Log.debug(TAG, "Previous broadcast was missed");

                    TryOurWidgetDialogManager.INSTANCE.broadcastTryOurDialogReceiver();
                }
            }
        }
    }

    /**
     * The method is synchronized so that two callers on the single instance cannot read the same
     * count and both write count + 1.
     */
    public synchronized void incrementTracksPlayed() {
        // Counting stops once the dialog has been shown or the threshold is reached; starting from
        // 0, the first two calls store 1 and 2, and later calls do nothing.
        if (!wasDialogAlreadyShowed() && !isTracksPlayedReachedThreshold()) {
            SharedPreferences prefs = getPreferences();

            int tracksCount = prefs.getInt(PLAYED_TRACKS_COUNT_PREF_NAME, 0);

            SharedPreferences.Editor editor = prefs.edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next read in this process sees the new count.
            editor.putInt(PLAYED_TRACKS_COUNT_PREF_NAME, tracksCount + 1);
            editor.apply();

            Log.debug(TAG, "Tracks played count updated: %s / Checking if dialog is required...",
                    tracksCount + 1);

            if(shouldShowDialog()) {
                // Scheduling the broadcast which will get the widget dialog showing
                TryOurWidgetDialogManager.INSTANCE.broadcastTryOurDialogReceiver();
            }
        }
    }

    // The "Try our widget" dialog is disabled
    private boolean shouldShowDialog() {
        return false;
    }

    private boolean isWidgetAlreadyEnabled() {
        return getPreferences().getBoolean(WIDGET_ALREADY_ENABLED, false);
    }
}
