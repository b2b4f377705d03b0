/*
 * Classifies a playback stall into one of four buffer types and keeps the positions it was derived
 * from as an immutable snapshot. Callers fill a Builder with the playhead, the last player and
 * content positions for video and audio, and the renderer-stall and content-ready flags. build()
 * subtracts player position from content position for each track, picks the type, and hands
 * everything to the private constructor, which only stores it. Outside code can read the type
 * through getBufferType; the other values appear only in toString.
 */
package com.amazon.avod.playback;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The result of analyzing a buffering event: which buffer underran, and the positions it was derived from.
 */
public class BufferingAnalysis {
    /*
     * During a stall, available video buffer can be < available audio buffer OR vice versa.
     * The available buffer of a track is its last content position minus its last player position.
     * The underrun could be:
     * VIDEO_CONTENT_UNDERRUN if the video content buffer has underran.
     * AUDIO_CONTENT_UNDERRUN if the audio content buffer has underran.
     * RENDERER_UNDERRUN if the video or audio renderer has underran, despite data being available
     * UNKNOWN if the renderer is not stalled.
     */
    public enum BufferType implements MetricParameter {
        RENDERER_UNDERRUN, VIDEO_CONTENT_UNDERRUN, AUDIO_CONTENT_UNDERRUN, UNKNOWN;

        @Nonnull
        @Override
        public String toReportableString() {
            // The constant name itself is the reported metric value, so renaming a constant
            // changes what is reported.
            return name();
        }
    }

    /**
     * Never null: build() assigns one of the four constants on every path, and the constructor
     * rejects null through checkNotNull.
     */
    @Nonnull
    private final BufferType mBufferType;
    private final boolean mIsRendererStall;
    private final boolean mIsContentReady;

    private final long mPlayHeadNanos;
    /**
     * Derived rather than set: content position minus player position for the same track, computed
     * in build(). It is negative when the player position is past the content position.
     */
    private final long mAvailVideoBufferNanos;
    private final long mAvailAudioBufferNanos;
    private final long mLastVideoPlayerPositionNanos;
    private final long mLastVideoContentPositionNanos;
    private final long mLastAudioPlayerPositionNanos;
    private final long mLastAudioContentPositionNanos;


    /**
     * {@link BufferingAnalysis} builder class
     */
    public static final class Builder {
        /**
         * Any position left unset stays 0 and any flag stays false, so a builder with no setters
         * called yields UNKNOWN with zero available buffer on both tracks.
         */
        private long mPlayHeadNanos;
        private long mLastVideoPlayerPositionNanos;
        private long mLastVideoContentPositionNanos;
        private long mLastAudioPlayerPositionNanos;
        private long mLastAudioContentPositionNanos;
        private boolean mIsRendererStall;
        private boolean mIsContentReady;

        public Builder setPlayHeadNanos(final long playHeadNanos) {
            mPlayHeadNanos = playHeadNanos;
            return this;
        }

        public Builder setLastVideoPlayerPositionNanos(final long videoPlayerPositionNanos) {
            mLastVideoPlayerPositionNanos = videoPlayerPositionNanos;
            return this;
        }

        public Builder setLastVideoContentPositionNanos(final long videoContentPositionNanos) {
            mLastVideoContentPositionNanos = videoContentPositionNanos;
            return this;
        }

        public Builder setLastAudioPlayerPositionNanos(final long audioPlayerPositionNanos) {
            mLastAudioPlayerPositionNanos = audioPlayerPositionNanos;
            return this;
        }

        public Builder setLastAudioContentPositionNanos(final long audioContentPositionNanos) {
            mLastAudioContentPositionNanos = audioContentPositionNanos;
            return this;
        }

        public Builder setRendererStall(final boolean isRendererStall) {
            mIsRendererStall = isRendererStall;
            return this;
        }

        public Builder setContentReady(final boolean isContentReady) {
            mIsContentReady = isContentReady;
            return this;
        }

        public BufferingAnalysis build() {
            // For example, a video content position of 12_000_000_000 and a video player position
            // of 10_000_000_000 give 2_000_000_000 ns, or 2 s, of available video.
            final long availVideoBufferNanos = mLastVideoContentPositionNanos - mLastVideoPlayerPositionNanos;
            final long availAudioBufferNanos = mLastAudioContentPositionNanos - mLastAudioPlayerPositionNanos;

            final BufferType bufferType;
            // The order of checks matters. Without a renderer stall the result is UNKNOWN whatever
            // the buffers hold. A stall with content ready is put on the renderer. Only a stall
            // without ready content compares the two tracks.
            if (!mIsRendererStall) {
                bufferType = BufferType.UNKNOWN;
            } else if (mIsContentReady) {
                bufferType = BufferType.RENDERER_UNDERRUN;
            } else if (availVideoBufferNanos <= availAudioBufferNanos) {
                bufferType = BufferType.VIDEO_CONTENT_UNDERRUN;
            } else {
                bufferType = BufferType.AUDIO_CONTENT_UNDERRUN;
            }

            return new BufferingAnalysis(
                    bufferType, mIsRendererStall, mIsContentReady, mPlayHeadNanos, availVideoBufferNanos,
                    availAudioBufferNanos, mLastVideoPlayerPositionNanos, mLastVideoContentPositionNanos,
                    mLastAudioPlayerPositionNanos, mLastAudioContentPositionNanos);
        }
    }

    /**
     * Private, so instances come only from Builder.build(). Values are stored as given, with no
     * range checks.
     */
    private BufferingAnalysis(@Nonnull final BufferType bufferType,
                             final boolean isRendererStall,
                             final boolean isContentReady,
                             final long playHeadNanos,
                             final long availVideoBufferNanos,
                             final long availAudioBufferNanos,
                             final long videoPlayerPositionNanos,
                             final long videoContentPositionNanos,
                             final long audioPlayerPositionNanos,
                             final long audioContentPositionNanos) {

        mBufferType = Preconditions.checkNotNull(bufferType, "bufferType");
        mIsRendererStall = isRendererStall;
        mIsContentReady = isContentReady;
        mPlayHeadNanos = playHeadNanos;
        mAvailVideoBufferNanos = availVideoBufferNanos;
        mAvailAudioBufferNanos = availAudioBufferNanos;
        mLastVideoPlayerPositionNanos = videoPlayerPositionNanos;
        mLastVideoContentPositionNanos = videoContentPositionNanos;
        mLastAudioPlayerPositionNanos = audioPlayerPositionNanos;
        mLastAudioContentPositionNanos = audioContentPositionNanos;
    }

    @Nonnull
    public BufferType getBufferType() {
        return mBufferType;
    }

    @Override
    public String toString() {
        // Includes the derived available-buffer amounts next to the raw positions and flags, so a
        // logged instance shows the inputs behind the chosen type.
        return "BufferingAnalysis{" +
                "mBufferType=" + mBufferType +
                ", mIsRendererStall=" + mIsRendererStall +
                ", mIsContentReady=" + mIsContentReady +
                ", mPlayHeadNanos=" + mPlayHeadNanos +
                ", mAvailVideoBufferNanos=" + mAvailVideoBufferNanos +
                ", mAvailAudioBufferNanos=" + mAvailAudioBufferNanos +
                ", mLastVideoPlayerPositionNanos=" + mLastVideoPlayerPositionNanos +
                ", mLastVideoContentPositionNanos=" + mLastVideoContentPositionNanos +
                ", mLastAudioPlayerPositionNanos=" + mLastAudioPlayerPositionNanos +
                ", mLastAudioContentPositionNanos=" + mLastAudioContentPositionNanos +
                '}';
    }
}
