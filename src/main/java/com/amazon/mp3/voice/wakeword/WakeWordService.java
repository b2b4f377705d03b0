/*
 * Runs wake-word detection as a started service. onCreate registers a command receiver, loads a
 * territory-specific model and builds a WakeWordController with a PryonLite config and this
 * service's callbacks. onStartCommand enables the controller and starts detection according to the
 * intent extras, and broadcasts from WakeWordHelper and the app toggle or pause detection through
 * the receiver. A detection goes through casting and ad checks before detection stops and an Alexa
 * ingress opens. When no model exists the controller stays null, and onStartCommand, onDestroy and
 * the receiver skip their controller work.
 */
package com.amazon.mp3.voice.wakeword;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.configuration.WakeWordModelProvider;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenWakeLock;
import com.amazon.mp3.voice.AlexaIngressHelper;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.find.R;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.voice.AlexaEntryPoint;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.music.wakeword.WakeWordController;
import com.amazon.music.wakeword.config.WakeWordConfigurationProvider;
import com.amazon.pryon.android.asr.PryonLite;
import com.amazon.pryon.android.asr.PryonLiteCallbacks;

/**
 * Service that initializes the WakeWordController with PryonLite, starts listening for wakeword,
 * and provides call backs to control the engine.
 */
public class WakeWordService extends Service {
    private static final String TAG = WakeWordService.class.getSimpleName();

    /**
     * Stays null when onCreate finds no model; see the checks in onStartCommand, onDestroy and the
     * receiver.
     */
    private WakeWordController mWakeWordController;
    private WakeWordMetricsHelper mWakeWordMetricsHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes before the model check so that onDestroy's unconditional
        // unregisterReceiver also has a receiver to remove after the early stopSelf; unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        registerReceivers();

        byte[] modelData = WakeWordModelProvider.getModelFromTerritory(getApplicationContext(), AccountDetailUtil.getMusicTerritoryOfResidence());

        if (modelData == null) {
            Log.error(TAG, "The PryonLite model is null. Stopping the WakeWord service.");
            stopSelf();
            return;
        }

        int wakeWordDetectionSensitivity = WakeWordConfigurationProvider.getConfiguration().getDetectionSensitivity();

        Log.info(TAG, "Initializing WakeWord with sensitivity: " + wakeWordDetectionSensitivity);

        PryonLite.Config config = new PryonLite.Config();
        config.useVad = false;
        // The configured sensitivity becomes the initial threshold; the receiver's threshold case
        // can replace it later through setDetectionThreshold.
        config.detectThreshold = wakeWordDetectionSensitivity;
        config.model = modelData;
        config.lowLatency = true;

        WakeWordAppForegroundProvider appForegroundProvider = new WakeWordAppForegroundProvider();

        // mPryonLiteCallbacks is a field initializer, so it already exists when onCreate passes it
        // here.
        mWakeWordController = new WakeWordController(getApplicationContext(), config, mPryonLiteCallbacks, appForegroundProvider);
        mWakeWordMetricsHelper = new WakeWordMetricsHelper();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task from recents also ends the service and, through onDestroy, the
        // controller.
        stopSelf();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The controller is missing when no model was available in onCreate
        if (mWakeWordController != null && intent != null && intent.getBooleanExtra("start.wakeword.detection.with.service", true)) {
            // The enabled extra defaults to the controller's current state, so an intent without
            // it leaves that state as it is; WakeWordHelper.startWakeWordService always sends
            // true. A missing detection extra counts as true, so a bare start intent also starts
            // detection, while an explicit false skips both calls.
            mWakeWordController.setEnabled(intent.getBooleanExtra("set.wakeword.controller.is.enabled", mWakeWordController.isEnabled()));
            mWakeWordController.startWakeWordDetection();
        }

