/*
 * Wraps a Pryon wake word detector so callers can start and stop it, pause it around the Alexa UI,
 * react to app focus changes and finally release it. Every public entry point first checks that
 * the detector reference is still set; if it is not, the entry point reports
 * PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED through WakeWordErrorHandler and does nothing else.
 * Starting is deferred: startWakeWordDetection posts one shared Runnable on a Handler with a 300
 * ms delay. That Runnable starts the detector only if, at the moment it runs, the detector still
 * exists and the app is in the foreground. Stopping calls the detector directly, and exit()
 * releases the detector and clears the reference, so every later call becomes a reported no-op.
 */
package com.amazon.music.wakeword;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amazon.alexa.voice.pryon.asr.PryonWakeWordDetectorCompat;
import com.amazon.pryon.android.asr.PryonLite;
import com.amazon.pryon.android.asr.PryonLiteCallbacks;

/**
 * Wrapper for managing WakeWord. If initialization fails, all calls will no op and report a
 * {@link com.amazon.music.wakeword.WakeWordErrorHandler.WakeWordErrorType}.
 */
public class WakeWordController {

    private static final String TAG = WakeWordController.class.getSimpleName();
    /**
     * Delay between a start request and the actual detector start; repeated requests within this
     * window collapse into one start because each request first removes the pending Runnable.
     */
    private static final int DELAY_TO_START_WAKE_WORD_MS = 300;
    private PryonWakeWordDetectorCompat pryonWakeWordDetectorCompat;
    private Context context;
    private WakeWordErrorHandler wakeWordErrorHandler;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the controller, and the start Runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private ApplicationForegroundProvider applicationForegroundProvider;
    /**
     * Checked only when starting; turning it off does not stop a detector that is already running.
     */
    private boolean isEnabled = true;
    /**
     * Shared start task: the initialization and foreground checks run here rather than at post
     * time, so a start queued before exit() or before the app went to the background does nothing
     * when it fires.
     */
    private Runnable runnable =
            new Runnable() {
                @Override
                public void run() {
                    if (isInitialized()
                            && applicationForegroundProvider != null
                            && applicationForegroundProvider.isApplicationInForeground()) {
                        Log.i(TAG, "Starting WakeWord detection.");
                        pryonWakeWordDetectorCompat.start();
                    }
                }
            };

    public WakeWordController(
            @NonNull Context context,
            @NonNull PryonLite.Config config,
            @NonNull PryonLiteCallbacks pryonLiteCallbacks,
            @NonNull ApplicationForegroundProvider applicationForegroundProvider) {

        // Only the application context is kept, so the controller does not hold on to a
        // shorter-lived context; it is used later for the microphone permission check.
        this.context = context.getApplicationContext();
        wakeWordErrorHandler = new WakeWordErrorHandler();
        this.applicationForegroundProvider = applicationForegroundProvider;
        initializePryon(this.context, config, pryonLiteCallbacks);
    }

