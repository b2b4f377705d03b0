/*
 * Models the body of a rejected shadow update: an error code, a message, a timestamp and a client
 * token. With no setters or constructor of its own, its fields are set only by deserialization and
 * otherwise stay null.
 */
package com.amazon.music.casting.session.things;

/**
 * This is a representation of the JSON structure used for the update rejection feature
 */
public class RejectedThingShadowDocument {
    private String code;
    private String message;
    private Long timestamp;
    private String clientToken;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getClientToken() {
        return clientToken;
    }

    @Override
    public String toString() {
        return "RejectedThingShadowDocument{" +
                "code=" + code +
                ", message=" + message +
                ", timestamp=" + timestamp +
                ", clientToken=" + clientToken +
                '}';
    }
}
