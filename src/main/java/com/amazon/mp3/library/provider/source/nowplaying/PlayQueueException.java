package com.amazon.mp3.library.provider.source.nowplaying;

/**
 * Thrown by the play queue when it can't take or hold tracks; the reason says why.
 */
public class PlayQueueException extends Exception {
    public enum Reason {
        DB_NULL, TRACKS_NOT_AVAILABLE, PLAYQUEUE_FULL
    }

    private final Reason mReason;

    public PlayQueueException(String message, Reason reason) {
        super(message);
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }
}
