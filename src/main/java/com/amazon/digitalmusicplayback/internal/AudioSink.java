/*
 * Drives one Android AudioTrack through a state machine: each heartbeat() call advances it by one
 * step under the object lock, activate() starts it and deactivate() stops it. On the main path it
 * waits out a gap after the last release, lets the data source pick a format, builds a track
 * through TrackRef, then pulls bytes from AudioBuffer and writes them, writing silence when data
 * is missing. A stuck or failing track is released and rebuilt. If a track stops advancing or
 * cannot be created, a recovery path plays silence on a native-format track before going back to
 * the main path, and a sample format that fails recovery twice is ignored in OutputDeviceWatcher.
 */
package com.amazon.digitalmusicplayback.internal;

import static android.media.AudioTrack.PLAYSTATE_PLAYING;
import static android.media.AudioTrack.STATE_INITIALIZED;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AudioSampleFormat;

import java.util.ArrayList;

/**
 * Maintains and feeds an AudioTrack.
 */
class AudioSink {
    /**
     * Once this count is passed, on the 201st failed write in a row, the track is released and
     * rebuilt; any successful write resets the count.
     */
    private static final int MAX_CONSECUTIVE_WRITE_ERRORS = 200;
    /**
     * One limit shared by three checks: a playing track whose head has not moved, a track that
     * accepts no bytes, and the wait in MAIN_FINISHING.
     */
    private static final int NOT_CONSUMING_BUFFER_THRESHOLD_MS = 2000;

    /**
     * Minimum time MAIN_GAP waits after TrackRef's last release before a new main track is
     * prepared.
     */
    private static final long TRACK_SWITCH_GAP_MS = 1000L;

    /**
     * A longer wait, also measured from the last release, used before the recovery track is
     * created.
     */
    private static final long RECOVERY_SWITCH_GAP_MS = 2000L;
    /**
     * How long the recovery track is kept fed with silence before it is released.
     */
    private static final long RECOVERY_SILENCE_LENGTH_MS = 1000L;
    /**
     * Sentinel for mRecoveringFromSampleFormat meaning no recovery is pending; it is compared by
     * identity against real sample formats.
     */
    private static final AudioSampleFormat UNUSED_SAMPLE_FORMAT = AudioSampleFormat.SAMPLEFORMATU8P;

    private final LoggingFacade.Logger mLogger;
    private final Context mApplicationContext;
    private final AudioBuffer mAudioBuffer;
    private final AudioDataSource mAudioDataSource;
    private final DriverEventReporter mDriverEventReporter;
    /**
     * Holds the current AudioTrack; act() checks isNull() before calling get().
     */
    private TrackRef mTrackRef;
    private final OutputDeviceWatcher mOutputDeviceWatcher;

    /**
     * Null until activate() or deactivate() runs; act() switches on it.
     */
    private State mState;
    /**
     * Set when the recovery track starts playing; RECOVERY_PLAYING_SILENCE measures its silence
     * period from this time.
     */
    private long mRecoveryStartTime;
    /**
     * The last format picked by selectDifferentAudioFormat. RECOVERY_PREPARING_TRACK reads its
     * sample format, so recovery relies on a selection having been made earlier.
     */
    private AudioFormat mSelectedFormat;
    /**
     * Sample format that the latest recovery started from. It is reset when a main track is built
     * in that format again; if a second recovery starts from the same format, that format is
     * ignored.
     */
    private AudioSampleFormat mRecoveringFromSampleFormat = UNUSED_SAMPLE_FORMAT;
    /**
     * Time and head position of the last accepted write or silence padding; the stall checks
     * compare against this pair.
     */
    private long mLastWriteTime;
    private int mLastWritePlaybackPosition;
    /**
     * Failed writes in a row that still left the track initialized.
     */
    private int mConsecutiveWriteErrors;
    /**
     * Last stall value sent to the reporter, so only changes get reported.
     */
    private boolean mStalled;
    private float mVolume = 1.0f;
    /**
     * Text of the last exception thrown by act(); when the same text comes again it is not logged
     * again, and silence is written instead.
     */
    private String mPreviousException;

