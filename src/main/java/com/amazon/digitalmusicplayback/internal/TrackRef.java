/*
 * Owns one Android AudioTrack at a time, together with the formats it was built with, the session
 * id to attach and the write chunk size. createWithFormat asks OutputDeviceWatcher to translate
 * the engine format, sizes the internal buffer from getMinBufferSize, and records the formats only
 * when the track initializes. asyncRelease hands the current track to a daemon thread that pauses,
 * flushes and releases it, then clears the reference only if no newer track replaced it. Public
 * methods synchronize on the instance, and the release thread takes the same lock before touching
 * shared fields.
 */
package com.amazon.digitalmusicplayback.internal;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import androidx.annotation.NonNull;

/**
* Holds a reference to a created Android AudioTrack.
*
* This remembers a few additional metadata related to the engine's use of AudioTrack:
* <ul>
* <li>getMinBufferSize results and other sizes</li>
* <li>the latest formats and expected configuration of the audio pipeline</li>
* </ul>
*/
class TrackRef {
    // Internal AudioTrack buffer size as a multiple of getMinBufferSize.
    private static final int INTERNAL_BUFFER_SIZE_MULTIPLIER = 2;

    /**
     * Upper limit for the internal AudioTrack buffer size.
     * We target 2x the minimum size of internal AudioTrack buffer,
     * but it can't exceed this total.
     */
    private static final int MAX_BUFFER_SIZE = 120 * 7680;

    /**
     * Minimum size of the audio transfer chunk written to AudioTrack at a time.
     */
    private static final int MIN_TRANSFER_CHUNK_SIZE = 49184;

    // Media usage with music content type.
    public static final AudioAttributes COMMON_MUSIC_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build();

    private final LoggingFacade.Logger mLogger;
    private final Context mApplicationContext;
    /**
     * Translates formats using its current device state, which decides the Android format of each
     * new track.
     */
    private final OutputDeviceWatcher mOutputDeviceWatcher;
    private final DriverEventReporter mDriverEventReporter;
    private final PlatformSystemInformation mPlatformSystemInformation;

    private AudioTrack mAudioTrack;
    private AudioFormat mAndroidFormat;
    private com.amazon.digitalmusicplayback.AudioFormat mAudioTrackFormat;
    /**
     * Time of the most recent completed release; stays 0 until the first release finishes.
     */
    private long mAudioTrackLastReleaseTime = 0L;
    /**
     * -1 means no session was generated, so createWithFormat sets no session id.
     */
    private int mAudioSessionId = -1;
    /**
     * Starts at MIN_TRANSFER_CHUNK_SIZE and grows past it only when a successfully built track has
     * a larger minimum buffer.
     */
    private int mTransferSizeBytes = MIN_TRANSFER_CHUNK_SIZE;

    TrackRef(@NonNull LoggingFacade loggingFacade,
             @NonNull Context applicationContext,
             @NonNull OutputDeviceWatcher outputDeviceWatcher,
             @NonNull DriverEventReporter driverEventReporter,
             @NonNull PlatformSystemInformation platformSystemInformation) {
        mLogger = loggingFacade.currentSourceFileLog();
        mApplicationContext = applicationContext;
        mOutputDeviceWatcher = outputDeviceWatcher;
        mDriverEventReporter = driverEventReporter;
        mPlatformSystemInformation = platformSystemInformation;
    }

    public synchronized void acquireAudioSessionId() {
        AudioManager audioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Stored for the next createWithFormat; a track already built keeps its own session.
        mAudioSessionId = audioManager.generateAudioSessionId();
    }

    /**
     * @note initiates audio driver to begin releasing audioTrack audio resources
     */
    public synchronized void asyncRelease() {
        // With no track there is nothing to release, and lastReleaseTime is not updated.
        if (mAudioTrack == null) {
            return;
        }
        mLogger.info("Begin releasing AudioTrack");

        // Captured so the thread releases this exact track even if createWithFormat replaces
        // mAudioTrack before the thread runs.
        final AudioTrack audioTrack = mAudioTrack;
        // Release on another thread so the caller doesn't wait for it
        Thread releaseThread = new Thread(() -> {
            releaseAudioTrack(audioTrack);
            synchronized (TrackRef.this) {
                // If a newer track was created in the meantime it must not be cleared, so only the
                // release time is recorded.
                if (mAudioTrack == audioTrack) {
                    completeReleasingAudioTrack();
                } else {
                    mAudioTrackLastReleaseTime = System.currentTimeMillis();
                }
            }
        }, "kDriverReleaseThread");
        // As a daemon, a slow release does not keep the JVM alive.
        releaseThread.setDaemon(true);
        releaseThread.start();
    }

    public synchronized AudioFormat androidFormat() {
        return mAndroidFormat;
    }

    public synchronized com.amazon.digitalmusicplayback.AudioFormat audioFormat() {
        return mAudioTrackFormat;
    }

