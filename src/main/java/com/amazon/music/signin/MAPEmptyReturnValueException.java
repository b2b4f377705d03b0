package com.amazon.music.signin;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * Thrown when MAP returns an empty value for a required customer attribute.
 * Holds the response bundle that MAP returned.
 */
public class MAPEmptyReturnValueException extends Exception {
    private Bundle responseBundle;

    /**
     * The bundle is required so callers can inspect what MAP returned. The exception carries no
     * message or cause.
     */
    public MAPEmptyReturnValueException(@NonNull final Bundle responseBundle) {
        Validate.notNull(responseBundle, "responseBundle cannot be null");
        this.responseBundle = responseBundle;
    }

    public Bundle getResponseBundle() {
        return responseBundle;
    }
}
