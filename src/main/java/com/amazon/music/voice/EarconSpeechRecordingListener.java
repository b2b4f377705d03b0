package com.amazon.music.voice;

/**
 * Told when a speech recording starts or is cancelled, so the matching earcon tone can play.
 */
public interface EarconSpeechRecordingListener {

    /**
     * @param shouldPlayEarcon whether the start tone should play for this recording
     */
    void onSpeechRecordingTaskStarted(boolean shouldPlayEarcon);

    void onSpeechRecordingTaskCancelled();
}