        super.onStartCommand(intent, flags, startId);
        // The system does not recreate the service after killing it; it restarts only when
        // WakeWordHelper starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; clients control the service only through start intents and
        // broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        if (mWakeWordController != null) {
            // Releases the controller's detection work; skipped when onCreate stopped early
            // without a model.
            mWakeWordController.exit();
        }
    }

    @Override
    public boolean stopService(final Intent intent) {
        return super.stopService(intent);
    }

    private PryonLiteCallbacks mPryonLiteCallbacks = new PryonLiteCallbacks() {
        /**
         * Called when our wake word is detected.
         * @param wakeWord the wake word that was detected as a String
         * @param beginSampleIndex index of the initial wake word sample (in the audiostream)
         * @param endSampleIndex index of the final wake word sample (in the audiostream)
         */
        @Override
        public void wakeWordDetected(String wakeWord, long beginSampleIndex, long endSampleIndex) {
            // The service-level method decides whether the detection actually opens Alexa; the
            // lines after it run in every case.
            WakeWordService.this.wakeWordDetected();

            ScreenWakeLock.onWakeWordDetected();

            Log.debug(TAG, "onWakeWordDetected");

            // The metric records the current page type and experience mode from the metrics
            // helper, even when the detection is later ignored.
            UiClickEvent event = UiClickEvent.builder("wakeWordDetected")
                    .withInteractionType(InteractionType.VOICE)
                    .withPageType(mWakeWordMetricsHelper.getPageType())
                    .withExperienceMode(mWakeWordMetricsHelper.getExperienceMode().getMetricValue())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        }

        /**
         * Called when the state of VAD (Voice Activity Detection) changes.
         * @param vadState the new VAD state
         */
        @Override
        public void vadStateChanged(int vadState) {
            //no op
        }
    };


    void wakeWordDetected() {
        Context context = getApplicationContext();

        // While casting to an Alexa device, the user only sees a toast naming the device and a
        // metric is recorded; detection keeps running.
        if (CastingUtil.isCastingToAlexa()) {
            BauhausToastUtils.showTextToast(context,
                    getString(R.string.alexa_hands_free_disabled_when_casting_setting_text, CastingUtil.getCastingDeviceName(context)),
                    Toast.LENGTH_SHORT);

            CastingUIMetricsLogger.recordWakeWordDisabledContentView();

            return;
        }

        // A playing ad suppresses the wake word without stopping detection.
        if (shouldWakeWordBeInactive()) {
            return;
        }

        // Detection stays stopped after the hand-off; the code here restarts it only through
        // onStartCommand or the user-enabled broadcast.
        mWakeWordController.stopWakeWordDetection();
        getAlexaIngressHelper().handleAlexaIngress(AlexaEntryPoint.WAKE_WORD);
    }

    /**
     * Checks if an ad is currently playing.
     */
    @VisibleForTesting
    boolean shouldWakeWordBeInactive() {
        PlaybackController playbackController = Playback.getInstance().getPlaybackController(ControlSource.NONE);

        // The null checks come before the dereferences. For example, a paused ad whose play status
        // is not shouldBePlaying returns false, so the wake word still opens Alexa.
        return playbackController.getCurrentMediaItem() != null
                && playbackController.getPlayStatus() != null
                && playbackController.getCurrentMediaItem().getType().equals(MediaItem.Type.AD_CONTENT)
                && playbackController.getPlayStatus().shouldBePlaying();
    }

    @VisibleForTesting
    AlexaIngressHelper getAlexaIngressHelper() { return new AlexaIngressHelper(getApplicationContext()); }

    private void registerReceivers() {
        registerClientMessageReceiver();
    }

    private void registerClientMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

        filter.addAction("com.amazon.mp3.wakewordcommand.wakeword.user.disabled");
        filter.addAction("com.amazon.mp3.wakewordcommand.wakeword.user.enabled");
        filter.addAction("com.amazon.mp3.wakewordcommand.app.in.background");
        filter.addAction("com.amazon.mp3.wakewordcommand.app.in.foreground");
        filter.addAction("com.amazon.mp3.wakewordcommand.alexa.ui.opened");
        filter.addAction("com.amazon.mp3.wakewordcommand.alexa.ui.closed");
        filter.addAction("com.amazon.mp3.wakewordcommand.microphone.permisson.revoked");

        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app reach it; older versions register it without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mClientMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mClientMessageReceiver, filter);
        }
    }

    private void unregisterReceivers() {
        // Always runs in onDestroy, matching the registration that onCreate always performs.
        unregisterReceiver(mClientMessageReceiver);
    }

    private final BroadcastReceiver mClientMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                Log.warning(TAG, "The intent action is null. Doing nothing.");
                return;
            }

            if (mWakeWordController == null) {
                Log.warning(TAG, "The WakeWord controller is not initialized. Doing nothing.");
                return;
            }

            switch (action) {
                // WakeWordHelper.turnOffWakeWordServiceWithDelay sends this action, so detection
                // stops at once while the service itself is stopped 20 seconds later.
                case "com.amazon.mp3.wakewordcommand.wakeword.user.disabled":
                    mWakeWordController.setUserEnabled(false);
                    mWakeWordController.stopWakeWordDetection();
                    break;
                case "com.amazon.mp3.wakewordcommand.wakeword.user.enabled":
                    mWakeWordController.setUserEnabled(true);
                    mWakeWordController.startWakeWordDetection();
                    break;
                case "com.amazon.mp3.wakewordcommand.app.in.background":
                    // Going to the background reports true and coming to the foreground reports
                    // false.
                    mWakeWordController.notifyAppFocusChanged(true);
                    break;
                case "com.amazon.mp3.wakewordcommand.app.in.foreground":
                    // The foreground change is dropped while the voice manager is uninitialized or
                    // the Alexa UI is showing.
                    if (VoiceManagerSingleton.isInitialized() && !VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
                        mWakeWordController.notifyAppFocusChanged(false);
                    }
                    break;
                case "com.amazon.mp3.wakewordcommand.alexa.ui.opened":
                    mWakeWordController.alexaUiOpened();
                    break;
                case "com.amazon.mp3.wakewordcommand.alexa.ui.closed":
                    mWakeWordController.alexaUiClosed();
                    break;
                case "com.amazon.mp3.wakewordcommand.microphone.permisson.revoked":
                    // Nothing to do
                    break;
                case "wakeword.change.detection.threshold":
                    // Without extras the method returns before the default log.
                    if (intent.getExtras() == null) {
                        return;
                    }
                    // A missing threshold extra gives 1. After setting it, control falls through
                    // to the default log.
                    int newThreshold = intent.getExtras().getInt("wakeword.detection.threshold", 1);
                    mWakeWordController.setDetectionThreshold(newThreshold);
                    // falls through to the default log
                default:
                    // Reached by the threshold case and by any action that no case matches.
                    Log.info(TAG, "Default handling for ");
                    break;
            }
        }
    };
}
