/*
 * Checked exception for encryption failures. Its four constructors pass message and cause
 * unchanged to Exception, so callers must catch or declare it.
 */
package com.amazon.music.crypto;

/**
 * Thrown when a value cannot be encrypted.
 */
public class EncryptionException extends Exception {

    public EncryptionException() {
        super();
    }

    public EncryptionException(final String message) {
        super(message);
    }

    public EncryptionException(final Throwable cause) {
        super(cause);
    }

    public EncryptionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
