package com.amazon.alexa.voice.core;

/**
 * Plays audio for the voice core: speech given as an {@link AudioSource} or a stream at a URL.
 */
public interface AudioPlayer {
    void prepare(AudioSource audioSource);

    /**
     * @deprecated streams are given as an {@link AudioSource} where possible
     */
    @Deprecated
    void prepare(String stream);

    void play();

    void pause();

    void stop();

    void seek(long position);

    void setVolume(float volume);

    /**
     * Moves the volume to the given value over a short time.
     */
    void fadeVolume(float volume);

    float getVolume();

    float getMinimumVolume();

    float getMaximumVolume();

    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isEnded();

    boolean isBuffering();

    long getCurrentPosition();

    long getDuration();

    void addCallback(Callback callback);

    /**
     * Told of the player's state changes.
     */
    interface Callback {
        void onPlaybackIdle();

        void onPlaybackReady();

        void onPlaybackStarted();

        void onPlaybackPaused();

        void onPlaybackEnded();

        void onPlaybackError(Throwable cause);

        void onPlayerBuffering();
    }

    /**
     * A {@link Callback} that ignores every change; subclasses override the ones they want.
     */
    class SimpleCallback implements Callback {
        @Override
        public void onPlaybackIdle() {
        }

        @Override
        public void onPlaybackReady() {
        }

        @Override
        public void onPlaybackStarted() {
        }

        @Override
        public void onPlaybackPaused() {
        }

        @Override
        public void onPlaybackEnded() {
        }

        @Override
        public void onPlaybackError(final Throwable cause) {
        }

        @Override
        public void onPlayerBuffering() {
        }
    }
}
