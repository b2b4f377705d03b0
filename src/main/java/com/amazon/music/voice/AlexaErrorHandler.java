/*
 * Turns Alexa failures into feedback: each AlexaErrorType maps to a scrim message, a soft close or
 * nothing, and every handled error is reported as an "alexaErrorView" metrics event. Handling is
 * posted to the main looper. When the session began from the wake word, each error also schedules
 * a delayed soft close; the entry point resets to UNKNOWN when the UI closes.
 */
package com.amazon.music.voice;

import android.content.Context;
import android.os.Handler;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.voice.ui.AlexaUiListener;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.http2.StreamResetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaErrorHandler extends AlexaUiListener.SimpleAlexaUiListener {
    private static final Logger LOG = LoggerFactory.getLogger(AlexaErrorHandler.class.getSimpleName());
    /**
     * 3000 ms; the close still goes through softCloseAlexaUi, so it is skipped while speech plays,
     * keepUiVisible is set or the recognizer listens.
     */
    private static final long CLOSE_UI_DELAY = TimeUnit.SECONDS.toMillis(3); // short delay before closing Alexa for wake word

    private Context context;
    private AlexaUiController alexaUiController;
    private AlexaAccessProvider alexaAccessProvider;
    private AlexaEntryPoint alexaEntryPoint = AlexaEntryPoint.UNKNOWN;

    public AlexaErrorHandler(Context context, AlexaUiController alexaUiController) {
        this.context = context;
        this.alexaUiController = alexaUiController;
    }

    /**
     * Returns false only when a provider is set and reports no connection; the network error view
     * then appears later, once the posted handleError runs.
     */
    public boolean hasNetworkConnectionAndShowErrorMessage() {
        // With no provider the check is skipped and the call returns true.
        if (alexaAccessProvider == null) {
            LOG.error("AlexaAccessProvider is null. Unable to check for a valid network connection. Allowing the user " +
                    "to access Alexa with the possibility of no network connectivity.");
        } else if (!alexaAccessProvider.hasAnyNetworkConnection(context)){
            handleError(AlexaErrorType.NETWORK_CONNECTION_ERROR);
            return false;
        }
        return true;
    }

    public void setAlexaAccessProvider(AlexaAccessProvider alexaAccessProvider) {
        this.alexaAccessProvider = alexaAccessProvider;
    }

    public void handleError(AlexaErrorType errorType) {
        handleError(errorType, null);
    }

    /**
     * error may be null, as the one-argument overload passes; it is logged and only the
     * recognition branch inspects its type. Work is always posted, never run inline.
     */
    public void handleError(AlexaErrorType errorType, Throwable error) {
        new Handler(context.getMainLooper())
            .post(new Runnable() {
                @Override
                public void run() {
                    // Runs before any branch, so every error type ends current animations.
                    alexaUiController.stopAllAnimations();
                    String errorMessage;

                    // errorMessage is only the metrics label; what the user sees comes from each
                    // branch's controller call, which also opens the scrim if needed.
                    switch(errorType) {
                        case NETWORK_CONNECTION_ERROR:
                            errorMessage = "alexaNetworkError";
                            alexaUiController.toggleNetworkMessageVisibility(true);
                            break;
                        case GET_TRACK_AND_QUEUE_METADATA_ERROR:
                            errorMessage = "alexaGenericError";
                            alexaUiController.toggleGenericErrorMessageVisibility(true);
                            break;
                        // Hints failures show nothing but are still counted and still trigger the
                        // wake-word close.
                        case GET_ALEXA_HINTS_ERROR:
                            errorMessage = "alexaGenericError";
                            break;
                        case MAP_ERROR:
                            LOG.error("Alexa Map Error", error);
                            errorMessage = "alexaGenericError";
                            alexaUiController.toggleGenericErrorMessageVisibility(true);
                            break;
                        // A stalled request closes softly rather than showing an error view.
                        case ON_NO_DIRECTIVE_RECEIVED_TIMEOUT:
                            errorMessage = "alexaTimeout";
                            alexaUiController.softCloseAlexaUi();
                            break;
                        case ON_SPEECH_RECOGNITION_ERROR:
                            LOG.error("Recognize speech failed", error);
                            if (error instanceof StreamResetException) {
                                errorMessage = "alexaGenericError";
                                // show the network error when offline, otherwise close the UI softly
                                if (hasNetworkConnectionAndShowErrorMessage()) {
                                    alexaUiController.softCloseAlexaUi();
                                }
                            } else {
                                errorMessage = "alexaGenericError";
                                alexaUiController.toggleGenericErrorMessageVisibility(true);
                            }
                            break;
                        case ON_SPEECH_SYNTHESIZE_ERROR:
                            LOG.error("Speech Synthesize failed", error);
                            errorMessage = "alexaGenericError";
                            alexaUiController.toggleGenericErrorMessageVisibility(true);
                            break;
                        case GENERIC_ERROR:
                        default:
                            errorMessage = "alexaGenericError";
                            alexaUiController.toggleGenericErrorMessageVisibility(true);
                            break;
                    }

                    FlexEvent event = FlexEvent.builder("alexaErrorView")
                            .withFlexStr1(errorMessage)
                            .build();
                    MetricsHolder.getManager().handleEvent(event);

                    // Runs after every branch, including those that already soft-closed.
                    closeAlexaUiForWakeWord();
                }
            });
    }

    /**
     * Does nothing unless the entry point is WAKE_WORD; each call posts a new delayed close and
     * none are cancelled here.
     */
    void closeAlexaUiForWakeWord() {
        if (AlexaEntryPoint.WAKE_WORD.equals(alexaEntryPoint)) {
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    alexaUiController.softCloseAlexaUi();
                }
            }, CLOSE_UI_DELAY);
        }
    }

    /**
     * Resets the entry point so a later session opened another way does not auto-close; this needs
     * the handler registered as a UI listener.
     */
    @Override
    public void onAlexaUiClosed() {
        setAlexaEntryPoint(AlexaEntryPoint.UNKNOWN);
    }

    public void setAlexaEntryPoint(AlexaEntryPoint entryPoint) {
        alexaEntryPoint = entryPoint;
    }

    /**
     * An error can be associated with one of the below
     * - Retrieval of the View data for the UI components within the Scrim
     * - Error while recognizing the speech
     * - Error while synthesizing the speech
     * - No network connection
     * - Any other generic error
     * - A timeout triggered due to a stalled voice request to complete
     *
     */
    public enum AlexaErrorType {
        GET_TRACK_AND_QUEUE_METADATA_ERROR,
        GET_ALEXA_HINTS_ERROR,
        MAP_ERROR,
        ON_SPEECH_RECOGNITION_ERROR,
        ON_SPEECH_SYNTHESIZE_ERROR,
        NETWORK_CONNECTION_ERROR,
        GENERIC_ERROR,
        ON_NO_DIRECTIVE_RECEIVED_TIMEOUT
    }
}
