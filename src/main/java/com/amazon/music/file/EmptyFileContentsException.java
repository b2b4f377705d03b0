/*
 * A checked exception, so callers must catch or declare it; each of the four constructors passes
 * its arguments unchanged to Exception.
 */
package com.amazon.music.file;

/**
 * Thrown when a file read holds no contents.
 */
public class EmptyFileContentsException extends Exception {

    public EmptyFileContentsException() {
        super();
    }

    public EmptyFileContentsException(final String message) {
        super(message);
    }

    public EmptyFileContentsException(final Throwable cause) {
        super(cause);
    }

    public EmptyFileContentsException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