    AudioSink(
            @NonNull final LoggingFacade loggingFacade,
            @NonNull final Context applicationContext,
            @NonNull final OutputDeviceWatcher outputDeviceWatcher,
            @NonNull final AudioDataSource audioDataSource,
            @NonNull final DriverEventReporter driverEventReporter,
            @NonNull final PlatformSystemInformation platformSystemInformation) {
        mLogger = loggingFacade.currentSourceFileLog();
        mApplicationContext = applicationContext;
        mAudioBuffer = new AudioBuffer(loggingFacade, mApplicationContext, audioDataSource, driverEventReporter);
        mAudioDataSource = audioDataSource;
        mDriverEventReporter = driverEventReporter;
        mTrackRef = new TrackRef(loggingFacade, applicationContext, outputDeviceWatcher, driverEventReporter, platformSystemInformation);
        mOutputDeviceWatcher = outputDeviceWatcher;
    }

    private enum State {
        IDLE,

        MAIN_PREPARING_TRACK,
        MAIN_PLAYING,

        MAIN_FINISHING,
        MAIN_RELEASE_IN_PROGRESS,
        MAIN_GAP,

        RECOVERY_BEGIN,
        RECOVERY_TAKEOVER_IN_PROGRESS,
        RECOVERY_PREPARING_TRACK,
        RECOVERY_PLAYING_SILENCE,
        RECOVERY_RELEASE_IN_PROGRESS,

        UNRECOVERABLE,
    }

    /**
     * Clears the recovery marker and starts in MAIN_GAP, so the first track is built only after
     * TRACK_SWITCH_GAP_MS have passed since TrackRef's last release.
     */
    public synchronized void activate() {
        mTrackRef.acquireAudioSessionId();
        mRecoveringFromSampleFormat = UNUSED_SAMPLE_FORMAT;
        mState = State.MAIN_GAP;
        mLogger.info("activate() -> %s", mState);
    }

    /**
     * Call periodically to ensure the output is being fed. Core logic performed in act().
     * @return true if the state changed
     */
    public synchronized boolean heartbeat() {
        final State stateAfterAct;
        try {
            stateAfterAct = act();
        } catch (final Exception e) {
            // A new exception text is logged and reported once. The same text again only writes
            // silence to a live track. In both cases the state stays as it was.
            final String newException = e.toString();
            if (!newException.equals(mPreviousException)) {
                mPreviousException = newException;
                mLogger.error("%s threw %s", mState, e);
                mDriverEventReporter.asyncMetricUnhandledException(e, "act");
            } else if (!mTrackRef.isNull()) {
                onMissingAudioData(true);
            }
            return false;
        }

        // act() returns IDLE to mean "stay in the current state", so IDLE is never stored here;
        // only deactivate() sets it.
        if (stateAfterAct == State.IDLE) {
            return false;
        }

        final State stateBeforeAct = mState;
        // Every branch of act() returns either IDLE or a different state, so equal states mean a
        // branch is wrong; the error is reported and the state kept.
        if (stateAfterAct == stateBeforeAct) {
            mDriverEventReporter.asyncMetricAndLogProgrammingError(mLogger, "heartbeat",
                    "State should never switch to itself: %s", stateAfterAct);
            return false;
        }

        // Reported with the state it came from, e.g. RECOVERY_PREPARING_TRACK when the
        // native-format track cannot be created.
        if (stateAfterAct == State.UNRECOVERABLE) {
            mDriverEventReporter.asyncMetricUnrecoverableState(stateBeforeAct.toString());
        }
        mLogger.info("%s", stateAfterAct);
        mState = stateAfterAct;

        return true;
    }

    /**
     * The release runs asynchronously. Once in IDLE, heartbeat() does nothing until activate() is
     * called again.
     */
    public synchronized void deactivate() {
        mTrackRef.asyncRelease();
        mAudioBuffer.makeAudioBufferEmpty();
        mState = State.IDLE;
        mLogger.info("deactivate() -> %s", mState);
    }

