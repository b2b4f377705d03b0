package com.amazon.music.file;

/**
 * Thrown when writing would make a file larger than its configured maximum size.
 */
public class MaxFileSizeException extends Exception {

    public MaxFileSizeException() {
        super();
    }

    public MaxFileSizeException(final String message) {
        super(message);
    }

    public MaxFileSizeException(final Throwable cause) {
        super(cause);
    }

    public MaxFileSizeException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
