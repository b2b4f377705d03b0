package com.amazon.alexa.voice.core.processor.superbowl;

import java.io.IOException;

/**
 * The voice service answered with an HTTP status other than the expected one.
 */
public final class SuperbowlException extends IOException {
    private final int code;

    public SuperbowlException(final String message, final int code) {
        super(message);
        this.code = code;
    }

    /**
     * @return the HTTP status code of the answer
     */
    public int getCode() {
        return code;
    }
}
