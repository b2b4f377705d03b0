package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

/**
 * Information about the audio stream or content playing back, such as bitrate and quality.
 *
 */
public class PlaybackAttributes {

    /**
     * A shared instance of PlaybackAttributes to represent unknown playback attributes.  This will:
     * <ul>
     * <li>Return PlaybackAudioQuality.UNKNOWN as the PlaybackAudioQuality</li>
     * <li>Return -1 for bitrate, bitDepth, and sampleRate, which each indicate "unknown" for these
     * values</li>
     * </ul>
     */
    public static final PlaybackAttributes UNKNOWN =
            new PlaybackAttributes(PlaybackAudioQuality.UNKNOWN, -1, -1, -1);

    private final PlaybackAudioQuality playbackAudioQuality;
    private final int bitrate;
    private final int bitDepth;
    private final int sampleRate;

    /**
     * playbackAudioQuality must not be null, because equals() and hashCode() dereference it.
     * Values of -1 mean unknown, as in UNKNOWN.
     */
    public PlaybackAttributes(@NonNull PlaybackAudioQuality playbackAudioQuality, int bitrate,
                              int bitDepth, int sampleRate) {
        this.playbackAudioQuality = playbackAudioQuality;
        this.bitrate = bitrate;
        this.bitDepth = bitDepth;
        this.sampleRate = sampleRate;
    }

    /**
     * The PlaybackAudioQuality.
     */
    @NonNull
    public PlaybackAudioQuality getPlaybackAudioQuality() {
        return playbackAudioQuality;
    }

    /**
     * The bitrate of the playing asset.
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * The bit depth of the playing asset.
     */
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * The sample rate of the playing asset.
     */
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public String toString() {
        return " PlaybackAttributes { "
                + "playbackAudioQuality = " + playbackAudioQuality + ","
                + "bitrate = " + bitrate
                + ", bitDepth = " + bitDepth
                + ", sampleRate = " + sampleRate
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means a subclass instance never equals a plain PlaybackAttributes
        // with the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaybackAttributes other = (PlaybackAttributes) o;

        return this.bitrate == other.bitrate
                && this.bitDepth == other.bitDepth
                && this.sampleRate == other.sampleRate
                && this.playbackAudioQuality.equals(other.playbackAudioQuality);
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals() compares, so equal objects hash equally. For
        // quality hash h, bitrate 320, bit depth 16 and sample rate 44100 this gives
        // ((h*31+320)*31+16)*31+44100, and int overflow wraps.
        int hashCode = 0;
        hashCode = 31 * hashCode + playbackAudioQuality.hashCode();
        hashCode = 31 * hashCode + bitrate;
        hashCode = 31 * hashCode + bitDepth;
        hashCode = 31 * hashCode + sampleRate;
        return hashCode;
    }

}
