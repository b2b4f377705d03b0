/*
 * A checked exception for language preference failures. Its four constructors pass message and
 * cause straight to Exception, so callers must catch or declare it.
 */
package com.amazon.music.languagepreference;

/**
 * Thrown when the language preferences cannot be read or updated.
 */
public class LanguagePreferenceException extends Exception {

    public LanguagePreferenceException() {
        super();
    }

    public LanguagePreferenceException(final String message) {
        super(message);
    }

    public LanguagePreferenceException(final Throwable cause) {
        super(cause);
    }

    public LanguagePreferenceException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
