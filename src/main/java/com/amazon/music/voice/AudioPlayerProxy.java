/*
 * Routes one AudioPlayer interface between two players: the track delegate and a speech-message
 * player. Each prepare variant makes the player it prepares the current one. Every later
 * transport, state and volume call goes to whichever player was selected last, which is the track
 * delegate at first. Callbacks are registered on both players at once.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.ExoAudioPlayer;
import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.AudioSource;

public class AudioPlayerProxy implements AudioPlayer {
    private final AudioPlayerDelegate audioTracksPlayer;
    private final AudioPlayer alexaSpeechMessagesPlayer;
    /**
     * Starts as the track player, and only the prepare methods change it.
     */
    private AudioPlayer currentPlayer;

    public AudioPlayerProxy(AudioPlayerDelegate audioTracksPlayer, AudioPlayer alexaSpeechMessagesPlayer) {
        this.audioTracksPlayer = audioTracksPlayer;
        this.alexaSpeechMessagesPlayer = alexaSpeechMessagesPlayer;
        this.currentPlayer = audioTracksPlayer;
    }

    @Override
    public void prepare(AudioSource audioSource) {
        // AudioSource content always goes to the speech player. That player then becomes the
        // target of later play, pause, seek and state queries.
        AudioPlayer alexaSpeechMessagesPlayer = this.alexaSpeechMessagesPlayer;
        this.currentPlayer = alexaSpeechMessagesPlayer;
        alexaSpeechMessagesPlayer.prepare(audioSource);
    }

    @Deprecated
    @Override
    public void prepare(String stream) {
        AudioPlayerDelegate audioTracksPlayer = this.audioTracksPlayer;
        this.currentPlayer = audioTracksPlayer;
        audioTracksPlayer.prepare(stream);
    }

    public void prepare(String stream, String token) {
        AudioPlayerDelegate audioTracksPlayer = this.audioTracksPlayer;
        this.currentPlayer = audioTracksPlayer;
        // The token-carrying variant also selects the track delegate, so later transport calls
        // reach the playback controller behind it.
        audioTracksPlayer.prepare(stream, token);
    }

    public void prepareWithAlexaSpeechMessagesPlayer(String stream) {
        AudioPlayer alexaSpeechMessagesPlayer = this.alexaSpeechMessagesPlayer;
        this.currentPlayer = alexaSpeechMessagesPlayer;
        alexaSpeechMessagesPlayer.prepare(stream);
        // Unlike the other prepare methods, this one starts playback at once, on the speech player
        // it has just selected.
        this.currentPlayer.play();
    }

    @Override
    public boolean isIdle() {
        return currentPlayer.isIdle();
    }

    @Override
    public boolean isPlaying() {
        return currentPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return currentPlayer.isPaused();
    }

    @Override
    public boolean isEnded() {
        return currentPlayer.isEnded();
    }

    @Override
    public boolean isBuffering() {
        return currentPlayer.isBuffering();
    }

    @Override
    public void stop() {
        currentPlayer.stop();
    }

    @Override
    public void play() {
        currentPlayer.play();
    }

    @Override
    public void seek(long position) {
        currentPlayer.seek(position);
    }

    @Override
    public long getCurrentPosition() {
        return currentPlayer.getCurrentPosition();
    }

    @Override
    public void pause() {
        currentPlayer.pause();
    }

    @Override
    public void setVolume(float volume) {
        currentPlayer.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return currentPlayer.getVolume();
    }

    @Override
    public float getMinimumVolume() {
        return currentPlayer.getMinimumVolume();
    }

    @Override
    public float getMaximumVolume() {
        return currentPlayer.getMaximumVolume();
    }

    @Override
    public void fadeVolume(float volume) {
        currentPlayer.fadeVolume(volume);
    }

    @Override
    public long getDuration() {
        return currentPlayer.getDuration();
    }

    @Override
    public void addCallback(Callback callback) {
        // Registered on both players, so a listener does not depend on which one is current when
        // an event occurs.
        audioTracksPlayer.addCallback(callback);
        alexaSpeechMessagesPlayer.addCallback(callback);
    }

    public void stopAlexaSpeechMessagesPlayer() {
        AudioPlayer audioPlayer = this.currentPlayer;
        // Stops only when the current player is an ExoAudioPlayer. When the track delegate is
        // current, this does nothing, and track playback is left running.
        if (audioPlayer instanceof ExoAudioPlayer) {
            audioPlayer.stop();
        }
    }
}
