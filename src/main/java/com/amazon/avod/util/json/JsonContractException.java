package com.amazon.avod.util.json;

/**
 * JSON that is well formed but doesn't match what the parser expects: a wrong type, a missing
 * required field or an out-of-range value.
 */
public class JsonContractException extends Exception {
    public JsonContractException(final String message) {
        super(message);
    }
}
