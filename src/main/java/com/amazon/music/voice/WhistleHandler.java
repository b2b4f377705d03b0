/*
 * Reports an Alexa request that ends without any directive. When speech recognition completes with
 * an empty directive queue, a runnable is posted to run ten seconds later. Receiving any directive
 * or closing the Alexa UI removes it. When it does run, it checks the queue again and raises
 * ON_NO_DIRECTIVE_RECEIVED_TIMEOUT only if the queue is still empty. None of this happens unless
 * the caller registers the three listeners returned by the getters.
 */
package com.amazon.music.voice;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.superbowl.Voice;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.music.voice.ui.AlexaUiListener;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects possible Alexa errors (e.g. Alexa is not responding) and delegates execution to {@link AlexaErrorHandler}
 */

public class WhistleHandler {

    private static final Logger LOG = LoggerFactory.getLogger(WhistleHandler.class.getSimpleName());

    /**
     * Ten seconds, which is 10000 ms.
     */
    private static final long WAIT_FOR_ALEXA_DIRECTIVE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
    private final Handler handler;
    private final Runnable displayAlexaErrorOnNoDirectivesRunnable;
    private final SpeechRecognizerPlugin.RecognizeSpeechListener recognizeSpeechListener;
    private final Voice.DirectiveProcessingListener directiveProcessingListener;
    private final AlexaUiListener alexaUiListener;

    public WhistleHandler(Voice voice, AlexaErrorHandler alexaErrorHandler) {
        // A no-argument Handler binds to the Looper of the constructing thread, so the constructor
        // must run on a thread that has a Looper. The timeout runnable then runs on that thread.
        this.handler = new Handler();

        this.displayAlexaErrorOnNoDirectivesRunnable = createDisplayErrorOnNoDirectivesRunnable(voice, alexaErrorHandler);
        this.recognizeSpeechListener = createRecognizeSpeechListener(voice);
        this.directiveProcessingListener = createAlexaDirectiveProcessingListener();
        this.alexaUiListener = createAlexaUiListener();
    }

    @NonNull
    private Runnable createDisplayErrorOnNoDirectivesRunnable(final Voice voice, final AlexaErrorHandler alexaErrorHandler) {
        return new Runnable() {
            @Override
            public void run() {
                // The queue is checked again when the runnable fires. If directives are present,
                // it only logs.
                if (voice.getNumberOfSequencedDirectives() == 0) {
                    LOG.debug("no directives, displaying an error");
                    alexaErrorHandler.handleError(AlexaErrorHandler.AlexaErrorType.ON_NO_DIRECTIVE_RECEIVED_TIMEOUT);
                } else {
                    LOG.debug("there are {} directives in a queue", voice.getNumberOfSequencedDirectives());
                }
            }
        };
    }

    private SpeechRecognizerPlugin.RecognizeSpeechListener createRecognizeSpeechListener(final Voice voice) {
        return new SpeechRecognizerPlugin.SimpleRecognizeSpeechListener() {
            @Override
            public void onRecognizeSpeechCompleted() {
                LOG.debug("onRecognizeSpeechCompleted -- ");
                // If directives are already queued when recognition completes, no timer is
                // started.
                if (voice.getNumberOfSequencedDirectives() == 0) {
                    LOG.debug("submitting handler.postDelayed(displayAlexaErro...");
                    // Each completion with an empty queue posts another copy of the runnable.
                    // Cancelling removes every pending copy.
                    scheduleErrorDisplayingTask();
                } else {
                    LOG.debug("onRecognizeSpeechCompleted, we have " + voice.getNumberOfSequencedDirectives() + " directives in a queue");
                }
            }
        };
    }

    private Voice.DirectiveProcessingListener createAlexaDirectiveProcessingListener() {
        return new Voice.SimpleDirectiveProcessingListener() {
            @Override
            public void onDirectiveReceived(Directive directive) {
                super.onDirectiveReceived(directive);
                // A directive of any kind cancels the pending error.
                cancelErrorDisplayingTask();
            }
        };
    }

    private void scheduleErrorDisplayingTask() {
        handler.postDelayed(displayAlexaErrorOnNoDirectivesRunnable, WAIT_FOR_ALEXA_DIRECTIVE_DELAY_MILLIS);
    }

    private void cancelErrorDisplayingTask() {
        LOG.debug("Removing error on no directive callback.");
        // This removes every pending post of the runnable and does nothing if none is queued.
        handler.removeCallbacks(displayAlexaErrorOnNoDirectivesRunnable);
    }

    private AlexaUiListener.SimpleAlexaUiListener createAlexaUiListener() {
        return new AlexaUiListener.SimpleAlexaUiListener() {

            @Override
            public void onAlexaUiClosed() {
                // Closing the UI cancels the timer, so no error is raised after the UI has been
                // dismissed.
                cancelErrorDisplayingTask();
            }
        };
    }

    /**
     * The same instance is returned on every call, so the object a caller registers is the one the
     * handler expects.
     */
    public SpeechRecognizerPlugin.RecognizeSpeechListener getRecognizeSpeechListener() {
        return recognizeSpeechListener;
    }

    public Voice.DirectiveProcessingListener getDirectiveProcessingListener() {
        return directiveProcessingListener;
    }

    public AlexaUiListener getAlexaUiListener() {
        return alexaUiListener;
    }
}
