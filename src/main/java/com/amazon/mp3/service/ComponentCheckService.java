/*
 * Enables or disables app components through the package manager, based on whether the app is
 * preloaded and on the user's cloud download preference. Callers go through start, which skips the
 * launch while the app is in the background and otherwise sends an intent carrying the triggering
 * action as an extra. onStart checks the intent's action and hands that calling action to a
 * low-priority Worker thread. The Worker maps configuration, locale, boot-completed and
 * startup-check actions onto the same check routine, holding the class lock so checks run one at a
 * time, and then stops the service.
 */
package com.amazon.mp3.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.IntentProxyActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.amp.widget.PlayerWidgetProvider;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.service.metrics.InstallSource;
import com.amazon.mp3.store.receiver.FirstBootReceiver;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StorageInfo;

/**
 * Service for checking the state of various app components and enabling or disabling them as 
 * appropriate.
 */
public class ComponentCheckService extends Service {
    private static final String TAG = ComponentCheckService.class.getSimpleName();

    /**
     * Id of the latest start; a Worker reads it when it finishes, not when it was created, so it
     * always stops with the newest id seen so far.
     */
    private int mStartId;


    public static void startOnApplicationStarted(Context c) {
        start(c, "com.amazon.mp3.service.ACTION_RUN_STARTUP_CHECK");
    }

    /**
     * Does nothing while the app is in the background; otherwise bootAction travels in the
     * calling-action extra and decides which branch the Worker takes. Start failures are only
     * logged inside ServiceUtil.startService.
     */
    public static void start(Context c, String bootAction) {
        if(AmazonApplication.isApplicationBackground()){
            Log.debug(ComponentCheckService.TAG, "Not starting ComponentCheckService in the background");
            return;
        }
        Intent i = new Intent("com.amazon.mp3.service.ACTION_CHECK_COMPONENTS");
        i.putExtra("com.amazon.mp3.EXTRA_CALLING_ACTION", bootAction);
        i.setClass(c, ComponentCheckService.class);
        ServiceUtil.startService(c, i);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a start intent is still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId){
        super.onStart(intent, startId);

        // show a notification if the disk is full
        StorageInfo.showNotificationIfDiskFull(this);

        mStartId = startId;
        // A null intent, which can arrive on a restart, or any action other than the component
        // check ends this start at once.
        if (intent == null || !"com.amazon.mp3.service.ACTION_CHECK_COMPONENTS".equals(intent.getAction())) {
            // Done, not interested
            stopSelf(startId);
        } else {
            // Start checking
            String callingAction = intent.getStringExtra("com.amazon.mp3.EXTRA_CALLING_ACTION");
            // Each start that has a calling action gets its own Worker thread.
            if (callingAction != null) new Worker(callingAction).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Handles configuration and locale changes.
     */
    private void onLocaleChanged() {
        checkAndSetComponentEnabledStates();
    }

    /**
     * Handles the startup check action by checking and setting component enabled states.
     */
    private void onRunStartupCheck() {
        checkAndSetComponentEnabledStates();
    }

    /**
     * Checks and sets the enabled setting for certain components without a triggering action.
     * @see #checkAndSetComponentEnabledStates(String)
     */
    private void checkAndSetComponentEnabledStates(){
        checkAndSetComponentEnabledStates(null);
    }

    /**
     * Check and set the enabled setting for certain components.
     * @param action The intent action that triggered this service.
     */
    private void checkAndSetComponentEnabledStates(final String action) {
        // On boot FirstBootReceiver is disabled here; for non-preloaded installs the else branch
        // below disables it as well.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            setComponentEnabled(FirstBootReceiver.class, false);
        }
        if (InstallSource.isAppPreloaded(getApplicationContext())) {
            // Preloaded installs get the launcher, intent proxy activity and player widget
            // enabled.
            setAppEnabledForPreload(true);
        } else {
            setComponentEnabled(FirstBootReceiver.class, false);
        }

        // Disable Cirrus autodownload code if the user has opted out
        boolean cirrusEnabled = SettingsUtil.getCirrusDownloadPreference(this);
        // The receiver follows the preference, so a false preference disables
        // AutoDownloadPurchaseReceiver and a true one enables it again.
        setComponentEnabled(AutoDownloadPurchaseReceiver.class, cirrusEnabled);
    }

    private void setAppEnabledForPreload(boolean enabled) {
        setComponentEnabled(LauncherActivity.class, enabled);
        setComponentEnabled(IntentProxyActivity.class, enabled);
        setComponentEnabled(PlayerWidgetProvider.class, enabled);
    }

    private void setComponentEnabled(Class<?> component, boolean enabled) {
        // DONT_KILL_APP keeps the app's process alive when a component's state changes.
        int flag = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, component), flag, PackageManager.DONT_KILL_APP);
    }



    private class Worker extends Thread {
        final String mAction;

        public Worker(String action) {
            mAction = action;
            setPriority(Thread.MIN_PRIORITY);
            setName("LocalService.Worker");
        }

        @Override
        public void run() {
            // Run component checks one at a time.
            synchronized (ComponentCheckService.class) {

                String action = mAction;

                try {
                    // Configuration and locale changes share one handler, and only boot-completed
                    // passes its action through to the check; any other action does nothing but
                    // still stops the service.
                    if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {

                        onLocaleChanged();

                    } else if(Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                        
                        onLocaleChanged();
                        
                    } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {

                        onBootCompleted(mAction);

                    } else if ("com.amazon.mp3.service.ACTION_RUN_STARTUP_CHECK".equals(action)) {

                        onRunStartupCheck();

                    }
                } finally {
                    // Runs even when a check throws, so the service is stopped on failure too.
                    stopSelf(mStartId);
                }
            }
        }
    }

    private void onBootCompleted(String action) {
        checkAndSetComponentEnabledStates(action);
    }

}
