/*
 * Launch screen that shows a spinning loader while startup settings and metrics are applied.
 * start() opens it as the root of a new task and clears any existing one. onCreate sets the
 * layout, logs LAUNCH_HOME and clears the low-memory flag. It also turns off the cloud download
 * preference when cloud support is off. For a child user who has a connection, it turns on the
 * explicit filter when the capability filter is disabled. onPostCreate records first-open metrics
 * on a background thread, then starts the spinner animation.
 */
package com.amazon.mp3.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicLauncherActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.ftu.FTUMetricsSingleton;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;

public class LauncherActivity extends MusicLauncherActivity {

    public static void start(final Context context) {
        final Intent intent = new Intent(context, LauncherActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, which
        // is added next.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCH_HOME);
        BaseActivity.setLowMemory(LauncherActivity.class, false);

        boolean isCirrusEnabled = AmazonApplication.getCapabilities().shouldCloudBeSupported();

        if (!isCirrusEnabled) {
            // disable user to control cloud portion of downloads
            SettingsUtil.setCirrusDownloadPreference(this, false);
        }

        // Both conditions must hold, so a child user with no internet connection keeps the current
        // filter setting.
        if(ChildUserUtil.INSTANCE.isChildUser(this) && ConnectivityUtil.hasAnyInternetConnection(this)) {
            boolean isBakerLanguageFilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
            if(!isBakerLanguageFilterEnabled) {
                ExplicitLanguageManager manager = new ExplicitLanguageManager(this);
                // The second argument is null, so no callback is supplied for the settings change.
                manager.setExplicitFilterSetting(true, null);
            }
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A separate thread keeps the metrics calls from holding up onPostCreate and the spinner
        // start.
        new Thread("Record First App Open") {
            @Override
            public void run() {
                BaseMetricsRecorder.getMetricsRecorder(getApplicationContext()).getFirstTimeUseMetrics().recordFirstAppOpen();
                FTUMetricsSingleton.get().sendFlexEventUserLaunchedApp();
            }
        }.start();

        // The spinner is found after setContentView ran in onCreate, so the view already exists
        // here.
        playSpinningAnimation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void playSpinningAnimation(){
       // activity_launcher must contain a view with this id, or progressBar is null and
       // startAnimation fails.
       ProgressBar progressBar = findViewById(com.amazon.music.find.R.id.loading_spinner);

       Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.circle_progress_bar_rotate);
       progressBar.startAnimation(rotateAnimation);
    }
}
