package com.amazon.music.featureflag;

/**
 * Thrown when a feature flag cannot be read, for example when no configuration holds it. Callers
 * fall back to a default answer.
 */
public class FeatureFlagUnavailableException extends RuntimeException {

    public FeatureFlagUnavailableException(final String message) {
        super(message);
    }

    public FeatureFlagUnavailableException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
