/*
 * The constructor gives the engine one fixed forwarding callback, which passes detections to
 * whatever callbacks are set at that moment. start() launches a thread running listen(), which
 * reads the microphone until the running flag is cleared. stop() clears the flag and joins that
 * thread. release() stops, then destroys the engine. Every engine call locks the engine object, so
 * pushAudio on the recording thread never overlaps a threshold change or destroy().
 */
package com.amazon.alexa.voice.pryon.asr;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.pryon.android.asr.PryonLite;
import com.amazon.pryon.android.asr.PryonLiteCallbacks;

/**
 * Listens to the microphone (16 kHz mono 16-bit PCM) on a background thread and feeds it frame by
 * frame to the PryonLite wake word engine, which reports detections to the set callbacks. Without
 * the engine's native library nothing is detected and start() only logs.
 */
public final class PryonWakeWordDetectorCompat {
    private static final int SAMPLE_RATE = 16000;

    private final PryonLite engine;
    private final boolean engineReady;
    /**
     * Volatile so that callbacks set or removed on one thread are seen by the thread that the
     * engine reports on.
     */
    private volatile PryonLiteCallbacks callbacks;
    private Thread recordingThread;
    /**
     * Written by start, stop and the recording thread on errors, and read by the loop each pass;
     * volatile so a false from stop() ends the loop.
     */
    private volatile boolean running;

    /**
     * @param config     the engine's model and detection threshold
     * @param useVad     whether the engine also reports voice activity
     * @param lowLatency whether the engine trades accuracy for earlier detections
     */
    public PryonWakeWordDetectorCompat(final PryonLite.Config config, final boolean useVad,
                                       final boolean lowLatency) {
        Preconditions.notNull(config, "config == null");
        // The flags are written into the caller's config object before initialize reads it.
        config.useVad = useVad;
        config.lowLatency = lowLatency;
        engine = new PryonLite(new PryonLiteCallbacks() {
            @Override
            public void wakeWordDetected(final String wakeWord, final long beginSampleIndex,
                                         final long endSampleIndex) {
                // The field is read once into a local, so a concurrent remove can't null it
                // between the check and the call.
                final PryonLiteCallbacks target = callbacks;
                if (target != null) {
                    target.wakeWordDetected(wakeWord, beginSampleIndex, endSampleIndex);
                }
            }

            @Override
            public void vadStateChanged(final int vadState) {
                final PryonLiteCallbacks target = callbacks;
                if (target != null) {
                    target.vadStateChanged(vadState);
                }
            }
        });
        boolean ready = false;
        if (PryonLite.isAvailable()) {
            final int result = engine.initialize(config);
            // Only result 0 counts as success; any other code is logged and leaves the engine
            // unused.
            ready = result == 0;
            if (!ready) {
                Logger.error("Wake word engine failed to initialize: " + result, null);
            }
        } else {
            Logger.info("Wake word engine library is not available");
        }
        // engineReady never changes after construction, so it is read without a lock.
        engineReady = ready;
    }

    public void setPryonLiteCallbacks(final PryonLiteCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void removePryonLiteCallbacks() {
        this.callbacks = null;
    }

    /**
     * @return the engine's result code, or -1 when the engine is not available
     */
    public int setSensitivityThreshold(final int threshold) {
        if (!engineReady) {
            return -1;
        }
        synchronized (engine) {
            return engine.setDetectionThreshold(threshold);
        }
    }

    /**
     * Starts listening, if not listening already.
     */
    public synchronized void start() {
        // A second start() while running does nothing, so at most one recording thread reads the
        // microphone.
        if (running) {
            return;
        }
        if (!engineReady) {
            Logger.info("Wake word detection not started: engine is not available");
            return;
        }
        running = true;
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        }, "wake-word-detector");
        recordingThread.start();
    }

    /**
     * Stops listening and waits for the microphone to be given back.
     */
    public synchronized void stop() {
        running = false;
        final Thread thread = recordingThread;
        recordingThread = null;
        // Skipping the join on the recording thread itself, such as from a callback run on it,
        // keeps that thread from waiting on itself forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (final InterruptedException e) {
                // The interrupt flag is restored for the caller, and stop() returns without
                // waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Stops listening and frees the engine; the detector can't be used afterwards.
     */
    public void release() {
        // stop() comes first so the recording thread has stopped pushing audio before the engine
        // is destroyed.
        stop();
        if (engineReady) {
            synchronized (engine) {
                engine.destroy();
            }
        }
    }

    private void listen() {
        final int frameSamples;
        synchronized (engine) {
            // The frame size comes from the engine, so each pushAudio() gets exactly one frame.
            frameSamples = engine.getSamplesPerFrame();
        }
        final int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            // The buffer holds at least four frames of 2-byte samples; a 160-sample frame gives
            // 160 * 2 * 4 = 1280 bytes, unless the minimum size is larger.
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, frameSamples * 2 * 4));
        } catch (final RuntimeException e) {
            Logger.error("Wake word detector could not open the microphone", e);
            // Clearing the flag lets a later start() try again.
            running = false;
            return;
        }
        try {
            record.startRecording();
            final short[] frame = new short[frameSamples];
            while (running) {
                int filled = 0;
                // read() may return fewer samples than asked, so the loop fills the rest; a
                // 160-sample frame might arrive as 100 then 60.
                while (running && filled < frame.length) {
                    final int read = record.read(frame, filled, frame.length - filled);
                    if (read < 0) {
                        Logger.error("Wake word detector failed to read audio: " + read, null);
                        running = false;
                        break;
                    }
                    filled += read;
                }
                // A partly filled frame left when stop() arrives is dropped, never pushed.
                if (running && filled == frame.length) {
                    synchronized (engine) {
                        engine.pushAudio(frame);
                    }
                }
            }
        } catch (final RuntimeException e) {
            Logger.error("Wake word detector stopped", e);
            running = false;
        } finally {
            // The microphone is released on every exit path, which is what the join in stop()
            // waits for.
            record.release();
        }
    }
}
