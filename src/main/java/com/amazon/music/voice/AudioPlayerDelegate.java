/*
 * Adapts the Alexa AudioPlayer interface onto collaborators that are injected separately. Track
 * preparation goes to a track receiver, and transport commands go to a playback controller. Volume
 * calls go to a volume controller, and state and position queries go to a playstate provider.
 * Callbacks go to the event processor given at construction, while every other collaborator
 * arrives later through its setter. Most methods log, then skip the call or return a fixed default
 * while the matching collaborator is unset; the three volume getters have no such fallback.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.AudioSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioPlayerDelegate implements AudioPlayer {
    private static final Logger LOG = LoggerFactory.getLogger(AudioPlayerDelegate.class.getSimpleName());

    /**
     * The only collaborator fixed at construction. addCallback forwards to it unconditionally, so
     * it must not be null.
     */
    private final PlaybackEventProcessor eventProcessor;

    private AlexaPlaystateProvider playstateProvider;
    private AlexaPlaybackController playbackController;
    private AlexaTrackReceiver trackReceiver;
    private AlexaVolumeController volumeController;

    public AudioPlayerDelegate(PlaybackEventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    /**
     * The setters may be called in any order and may replace earlier values. Each later call uses
     * whichever collaborator is set at that moment.
     */
    public void setAlexaTrackReceiver(AlexaTrackReceiver alexaTrackReceiver) {
        this.trackReceiver = alexaTrackReceiver;
    }

    public void setAlexaPlaystateProvider(AlexaPlaystateProvider playStateProvider) {
        this.playstateProvider = playStateProvider;
    }

    public void setAlexaPlaybackController(AlexaPlaybackController controller) {
        this.playbackController = controller;
    }

    public void setVolumeController(AlexaVolumeController alexaVolumeController) {
        this.volumeController = alexaVolumeController;
    }

    @Deprecated
    @Override
    public void prepare(String stream) {
        LOG.info("Prepare url: " + stream);
        // Delegates with an empty token, so the track receiver gets a non-null token from this
        // path whenever the receiver is set.
        prepare(stream, "");
    }

    public void prepare(String stream, String token) {
        LOG.info("Prepare url: " + stream + " token:" + token);
        // With no receiver set, the request is only logged and dropped, and nothing is handed over
        // for playback.
        if (trackReceiver != null) {
            trackReceiver.playTrack(stream, token);
        }
    }

    @Override
    public void prepare(AudioSource audioSource) {
        LOG.info("prepare audioSource");
    }

    @Override
    public void play() {
        LOG.info("play");
        // play maps to resume, because the track was already handed to the receiver in prepare.
        // Without a controller, play and the other transport calls are logged and ignored.
        if (playbackController != null) {
            playbackController.resume();
        }
    }

    @Override
    public void pause() {
        LOG.info("pause");
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    @Override
    public void stop() {
        LOG.info("stop");
        if (playbackController != null) {
            playbackController.stop();
        }
    }

    @Override
    public void seek(long position) {
        LOG.info("seek");
        if (playbackController != null) {
            playbackController.seek(position);
        }
    }

    @Override
    public void setVolume(float volume) {
        LOG.info("setVolume " + volume);
        // Volume is passed through unchanged. No clamping to the minimum or maximum happens here.
        if (volumeController != null) {
            volumeController.setVolume(volume);
        }
    }

    @Override
    public void fadeVolume(float volume) {
        if (volumeController != null) {
            volumeController.fadeVolume(volume);
        }
    }

    @Override
    public float getVolume() {
        LOG.info("getVolume");
        // Reads the volume controller directly, so setVolumeController must have run before this
        // or the two range getters below are called.
        return volumeController.getVolume();
    }

    @Override
    public float getMinimumVolume() {
        return volumeController.getMinimumVolume();
    }

    @Override
    public float getMaximumVolume() {
        return volumeController.getMaximumVolume();
    }

    @Override
    public boolean isIdle() {
        LOG.debug("isIdle");
        if (playstateProvider != null) {
            return playstateProvider.isIdle();
        }
        // With no provider set, every state query answers false, so the player reports neither
        // idle nor playing. Position and duration fall back to 0 in the same way.
        return false;
    }

    @Override
    public boolean isPlaying() {
        LOG.debug("isPlaying");
        if (playstateProvider != null) {
            return playstateProvider.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        LOG.debug("isPaused");
        if (playstateProvider != null) {
            return playstateProvider.isPaused();
        }
        return false;
    }

    @Override
    public boolean isEnded() {
        LOG.debug("isEnded");
        if (playstateProvider != null) {
            return playstateProvider.isEnded();
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        LOG.debug("isBuffering");
        if (playstateProvider != null) {
            return playstateProvider.isBuffering();
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        LOG.debug("getCurrentPosition");
        if (playstateProvider != null) {
            return playstateProvider.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        LOG.debug("getDuration");
        if (playstateProvider != null) {
            return playstateProvider.getDuration();
        }
        return 0;
    }

    @Override
    public void addCallback(Callback callback) {
        LOG.debug("addCallback");
        // Registration is delegated entirely, so which events reach the callback is decided by the
        // event processor.
        eventProcessor.addCallback(callback);
    }
}
