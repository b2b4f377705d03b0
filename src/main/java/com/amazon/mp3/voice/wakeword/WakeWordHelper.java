package com.amazon.mp3.voice.wakeword;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.AccountStateCheckActivity;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenWakeLock;
import com.amazon.mp3.voice.onboarding.AlexaOnboardingUtil;
import com.amazon.mp3.voice.onboarding.OnboardingWorkflowManagerFactory;
import com.amazon.music.media.auto.util.AutomotiveServiceUtil;
import com.amazon.music.wakeword.WakeWordController;

import java.util.concurrent.TimeUnit;

public class WakeWordHelper {
    private static final String TAG = WakeWordHelper.class.getSimpleName();

    private static final long STOP_SERVICE_DELAY_MS = TimeUnit.SECONDS.toMillis(20);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static boolean stopWakeWordServiceAfterDelay = false;

    /**
     * Determines whether the WakeWordService should be started. If the WakeWordService is already running,
     * it should not be started again.
     *
     * @param context The calling context.
     * @return        True, if the WakeWordService should start. False otherwise.
     */
    public static boolean shouldStartWakeWordService(final Context context) {
        boolean shouldStart = WakeWordController.isMicrophonePermissionsStillAvailable(context)
                && AmazonApplication.getCapabilities().isWakeWordEnabled(context) && !stopWakeWordServiceAfterDelay
                && !isWakeWordServiceRunning(context);
        return shouldStart;
    }

    /**
     * Resumes the WakeWordService if Microphone permissions are available, wake word is enabled,
     * Android Auto is not connected and the service isn't started yet. Turns the service off if
     * permissions are missing or wake word is disabled.
     *
     * @param startWakeWordDetectionWithService is true if the WakeWordControllers detection mechanism should
     *                                          be started along with the service
     * @param activity  Activity to launch account state check.
     */
    public static void resumeWakeWordService(final Activity activity, final boolean startWakeWordDetectionWithService) {
        Context applicationContext = activity.getApplicationContext();
        if (!WakeWordController.isMicrophonePermissionsStillAvailable(applicationContext)
                || !AmazonApplication.getCapabilities().isWakeWordEnabled(applicationContext)) {
            turnOffWakeWordService(applicationContext);
            return;
        }
        if (AutomotiveServiceUtil.INSTANCE.isAutomotiveServiceRunning()) {
            Log.debug(TAG, "Wake word service is not resumed when Android Auto is connected.");
            return;
        }

        if (isWakeWordServiceRunning(applicationContext)) {
            return;
        }

        if (activity instanceof BaseActivity) {
            startWakeWordService(applicationContext, startWakeWordDetectionWithService);
        } else {
            startAccountStateCheckActivity(activity, startWakeWordDetectionWithService);
        }
    }

    /**
     * Resumes the WakeWordService if AlexaOnboarding has been completed. Otherwise starts the onboarding flow.
     *
     * @param startWakeWordDetectionWithService is true if the WakeWordControllers detection mechanism should
     *                                          be started along with the service
     * @param activity  Activity to launch account state check.
     */
    public static void turnOnWakeWordService(Activity activity, boolean startWakeWordDetectionWithService) {
        if (new OnboardingWorkflowManagerFactory().createOnboardingWorkflowManager().isOnboardingCompleted()) {
            resumeWakeWordService(activity, startWakeWordDetectionWithService);
        } else {
            AlexaOnboardingUtil.Companion.startOnboardingFlow(activity);
        }
    }

    /**
      * Stops the WakeWordService and updates the user setting to indicate the
      * user has disabled the wake word processing. Used when the user disables the service.
      *
      * @param context The calling context.
      */
    public static void turnOffWakeWordService(final Context context) {
        ScreenWakeLock.setForceKeepScreenOn(false);
        SettingsUtil.enableWakeWordUserSetting(context, false);
        context.stopService(new Intent(context, WakeWordService.class));
    }

    /**
      * Stops the WakeWordService. Doesn't update the user setting to indicate the user has disabled the
      * wake word processing.
      *
      * @param context The calling context.
      */
    public static void stopWakeWordService(final Context context) {
        ScreenWakeLock.setForceKeepScreenOn(false);
        context.stopService(new Intent(context, WakeWordService.class));
    }

    /**
     * Notifies the service that the user has disabled wake word and turns the service off after a delay.
     * A pending turn off is cancelled only when the service is resumed.
     *
     * @param context The calling context.
     */
    public static void turnOffWakeWordServiceWithDelay(final Context context) {
        context.sendBroadcast(new Intent("com.amazon.mp3.wakewordcommand.wakeword.user.disabled"));

        stopWakeWordServiceAfterDelay = true;

        Runnable stopServiceRunnable = new Runnable() {
            @Override
            public void run() {
                turnOffWakeWordService(context);
                stopWakeWordServiceAfterDelay = false;
            }
        };

        sHandler.postDelayed(stopServiceRunnable, STOP_SERVICE_DELAY_MS);
    }

    public static boolean isWakeWordServiceRunning(final Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            Log.warning(TAG, "The Activity manager is null when checking if the WakeWord service is null. Assuming it is not running.");
            return false;
        }

        if (stopWakeWordServiceAfterDelay) {
            sHandler.removeCallbacksAndMessages(null);
            stopWakeWordServiceAfterDelay = false;
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (WakeWordService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    /**
     * Calls AccountStateCheckActivity and starts the WakeWordService once the account check succeeds.
     * Turns the service off if the check fails.
     */
    private static void startAccountStateCheckActivity(final Activity activity, final boolean startWakeWordDetectionWithService) {
        Context applicationContext = activity.getApplicationContext();
        activity.startActivity(AccountStateCheckActivity.getStartIntent(applicationContext, new AccountJobController.JobFinishedCallback() {
            @Override
            public void onSuccess() {
                startWakeWordService(applicationContext, startWakeWordDetectionWithService);
            }

            @Override
            public void onFailure() {
                Log.error(TAG, "Failed to checkImmediate on AccountJobController");
                turnOffWakeWordService(applicationContext);
            }
        }));
    }

    private static void startWakeWordService(final Context context, final boolean startWakeWordDetectionWithService) {
        Intent startWakeWordServiceIntent = new Intent(context, WakeWordService.class);
        startWakeWordServiceIntent.putExtra("start.wakeword.detection.with.service", startWakeWordDetectionWithService);
        startWakeWordServiceIntent.putExtra("set.wakeword.controller.is.enabled", true);
        ServiceUtil.startService(context, startWakeWordServiceIntent);
    }

    /**
     * Overrides wake word by stopping the service if it is running. When the override is lifted,
     * restores wake word if the user setting is enabled and the service isn't running.
     */
    public static void overrideOrRestoreWakeWordDetection(final Context context, boolean shouldOverrideWakeWord) {
        if (stopWakeWordServiceAfterDelay) {
            Log.debug(TAG, "Wake word service turn off is pending; leaving it in place");
            return;
        }
        if (shouldOverrideWakeWord && isWakeWordServiceRunning(context)) {
            Log.debug(TAG, "Overriding wake word detection to false");
            stopWakeWordService(context);
        } else if (!shouldOverrideWakeWord
                && SettingsUtil.isWakeWordUserSettingEnabled(context)
                && !isWakeWordServiceRunning(context)) {
            Log.debug(TAG, "Restoring wake word detection to true");
            startWakeWordService(context, true);
        }
    }
}
