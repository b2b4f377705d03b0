/*
 * Handles Alexa voice UI events for the app. When the UI opens, it broadcasts an "opened" intent
 * and records the Alexa page-load-complete latency. When the UI closes, it returns the bottom
 * navigation bar, if one is held, to its previous tab and then broadcasts a "closed" intent. When
 * a speech domain arrives, it may show a one-time settings dialog on the current activity. The
 * navigation bar is optional, and after destroy a close event only sends the broadcast.
 */
package com.amazon.mp3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.bottomnavbar.BottomNavigationBar;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.voice.ui.AlexaUiListener;

/**
 * A {@link AlexaUiListener.SimpleAlexaUiListener} with extra Market-specific functionality.
 */
public class MarketAlexaUiListener extends AlexaUiListener.SimpleAlexaUiListener {

    /**
     * Null when the no-argument constructor was used or after destroy, which is why
     * onAlexaUiClosed checks it before use.
     */
    private BottomNavigationBar mBottomNavigationBar;

    public MarketAlexaUiListener(final BottomNavigationBar bottomNavigationBar) {
        mBottomNavigationBar = bottomNavigationBar;
    }

    public MarketAlexaUiListener() {
        // Default constructor that does not hold a reference to a BottomNavigationBar instance.
    }

    @Override
    public void onAlexaUiOpened() {
        AmazonApplication.getApplication().sendBroadcast(new Intent("com.amazon.mp3.wakewordcommand.alexa.ui.opened"));
        // The LOAD_COMPLETE leg with the ALEXA code is recorded when the UI opens, so that moment
        // ends the Alexa load measurement.
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.LOAD_COMPLETE, PageLoadLatencyCode.ALEXA));
    }

    @Override
    public void onAlexaUiClosed() {
        if (mBottomNavigationBar != null) {
            mBottomNavigationBar.selectPreviousTab();
        }
        AmazonApplication.getApplication().sendBroadcast(new Intent("com.amazon.mp3.wakewordcommand.alexa.ui.closed"));
    }

    @Override
    public void onSsmlSpeechDomain(final String domain) {
        final Context context = AmazonApplication.getApplication();
        final SharedPreferences prefs = SettingsUtil.getPrefs(context);
        // Whether to prompt is decided from the stored preferences and the domain together.
        if (AlexaSettingsFragment.shouldPromptSettings(prefs, domain)) {
            try {
                // A ClassCastException (the current activity is not a FragmentActivity) or an
                // IllegalStateException from show is caught silently, so a failed dialog never
                // reaches the recording step.
                final FragmentActivity activity = (FragmentActivity) AndroidUtils.getCurrentActivity();
                final AlexaSettingsFragment fragment = AlexaSettingsFragment.newInstance(domain);
                fragment.show(activity.getSupportFragmentManager(), null);

                // The prompt is recorded only after show returns, so a failed attempt leaves the
                // prompt eligible next time.
                AlexaSettingsFragment.recordPromptSettings(SettingsUtil.getPrefs(context));
            } catch (IllegalStateException | ClassCastException e) {
               // Failed to show dialog.
            }
        }
    }

    public void destroy() {
        // Releases the navigation bar; later close events skip restoring the previous tab.
        mBottomNavigationBar = null;
    }
}
