/*
 * Forwards enqueued Alexa audio items to the track receiver as URL plus token, and clears that
 * receiver's queue on request. The receiver must be set before either method is used.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;

public class AudioPlayerQueueListener extends MusicAudioPlayerPlugin.SimpleAudioPlayerListener {
    private AlexaTrackReceiver trackReceiver;

    public AudioPlayerQueueListener() {
        super();
    }

    public void setAlexaTrackReceiver(AlexaTrackReceiver trackReceiver) {
        this.trackReceiver = trackReceiver;
    }

    @Override
    public void onAudioItemEnqueued(AudioPlayDirective.AudioItem audioItem) {
        // Items with no stream, or whose stream carries attached audio, are skipped. Only the
        // remaining items are passed on.
        if (audioItem != null && audioItem.getStream() != null && !audioItem.getStream().hasAttachedAudio()) {
            trackReceiver.enqueueTrack(audioItem.getStream().getUrl(), audioItem.getStream().getToken());
        }
    }

    public void clearQueue() {
        trackReceiver.clearQueue();
    }

}
