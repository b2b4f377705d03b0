package com.amazon.mp3.lyrics.item;

/**
 * A container for raw Lyrics and their status prior to parsing
 */
public class UnparsedLyrics {

    /**
     * The status of these Lyrics
     */
    private LyricsStatus mStatus;

    /**
     * The raw lyrics prior to parsing
     */
    private String mRawLyrics;

    /**
     * Creates a new instance of UnparsedLyrics with the provided properties
     *
     * @param status The status of the Lyrics
     * @param rawLyrics The raw representation of the lyrics prior to parsing
     *
     */
    public UnparsedLyrics(LyricsStatus status, String rawLyrics) {
        // Both values are stored as given with no checks, so either may be null.
        this.mStatus = status;
        this.mRawLyrics = rawLyrics;
    }

    /**
     * Gets the status of the lyrics.
     *
     * @return status the status of lyrics availability
     */
    public LyricsStatus getStatus() {
        return mStatus;
    }

    /**
     * @return rawLyrics The raw lyrics prior to parsing
     */
    public String getRawLyrics() {
        return mRawLyrics;
    }
}
