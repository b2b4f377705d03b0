/*
 * Checked exception whose Reason says why generating a download group failed.
 */
package com.amazon.mp3.download.generator;

public class CannotGenerateGroupException extends Exception {
    public enum Reason {
        NoTracks,
        AlreadyDownloaded,
        AccessDenied
    }

    public final Reason reason;

    public CannotGenerateGroupException(final Reason reason) {
        this.reason = reason;
    }
}