    /**
     * The exact float comparison skips redundant calls. A value set while there is no track is
     * applied when MAIN_PREPARING_TRACK builds the next one.
     */
    public synchronized void setVolume(final float volume) {
        if (mVolume == volume) {
            return;
        }

        mLogger.info("setVolume %s -> %s", mVolume, volume);
        mVolume = volume;

        if (!mTrackRef.isNull()) {
            mTrackRef.get().setVolume(mVolume);
        }
    }

    public synchronized float getVolume() {
        return mVolume;
    }

    /**
     * @return the next state, after this state
     */
    private synchronized State act() {
        switch (mState) {
            case MAIN_PREPARING_TRACK:
                // Any existing track is released first and the gap is waited out, so only one
                // track exists at a time.
                if (!mTrackRef.isNull()) {
                    mTrackRef.asyncRelease();
                    return State.MAIN_RELEASE_IN_PROGRESS;
                }

                // mTrackRef.isNull() == true
                if (!selectDifferentAudioFormat()) {
                    // No format could be selected; staying here retries the selection on the next
                    // heartbeat.
                    return State.IDLE;
                }

                mTrackRef.createWithFormat(mSelectedFormat);

                // Creation failed for the chosen format, so the recovery path tries the native
                // format instead.
                if (mTrackRef.isNull()) {
                    return State.RECOVERY_BEGIN;
                }

                mTrackRef.get().setVolume(mVolume);
                // A track built again in the sample format that recovery started from counts as a
                // successful recovery and ends it.
                if (mRecoveringFromSampleFormat == mTrackRef.audioFormat().getSampleFormat()) {
                    mDriverEventReporter.asyncMetricSuccessfulRecovery(mRecoveringFromSampleFormat);
                    mRecoveringFromSampleFormat = UNUSED_SAMPLE_FORMAT;
                }

                // start out stalled so the first successful write reports the stall as cleared
                mStalled = true;
                // Fresh counters and timestamps make the stall timers start from this track's
                // creation, not from the previous track.
                mConsecutiveWriteErrors = 0;
                mLastWriteTime = System.currentTimeMillis();
                mLastWritePlaybackPosition = 0;
                return State.MAIN_PLAYING;
            case MAIN_PLAYING:
                if (mTrackRef.isNull()) {
                    return State.MAIN_PREPARING_TRACK;
                }

                // Only a track that is already playing checks for a device change; MAIN_FINISHING
                // then lets it wind down before it is rebuilt for the new device.
                if (mTrackRef.get().getPlayState() == PLAYSTATE_PLAYING
                        && mOutputDeviceWatcher.hasOutputDeviceChanged()) {
                    mLogger.info("Output device change detected");
                    mOutputDeviceWatcher.resetIgnoredFormats();
                    return State.MAIN_FINISHING;
                }

                long fillResult;
                // New data is pulled only after the previous chunk has been fully written, sized
                // by the track's transfer size.
                if (mAudioBuffer.remaining() == 0) {
                    fillResult = mAudioBuffer.fillAudioBuffer(mTrackRef.audioFormat(), mTrackRef.androidFormat(), mTrackRef.transferSizeBytes());

                    // A fill result of -1 together with a newly selected format restarts on that
                    // format. A playing track goes through MAIN_FINISHING; a stopped one is
                    // released at once.
                    if (fillResult == -1 && selectDifferentAudioFormat()) {
                        if (mTrackRef.get().getPlayState() == PLAYSTATE_PLAYING) {
                            return State.MAIN_FINISHING;
                        }
                        mTrackRef.asyncRelease();
                        return State.MAIN_RELEASE_IN_PROGRESS;
                    }

                    // Any other empty or failed fill writes silence to the track and marks
                    // playback as stalled.
                    if (fillResult <= 0) {
                        onMissingAudioData(true);
                        return State.IDLE;
                    }
                }

                if (mAudioBuffer.remaining() > 0) {
                    final int bytesBeforeWriteToAudioTrack = mAudioBuffer.remaining();
                    final int writeToAudioTrackResult = mAudioBuffer.writeToAudioTrack(mTrackRef.get());

                    if (writeToAudioTrackResult == -6 /* dead audio track */) {
                        mLogger.info("Recreating audio track because it is dead");
                        mTrackRef.asyncRelease();
                        return State.MAIN_RELEASE_IN_PROGRESS;
                    }

                    // A track that is no longer initialized is rebuilt at once. Otherwise the
                    // error is counted and silence is written in place of the data.
                    if (writeToAudioTrackResult < 0) {
                        if (mTrackRef.get().getState() != STATE_INITIALIZED) {
                            mLogger.error("Recreating AudioTrack because it is no longer initialized");
                            mDriverEventReporter.asyncMetricNoLongerInitialized(mTrackRef.audioFormat().getSampleFormat(), mLastWritePlaybackPosition);
                            mTrackRef.asyncRelease();
                            return State.MAIN_RELEASE_IN_PROGRESS;
                        }

                        mConsecutiveWriteErrors += 1;
                        if (mConsecutiveWriteErrors > MAX_CONSECUTIVE_WRITE_ERRORS) {
                            mLogger.error("Recreating AudioTrack after too many consecutive write errors %s > %s", mConsecutiveWriteErrors, MAX_CONSECUTIVE_WRITE_ERRORS);
                            mDriverEventReporter.asyncMetricConsecutiveWriteErrors(mTrackRef.audioFormat().getSampleFormat(), mLastWritePlaybackPosition);
                            mTrackRef.asyncRelease();
                            return State.MAIN_RELEASE_IN_PROGRESS;
                        }
                        // A result of -100 is still counted and padded with silence, but it is not
                        // logged.
                        if (writeToAudioTrackResult != -100) {
                            mLogger.error("AudioTrack write error: %d", writeToAudioTrackResult);
                        }
                        onMissingAudioData(true);
                        return State.IDLE;
                    }

                    mConsecutiveWriteErrors = 0;
                    // The track accepted nothing. Example: head at 4800 at t=10000 and still at
                    // 4800 at t=12000 while playing means the track took data but plays none of
                    // it, so recovery starts. If the head has moved, the timestamps are refreshed
                    // and the wait goes on.
                    if (mAudioBuffer.remaining() == bytesBeforeWriteToAudioTrack) {
                        if (mTrackRef.get().getPlayState() == PLAYSTATE_PLAYING) {
                            if (mLastWritePlaybackPosition == mTrackRef.get().getPlaybackHeadPosition()) {
                                final long msSinceLastAudioPlayed = System.currentTimeMillis() - mLastWriteTime;
                                if (msSinceLastAudioPlayed >= NOT_CONSUMING_BUFFER_THRESHOLD_MS) {
                                    mLogger.error("AudioTrack consumed data but has not played it for %s ms", msSinceLastAudioPlayed);
                                    mDriverEventReporter.asyncMetricNonProgression(mTrackRef.audioFormat().getSampleFormat(), msSinceLastAudioPlayed);
                                    return State.RECOVERY_BEGIN;
                                }
                            } else {
                                mLastWriteTime = System.currentTimeMillis();
                                mLastWritePlaybackPosition = mTrackRef.get().getPlaybackHeadPosition();
                            }
                        }

                        // Only the time check remains, since the timestamps are fresh if the head
                        // moved. A stopped track that refuses bytes for 2000 ms is released and
                        // rebuilt.
                        final long msSinceLastAudioConsumed = System.currentTimeMillis() - mLastWriteTime;
                        if (msSinceLastAudioConsumed >= NOT_CONSUMING_BUFFER_THRESHOLD_MS) {
                            mLogger.error("AudioTrack has not been accepting data for %s ms", msSinceLastAudioConsumed);
                            mDriverEventReporter.asyncMetricNonConsumption(mTrackRef.audioFormat().getSampleFormat(), msSinceLastAudioConsumed);
                            mTrackRef.asyncRelease();
                            return State.MAIN_RELEASE_IN_PROGRESS;
                        }
                        return State.IDLE;
                    }

                    // Playback starts only after the first accepted write, so the track has data
                    // before it plays.
                    if (mTrackRef.get().getPlayState() != PLAYSTATE_PLAYING) {
                        mTrackRef.play();
                        mOutputDeviceWatcher.checkAudioTrack(mTrackRef.get());
                    }
                    mLastWriteTime = System.currentTimeMillis();
                    mLastWritePlaybackPosition = mTrackRef.get().getPlaybackHeadPosition();
                    onMissingAudioData(false);
                }
                // A full pass through MAIN_PLAYING clears the saved exception text, so the next
                // exception gets logged again.
                mPreviousException = null;
                return State.IDLE;
            case MAIN_FINISHING:
                // Releases once the track is gone, has stopped, its head has moved since the last
                // write, or 2000 ms have passed since that write; otherwise it keeps waiting.
                if (mTrackRef.isNull()
                        || mTrackRef.get().getPlayState() != PLAYSTATE_PLAYING
                        || mLastWritePlaybackPosition != mTrackRef.get().getPlaybackHeadPosition()
                        || System.currentTimeMillis() - mLastWriteTime >= NOT_CONSUMING_BUFFER_THRESHOLD_MS) {
                    mTrackRef.asyncRelease();
                    return State.MAIN_RELEASE_IN_PROGRESS;
                }
                return State.IDLE;

            case MAIN_RELEASE_IN_PROGRESS:
                // Waits for the asynchronous release to clear the TrackRef before the gap starts.
                return mTrackRef.isNull() ? State.MAIN_GAP : State.IDLE;
            case MAIN_GAP:
                // Example: with the last release at t=5000, a heartbeat at t=5600 stays here, and
                // one at t=6000 or later moves to MAIN_PREPARING_TRACK.
                return System.currentTimeMillis() - mTrackRef.lastReleaseTime() >= TRACK_SWITCH_GAP_MS ? State.MAIN_PREPARING_TRACK : State.IDLE;

            case RECOVERY_BEGIN:
                mTrackRef.asyncRelease();
                return State.RECOVERY_TAKEOVER_IN_PROGRESS;
            case RECOVERY_TAKEOVER_IN_PROGRESS:
                // Needs both the old track gone and RECOVERY_SWITCH_GAP_MS passed since its
                // release.
                return mTrackRef.isNull() && System.currentTimeMillis() - mTrackRef.lastReleaseTime() >= RECOVERY_SWITCH_GAP_MS ? State.RECOVERY_PREPARING_TRACK : State.IDLE;
            case RECOVERY_PREPARING_TRACK:
                // Recovering again from the same sample format means the previous recovery never
                // led back to it. That format is then ignored in the watcher and the failure is
                // reported; otherwise a new recovery starts from it.
                if (mRecoveringFromSampleFormat == mSelectedFormat.getSampleFormat()) {
                    mOutputDeviceWatcher.ignoreSampleFormat(mSelectedFormat.getSampleFormat());
                    mDriverEventReporter.asyncMetricFailedRecovery(mSelectedFormat.getSampleFormat());
                } else {
                    mDriverEventReporter.asyncMetricBeginRecovery(mSelectedFormat.getSampleFormat());
                    mRecoveringFromSampleFormat = mSelectedFormat.getSampleFormat();
                }

                // Create a new AudioTrack in the native format and keep it filled with
                // silence for RECOVERY_SILENCE_LENGTH_MS.
                mTrackRef.acquireAudioSessionId();
                // If even the native format cannot be created, the sink stays in UNRECOVERABLE
                // until the output device changes.
                mTrackRef.createWithFormat(AudioFormats.kNativeFormat);
                if (mTrackRef.isNull()) {
                    return State.UNRECOVERABLE;
                }
                mAudioBuffer.addSilenceToAudioTrack(mTrackRef.get());
                // A failed play() restarts recovery, which releases this track first.
                if (!mTrackRef.play()) {
                    return State.RECOVERY_BEGIN;
                }
                mOutputDeviceWatcher.checkAudioTrack(mTrackRef.get());
                mRecoveryStartTime = System.currentTimeMillis();
                return State.RECOVERY_PLAYING_SILENCE;
            case RECOVERY_PLAYING_SILENCE:
                // Silence is topped up on each heartbeat during the period so the track does not
                // run dry.
                if (System.currentTimeMillis() - mRecoveryStartTime < RECOVERY_SILENCE_LENGTH_MS) {
                    mAudioBuffer.addSilenceToAudioTrack(mTrackRef.get());
                    return State.IDLE;
                }

                mTrackRef.asyncRelease();
                return State.RECOVERY_RELEASE_IN_PROGRESS;
            case RECOVERY_RELEASE_IN_PROGRESS:
                // Once the silence track is gone, the main path selects a format again.
                return mTrackRef.isNull() ? State.MAIN_PREPARING_TRACK : State.IDLE;

            case UNRECOVERABLE:
                // Only a device change leaves this state; ignored formats are reset so they can be
                // tried on the new device.
                if (mOutputDeviceWatcher.hasOutputDeviceChanged()) {
                    mLogger.info("Output device change detected, leaving unrecoverable state");
                    mOutputDeviceWatcher.resetIgnoredFormats();
                    return State.MAIN_PREPARING_TRACK;
                }

                return State.IDLE;

            case IDLE:
                // Returns itself, which heartbeat() treats as no change.
                return mState;
            default:
                mDriverEventReporter.asyncMetricAndLogProgrammingError(mLogger, "act", "Unhandled state: %s", mState);
                // The unknown state is logged as a programming error and the machine restarts from
                // track preparation.
                return State.MAIN_PREPARING_TRACK;
        }
    }

