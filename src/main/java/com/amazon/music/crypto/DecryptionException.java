/*
 * Checked exception for decryption failures. Its four constructors pass message and cause
 * unchanged to Exception, so callers must catch or declare it.
 */
package com.amazon.music.crypto;

/**
 * Thrown when a value cannot be decrypted.
 */
public class DecryptionException extends Exception {

    public DecryptionException() {
        super();
    }

    public DecryptionException(final String message) {
        super(message);
    }

    public DecryptionException(final Throwable cause) {
        super(cause);
    }

    public DecryptionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