    /**
     * On any failure mAudioTrack ends up null and androidFormat and audioFormat keep their earlier
     * values.
     */
    public synchronized void createWithFormat(com.amazon.digitalmusicplayback.AudioFormat format) {
        mLogger.info("Creating AudioTrack with %s", format);

        try {
            // The result depends on the watcher's current device; for example MPEG-H becomes
            // IEC61937 passthrough when the device supports it.
            AudioFormat androidFormat = mOutputDeviceWatcher.toAndroidFormat(format);
            int minBufferSize = AudioTrack.getMinBufferSize(
                    androidFormat.getSampleRate(),
                    androidFormat.getChannelMask(),
                    androidFormat.getEncoding());
            // getMinBufferSize returns a negative error code for parameters it rejects, so a fixed
            // fallback size is used instead.
            if (minBufferSize <= 0) {
                mLogger.error("AudioTrack.getMinBufferSize returned %s", minBufferSize);

                // don't continue with invalid parameters
                minBufferSize = 24592;
            }
            // Targets twice the minimum, capped at MAX_BUFFER_SIZE (921600) but never below the
            // minimum. Example: minimum 20000 gives 40000, 500000 gives 921600, and 1000000 stays
            // 1000000.
            int internalBufferSizeBytes = Math.max(minBufferSize, Math
                    .min(MAX_BUFFER_SIZE, INTERNAL_BUFFER_SIZE_MULTIPLIER * minBufferSize));

            int sdkVersion = Build.VERSION.SDK_INT;

            AudioTrack.Builder builder = new AudioTrack.Builder()
                    .setAudioAttributes(COMMON_MUSIC_ATTRIBUTES)
                    .setAudioFormat(androidFormat);
            builder.setBufferSizeInBytes(internalBufferSizeBytes);
            // Each track built after acquireAudioSessionId joins that same session.
            if (mAudioSessionId >= 0) {
                builder.setSessionId(mAudioSessionId);
            }
            // Power-saving performance mode exists from API 26 and is requested only when not on a
            // TV.
            if (sdkVersion >= 26 && !mPlatformSystemInformation.isRunningOnTV()) {
                builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_POWER_SAVING);
            }
            mAudioTrack = builder.build();

            // A track the platform could not initialize is released and dropped. On success the
            // chunk size is max(minimum, 49184): a minimum of 20000 gives 49184 and 60000 gives
            // 60000.
            if (mAudioTrack == null || mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                mLogger.error("AudioTrack failed to initialize with %s", format);
                mAudioTrack.release();
                mAudioTrack = null;
            } else {
                // Set this only after the AudioTrack was created successfully
                mTransferSizeBytes = Math.max(minBufferSize, MIN_TRANSFER_CHUNK_SIZE);

                mLogger.info("Internal buffer size %s, transfer chunk size %s",
                        internalBufferSizeBytes, mTransferSizeBytes);
                // Recorded only for a working track, so androidFormat and audioFormat describe the
                // last successful build.
                mAndroidFormat = androidFormat;
                mAudioTrackFormat = format;
            }
        } catch (Exception e) {
            mLogger.error("Cannot create AudioTrack with %s -- %s", format, e);
            // AudioTrack.Builder.build throws UnsupportedOperationException for unsupported
            // parameters; in that case, or any other exception, a partly built track is released.
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    public synchronized AudioTrack get() {
        return mAudioTrack;
    }

    public synchronized boolean isNull() {
        return mAudioTrack == null;
    }

    public synchronized long lastReleaseTime() {
        return mAudioTrackLastReleaseTime;
    }

    /**
     * Reports success only if the track actually reached PLAYSTATE_PLAYING after play().
     */
    public synchronized boolean play() {
        if (mAudioTrack == null) {
            return false;
        }
        mAudioTrack.play();
        return mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public synchronized int transferSizeBytes() {
        return mTransferSizeBytes;
    }

    /**
     * Called with the lock held from the release thread, and only when the released track is still
     * the current one.
     */
    private synchronized void completeReleasingAudioTrack() {
        if (mAudioTrack != null) {
            mLogger.info("End releasing AudioTrack");
        }
        mAudioTrack = null;
        mAudioTrackLastReleaseTime = System.currentTimeMillis();
    }

    /**
     * Does not lock TrackRef, so the slow pause, flush and release do not block the other methods;
     * it locks the track object instead.
     */
    private void releaseAudioTrack(AudioTrack audioTrack) {
        if (audioTrack == null) {
            return;
        }
        // Locking the track itself keeps this teardown from interleaving with any other block
        // synchronized on the same track object.
        synchronized (audioTrack) {
            if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) { // Pause would throw IllegalStateException
                try {
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack.pause();
                    }
                    audioTrack.flush();
                } catch (Exception e) {
                    mLogger.warning("When releasing audio track %s", e);
                    mDriverEventReporter.asyncMetricUnhandledException(e, "releaseAudioTrack");
                }
            }
            // Release in all cases.
            audioTrack.release();
        }
    }
}