    /**
     * Update metrics & add silence to AudioTrack as neccessary.
     * @param missing - do we lack audio data to play
     */
    private void onMissingAudioData(final boolean missing) {
        // Reports only transitions: several missing-data passes in a row send one stalled=true,
        // and the next good write sends stalled=false.
        if (missing != mStalled) {
            mStalled = missing;
            mDriverEventReporter.asyncReportStalled(mStalled);
        }

        // Needs a non-null track. Refreshing the timestamps after writing silence keeps the stall
        // checks from blaming the track for missing data.
        if (missing) {
            mAudioBuffer.addSilenceToAudioTrack(mTrackRef.get());
            mLastWriteTime = System.currentTimeMillis();
            mLastWritePlaybackPosition = mTrackRef.get().getPlaybackHeadPosition();
        }
    }

    /**
     * Lets the data source pick, by index, one of the watcher's supported formats. An index of -1
     * means no choice and quietly returns false. A valid index stores the format and returns true
     * even when it matches the current track's format, which only logs a warning. An out-of-range
     * index is reported as a programming error and returns false.
     */
    private boolean selectDifferentAudioFormat() {
        final ArrayList<AudioFormat> formats = mOutputDeviceWatcher.getSupportedFormats();
        final int idx = mAudioDataSource.selectAudioDataFormat(formats);
        if (idx == -1) {
            return false;
        }

        if (idx >= 0 && idx < formats.size()) {
            mSelectedFormat = formats.get(idx);
            if (!mTrackRef.isNull() && AudioFormats.equals(mSelectedFormat, mTrackRef.audioFormat())) {
                mLogger.warning("Selected format remains the same %s", mSelectedFormat);
            } else {
                mLogger.info("Selected %s", mSelectedFormat);
            }

            return true;
        }

        mDriverEventReporter.asyncMetricAndLogProgrammingError(mLogger, "selectDifferentAudioFormat",
                "Selected invalid format index=%d size=%d", idx, formats.size());
        return false;
    }

}
