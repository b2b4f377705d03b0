/*
 * Buffers written bytes until flush, then plays them with a new MediaPlayer fed from memory and
 * blocks the flushing thread on a lock until completion, an error or cancel wakes it. The lock
 * guards the current player and the playing flag, which the listeners and cancel change from other
 * threads. The cancelled flag is volatile and, once set, makes later writes and flushes do
 * nothing. Each flush plays only what was written since the previous one.
 */
package com.amazon.alexa.voice.core.audio;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Plays encoded audio (such as the MP3 speech of the voice service). Written bytes are collected;
 * {@link #flush()} plays them and returns when playback ends, fails or is cancelled.
 */
public final class EncodedAudioSpeaker implements AudioSink, Cancellable {
    /**
     * Guarded by its own monitor, apart from lock, so writes never wait behind playback.
     */
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final Object lock = new Object();
    /**
     * The player of the flush in progress, or null; cancel reads it under lock to stop playback.
     */
    private MediaPlayer player;
    private boolean playing;
    private volatile boolean cancelled;

    @Override
    public void write(final byte[] buffer, final int offset, final int length) throws IOException {
        if (cancelled) {
            return;
        }
        synchronized (data) {
            data.write(buffer, offset, length);
        }
    }

    @Override
    public void flush() throws IOException {
        final byte[] audio;
        synchronized (data) {
            audio = data.toByteArray();
            // Resetting here means bytes written during playback are kept for the next flush
            // rather than played again.
            data.reset();
        }
        if (cancelled || audio.length == 0) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        final IOException[] failure = new IOException[1];
        synchronized (lock) {
            player = mediaPlayer;
            playing = true;
        }
        try {
            mediaPlayer.setDataSource(new ByteArrayDataSource(audio));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    finished();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                    // The failure leaves the callback through an array so flush can throw it after
                    // releasing the player.
                    failure[0] = new IOException("Playback failed: " + what + "/" + extra);
                    finished();
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // Synchronous prepare returns only once the player can start; a cancel that came in
            // meanwhile is checked just after.
            mediaPlayer.prepare();
            if (!cancelled) {
                mediaPlayer.start();
                synchronized (lock) {
                    // Loops because a wait can wake without a notify; a timeout of 0 waits without
                    // limit but throws if the thread is interrupted.
                    while (playing && !cancelled) {
                        IOUtils.waitUntilNotified(lock, 0);
                    }
                }
            }
        } finally {
            synchronized (lock) {
                // Cleared before release so a later cancel does not call stop on a released
                // player.
                player = null;
                playing = false;
            }
            mediaPlayer.release();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (data) {
            data.reset();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
        synchronized (lock) {
            if (player != null && playing) {
                try {
                    // stop throws when the player is not yet prepared or started; that case is
                    // only logged, since the notify below still ends the wait in flush.
                    player.stop();
                } catch (final IllegalStateException e) {
                    Logger.debug("Speaker: stop before start (%s)", e.getMessage());
                }
            }
            playing = false;
            // Wakes a waiting flush, even when no player exists yet.
            lock.notifyAll();
        }
    }

    private void finished() {
        synchronized (lock) {
            playing = false;
            lock.notifyAll();
        }
    }

    /**
     * Serves the collected audio to the player.
     */
    static final class ByteArrayDataSource extends MediaDataSource {
        private final byte[] audio;

        ByteArrayDataSource(final byte[] audio) {
            this.audio = audio;
        }

        @Override
        public int readAt(final long position, final byte[] buffer, final int offset, final int size) {
            // At or past the end, -1 tells the player there is no more data.
            if (position >= audio.length) {
                return -1;
            }
            // Copies only what remains: for 1000 bytes, position 900 and size 4096, 100 bytes are
            // copied.
            final int count = (int) Math.min(size, audio.length - position);
            System.arraycopy(audio, (int) position, buffer, offset, count);
            return count;
        }

        @Override
        public long getSize() {
            return audio.length;
        }

        @Override
        public void close() {
        }
    }
}
