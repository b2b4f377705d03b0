package com.amazon.core.api;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * A request as the core reads it: its headers, host, query string and path parameters, the
 * annotations of the method it calls and the caller's IP address. ImmutableRequest holds the
 * values; build one with {@code new Request.Builder()}.
 */
public abstract class Request {

    public abstract Header header();

    public abstract String host();

    public abstract Map<String, String> querystring();

    public abstract Map<String, String> path();

    public abstract Map<Class, Annotation> annotations();

    public abstract String ipAddress();

    /**
     * Builds an ImmutableRequest.
     */
    public static class Builder extends ImmutableRequest.Builder {
    }
}
