/*
 * Keeps the playback service's last known state in SharedPreferences so that a new service
 * instance can tell whether the previous one was left active and report its death as a
 * ServiceDeath flex event. The constructor loads the persisted state, and the lifecycle and
 * play-state callbacks update the fields and write them back whenever something changes.
 * onServiceCreate must run on each service creation: it checks the loaded state before resetting
 * and persisting the fresh one, and it is the only path that triggers the report.
 */
package com.amazon.music.media.playback.metrics.mts;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceDeathMonitor {
    private static final Logger logger = LoggerFactory.getLogger(ServiceDeathMonitor.class.getSimpleName());
    /**
     * Static, so it lives for the process: false until the first onServiceCreate in this process,
     * which lets the event tell a death found on the first creation (FlexNum3 = 1) from one found
     * on a later creation in the same process (0).
     */
    private static boolean serviceCreated = false;
    private final Playback playback;
    private final SharedPreferences prefs;
    // 0 = paused, 1 = buffering, 2 = playing
    private int playState;
    private boolean serviceForeground;
    private boolean appForeground;
    private boolean destroyed;
    private boolean restricted;
    private String playerName;
    /**
     * Held only in memory: the time the app last went to the background, or 0 while it is in the
     * foreground or no background time was recorded.
     */
    private long appBackgroundTime;
    private long timeInBackground;

    public ServiceDeathMonitor(Playback playback) {
        this.playback = playback;
        this.prefs = createSharedPrefs();
        this.playState = this.prefs.getInt("playState", 0);
        this.serviceForeground = this.prefs.getBoolean("serviceForeground", false);
        this.appForeground = this.prefs.getBoolean("appForeground", false);
        this.destroyed = this.prefs.getBoolean("destroyed", false);
        this.playerName = this.prefs.getString("playerName", "");
        this.appBackgroundTime = 0;
        this.timeInBackground = this.prefs.getLong("timeInBackground", 0);
        // Restriction is sticky: true if it was ever recorded or is true now.
        this.restricted = this.prefs.getBoolean("restricted", false) || isRestricted();
    }

    @VisibleForTesting
    SharedPreferences createSharedPrefs() {
        return this.playback.getPlaybackConfig().getContext().getSharedPreferences("ServiceDeathMonitor", Context.MODE_PRIVATE);
    }

    public void onServiceCreate() {
        // A persisted active state means the previous service instance died unexpectedly
        if (this.playState != 0 || this.serviceForeground) {
            onServiceDeath();
        }
        // The state is reset here and written to preferences at once, so an earlier death is not
        // reported again.
        this.restricted = isRestricted();
        serviceCreated = true;
        this.serviceForeground = false;
        this.destroyed = false;
        this.appForeground = AndroidUtils.isApplicationInForeground();
        this.playState = getCurrentPlayState();
        this.appBackgroundTime = 0;
        this.timeInBackground = 0;
        updatePrefs();
    }

    /**
     * Written once per instance; when the app is already in the background this write also stores
     * how long it has been there.
     */
    public void onServiceDestroy() {
        if (!this.destroyed) {
            this.destroyed = true;
            updatePrefs();
        }
    }

    public void onServiceInForeground() {
        if (!this.serviceForeground) {
            this.serviceForeground = true;
            updatePrefs();
        }
    }

    public void onServiceInBackground() {
        if (this.serviceForeground) {
            this.serviceForeground = false;
            updatePrefs();
        }
    }

    public void onAppInForeground() {
        this.appBackgroundTime = 0;
        if (!this.appForeground) {
            this.appForeground = true;
            updatePrefs();
        }
    }

    public void onAppInBackground() {
        // The timestamp is taken on every call, even if the app was already in the background, so
        // the latest call wins.
        this.appBackgroundTime = Clock.now();
        if (this.appForeground) {
            this.appForeground = false;
            updatePrefs();
        }
    }

    @VisibleForTesting
    PlayStatus getCurrentPlayStatus() {
        return this.playback.getPlaybackController(ControlSource.NONE).getPlayStatus();
    }

    private int getCurrentPlayState() {
        PlayStatus currentPlayStatus = getCurrentPlayStatus();
        // Rendering maps to 2, any other status that will play to 1, everything else to 0.
        if (currentPlayStatus == PlayStatus.RENDERING) {
            return 2;
        }
        if (currentPlayStatus.willPlay()) {
            return 1;
        }
        return 0;
    }

    @VisibleForTesting
    String getCurrentMediaPlayerName() {
        return this.playback.getPlaybackController(ControlSource.NONE).getMediaPlayerName();
    }

    @VisibleForTesting
    boolean isRestricted() {
        ActivityManager activityManager;
        // ActivityManager.isBackgroundRestricted exists only from API 28, so older devices report
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (activityManager = (ActivityManager) this.playback.getPlaybackConfig().getContext().getSystemService(Context.ACTIVITY_SERVICE)) == null) {
            return false;
        }
        return activityManager.isBackgroundRestricted();
    }

    /**
     * Prefs are written only when the coarse play state or the player name changed, so repeated
     * status updates within one state cost no write.
     */
    public void onPlayStateChanged() {
        int previousPlayState = this.playState;
        String previousPlayerName = this.playerName;
        this.playState = getCurrentPlayState();
        this.playerName = getCurrentMediaPlayerName();
        if (previousPlayState != this.playState || !ObjectUtils.equal(previousPlayerName, this.playerName)) {
            updatePrefs();
        }
    }

    private void updatePrefs() {
        long now;
        // Time in background is recorded only once the service is destroyed while the app is in
        // the background: backgrounded at 1000 ms and destroyed at 61000 ms stores 60000, which
        // the death event reports as 60 seconds. Otherwise 0 is stored.
        if (!this.destroyed || this.appBackgroundTime == 0) {
            now = 0;
        } else {
            now = Clock.now() - this.appBackgroundTime;
        }
        if (isRestricted()) {
            this.restricted = true;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("serviceForeground", this.serviceForeground);
        edit.putBoolean("appForeground", this.appForeground);
        edit.putInt("playState", this.playState);
        edit.putLong("timeInBackground", now);
        edit.putBoolean("destroyed", this.destroyed);
        edit.putBoolean("restricted", this.restricted);
        edit.putString("playerName", this.playerName);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }

    private void onServiceDeath() {
        // Reports the state loaded from the previous instance, since it runs before
        // onServiceCreate resets the fields: FlexNum2 is 1 when that instance reached
        // onServiceDestroy, FlexNum4 is 1 when restriction was recorded or is in effect now, and
        // FlexNum1 is the stored background time in whole seconds.
        sendFlexEvent(FlexEvent.builder("ServiceDeath").withFlexStr1(this.serviceForeground ? "ForegroundService" : "BackgroundService").withFlexStr2(this.appForeground ? "ForegroundApp" : "BackgroundApp").withFlexStr3(getPlayStateString(this.playState)).withFlexStr4(this.playerName).withFlexNum1((float) TimeUnit.MILLISECONDS.toSeconds(this.timeInBackground)).withFlexNum2(this.destroyed ? 1.0f : 0.0f).withFlexNum3(serviceCreated ? 0.0f : 1.0f).withFlexNum4(this.restricted ? 1.0f : 0.0f).build());
    }

    @VisibleForTesting
    void sendFlexEvent(FlexEvent flexEvent) {
        logger.warn("sending flexEvent for service death: " + flexEvent.getEventAttributes());
        this.playback.getPlaybackConfig().getMTSMetricsSender().sendMetricsEvent(flexEvent);
    }

    private static String getPlayStateString(int playState) {
        if (playState != 1) {
            // 1 reads as Buffering, 2 as Playing and any other value as Paused.
            return playState != 2 ? "Paused" : "Playing";
        }
        return "Buffering";
    }
}
