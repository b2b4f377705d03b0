package com.amazon.music.voice;

import android.os.Handler;

import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;

/**
 * Groups speech recognition-related logic.
 * The recognizeSpeechRunnable is scheduled to run a short delay
 * after it is posted to the handler.
 */
public class RecognizeSpeechController {

    private Channel channel;
    private SpeechRecognizerPlugin speechRecognizerPlugin;
    private EarconSpeechRecordingListener earconSpeechRecordingListener;
    /**
     * The runnable reads this when it runs, not when it is posted. A second start within the 200
     * ms delay changes the timeout of the run already posted.
     */
    private long recognizeSpeechTimeout = 5000L;
    /**
     * This Handler binds to the Looper of the constructing thread, so construction must happen on
     * a thread that has one.
     */
    private Handler handler = new Handler();

    private Runnable recognizeSpeechRunnable = new Runnable() {
        @Override
        public void run() {
            speechRecognizerPlugin.recognizeSpeech(recognizeSpeechTimeout);
        }
    };

    public RecognizeSpeechController(Channel channel, SpeechRecognizerPlugin speechRecognizerPlugin) {
        this.channel = channel;
        this.speechRecognizerPlugin = speechRecognizerPlugin;
    }

    /**
     * Acquires the channel to perform speech recognition. The channel
     * must be released to allow other systems to acquire it.
     */
    private void acquireChannel() {
        channel.acquireActivation();
        channel.bringToForeground();
    }

    /**
     * Releases the channel for speech recognition acquired via
     * {@link #acquireChannel}.
     */
    private void releaseChannel() {
        channel.bringToBackground();
        channel.releaseActivation();
    }


    public void startRecognizeSpeech() {
        // Defaults are a 5000 ms timeout and speech-triggered.
        startRecognizeSpeech(5000L, true);
    }

    public void startRecognizeSpeech(final boolean isSpeechTriggered) {
        startRecognizeSpeech(5000L, isSpeechTriggered);
    }

    public void startRecognizeSpeech(long timeout, final boolean isSpeechTriggered) {
        // The channel is taken to the foreground and the listener is told first. Recognition
        // itself starts 200 ms later.
        acquireChannel();
        notifySpeechRecordingStarted(isSpeechTriggered);
        this.recognizeSpeechTimeout = timeout;
        // Each call posts another run and acquires activation again. Two starts within 200 ms give
        // two recognizeSpeech calls.
        handler.postDelayed(recognizeSpeechRunnable, 200L);
    }

    public void stopRecognizeSpeech() {
        // This cancels only a recognition that has not started yet. The channel is released even
        // if no start came before.
        handler.removeCallbacks(recognizeSpeechRunnable);
        releaseChannel();
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void addEarconSpeechRecordingListener(EarconSpeechRecordingListener earconSpeechRecordingListener) {
        this.earconSpeechRecordingListener = earconSpeechRecordingListener;
    }

    private void notifySpeechRecordingStarted(final boolean isSpeechTriggered) {
        if (earconSpeechRecordingListener != null) {
            earconSpeechRecordingListener.onSpeechRecordingTaskStarted(isSpeechTriggered);
        }
    }
}