    /**
     * Initializes PryonWakeWordDetectorCompat and also adds the pryon callbacks for wakeword to be
     * received.
     */
    private void initializePryon(
            Context ctx,
            PryonLite.Config config,
            PryonLiteCallbacks pryonlitecallbacks) {

        pryonWakeWordDetectorCompat = new PryonWakeWordDetectorCompat(config, false, false);

        // Verify that the init was successful
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType.PRYON_LIBRARY_ERROR,
                    "Initialization failed for some reason.");
        } else {
            // Callbacks are attached only on the success path, after the detector is known to
            // exist.
            pryonWakeWordDetectorCompat.setPryonLiteCallbacks(pryonlitecallbacks);
        }
    }

    /**
     * True while the detector reference is set; exit() clears it, after which every guarded method
     * reports an error and returns.
     */
    boolean isInitialized() {
        return pryonWakeWordDetectorCompat != null;
    }

    /** Starts the detection of the wake word. */
    public void startWakeWordDetection() {
        // Checks run in this order: a missing detector and a missing RECORD_AUDIO grant are both
        // reported as errors, while a disabled controller returns silently without a report.
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to start detection.");
            return;
        }
        if (!isMicrophonePermissionsStillAvailable(context)) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType.MICROPHONE_PERMISSIONS_REVOKED,
                    "Failing to start wakeWord detection");
            return;
        }

        if (!isEnabled) {
            return;
        }

        // Cancel any pending start before posting a new one; for example, calls at 0 ms and 100 ms
        // yield a single start attempt at 400 ms rather than two.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELAY_TO_START_WAKE_WORD_MS);
    }

    /** Stops the detection of the wake word. */
    public void stopWakeWordDetection() {
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to stop detection.");
            return;
        }
        Log.i(TAG, "Stopping WakeWord detection for a generic reason.");
        pryonWakeWordDetectorCompat.stop();
    }

    /** Handles stopping wake word detection when alexa ui is opened. */
    public void alexaUiOpened() {
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to stop detection when alexa ui is opened.");
            return;
        }

        Log.i(TAG, "Stopping WakeWord detection due to Alexa ui opened.");
        pryonWakeWordDetectorCompat.stop();
    }

    /** Handles starting wake word detection when alexa ui is closed. */
    public void alexaUiClosed() {
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to start detection when alexa ui is closed.");
            return;
        }

        // A null provider does not block here, but the Runnable itself requires a non-null
        // provider, so nothing would start in that case.
        if (applicationForegroundProvider != null
                && !applicationForegroundProvider.isApplicationInForeground()) {
            return;
        }

        startWakeWordDetection();
    }

    /**
     * Handles notifying if app focus has changed. If the app has gone into the background, it
     * will stop wake word detection. If the app has come into the foreground, it will start wake
     * word detection.
     *
     * @param isAppInBackground - If true, it will stop wake word detection. If false it will
     *     resume wake word detection when enabled.
     */
    public void notifyAppFocusChanged(boolean isAppInBackground) {
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to stop/start detection when the app focus has changed. isAppInBackground: "
                            + isAppInBackground);
            return;
        }

        if (isAppInBackground) {
            // Removing the pending start first keeps a start queued within the last 300 ms from
            // firing after this stop.
            handler.removeCallbacks(runnable);
            Log.i(TAG, "Stopping WakeWord detection due to app being in the background.");
            pryonWakeWordDetectorCompat.stop();
        } else {
            // Coming to the foreground goes through the same permission, enabled and delay path as
            // an explicit start.
            startWakeWordDetection();
        }
    }

    /** Handles exiting wake word and removing those resources. */
    public void exit() {
        if (!isInitialized()) {
            wakeWordErrorHandler.handleError(
                    WakeWordErrorHandler.WakeWordErrorType
                            .PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED,
                    "Failing to exit.");
            return;
        }

        Log.i(TAG, "Stopping WakeWord detection due to exit method called.");
        // Stop detection, detach callbacks and release the detector, then clear the reference last
        // so the null check marks the controller as exited.
        pryonWakeWordDetectorCompat.stop();
        pryonWakeWordDetectorCompat.removePryonLiteCallbacks();
        pryonWakeWordDetectorCompat.release();
        pryonWakeWordDetectorCompat = null;
    }

    /** Returns true or false if a microphone permission is available. */
    public static boolean isMicrophonePermissionsStillAvailable(Context context) {
        // Checked on every start rather than once, since the user can revoke RECORD_AUDIO while
        // the app is running.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Deprecated
    public void setUserEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Returns -1 without reporting an error when the detector has been released; otherwise returns
     * whatever the detector's setSensitivityThreshold returns.
     */
    public int setDetectionThreshold(int sensitivityThreshold) {
        return pryonWakeWordDetectorCompat == null ? -1 :
                pryonWakeWordDetectorCompat.setSensitivityThreshold(sensitivityThreshold);
    }

}
