/*
 * Turns each WakeWordErrorType into a log line and a metrics FlexEvent named wakeWordError, whose
 * first flex string holds a short reason code for that type. handleError is the single entry
 * point, and sendFlexEvent forwards the event to the shared metrics manager from MetricsHolder.
 */
package com.amazon.music.wakeword;

import android.util.Log;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

public class WakeWordErrorHandler {

    private static final String TAG = WakeWordErrorHandler.class.getSimpleName();

    /** The types of errors that can occur in regards to {@link WakeWordController}. */
    public enum WakeWordErrorType {
        MICROPHONE_PERMISSIONS_REVOKED, MICROPHONE_PERMISSIONS_NOT_AVAILABLE,
        PRYON_LIBRARY_ERROR, PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED
    }

    public void handleError(WakeWordErrorType wakeWordErrorType, String errorMessage) {
        // A null type is only logged; no metric is sent.
        if (wakeWordErrorType == null) {
            Log.e(TAG, "wakeWordErrorType is null. Exiting handleError method.");
            return;
        }

        // Only the revoked-permission and not-initialized cases include the caller's message in
        // the log; the other two log a fixed text.
        switch (wakeWordErrorType) {
            case MICROPHONE_PERMISSIONS_REVOKED:
                Log.e(TAG, "Microphone permission is revoked. " + errorMessage);
                sendFlexEvent("microphonePermissionRevoked");
                break;
            case MICROPHONE_PERMISSIONS_NOT_AVAILABLE:
                Log.w(TAG, "Micrpohone permission is not available.");
                sendFlexEvent("microphonePermissionNotAvailable");
                break;
            case PRYON_LIBRARY_ERROR:
                Log.e(TAG, "There was an error initializing Pryon.");
                sendFlexEvent("pryonLibraryError");
                break;
            case PRYON_WAKE_WORD_DETECTOR_IS_NOT_INITIALIZED:
                Log.e(TAG, "PryonWakeWordDetector is null. " + errorMessage);
                sendFlexEvent("pryonNotInitialized");
                break;
            default:
                break;
        }
    }

    private void sendFlexEvent(String reason) {
        // All errors share one event name, so the reason string is what tells the types apart in
        // metrics.
        FlexEvent event = FlexEvent.builder("wakeWordError").withFlexStr1(reason).build();
        MetricsHolder.getManager().handleEvent(event);
    }
}
